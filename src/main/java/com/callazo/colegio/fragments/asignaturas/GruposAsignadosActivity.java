/*
 * Shows a list of groups fetched from the "asignaturas/grupos_asignados" endpoint, and opens the
 * student list of whichever group the user taps. The constructor fills the inherited list settings
 * and a row binder. onCreate attaches the click handler, and getResults turns the raw response
 * text into typed groups.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callazo.colegio.R;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.fragments.grupos.ListaAlumnosActivity;
import com.callazo.colegio.models.Grupo;
import com.callazo.colegio.utils.ListaActivity;
import com.callazo.colegio.utils.MainAdapterView;
import com.callazo.colegio.utils.nLog;

import java.util.ArrayList;

public class GruposAsignadosActivity extends ListaActivity<Grupo> {

    /**
     * This runs before onCreate, so the title, endpoint, row layout and binder are already set
     * when super.onCreate is called.
     */
    public GruposAsignadosActivity() {
        _titulo = "Grupos Asignados";
        _endpoint = "asignaturas/grupos_asignados";
        _itemResourceId = R.layout.template_adapter_1line;
        // Each row shows the group's nombre, makes the icon visible and sets it to the list
        // drawable.
        _adapterView = new MainAdapterView<Grupo>() {
            @Override
            public View bindViews(View view, Grupo item) {
                TextView texto = (TextView) view.findViewById(R.id.texto);
                texto.setText(item.nombre);

                ImageView imagen = (ImageView) view.findViewById(R.id.imagen);
                imagen.setVisibility(View.VISIBLE);
                imagen.setImageResource(R.drawable.list);
                return view;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is looked up in the adapter, and only the group's id is handed to
                // ListaAlumnosActivity, under the "grupo_id" extra.
                Grupo item = _adapter.getItem(i);
                nLog.d("INFO", "GRUPO S: " + item.id);
                Intent intent = new Intent(_activity, ListaAlumnosActivity.class);
                intent.putExtra("grupo_id", item.id);
                _activity.startActivity(intent);
            }
        });
    }

    @Override
    public JSONResponse<ArrayList<Grupo>> getResults(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the nested generic type, so Gson builds a list of Grupo
        // objects rather than untyped maps; malformed JSON makes fromJson throw.
        return  gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<Grupo>>>() {}.getType());
    }

}
