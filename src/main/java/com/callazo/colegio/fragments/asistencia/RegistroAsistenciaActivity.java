/*
 * Registers a student's attendance by scanning a code with the camera and sending it to the
 * server, then shows the returned name, time and photo. In onCreate the "TIPO" extra picks the
 * title and endpoint. The button starts a ZXing scan, onActivityResult receives the result, and
 * doAsistencia posts the scanned text to the chosen endpoint. URL_HANDLER is the state that
 * onCreate and doAsistencia share.
 */
package com.callazo.colegio.fragments.asistencia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RC;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Data;
import com.callazo.colegio.utils.ImageLoader;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class RegistroAsistenciaActivity extends BaseActivity {

    /**
     * Endpoint path chosen in onCreate from the TIPO extra and used by every doAsistencia call.
     */
    String URL_HANDLER;
    /**
     * Keeps a reference to the activity so the anonymous response handler, where this means the
     * handler, can pass it as a Context.
     */
    BaseActivity _this;

    @BindView(R.id.btn_registrar_tardanza)
    Button btnTardanza;

    @BindView(R.id.asistencia_nombres)
    TextView asistenciaNombres;

    @BindView(R.id.asistencia_hora)
    TextView asistenciaHora;

    @BindView(R.id.asistencia_foto)
    ImageView asistenciaFoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registro_asistencia);

        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // "TARDANZAS" selects the do_tardanzas endpoint and "SIMULACRO" the do_simulacro endpoint;
        // both checks run, but one string can match only one of them.
        String TIPO = getIntent().getStringExtra("TIPO");

        if (TIPO.equals("TARDANZAS")) { setTitle("Registrar Tardanzas"); URL_HANDLER = "asistencia/do_tardanzas"; }
        if (TIPO.equals("SIMULACRO")) { setTitle("Asistencia Simulacro"); URL_HANDLER = "asistencia/do_simulacro"; }

        _this = this;
    }

    @OnClick(R.id.btn_registrar_tardanza)
    void IniciarLectura(){
        // The integrator launches the scanner, beeping on a successful read, and the reply comes
        // back through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setBeepEnabled(true);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult yields null for results that did not come from the scanner, and
        // those go on to super. A scanner result with null contents means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(result != null) {
            if(result.getContents() == null) {
                Toast.makeText(this, "Lectura Cancelada", Toast.LENGTH_LONG).show();
            } else {
                doAsistencia(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    void doAsistencia(final String codigo){
        // The progress dialog opens before the request and is closed in both the success and
        // failure callbacks.
        showProgress("Registrando Datos...");

        RequestParams params = new RequestParams();
        // The scanned text is sent unchanged as alumno_id.
        params.put("alumno_id", codigo);

        RestClient.post(URL_HANDLER, params, new HttpResponseHandler() {
            @Override
            public void onStart() { nLog.d("API", "Starting Loggin"); }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable et) {
                // Every step here, including reading the throwable's cause, is wrapped so that any
                // exception is logged instead of escaping the callback.
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);

                    nLog.e("API", et.getMessage());
                    nLog.e("API", et.getCause().getMessage());
                }catch (Exception e){ nLog.e("API", e.getMessage()); }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The dialog is closed before parsing, so it goes away even if parsing throws.
                _activity.hideProgress();
                nLog.d("API", response);
                try {
                    JSONResponse<Data.Asistencia> datos = gson.fromJson(response, new TypeToken<JSONResponse<Data.Asistencia>>() {}.getType());
                    nLog.d("API", "Status: "+RC.getMessage(datos.code));

                    // Only an "OK" status updates the views: ImageLoader is given the foto value
                    // and the ImageView. Other statuses show a toast, and parse errors are only
                    // logged.
                    if( datos.status.equals("OK") ){
                        asistenciaNombres.setText(datos.data.nombres);
                        asistenciaHora.setText(datos.data.hora);
                        new ImageLoader(_this, asistenciaFoto).execute(datos.data.foto);
                    }else{
                        Toast.makeText(_this, "No se pudieron registrar los datos", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) { nLog.d("JSON", e.getMessage()); }
            }
        });
    }
}
