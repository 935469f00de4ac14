/*
 * Loads the incidents of one enrollment and shows them in a ListView. onCreate sets the layout,
 * binds the views, sets up the action bar and posts matricula_id to "alumnos/incidentes" while a
 * progress indicator is shown. On success the JSON is parsed. If the status is "OK", buildList
 * attaches an IncidentesAdapter over the returned list. Up navigation switches to portrait and
 * closes the screen.
 */
package com.callazo.colegio.fragments.incidentes;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Incidente;
import com.callazo.colegio.models.Merito;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class IncidentesActivity extends BaseActivity {

    ArrayList<Merito> _meritos = new ArrayList<>();
    ArrayList<Merito> _demeritos = new ArrayList<>();
    ArrayList<Merito> _recomendaciones = new ArrayList<>();

    /**
     * This field is null until ButterKnife.bind(this) runs in onCreate.
     */
    @BindView(R.id.lista_incidentes) ListView listaIncidentes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incidentes);

        // Must follow setContentView, because the lookup of lista_incidentes needs the inflated
        // layout and fails if the view is not found.
        ButterKnife.bind(this);

        // Habilitamos ActionBar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Incidentes / Infracciones");

        // A missing extra gives 0, which is still posted as matricula_id.
        int matricula_id = getIntent().getIntExtra("matricula_id", 0);
        nLog.d("INCIDENTES", "ID Matrícula: " + matricula_id);

        final RequestParams params = new RequestParams();
        params.put("matricula_id", matricula_id);

        // Both callbacks below hide this indicator, so it does not stay on screen after the
        // request ends.
        _activity.showProgress("Cargando...");
        RestClient.post("alumnos/incidentes", params, new HttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                nLog.d("API", response);
                // Exceptions raised while hiding the progress or showing the alert are caught and
                // logged, so the callback itself does not throw.
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception ex) {
                    nLog.e("API", ex.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                nLog.d("API", response);
                // Parse errors, a null status or a null data list are all caught below and only
                // logged, which leaves the list without an adapter.
                try {
                    _activity.hideProgress();
                    final JSONResponse<ArrayList<Incidente>> json =
                            gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<Incidente>>>() {
                            }.getType());
                    // Any status other than "OK" shows nothing and raises no alert.
                    if (json.status.equals("OK")) {
                        buildList(json.data);
                    }
                } catch (Exception ex) {
                    nLog.d("JSON", ex.getMessage());
                }
            }
        });
    }

    public void buildList(ArrayList<Incidente> incidentes) {

        // An empty list raises the alert but still sets an adapter, so an earlier list is replaced
        // by an empty one.
        if (incidentes.size() == 0) {
            _activity.alert("No se encontraron incidentes registrados");
        }
        final IncidentesAdapter adapter = new IncidentesAdapter(this, incidentes);
        listaIncidentes.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Se vuelve a la orientación 'Portrait' antes de salir.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // finish() closes the screen, and returning true reports the up action as handled.
        finish();
        return true;
    }
}
