/*
 * Shows a month calendar of scheduled activities for one subject, in teacher or student mode
 * chosen by the "formato" intent extra. onCreate picks the month and day endpoints for that mode,
 * loads markers for the current month, and reloads them whenever the calendar page changes.
 * Tapping a day posts that date to the day endpoint and lists the returned activities in a dialog.
 * In teacher mode, an editable "ACTIVIDAD" row or the floating button opens an edit dialog whose
 * save and delete requests post to fixed endpoints. _actividad holds the activity being edited
 * (null for a new one), and editDialog holds the open editor so network callbacks can dismiss it.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Actividad;
import com.callazo.colegio.utils.AlertCallback;
import com.callazo.colegio.utils.ConfirmCallback;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActividadesActivity extends BaseActivity {

    /**
     * Looked up with findViewById in onCreate rather than bound, so it is null until then.
     */
    public CalendarView calendarView;
    /**
     * The markers shown on the calendar: loadEvents replaces the whole list, while addEvent
     * appends to it and pushes it back to the view.
     */
    public List<EventDay> events = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in onCreate; each mode sets its visibility.
     */
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actividades_asignatura);
        // Must follow setContentView so the floating button can be found, because its visibility
        // is set a few lines below.
        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Actividades Programadas");
        // Any value other than "DOCENTE" or "ALUMNO" leaves URL, URL_SINGLE and both ids at their
        // defaults, and the button at its layout visibility.
        formato = getIntent().getStringExtra("formato");

        // Teacher mode reads asignatura_id (0 if the extra is absent); matricula_id stays 0 but is
        // still sent with every request.
        if(formato.equals("DOCENTE")){
            asignatura_id = getIntent().getIntExtra("asignatura_id",0);
            URL = "asignaturas/actividades";
            URL_SINGLE = "asignaturas/actividades_dia";
            floatingButton.setVisibility(View.VISIBLE);
        }

        // Student mode is the mirror case: only matricula_id is read, asignatura_id stays 0, and
        // the add button is hidden.
        if(formato.equals("ALUMNO")){
            matricula_id = getIntent().getIntExtra("matricula_id",0);
            URL = "asignaturas/actividades_alumno";
            URL_SINGLE = "asignaturas/actividades_alumno_dia";
            floatingButton.setVisibility(View.INVISIBLE);
        }

        calendarView = (CalendarView) findViewById(R.id.calendarView);
        try {

            // Shows today and requests markers for the current month; the page listeners then
            // handle every later month.
            calendarView.setDate(Calendar.getInstance());
            loadEvents(Calendar.getInstance());

            // Both page directions reload markers for the month now displayed, so markers only
            // ever cover the visible month.
            calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    loadEvents(calendarView.getCurrentPageDate());
                }
            });

            calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    loadEvents(calendarView.getCurrentPageDate());
                }
            });

            // Any day can be tapped, with or without a marker; the server reply decides whether a
            // list or a "not found" alert appears.
            calendarView.setOnDayClickListener(new OnDayClickListener() {
                @Override
                public void onDayClick(EventDay eventDay) {
                    Calendar clickedDayCalendar = eventDay.getCalendar();
                    mostrarActividades(clickedDayCalendar);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode and request state set once in onCreate; both ids go into every month and day request,
     * and the one the mode did not set stays 0.
     */
    String formato;
    int asignatura_id;
    int matricula_id;
    String URL;
    String URL_SINGLE;

    /**
     * Requests the activities of one day. Calendar.MONTH is zero-based, so a calendar on month
     * index 2, day 5 sends mes=3, dia=5 and the calendar's year.
     */
    void mostrarActividades(Calendar cal){

        showProgress("Cargando Actividades...");

        RequestParams params = new RequestParams();
        params.put("dia",cal.get(Calendar.DAY_OF_MONTH));
        params.put("mes",cal.get(Calendar.MONTH) + 1);
        params.put("anio",cal.get(Calendar.YEAR) );
        params.put("asignatura_id",asignatura_id);
        params.put("matricula_id",matricula_id);

        // The progress is hidden before parsing. An OK reply with an empty array shows an alert,
        // while a non-OK status shows nothing.
        RestClient.post(URL_SINGLE, params, new HttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,String responseString,Throwable throwable){

                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", responseString);
                }catch(Exception e){
                    nLog.e("API", e.getMessage() );
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    _activity.hideProgress();
                    nLog.e("API", responseString );

                    // A TypeToken is needed because the generic JSONResponse<Actividad[]> type
                    // would otherwise be lost to erasure when Gson parses.
                    Type type = new TypeToken<JSONResponse<Actividad[]>>() {}.getType();
                    JSONResponse<Actividad[]> json = gson.fromJson(responseString, type);

                    if (json.status.equals("OK")) {
                        if( json.data.length > 0 ){
                            llenarActividades( json.data );
                        }else{
                            alert("No se encontraron registros");
                        }
                    }

                }catch( Exception e ){
                    nLog.d("JSON", e.getMessage());
                }
            }
        });
    }

    /**
     * The activity loaded into the editor; null means the editor creates a new one, and
     * guardarActividad and borrarActividad branch on it.
     */
    Actividad _actividad;
    AlertDialog editDialog;

    EditText input_fecha;
    EditText input_descripcion;

    LinearLayout btn_delete;
    Button btn_save;

    /**
     * Seed date for the picker, taken when the activity is created. editarActividad overwrites it
     * for an existing activity, and nuevaActividad does not reset it, so later new activities open
     * the picker on the last edited date.
     */
    final Calendar calendar = Calendar.getInstance();
    int mes = calendar.get(Calendar.MONTH);
    int dia = calendar.get(Calendar.DAY_OF_MONTH);
    int anio = calendar.get(Calendar.YEAR);

    /**
     * Builds a fresh editor view on each call and repoints the input and button fields at it, so
     * they always refer to the most recent dialog.
     */
    void editarActividad(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        View convertView = getLayoutInflater().inflate(R.layout.activity_actividad, null);
        alertDialog.setView(convertView);

        input_fecha = (EditText) convertView.findViewById(R.id.input_fecha);
        input_descripcion = (EditText) convertView.findViewById(R.id.input_descripcion);
        btn_save = (Button) convertView.findViewById(R.id.btn_save);
        btn_delete = (LinearLayout) convertView.findViewById(R.id.btn_delete);

        if( _actividad != null ){

            input_descripcion.setText( _actividad.descripcion);
            input_fecha.setText(_actividad.fecha);

            // The server month is one-based and DatePickerDialog's month is zero-based, so mes=3
            // from the server becomes 2 here.
            mes = _actividad.mes - 1;
            dia = _actividad.dia;
            anio = _actividad.anio;

            // The delete button is shown only when an existing activity is loaded; for a new one
            // it is INVISIBLE, so it still takes its layout space.
            btn_delete.setVisibility(View.VISIBLE);

        }else{
            btn_delete.setVisibility(View.INVISIBLE);
        }

        // Focus and click both open the picker: the first tap on the field gives it focus, and
        // taps while it already has focus arrive as clicks.
        input_fecha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                obtenerFecha();
            }

            }
        });

        input_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obtenerFecha();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guardarActividad();
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                borrarActividad();
            }
        });

        alertDialog.setTitle("Actividad");
        // show() both displays the dialog and returns it, and the save and delete callbacks later
        // dismiss it through editDialog.
        editDialog = alertDialog.show();
    }

    /**
     * Opens a date picker seeded from anio, mes and dia, and writes the chosen date as zero-padded
     * dd-mm-yyyy; for example, day 7 with month index 0 gives "07-01-" followed by the year. The
     * local strings dia and mes shadow the int fields, which the picker never updates.
     */
    public void obtenerFecha(){
        DatePickerDialog recogerFecha = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                int mesActual = month + 1;
                String dia = (dayOfMonth < 10) ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                String mes = (mesActual < 10) ? "0" + String.valueOf(mesActual) : String.valueOf(mesActual);

                input_fecha.setText(dia + "-" + mes + "-" + year);

            }

        },anio, mes, dia);

        recogerFecha.show();
    }

    /**
     * Does nothing without a loaded activity. Otherwise it asks for confirmation, then posts only
     * the activity id.
     */
    void borrarActividad(){

        if( _actividad != null){

            confirm("¿Está seguro de borrar la actividad?", new ConfirmCallback() {
                @Override
                public void ok(Dialog dialog) {

                    _activity.showProgress("Procesando...");

                    RequestParams params = new RequestParams();
                    params.put( "actividad_id",_actividad.id );
                    RestClient.post("asignaturas/borrar_actividad", params, new HttpResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers,String responseString,Throwable throwable){

                            try{
                                _activity.hideProgress();
                                _activity.alert("ERROR DE RED");
                                nLog.e("API", responseString );
                            }catch(Exception e){
                                nLog.e("API", e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                Type type = new TypeToken<JSONResponse<Actividad>>() {}.getType();
                                JSONResponse<Actividad> json = gson.fromJson(responseString, type);

                                if (json.status.equals("OK")) {
                                    nLog.d("API", responseString);

                                    // After a successful delete, the editor closes and markers are
                                    // reloaded for the month of the deleted activity's own date
                                    // rather than the displayed page.
                                    editDialog.dismiss();
                                    loadEvents( _actividad.getCalendar() );
                                    alert("Actividad Borrada");

                                    _activity.hideProgress();

                                }else{
                                    // On a non-OK status the progress is hidden but the dialog
                                    // stays open, as it does on a parse failure.
                                    _activity.hideProgress();
                                }
                            }catch(Exception e){
                                _activity.hideProgress();
                                nLog.d("JSON", e.getMessage());
                            }
                        }

                    });

                }
                @Override
                public void cancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Both fields must be non-empty. fecha is sent as typed text, in dd-mm-yyyy form when it comes
     * from the picker.
     */
    void guardarActividad(){

        if( !input_fecha.getText().toString().equals("") && !input_descripcion.getText().toString().equals("") ){

            _activity.showProgress("Guardando Actividad...");

            RequestParams params = new RequestParams();
            params.put("fecha", input_fecha.getText().toString());
            params.put("descripcion", input_descripcion.getText().toString());

            // An existing activity keeps its own asignatura_id and adds actividad_id; a new one
            // takes the screen's asignatura_id, which is 0 in student mode.
            if(_actividad != null){
                params.put( "actividad_id", _actividad.id);
                params.put( "asignatura_id", _actividad.asignatura_id);
            }else {
                params.put("asignatura_id", asignatura_id);
            }

            RestClient.post("asignaturas/save_actividad", params, new HttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,String responseString,Throwable throwable){

                    try{
                        _activity.hideProgress();
                        _activity.alert("ERROR DE RED");
                        nLog.e("API", responseString );
                    }catch(Exception e){
                        nLog.e("API", e.getMessage());
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {

                        Type type = new TypeToken<JSONResponse<Actividad>>() {}.getType();
                        JSONResponse<Actividad> json = gson.fromJson(responseString, type);

                        if( json.status.equals("OK") ){
                            nLog.d("API", responseString);

                            // A returned id of 0 counts as not saved. Otherwise a marker is
                            // appended, and the editor is closed only when the user accepts the
                            // "Datos Guardados" alert.
                            if( json.data.id != 0) {
                                addEvent(json.data);

                                alert("Datos Guardados", new AlertCallback() {
                                    @Override
                                    public void ok(Dialog dialog) {
                                        editDialog.dismiss();
                                    }
                                });

                            }else{
                                alert("No se pudieron guardar los datos");
                            }

                            _activity.hideProgress();
                        }else{
                            _activity.hideProgress();
                        }

                    }catch(Exception e ){
                        _activity.hideProgress();
                        nLog.d("JSON", e.getMessage());
                    }
                }

            });

        }else{
            alert("Llene todos los campos");
        }

    }

    /**
     * Shows a day's activities in a list dialog. Only a row whose tipo is "ACTIVIDAD", in teacher
     * mode and marked editable, opens the editor; every other tap is ignored.
     */
    void llenarActividades(Actividad[] actividades){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        View convertView = getLayoutInflater().inflate(R.layout.lista_actividades, null);
        alertDialog.setView(convertView);
        alertDialog.setTitle("");

        ListView lv = (ListView) convertView.findViewById(R.id.lista_actividades);
        ActividadesAdapter adapter = new ActividadesAdapter(this, actividades);
        lv.setAdapter(adapter);

        final AlertDialog dialog = alertDialog.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Actividad actividad = adapter.getItem(position);
                switch( actividad.tipo ) {
                    case "ACTIVIDAD":
                        if (formato.equals("DOCENTE") && actividad.editable) {
                            // _actividad is set before editarActividad so the editor fills its
                            // fields and shows the delete button; the list dialog closes
                            // afterwards.
                            _actividad = actividad;
                            editarActividad();
                            dialog.dismiss();
                        }
                    break;
                }
            }
        });
    }

    /**
     * Clearing _actividad puts the editor in create mode, with empty fields and no delete button.
     */
    @OnClick(R.id.floatingActionButton)
    public void nuevaActividad(){
        _actividad = null;
        editarActividad();
    }

    /**
     * Loads the event markers for the month of cal and replaces the calendar's events. addEvent
     * appends to events, which stays empty until a load completes.
     */
    void loadEvents(Calendar cal){

        // The same progress text as the day request; every response path hides it again.
        showProgress("Cargando Actividades...");

        RequestParams params = new RequestParams();
        // The month is sent one-based, so month index 11 is sent as 12; the day is not sent, so
        // the server returns the whole month.
        params.put("mes",cal.get(Calendar.MONTH) + 1);
        params.put("anio",cal.get(Calendar.YEAR) );
        params.put("asignatura_id",asignatura_id);
        params.put("matricula_id",matricula_id);

        nLog.d("API", cal.get(Calendar.MONTH) + 1 + " -> " + cal.get(Calendar.YEAR)+" : "+asignatura_id +" - "+matricula_id );

        RestClient.post( URL, params, new HttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,String responseString,Throwable throwable){

                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", responseString);
                }catch(Exception e){
                    nLog.e("API", e.getMessage() );
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    Type type = new TypeToken<JSONResponse<Actividad[]>>() {}.getType();
                    JSONResponse<Actividad[]> json = gson.fromJson(responseString, type);

                    if( json.status.equals("OK") ) {
                        nLog.d("API", responseString);
                        // A null data array in an OK response makes build throw. That is caught
                        // and logged, and the progress is hidden there.
                        events = build(json.data);
                        calendarView.setEvents(events);
                        _activity.hideProgress();
                    }else{
                        _activity.hideProgress();
                    }

                }catch( Exception e ){
                    _activity.hideProgress();
                    nLog.d("JSON", e.getMessage());
                }
            }

        });
    }

    /**
     * Makes one marker per activity, all with the same drawable. Each Calendar starts from now and
     * then has year, zero-based month and day set, so the time of day is the current one.
     */
    List<EventDay> build(Actividad[] actividades){
        List<EventDay> events = new ArrayList<>();
        for (Actividad actividad : actividades) {
            Calendar cal = Calendar.getInstance();
            cal.set(actividad.anio, actividad.mes - 1, actividad.dia);
            events.add(new EventDay(cal, R.drawable.calendar));
        }
        return events;
    }

    /**
     * Appends a single marker for a saved activity without reloading; a second activity on the
     * same day adds another EventDay for that date.
     */
    void addEvent(Actividad actividad){
        nLog.d("API", "A: "+actividad.id);
        Calendar cal = Calendar.getInstance();
        cal.set(actividad.anio, actividad.mes - 1, actividad.dia);
        events.add(new EventDay(cal, R.drawable.calendar));
        calendarView.setEvents(events);
    }

    /**
     * The action bar's up arrow closes this screen instead of navigating to a parent.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
