/*
 * Loads the user's messages into a ListView. onCreateView binds the views, hooks pull-to-refresh
 * to cargarMensajes and loads once. cargarMensajes posts to mensajes with the spinner showing, and
 * on status OK buildList shows either the empty text or the list and installs a fresh
 * MensajesAdapter. Tapping a row opens MensajeActivity with that message's id, and the floating
 * button opens NuevoMensajeActivity.
 */
package com.callazo.colegio.fragments.mensajes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Mensaje;
import com.callazo.colegio.utils.nLog;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * Lists the user's messages with pull-to-refresh; a tap opens the message and the button writes a
 * new one.
 */
public class MensajesFragment extends Fragment {

    /**
     * Set in onCreateView and used by every callback for alerts, adapters and navigation.
     */
    BaseActivity _activity;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh;

    @BindView(R.id.btnNuevoMensaje)
    FloatingActionButton btnNuevoMensaje;

    @BindView(R.id.lista_mensajes)
    ListView listaX;

    @BindView(R.id.noResultsText)
    TextView noResultsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mensajes, container, false);
        // Assumes the host is a BaseActivity.
        _activity = (BaseActivity) getActivity();
        _activity.setTitle("Mensajes");
        // Binding runs after inflating and before refresh is used, since the fields are null until
        // then.
        ButterKnife.bind(this, view);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cargarMensajes();
            }
        });

        // The first load starts right away; later loads come from the swipe gesture.
        cargarMensajes();
        return view;
    }

    void cargarMensajes() {
        RequestParams params = new RequestParams();
        // The spinner shows for the first load too, not only after a swipe.
        refresh.setRefreshing(true);
        // The server picks the user's messages from the session.
        RestClient.post("mensajes", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Stopped outside the try, so the spinner ends even if the alert throws.
                refresh.setRefreshing(false);
                try {
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception exception) {
                    nLog.e("API", exception.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Stopped before parsing, so a bad body still ends the refresh.
                refresh.setRefreshing(false);
                nLog.d("API", response);

                try {
                    Type type = new TypeToken<JSONResponse<Mensaje[]>>() {
                    }.getType();
                    JSONResponse<Mensaje[]> json = gson.fromJson(response, type);
                    // Only status OK rebuilds the list; any other status keeps the previous list
                    // and its visibility.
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

        // An empty array shows noResultsText and hides the list; a null array throws here, and the
        // exception is logged by the catch in onSuccess.
        if (items.length == 0) {
            noResultsText.setVisibility(View.VISIBLE);
            listaX.setVisibility(View.GONE);
        } else {
            noResultsText.setVisibility(View.GONE);
            listaX.setVisibility(View.VISIBLE);
        }

        // Each load makes a new adapter, which replaces the old one instead of updating it.
        final MensajesAdapter adapter = new MensajesAdapter(_activity, items);

        listaX.setAdapter(adapter);

        listaX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes this load's adapter, which the listener captures as a final
                // local.
                final Mensaje mensaje = adapter.getItem(position);

                Intent intent = new Intent(_activity, MensajeActivity.class);
                // The key must match the one MensajeActivity reads.
                intent.putExtra("mensaje_id", mensaje.id);
                _activity.startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife wires this handler to the button when bind runs in onCreateView.
     */
    @OnClick(R.id.btnNuevoMensaje)
    void nuevoMensaje() {
        // No recipient is given: it is picked on the new message screen.
        Intent intent = new Intent(_activity, NuevoMensajeActivity.class);
        _activity.startActivity(intent);
    }
}
