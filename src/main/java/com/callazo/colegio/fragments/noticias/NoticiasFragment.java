/*
 * Shows the news list in a fragment, fetched from the "noticias" endpoint. onCreateView inflates
 * the layout, sets the host title, binds the views and calls cargarData, and every
 * swipe-to-refresh calls cargarData again. cargarData turns the spinner on, posts empty params and
 * turns it off on either reply. A successful reply with status "OK" either builds a new
 * NoticiasAdapter or shows the no-results text when the array is empty. The views must be bound
 * before cargarData runs, because both callbacks use refresh.
 */
package com.callazo.colegio.fragments.noticias;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.callazo.colegio.models.Noticia;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class NoticiasFragment extends Fragment {
    BaseActivity _activity;
    @BindView(R.id.lista_noticias) RecyclerView lista;
    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.noResultsText) TextView noResultsText;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noticias, container, false);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        _activity = ((BaseActivity)getActivity());
        _activity.setTitle("Escuelas Modelo");
        // Binding must come before the listener and layout manager are set, since refresh and
        // lista are null until here.
        ButterKnife.bind(this,view);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cargarData();
            }
        });
        mLayoutManager = new LinearLayoutManager(_activity);
        lista.setLayoutManager(mLayoutManager);
        cargarData();
        return view;
    }

    void cargarData(){
        final RequestParams params = new RequestParams();
        // The spinner is shared by the first load and pull-to-refresh, and each callback turns it
        // off before anything else, so a parse error cannot leave it spinning.
        refresh.setRefreshing(true);
        RestClient.post("noticias", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                refresh.setRefreshing(false);
                // Any exception from the alert or the logging is caught and only its message
                // logged, so the callback never throws.
                try{
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                }catch (Exception e){
                    nLog.e("API",e.getMessage());
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                refresh.setRefreshing(false);
                try{
                    // A malformed body or a missing field throws into the catch below, which logs
                    // at debug level and leaves the current list untouched.
                    JSONResponse<Noticia[]> json = gson.fromJson(response, new TypeToken<JSONResponse<Noticia[]>>(){}.getType());
                    // Any status other than "OK" is ignored with no change to the screen.
                    if (json.status.equals("OK")) {
                        if(json.data.length > 0) {
                            noResultsText.setVisibility(View.GONE);
                            lista.setVisibility(View.VISIBLE);
                            buildList(json.data);
                        }else{
                            noResultsText.setVisibility(View.VISIBLE);
                            lista.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    nLog.d("JSON",e.getMessage());
                }
            }
        });
    }

    public void buildList(Noticia[] data){
        // An empty array returns without touching the current adapter. Any other array replaces it
        // with a new NoticiasAdapter.
        if(data.length == 0){return;}
        NoticiasAdapter adapter = new NoticiasAdapter(getContext(),data);
        lista.setAdapter(adapter);
    }
}
