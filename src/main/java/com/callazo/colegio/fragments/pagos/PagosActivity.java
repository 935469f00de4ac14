/*
 * Lists the payments of one enrollment in a ListView, using the id read from the "matricula_id"
 * intent extra. onCreate sets up the layout and up navigation, then posts the id to
 * "pagos/matricula" while a progress dialog shows. On an "OK" reply the parsed list goes to
 * buildList, which switches between the list and the no-results text and installs a new
 * PagosAdapter. Navigating up forces portrait orientation and finishes the activity.
 */
package com.callazo.colegio.fragments.pagos;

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
import com.callazo.colegio.models.Pago;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class PagosActivity extends BaseActivity {
    @BindView(R.id.lista_x) ListView listaX;
    @BindView(R.id.noResultsText) TextView noResultsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_trabajos layout must contain lista_x and noResultsText, or the bind below
        // throws.
        setContentView(R.layout.activity_trabajos);
        ButterKnife.bind(this);
        // getSupportActionBar returns null when the theme has no action bar, and these calls would
        // then throw.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pagos Realizados");

        // A missing extra gives 0, and 0 is still sent to the server.
        int matricula_id = getIntent().getIntExtra("matricula_id",0);
        nLog.d("PAGOS","ID Matrícula: " + matricula_id);

        RequestParams params = new RequestParams();
        params.put("matricula_id",matricula_id);
        // showProgress is undone by hideProgress as the first step inside both callbacks.
        _activity.showProgress("Cargando...");
        RestClient.post("pagos/matricula",params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                nLog.d("API",response);
                try{
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API",response);
                }catch (Exception e){
                    nLog.e("API",e.getMessage());
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                nLog.d("API",response);
                try{
                    _activity.hideProgress();
                    // If status is "OK" but data is absent, json.data is null and buildList throws
                    // into the catch, which only logs it.
                    JSONResponse<ArrayList<Pago>> json = gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<Pago>>>(){}.getType());
                    if (json.status.equals("OK")) {
                        buildList(json.data);
                    }
                }catch (Exception e){
                    nLog.d("JSON",e.getMessage());
                }
            }
        });
    }

    public void buildList(ArrayList<Pago> items){
        // Unlike the news fragment, an empty list still installs an adapter with zero rows while
        // the no-results text shows.
        if(items.size() == 0){
            noResultsText.setVisibility(View.VISIBLE);
            listaX.setVisibility(View.GONE);
        }else{
            noResultsText.setVisibility(View.GONE);
            listaX.setVisibility(View.VISIBLE);
        }
        PagosAdapter adapter = new PagosAdapter(this,items);
        listaX.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Portrait is requested before finish, and returning true marks the up action as handled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }
}
