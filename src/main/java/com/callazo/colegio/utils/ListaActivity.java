/*
 * Base screen for a list backed by the server. Subclasses fill the public fields, and onCreate
 * binds the template layout, sets the title and, if autoload is on, fetches the data. loadItems
 * posts the params to the endpoint and hands the response text to getResults for parsing. On an OK
 * status, buildList toggles the empty-state text and installs a new MainAdapter that delegates
 * each row to the adapter view. Pull-to-refresh repeats the same fetch.
 */
package com.callazo.colegio.utils;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public abstract class ListaActivity<T> extends BaseActivity {

    /**
     * _titulo and _autoload are read inside onCreate, so a subclass must set them before
     * super.onCreate runs. The other fields must be set before the first loadItems call.
     */
    public String _endpoint;
    public String _titulo = "";
    public RequestParams _params = new RequestParams();
    public MainAdapterView _adapterView;
    public MainAdapter<T> _adapter;
    public boolean _autoload = true;
    public int _itemResourceId;
    @BindView(R.id.lista_x)
    public ListView _lista;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh;
    @BindView(R.id.noResultsText)
    TextView noResultsText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_activity_lista);
        // Binding must come before any use of refresh, noResultsText or _lista, which stay null
        // until then.
        ButterKnife.bind(this);
        //Build Layout
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(_titulo);
        //Build functionality
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems();
            }
        });

        if (_autoload){
            loadItems();
        }
    }

    public void loadItems(){
        // The spinner is shown here and hidden in both handlers, even when parsing fails
        // afterwards.
        refresh.setRefreshing(true);
        RestClient.post(_endpoint, _params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                // The inner catch keeps an error raised while reporting the failure from escaping
                // the handler.
                try {
                    refresh.setRefreshing(false);
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception e) {
                    nLog.e("API", e.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response) {
                nLog.d("API", response);
                try {
                    refresh.setRefreshing(false);
                    JSONResponse<ArrayList<T>> json = getResults(response);
                    // Any status other than OK leaves the current list as it was and shows no
                    // message.
                    if (json.status.equals("OK")) {
                        buildList(json.data);
                    }
                } catch (Exception e) {
                    // Parse errors, including a missing status, are only logged.
                    nLog.d("JSON", e.getMessage());
                }
            }
        });
    }

    /**
     * The default returns an empty response without reading the text. Subclasses override this to
     * parse the text into their item type.
     */
    public JSONResponse<ArrayList<T>> getResults(String response){
        return new JSONResponse<>();
    }

    public void buildList(ArrayList<T> items){
        checkResults(items);
        // Create adapter and pass to list view.
        _adapter = new MainAdapter<>(this, _itemResourceId,items, _adapterView);
        _lista.setAdapter(_adapter);
    }

    public void checkResults(ArrayList<T> items) {
        nLog.d("S","Size: "+items.size());
        // An empty list swaps the ListView for the no-results text, and any items swap them back.
        if(items.size()==0) {
            noResultsText.setVisibility(View.VISIBLE);
            _lista.setVisibility(View.GONE);
        }else {
            noResultsText.setVisibility(View.GONE);
            _lista.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }
}
