/*
 * Opens one message. onCreate binds the layout, reads the message id from the intent and posts it
 * to mensajes/detalles while a progress dialog shows. The response is parsed with Gson into
 * JSONResponse<Mensaje>; on status OK, build fills in the sender, subject, date, HTML body and
 * sender photo, then buildArchivos lists the attachments. Both callbacks hide the progress first,
 * and any exception inside them is only logged.
 */
package com.callazo.colegio.fragments.mensajes;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.callazo.colegio.models.MensajeArchivo;
import com.callazo.colegio.utils.nLog;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * Shows one message, fetched by the id passed in the "mensaje_id" extra, with its attachments
 * listed below; tapping one opens its url.
 */
public class MensajeActivity extends BaseActivity {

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
        // Must follow setContentView, since the views are looked up in the content just set.
        ButterKnife.bind(this);

        // With no extra the id defaults to 0, and that 0 is still sent to the server.
        final int mensaje_id = getIntent().getIntExtra("mensaje_id", 0);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mensaje");

        RequestParams params = new RequestParams();
        params.put("mensaje_id", mensaje_id);

        // Both callbacks below call hideProgress at the start of their try blocks.
        _activity.showProgress("Cargando...");

        RestClient.post("mensajes/detalles", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    // Only the response body is logged; statusCode and throwable are not used.
                    nLog.e("API", response);
                } catch (Exception exception) {
                    nLog.e("API", exception.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                nLog.d("API", response);
                try {
                    _activity.hideProgress();
                    // The anonymous TypeToken subclass keeps the generic Mensaje argument that
                    // Gson needs at runtime.
                    Type type = new TypeToken<JSONResponse<Mensaje>>() {
                    }.getType();
                    // A malformed body, or one without a status, throws here or on the next line,
                    // and the exception is only logged under JSON.
                    JSONResponse<Mensaje> json = gson.fromJson(response, type);
                    // Any status other than "OK" leaves the screen empty.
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
        // With a null base URL the HTML loads as about:blank, so relative links and images in it
        // have nothing to resolve against.
        mensajeContenido.loadDataWithBaseURL(null, mensaje.contenido, "text/html", "utf-8", null);

        // For example, a photo at a.jpg is requested as a.jpg?size=50,50, and the default drawable
        // shows until it loads.
        Picasso.get().load(mensaje.fotoRemitente + "?size=50,50").placeholder(R.drawable.defecto).into(fotoRemitente);

        buildArchivos(mensaje.archivos);
    }

    /**
     * Lists the attachments by name; a message without attachments hides the list.
     */
    void buildArchivos(final MensajeArchivo[] archivos) {
        // Null and empty are treated alike; the early return leaves no adapter or click listener
        // set.
        if (archivos == null || archivos.length == 0) {
            lista.setVisibility(View.GONE);
            return;
        }

        // The names array lines up index for index with archivos, so the clicked position picks
        // the matching file.
        String[] nombres = new String[archivos.length];
        for (int i = 0; i < archivos.length; i++) {
            nombres[i] = archivos[i].nombre;
        }

        lista.setVisibility(View.VISIBLE);
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nombres));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening the file relies on another app handling ACTION_VIEW for its url.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(archivos[position].url));
                _activity.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Requests portrait orientation and then closes this screen; returning true marks the up
        // navigation as handled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }
}
