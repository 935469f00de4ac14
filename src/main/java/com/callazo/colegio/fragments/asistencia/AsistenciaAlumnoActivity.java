/*
 * Loads one enrolment's attendance records, splits them into late arrivals and absences, and shows
 * one group at a time under two tabs. onCreate builds the tabs and posts the enrolment id. On a
 * reply with status "OK" it calls filterAsistencia and then updateItems, and selecting a tab calls
 * updateItems again. The two lists are shared state: they are filled from the response and read by
 * updateItems on each tab change.
 */
package com.callazo.colegio.fragments.asistencia;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Asistencia;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AsistenciaAlumnoActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.lista_asistencia)
    ListView listaAsistencia;
    @BindView(R.id.noResultsText)
    TextView noResultsText;

    /**
     * Holds records whose tipo is TARDANZA_INJUSTIFICADA or TARDANZA_JUSTIFICADA; they are shown
     * on tab 0.
     */
    ArrayList<Asistencia> _tardanzas;
    /**
     * Holds records whose tipo is FALTA_INJUSTIFICADA or FALTA_JUSTIFICADA; they are shown on tab
     * 1.
     */
    ArrayList<Asistencia> _faltas;

    /**
     * The lists start empty, so updateItems can run before any response arrives and show the
     * no-results text.
     */
    public AsistenciaAlumnoActivity() {
        _tardanzas = new ArrayList<>();
        _faltas = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asistencia_alumno);

        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tardanzas / Faltas");

        tabs.addTab(tabs.newTab().setText("Tardanzas"));
        tabs.addTab(tabs.newTab().setText("Faltas"));

        // A missing extra yields 0, and that 0 is still sent to the server as the enrolment id.
        int matricula_id = getIntent().getIntExtra("matricula_id", 0);
        nLog.d("ASISTENCIA", "ID Matrícula: " + matricula_id);

        RequestParams params = new RequestParams();
        params.put("matricula_id", matricula_id);

        _activity.showProgress("Cargando...");
        // On failure the progress dialog is closed and a network-error alert is shown. On success
        // the reply is parsed and, only when status equals "OK", split and displayed. Any
        // exception while parsing, such as one from a missing status field, is logged under "JSON"
        // and swallowed, and updateItems is then not called.
        RestClient.post("alumnos/asistencia", params, new HttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                nLog.d("API", response);
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                }catch (Exception e){ nLog.e("API", e.getMessage()); }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                nLog.d("API", response);
                try {
                    _activity.hideProgress();

                    JSONResponse<ArrayList<Asistencia>> data =  gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<Asistencia>>>() {}.getType());
                    if( data.status.equals("OK") ){
                        filterAsistencia(data.data);
                        updateItems();
                    }
                } catch (Exception e) {
                    nLog.d("JSON", e.getMessage());
                }
            }
        });

        // The listener is registered after both tabs exist, so adding the first tab does not
        // trigger it. Later selections re-render from the already filtered lists without another
        // request, and reselecting a tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateItems();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Index 0 reads _tardanzas and index 1 reads _faltas; any other index leaves the views
     * untouched. An empty list shows noResultsText and hides the ListView, while a non-empty list
     * gets a fresh adapter. For example, with 3 tardanzas and 0 faltas, tab 0 lists 3 rows and tab
     * 1 shows only the text.
     */
    public void updateItems(){
        int i_tab = tabs.getSelectedTabPosition();
        AsistenciasAlumnoAdapter adapter = null;

        if(i_tab == 0){
            nLog.d("TAB", "S: "+ _tardanzas.size());
            if(_tardanzas.size() == 0) {
                noResultsText.setVisibility(View.VISIBLE);
                listaAsistencia.setVisibility(View.GONE);
            }else {
                noResultsText.setVisibility(View.GONE);
                listaAsistencia.setVisibility(View.VISIBLE);

                adapter = new AsistenciasAlumnoAdapter(this, _tardanzas);
            }
        }

        if(i_tab == 1){
            nLog.d("TAB", "S: "+ _faltas.size());
            if(_faltas.size() == 0) {
                noResultsText.setVisibility(View.VISIBLE);
                listaAsistencia.setVisibility(View.GONE);
            }else {
                noResultsText.setVisibility(View.GONE);
                listaAsistencia.setVisibility(View.VISIBLE);

                adapter = new AsistenciasAlumnoAdapter(this, _faltas);
            }
        }

        // When the chosen list is empty, the previous adapter stays attached, but the ListView is
        // hidden so it is not seen.
        if(adapter != null)
            listaAsistencia.setAdapter(adapter);
    }

    /**
     * Appends without clearing, so calling it twice would duplicate entries. Types outside the
     * four listed, and a null tipo, are dropped.
     */
    public void filterAsistencia(List<Asistencia> items){
        for (Asistencia item : items) {
            // Calling equals on the constant rather than on item.tipo is what keeps a null tipo
            // from throwing.
            if("TARDANZA_INJUSTIFICADA".equals(item.tipo) || "TARDANZA_JUSTIFICADA".equals(item.tipo)) {
                _tardanzas.add(item);
            }
            if("FALTA_INJUSTIFICADA".equals(item.tipo) || "FALTA_JUSTIFICADA".equals(item.tipo)) {
                _faltas.add(item);
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Requests portrait orientation, then finishes; returning true marks the up navigation as
        // handled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }
}
