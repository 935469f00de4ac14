/*
 * Lists the subjects assigned to a teacher by extending ListaActivity and setting its inherited
 * _titulo, _endpoint, _itemResourceId and _adapterView fields in the constructor. The row binder
 * fills course and group names. getResults parses a response string into
 * JSONResponse<ArrayList<Asignatura>>. Tapping a row opens a one-option menu, and "Ver Horario"
 * starts PdfActivity with the subject's horarioUrl as the "url" extra.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callazo.colegio.R;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.fragments.main.PdfActivity;
import com.callazo.colegio.models.Asignatura;
import com.callazo.colegio.utils.ListaActivity;
import com.callazo.colegio.utils.MainAdapterView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DocenteActivity extends ListaActivity<Asignatura> {

    /**
     * Java runs the constructor before the system calls onCreate, so these fields are already set
     * when super.onCreate runs.
     */
    public DocenteActivity(){
        _titulo = "Cursos Asignados";
        _endpoint = "asignaturas/docente";
        _itemResourceId = R.layout.adapter_cursos_asignados;
        // Looks up both TextViews by id on every bind, so the row layout must contain nombreCurso
        // and nombreGrupo.
        _adapterView = new MainAdapterView<Asignatura>() {
            @Override
            public View bindViews(View view, Asignatura item) {

                TextView nombreCurso = (TextView) view.findViewById(R.id.nombreCurso);
                TextView nombreGrupo = (TextView) view.findViewById(R.id.nombreGrupo);

                nombreCurso.setText( item.nombreCurso );
                nombreGrupo.setText( item.nombreGrupo );

                return view;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered after super.onCreate returns, using the inherited _lista and _adapter.
        _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Asignatura asignatura = _adapter.getItem(position);
                showOptions(asignatura);
            }
        });
    }

    void showOptions(final Asignatura asignatura){

        AlertDialog.Builder build = new AlertDialog.Builder(_activity);
        // Menu positions match this array, so which == 0 is "Ver Horario"; any other index falls
        // through the switch and does nothing.
        final String[] OPTIONS = {"Ver Horario"};

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch( which ) {
                    case 0:
                        Intent intent = new Intent(_activity, PdfActivity.class);
                        String url = asignatura.horarioUrl;
                        // horarioUrl is passed as is, even when it is null or empty.
                        intent.putExtra("url", url);
                        _activity.startActivity(intent);
                        break;
                }
            }
        };

        build.setItems(OPTIONS,listener).create().show();

    }

    @Override
    public JSONResponse<ArrayList<Asignatura>> getResults(String responseString) {
        // A TypeToken keeps the nested generic type through erasure so Gson builds Asignatura
        // objects instead of maps. A new Gson is created on each call.
        Type type = new TypeToken<JSONResponse<ArrayList<Asignatura>>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(responseString, type);
    }
}
