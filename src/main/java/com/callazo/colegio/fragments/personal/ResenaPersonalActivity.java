/*
 * Shows one staff member's profile. The "id" extra is posted to "personal/detalles", and a reply
 * with status "OK" is passed to build, which fills name, role, HTML profile text and photo. build
 * also stores the member in persona, which the new-message button checks before opening the
 * message screen. The button therefore does nothing until a successful reply has arrived.
 */
package com.callazo.colegio.fragments.personal;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.fragments.mensajes.NuevoMensajeActivity;
import com.callazo.colegio.models.Personal;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class ResenaPersonalActivity extends BaseActivity {
  @BindView(R.id.nombre_docente)
  TextView nombreDocente;
  @BindView(R.id.cargo_docente)
  TextView cargoDocente;
  @BindView(R.id.resenaDocente)
  WebView resenaDocente;
  @BindView(R.id.foto_docente)
  ImageView fotoDocente;
  Personal persona;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_resena_personal);
    ButterKnife.bind(this);
    // If the extra is missing this yields 0, and 0 is still sent to the server as the id.
    int id = getIntent().getIntExtra("id", 0);

    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Personal");

    RequestParams params = new RequestParams();
    params.put("id", id);
    // Both callbacks hide the progress indicator before doing anything else, so a parse failure
    // does not leave it on screen.
    _activity.showProgress("Cargando...");
    RestClient.post("personal/detalles", params, new HttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        try {
          _activity.hideProgress();
          _activity.alert("ERROR DE RED");
          nLog.e("API", response);
        } catch (Exception err) {
          nLog.e("API", err.getMessage());
        }
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String response) {
        nLog.d("API", response);
        try {
          _activity.hideProgress();
          JSONResponse<Personal> json = gson.fromJson(response, new TypeToken<JSONResponse<Personal>>() {
          }.getType());
          // Any status other than "OK" is ignored silently and persona stays null. If status
          // itself is null, the equals call throws, and the catch below only logs the error.
          if (json.status.equals("OK")) {
            build(json.data);
          }
        } catch (Exception err) {
          nLog.d("JSON", err.getMessage());
        }
      }
    });
  }

  void build(final Personal item) {
    persona = item;
    nombreDocente.setText(item.nombres);
    cargoDocente.setText(item.cargo);
    // item.resena is shown as HTML text in UTF-8, taken as it is, not URL-encoded.
    resenaDocente.loadDataWithBaseURL(null, item.resena, "text/html", "UTF-8", null);
    // The photo is requested with a "?size=50,50" suffix, and the defecto drawable shows while it
    // loads.
    Picasso.get().load(item.foto + "?size=50,50").placeholder(R.drawable.defecto).into(fotoDocente);
  }

  @OnClick(R.id.btnNuevoMensaje)
  void enviarMensaje() {
    // Details not loaded yet (or the request failed)
    if (persona == null)
      return;
    // As in the list menu, a staff member with no user (usuario_id 0) gets no message screen.
    if (persona.usuario_id == 0) {
      _activity.alert("El docente no tiene ningún usuario asignado, no es posible enviarle un mensaje.");
      return;
    }
    // These are the same extras that the list screen's "Enviar Mensaje" choice sends, so
    // NuevoMensajeActivity receives the same input from both places.
    Intent intent = new Intent(this, NuevoMensajeActivity.class);
    intent.putExtra("usuario_id", persona.usuario_id);
    intent.putExtra("usuarioNombre", persona.nombres);
    startActivity(intent);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Up closes this screen and returns to whichever screen started it, not to a fixed parent.
    finish();
    return true;
  }
}
