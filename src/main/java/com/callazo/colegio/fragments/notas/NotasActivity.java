/*
 * Activity that shows a student's grades for one term. It reads matricula_id and ciclo from the
 * intent, POSTs both to "alumnos/notas" and shows BaseActivity's progress helper while waiting. A
 * response with status "OK" is parsed into a list of Nota and handed to buildList. buildList
 * switches between the list and a no-results message, then attaches a NotasAdapter. Up navigation
 * locks the screen to portrait and closes the activity.
 */
package com.callazo.colegio.fragments.notas;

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
import com.callazo.colegio.models.Nota;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class NotasActivity extends BaseActivity {

    @BindView(R.id.noResultsText) TextView noResultsText;
    @BindView(R.id.lista_x) ListView listaX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_trabajos layout. It must contain lista_x and noResultsText, or the
        // required bindings throw on the next line.
        setContentView(R.layout.activity_trabajos);

        ButterKnife.bind(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both extras default to 0 when the intent lacks them, and they are sent to the server as
        // given.
        int matricula_id = getIntent().getIntExtra("matricula_id", 0);
        int ciclo = getIntent().getIntExtra("ciclo", 0);

        // For example, ciclo 2 gives the title "Notas - Bimestre 2".
        getSupportActionBar().setTitle("Notas - Bimestre " + ciclo);

        RequestParams params = new RequestParams();
        params.put("matricula_id", matricula_id);
        params.put("ciclo",  ciclo);

        // The progress indicator is hidden in both callbacks before anything else is done with the
        // response.
        _activity.showProgress("Cargando...");
        RestClient.post("alumnos/notas", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                nLog.d("API", res);

                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", res);
                } catch (Exception e){
                    nLog.e("API", e.getMessage());
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                nLog.d("API", res);

                try {
                    _activity.hideProgress();
                    JSONResponse<ArrayList<Nota>> json = gson.fromJson(res, new TypeToken<JSONResponse<ArrayList<Nota>>>(){}.getType());

                    // Only status "OK" builds the list. Any other status leaves both views as the
                    // layout set them. A null status throws and is caught and logged below.
                    if (json.status.equals("OK")) {
                        buildList(json.data);
                    }
                } catch (Exception e){
                    nLog.d("JSON", e.getMessage());
                }
            }
        });
    }


    public void buildList(ArrayList<Nota> items){


        // An empty list shows the no-results text and hides the list, but the adapter is still
        // attached.
        if(items.size() == 0){
            noResultsText.setVisibility(View.VISIBLE);
            listaX.setVisibility(View.GONE);
        }else{
            noResultsText.setVisibility(View.GONE);
            listaX.setVisibility(View.VISIBLE);
        }

        final NotasAdapter adapter = new NotasAdapter(this, items);
        listaX.setAdapter(adapter);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Set to portrait before finishing, so the orientation change applies as the activity
        // closes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }
}
