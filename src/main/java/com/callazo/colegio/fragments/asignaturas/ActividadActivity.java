/*
 * Form for creating or editing a subject activity, made up of a date and a description. When an
 * Actividad extra is passed, the form is prefilled and the save request includes its id. Otherwise
 * the asignatura_id extra marks a new activity. Focusing the date field opens a DatePickerDialog
 * seeded from the stored day, month and year. The chosen date is written back as dd-MM-yyyy.
 * Saving posts to asignaturas/save_actividad through RestClient. The reply is parsed into a
 * JSONResponse of Actividad, and the screen closes only when the status is "OK" and the returned
 * id is non-zero.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Actividad;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

public class ActividadActivity extends BaseActivity {

    @BindView(R.id.input_fecha) EditText input_fecha;
    @BindView(R.id.input_descripcion) EditText input_descripcion;

    /**
     * Null when the screen creates a new activity. Otherwise this is the record being edited.
     */
    Actividad actividad;
    int asignatura_id;

    /**
     * The picker fields start at today's date. mes is zero-based, as Calendar and DatePickerDialog
     * expect.
     */
    public final Calendar c = Calendar.getInstance();
    int mes = c.get(Calendar.MONTH);
    int dia = c.get(Calendar.DAY_OF_MONTH);
    int anio = c.get(Calendar.YEAR);

    private static final String CERO = "0";
    private static final String BARRA = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actividad);
        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Actividad");

        actividad = (Actividad) getIntent().getSerializableExtra("actividad");
        asignatura_id = getIntent().getIntExtra("asignatura_id", 0);

        if (actividad != null) {
            input_descripcion.setText(actividad.descripcion);
            input_fecha.setText(actividad.fecha);
            // actividad.mes is treated as one-based, so it is shifted for the picker: a stored mes
            // of 3 becomes 2, and the picker opens on March.
            mes = actividad.mes - 1;
            dia = actividad.dia;
            anio = actividad.anio;
        }
    }

    @OnClick(R.id.btn_save)
    void guardarActividad() {
        _activity.showProgress("Guardando Actividad...");

        RequestParams params = new RequestParams();
        params.put("fecha", input_fecha.getText().toString());
        params.put("descripcion", input_descripcion.getText().toString());

        // When editing, the ids come from the record itself, and the asignatura_id extra is
        // ignored.
        if (actividad != null) {
            params.put("actividad_id", actividad.id);
            params.put("asignatura_id", actividad.asignatura_id);
        } else {
            params.put("asignatura_id", asignatura_id);
        }

        RestClient.post("asignaturas/save_actividad", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", responseStr);
                } catch (Exception e) {
                    nLog.e("API", e.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONResponse<Actividad> json = gson.fromJson(response, new TypeToken<JSONResponse<Actividad>>() {
                    }.getType());

                    // Any status other than "OK" only hides the progress dialog, with no message
                    // to the user.
                    if (json.status.equals("OK")) {
                        nLog.d("API", response);
                        // A returned id of 0 means the server saved nothing, so the screen stays
                        // open.
                        if (json.data.id != 0) {
                            _activity.finish();
                            // getParent() is null unless this activity is embedded.
                            if (_activity.getParent() != null)
                                nLog.d("API", _activity.getParent().getLocalClassName());
                        } else {
                            alert("No se pudieron guardar los datos");
                        }
                        // This runs after finish() too, so the progress dialog is still dismissed
                        // as the screen closes.
                        _activity.hideProgress();
                    } else {
                        _activity.hideProgress();
                    }
                } catch (Exception e) {
                    // Unparseable JSON, or a null status or data, ends up here. The progress
                    // dialog is hidden and the error is only logged.
                    _activity.hideProgress();
                    nLog.d("JSON", e.getMessage());
                }
            }
        });
    }

    @OnFocusChange(R.id.input_fecha)
    void onFocusFecha(View v, boolean hasFocus) {
        // The picker opens only when the field gains focus, not when it loses it.
        if (hasFocus){
            obtenerFecha();
        }
    }

    public void obtenerFecha() {
        DatePickerDialog recogerFecha = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //Esta variable lo que realiza es aumentar en uno el mes ya que comienza desde 0 = enero
                final int mesActual = month + 1;
                // The zero-based month is kept so that reopening the picker starts on the last
                // chosen date.
                dia = dayOfMonth;
                mes = month;
                anio = year;
                //Formateo el día obtenido: antepone el 0 si son menores de 10
                String diaFormateado = (dayOfMonth < 10) ? CERO + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                //Formateo el mes obtenido: antepone el 0 si son menores de 10
                String mesFormateado = (mesActual < 10) ? CERO + String.valueOf(mesActual) : String.valueOf(mesActual);

                //Muestro la fecha con el formato deseado
                input_fecha.setText(diaFormateado + BARRA + mesFormateado + BARRA + year);
            }

            //Estos valores deben ir en ese orden
            //Si quieres que el datepicker se inicie en otra fecha cambia los valores
        }, anio, mes, dia);
        //Muestro el widget
        recogerFecha.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow simply closes the screen, without saving.
        finish();
        return true;
    }

}
