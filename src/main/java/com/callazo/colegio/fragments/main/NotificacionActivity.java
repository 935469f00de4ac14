/*
 * Shows one notification in detail. onCreate reads the notification id from the launching intent,
 * posts it to the notificaciones/detalles endpoint and shows a progress dialog while it waits. On
 * success the JSON body is parsed into a Mensaje, and build fills the sender, subject, date, HTML
 * body and sender photo. On a network failure an alert is shown instead. The views are bound
 * before the request starts because both callbacks write to them.
 */
package com.callazo.colegio.fragments.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Mensaje;
import com.callazo.colegio.utils.nLog;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class NotificacionActivity extends BaseActivity {

    @BindView(R.id.mensaje_remitente)
    TextView mensajeRemitente;
    @BindView(R.id.mensaje_asunto)
    TextView mensajeAsunto;
    @BindView(R.id.mensaje_fecha)
    TextView mensajeFecha;
    @BindView(R.id.mensaje_contenido)
    WebView mensajeContenido;
    @BindView(R.id.foto_remitente)
    ImageView fotoRemitente;
    @BindView(R.id.lista_archivos)
    ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensaje);
        ButterKnife.bind(this);

        // The attachment list is hidden at once; nothing in this screen fills it or shows it
        // again.
        lista.setVisibility(View.GONE);

        // A missing extra yields 0, and that 0 is still sent as the id; NotificacionesActivity
        // puts the tapped message's id under this key.
        final int notificacion_id = getIntent().getIntExtra("notificacion_id", 0);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notificación");

        RequestParams params = new RequestParams();
        params.put("notificacion_id", notificacion_id);

        // Both callbacks hide this dialog, so it closes whether the request succeeds or fails.
        _activity.showProgress("Cargando...");

        RestClient.post("notificaciones/detalles", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Any exception from hiding the progress dialog or showing the alert is only
                // logged, so it never leaves the callback.
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception exception) {
                    nLog.e("API", exception.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // The dialog is hidden before parsing, so it closes even when the body cannot
                    // be parsed.
                    _activity.hideProgress();
                    Type type = new TypeToken<JSONResponse<Mensaje>>() {
                    }.getType();
                    // The anonymous TypeToken subclass keeps the generic type, so gson builds a
                    // JSONResponse whose data is a single Mensaje.
                    JSONResponse<Mensaje> json = gson.fromJson(response, type);
                    // Any status other than "OK" leaves the views unfilled. A null status or
                    // malformed JSON throws and is logged under JSON, with no alert.
                    if (json.status.equals("OK")) {
                        build(json.data);
                    }
                } catch (Exception exception) {
                    nLog.d("JSON", exception.getMessage());
                }
            }
        });
    }


    void build(Mensaje mensaje) {
        mensajeRemitente.setText(mensaje.remitente);
        mensajeAsunto.setText(mensaje.asunto);
        mensajeFecha.setText(mensaje.getFecha());
        // The body is rendered as HTML, decoded as UTF-8, so accented text shows correctly; with no
        // base URL it is taken as it is, not URL-encoded, so "%" and "#" show too.
        mensajeContenido.loadDataWithBaseURL(null, mensaje.contenido, "text/html", "utf-8", null);

        // The size query is appended to the sender's photo URL, and the default drawable shows
        // until the image has loaded.
        Picasso.get().load(mensaje.fotoRemitente + "?size=50,50").placeholder(R.drawable.defecto).into(fotoRemitente);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Portrait orientation is requested before the activity finishes, and returning true marks
        // up navigation as handled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }
}
