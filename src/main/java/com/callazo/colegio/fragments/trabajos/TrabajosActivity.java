/*
 * Fetches the Trabajo list for the matricula_id in the launching intent by posting it to
 * alumnos/trabajos through RestClient, with a progress indicator shown until the reply. A success
 * reply whose parsed JSONResponse has status "OK" goes to buildList. buildList shows either the
 * list, backed by a TrabajosAdapter, or the noResultsText view, depending on whether any items
 * came back. Failed requests hide the progress indicator and raise an alert, and exceptions inside
 * either callback are caught and logged.
 */
package com.callazo.colegio.fragments.trabajos;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.callazo.colegio.models.Trabajo;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class TrabajosActivity extends BaseActivity {

    /**
     * Bound together in onCreate; buildList keeps exactly one of these two views visible.
     */
    @BindView(R.id.lista_x)
    ListView listaX;
    @BindView(R.id.noResultsText)
    TextView noResultsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trabajos);
        // Must follow setContentView, because both ids are looked up in the activity_trabajos
        // layout.
        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Trabajos Encargados");

        // INSTANCIA DE UN IDENTIFICADOR DE LA MATRÍCULA SELECCIONADA
        int matricula_id = getIntent().getIntExtra("matricula_id", 0);

        // IMPRIME EL IDENTIFICADOR
        nLog.d("TRABAJOS", "ID Matrícula: "+matricula_id);

        // PREPARA EL ID DE LA MATRÍCULA PARA LA PETICIÓN
        RequestParams params = new RequestParams();
        // A missing extra yields 0, which is sent as is.
        params.put("matricula_id", matricula_id);

        // Hidden at the start of each callback's try block, so neither outcome leaves it showing.
        _activity.showProgress("Cargando...");

        // SOLICITA LOS TRABAJOS ENCARGADOS DE LA MATRÍCULA
        RestClient.post("alumnos/trabajos", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                nLog.d("API", responseString);

                try {

                    // Dismissed before the alert, even though the failure body is still logged
                    // twice, at debug and then at error level.
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", responseString);

                } catch (Exception e) {
                    nLog.e("API", e.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                nLog.d("API", responseString);

                try {

                    // Placed before parsing so a parse exception cannot leave the indicator up.
                    _activity.hideProgress();

                    // CONVIERTE LA RESPUESTA JSON EN LA LISTA DE TRABAJOS
                    JSONResponse<ArrayList<Trabajo>> json = gson.fromJson(responseString, new TypeToken<JSONResponse<ArrayList<Trabajo>>>() {}.getType());

                    // Only "OK" updates the views; any other status keeps the layout as inflated,
                    // with no message.
                    if(json.status.equals("OK")){

                        buildList(json.data);

                    }

                } catch (Exception e) {
                    // A malformed body ends here with only a log entry; neither visibility is
                    // changed.
                    nLog.d("JSON", e.getMessage());
                }
            }
        });
    }

    /**
     * With 0 items the text shows and the list is GONE; with 5 items the reverse. In both cases an
     * adapter is still set, so an empty result installs a zero-row adapter.
     */
    public void buildList(ArrayList<Trabajo> data) {
        if (data.size() == 0) {
            noResultsText.setVisibility(View.VISIBLE);
            listaX.setVisibility(View.GONE);
        } else {
            noResultsText.setVisibility(View.GONE);
            listaX.setVisibility(View.VISIBLE);
        }
        TrabajosAdapter adapter = new TrabajosAdapter(this, data);
        listaX.setAdapter(adapter);
    }

    /**
     * Locks to portrait, then closes the activity; returning true marks the Up press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // MANTIENE LA ORIENTACION VERTICAL
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }

}
