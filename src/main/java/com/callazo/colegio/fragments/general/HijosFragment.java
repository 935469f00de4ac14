/*
 * Lists the parent's children and, on a tap, opens for that child the screen chosen by the "OP"
 * fragment argument. onCreateView reads the operation, sets it as the activity title, inflates and
 * binds the layout, shows a progress message and posts to "apoderados/hijos". The response handler
 * hides the progress and, on an "OK" status, passes the decoded Alumno array to buildList.
 * buildList installs a HijosAdapter and a click listener that switches on the stored operation to
 * pick the target activity, passing along the child's matricula_id. The hosting activity must be a
 * BaseActivity, because it is cast to one.
 */
package com.callazo.colegio.fragments.general;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.incidentes.IncidentesActivity;
import com.callazo.colegio.fragments.meritos_demeritos.MeritosActivity;
import com.callazo.colegio.fragments.psicologia.PsicologiaActivity;
import com.callazo.colegio.fragments.topico.TopicoActivity;
import com.callazo.colegio.fragments.trabajos.TrabajosActivity;
import com.callazo.colegio.models.Alumno;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class HijosFragment extends Fragment {
    @BindView(R.id.lista_hijos) ListView lista;
    BaseActivity _activity;
    /**
     * Set from the "OP" argument in onCreateView and read later by the click listener, so it is
     * assigned before any row can be tapped.
     */
    String operacion;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // The fragment needs an arguments bundle with an "OP" entry; the same string also serves
        // as the screen title.
        operacion = getArguments().getString("OP");

        _activity = (BaseActivity) getActivity();
        _activity.changeTitle(operacion);

        nLog.d("OP",getArguments().getString("OP"));

        View view = inflater.inflate( R.layout.fragment_hijos, container, false );
        ButterKnife.bind( this, view );

        // The request is sent with no parameters.
        RequestParams params = new RequestParams();
        _activity.showProgress("Cargando...");

        RestClient.post( "apoderados/hijos", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {
                try {
                    // The progress is hidden before the alert; any exception while doing either is
                    // only logged.
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", content);
                } catch ( Exception err ) {
                    nLog.e("API", err.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                try {
                    _activity.hideProgress();
                    java.lang.reflect.Type collection = new TypeToken<JSONResponse<Alumno[]>>(){}.getType();
                    JSONResponse<Alumno[]> json = gson.fromJson(content, collection);
                    // A status other than "OK" leaves the list empty and shows no message.
                    if (json.status.equals("OK")) {
                        buildList(json.data);
                    }
                } catch( Exception err ) {
                    nLog.d("JSON", err.getMessage());
                }
            }
        });

        return view;
    }

    public void buildList( Alumno hijos[] ) {
        // An empty array shows an alert instead of a list.
        if(hijos.length==0) {
            _activity.alert("No tiene hijos a su cargo");
        } else {
            // Declared final so that the anonymous click listener can read the adapter.
            final HijosAdapter adapter = new HijosAdapter(getContext(), hijos);
            lista.setAdapter(adapter);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Alumno hijo = adapter.getItem(i);
                    // An operation string that matches none of the cases makes the tap do nothing;
                    // each case starts a different activity with the same "matricula_id" extra.
                    switch (operacion) {
                        case "MERITOS":
                            Intent meritosIntent = new Intent(_activity, MeritosActivity.class);
                            meritosIntent.putExtra("matricula_id", hijo.matricula_id);
                            _activity.startActivity(meritosIntent);
                            break;
                        case "INCIDENTES":
                            Intent incidentesIntent = new Intent(_activity, IncidentesActivity.class);
                            incidentesIntent.putExtra("matricula_id", hijo.matricula_id);
                            _activity.startActivity(incidentesIntent);
                            break;
                        case "ASISTENCIA":
                            Intent intent = new Intent(_activity, AsistenciaAlumnoActivity.class);
                            intent.putExtra("matricula_id", hijo.matricula_id);
                            _activity.startActivity(intent);
                            break;
                        case "PSICOLOGIA":
                            Intent psicologiaIntent = new Intent(_activity, PsicologiaActivity.class);
                            psicologiaIntent.putExtra("matricula_id", hijo.matricula_id);
                            _activity.startActivity(psicologiaIntent);
                            break;
                        case "TOPICO":
                            Intent topicoIntent = new Intent(_activity, TopicoActivity.class);
                            topicoIntent.putExtra("matricula_id", hijo.matricula_id);
                            _activity.startActivity(topicoIntent);
                            break;
                        case "TRABAJOS":
                            Intent trabajosIntent = new Intent(_activity, TrabajosActivity.class);
                            trabajosIntent.putExtra("matricula_id", hijo.matricula_id);
                            _activity.startActivity(trabajosIntent);
                            break;
                    }
                }
            });
        }
    }
}
