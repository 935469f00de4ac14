/*
 * Shows a student's psychology appointments. The "matricula_id" extra is posted to
 * "alumnos/citas_psicologia", and the CitaPsicologia list from a reply with status "OK" goes to
 * buildList, which sets a PsicologiaAdapter on the bound ListView. A network failure or a non-OK
 * reply leaves the list empty; only the failure path shows an alert.
 */
package com.callazo.colegio.fragments.psicologia;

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
import com.callazo.colegio.models.CitaPsicologia;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class PsicologiaActivity extends BaseActivity {
  @BindView(R.id.lista_x)
  ListView listaX;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_psicologia);
    ButterKnife.bind(this);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Citas en Psicología");
    // If the extra is missing this is 0, and 0 is still logged and sent.
    int matricula_id = getIntent().getIntExtra("matricula_id", 0);
    nLog.d("PSICOLOGIA", "ID Matrícula: " + matricula_id);
    RequestParams params = new RequestParams();
    params.put("matricula_id", matricula_id);
    _activity.showProgress("Cargando...");
    RestClient.post("alumnos/citas_psicologia", params, new HttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // response may be null on a network failure; the log call receives it as it is.
        nLog.d("API", response);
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
          JSONResponse<ArrayList<CitaPsicologia>> json = gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<CitaPsicologia>>>() {
          }.getType());
          // A non-OK status is skipped silently. A null status or null data throws inside this try
          // and is only logged.
          if (json.status.equals("OK")) {
            buildList(json.data);
          }
        } catch (Exception err) {
          nLog.d("JSON", err.getMessage());
        }
      }
    });
  }

  public void buildList(ArrayList<CitaPsicologia> items) {
    // After the alert an adapter is still set, so the list shows zero rows instead of keeping old
    // ones. items must not be null, or size() throws.
    if (items.size() == 0)
      _activity.alert("No se encontraron resultados");
    PsicologiaAdapter adapter = new PsicologiaAdapter(this, items);
    listaX.setAdapter(adapter);
  }

  @Override
  public boolean onSupportNavigateUp() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    finish();
    return true;
  }
}
