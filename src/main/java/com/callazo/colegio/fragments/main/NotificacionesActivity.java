/*
 * Lists the user's notifications and opens one when it is tapped. cargarNotificaciones posts to
 * the notificaciones endpoint with no parameters, both on create and on each swipe-to-refresh, and
 * the refresh spinner stays on during the request. An "OK" response is parsed into a Mensaje
 * array, and buildList shows it through MensajesAdapter or shows the no-results text when the
 * array is empty. Tapping a row starts NotificacionActivity with that message's id under the
 * notificacion_id key, which that activity reads to load the detail.
 */
package com.callazo.colegio.fragments.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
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
import com.callazo.colegio.fragments.mensajes.MensajesAdapter;
import com.callazo.colegio.models.Mensaje;
import com.callazo.colegio.utils.nLog;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class NotificacionesActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh;

    @BindView(R.id.btnNuevoMensaje)
    FloatingActionButton btnNuevoMensaje;

    @BindView(R.id.lista_mensajes)
    ListView listaX;

    @BindView(R.id.noResultsText)
    TextView noResultsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mensajes);
        ButterKnife.bind(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notificaciones");

        cargarNotificaciones();

       // The layout's new-message button is hidden because this screen only reads notifications.
       btnNuevoMensaje.setVisibility(View.GONE);


        // Pulling down repeats the same request; the callbacks turn off the spinner that the
        // request starts.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cargarNotificaciones();
            }
        });
    }

    void cargarNotificaciones() {
        RequestParams params = new RequestParams();
        refresh.setRefreshing(true);
        RestClient.post("notificaciones", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Both callbacks stop the spinner first, so it stops even if parsing or the alert
                // throws.
                refresh.setRefreshing(false);
                nLog.d("API", response);

                try {
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception exception) {
                    nLog.e("API", exception.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                refresh.setRefreshing(false);
                nLog.d("API", response);

                try {
                    Type type = new TypeToken<JSONResponse<Mensaje[]>>() {
                    }.getType();
                    JSONResponse<Mensaje[]> json = gson.fromJson(response, type);
                    // A non-OK status leaves the previous list in place. A null status or
                    // malformed JSON throws and is only logged.
                    if (json.status.equals("OK")) {
                        buildList(json.data);
                    }
                } catch (Exception exception) {
                    nLog.d("JSON", exception.getMessage());
                }
            }
        });
    }

    public void buildList(Mensaje[] items) {

        // Example: a response with an empty array shows only the no-results text, while one with 3
        // messages shows the list of 3 rows.
        if (items.length == 0) {
            //mostar mensaje de no hay resultados.
            noResultsText.setVisibility(View.VISIBLE);
            listaX.setVisibility(View.GONE);
        } else {
            noResultsText.setVisibility(View.GONE);
            listaX.setVisibility(View.VISIBLE);
        }

        // The adapter is set even for an empty array, so a refresh that returns nothing replaces
        // any earlier rows.
        final MensajesAdapter adapter = new MensajesAdapter(this,
                items);

        listaX.setAdapter(adapter);

        // The listener is replaced on each build and reads from that build's adapter, so a tapped
        // position always matches the rows on screen.
        listaX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                final Mensaje mensaje = adapter.getItem(position);


                Intent intent = new Intent(_activity, NotificacionActivity.class);
                // This key must match the one NotificacionActivity reads; there, a missing id
                // becomes 0.
                intent.putExtra("notificacion_id", mensaje.id);
                _activity.startActivity(intent);
            }
        });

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
