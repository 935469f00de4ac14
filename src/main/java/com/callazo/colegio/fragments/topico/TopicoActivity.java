/*
 * Reads a matricula_id from the launching intent, posts it to the alumnos/atenciones_topico
 * endpoint through RestClient, and shows a progress indicator until the asynchronous response
 * arrives. On success the body is parsed as a JSONResponse holding an AtencionTopico list, and
 * only a status of "OK" passes that list to buildList, which wraps it in a TopicoAdapter for the
 * bound ListView. A failed request hides the progress indicator and raises an alert. Any exception
 * thrown inside either callback is caught and logged instead of propagating.
 */
package com.callazo.colegio.fragments.topico;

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
import com.callazo.colegio.models.AtencionTopico;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class TopicoActivity extends BaseActivity {

    /**
     * Stays null until ButterKnife.bind runs in onCreate; buildList relies on it being set by
     * then.
     */
    @BindView(R.id.lista_x)
    ListView listaX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topico);
        // Must come after setContentView, because the binding looks up R.id.lista_x in the layout
        // that call installed.
        ButterKnife.bind(this);

        // Shows the Up arrow; tapping it is handled by onSupportNavigateUp below.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Atenciones en Tópico");

        // INSTANCIA DE UN IDENTIFICADOR DE LA MATRÍCULA SELECCIONADA
        int matricula_id = getIntent().getIntExtra("matricula_id", 0);

        // IMPRIME EL IDENTIFICADOR
        nLog.d("PSICOLOGIA", "ID Matrícula: "+matricula_id);

        // PREPARA EL ID DE LA MATRÍCULA PARA LA PETICIÓN
        RequestParams params = new RequestParams();
        // The extra defaults to 0 when the intent does not carry it, so a request with
        // matricula_id 0 is still sent in that case.
        params.put("matricula_id", matricula_id);

        // Each callback hides this at the start of its try block, so it is dismissed whether the
        // request succeeds or fails.
        _activity.showProgress("Cargando...");

        // SOLICITA LAS ATENCIONES EN TÓPICO DE LA MATRÍCULA
        RestClient.post("alumnos/atenciones_topico", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                nLog.d("API", responseString);

                try {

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

                    // Runs before parsing, so the indicator is gone even when the parse below
                    // throws.
                    _activity.hideProgress();

                    // CONVIERTE LA RESPUESTA JSON EN LA LISTA DE ATENCIONES
                    JSONResponse<ArrayList<AtencionTopico>> json = gson.fromJson(responseString, new TypeToken<JSONResponse<ArrayList<AtencionTopico>>>() {}.getType());

                    // The anonymous TypeToken keeps the nested generic type, so Gson builds
                    // AtencionTopico objects. Any status other than "OK" leaves the screen
                    // unchanged and shows no message.
                    if(json.status.equals("OK")){

                        buildList(json.data);

                    }

                } catch (Exception e) {
                    // Parse errors are only logged, so a malformed body leaves no list and no
                    // alert.
                    nLog.d("JSON", e.getMessage());
                }
            }
        });

    }

    /**
     * For an empty list it alerts and still installs an adapter, which then reports zero rows.
     */
    public void buildList(ArrayList<AtencionTopico> data) {
        if (data.size() == 0) {
            _activity.alert("No se encontraron resultados");
        }
        TopicoAdapter adapter = new TopicoAdapter(this, data);
        listaX.setAdapter(adapter);
    }

    /**
     * Requests portrait before closing the screen; returning true tells the framework the Up
     * navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // MANTIENE LA ORIENTACION VERTICAL
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }

}
