/*
 * Lists the compendiums of the current student from the "compendios/alumno" endpoint and opens
 * CompendioActivity for the tapped one. The constructor sets the title, the endpoint, the row
 * layout and a binder that fills in the title and course name and shows a fixed notebook icon.
 * onCreate only attaches the click handler. getResults parses the response text into a
 * JSONResponse of Compendio items.
 */
package com.callazo.colegio.fragments.compendios;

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
import com.callazo.colegio.models.Compendio;
import com.callazo.colegio.utils.ListaActivity;
import com.callazo.colegio.utils.MainAdapterView;
import com.callazo.colegio.utils.nLog;

import java.util.ArrayList;

public class CompendiosAlumnoActivity extends ListaActivity<Compendio> {

    public CompendiosAlumnoActivity() {
        //Configuring the title
        _titulo = "Compendios";
        //Configuring the request
        _endpoint = "compendios/alumno";
        //Configuring adapter control
        _itemResourceId = R.layout.adapter_compendios;
        _adapterView = new MainAdapterView<Compendio>(){
            @Override
            public View bindViews(View view, Compendio item) {
                //Get and setView viewObjects
                TextView titulo = (TextView) view.findViewById(R.id.titulo);
                titulo.setText(item.titulo);
                TextView cursoNombre = (TextView) view.findViewById(R.id.cursoNombre);
                cursoNombre.setText(item.cursoNombre);

                //Logo
                ImageView imagen = (ImageView) view.findViewById(R.id.imagen);
                // The icon is made visible on every bind, so the row shows it whatever visibility
                // the layout gives the view.
                imagen.setVisibility(View.VISIBLE);
                imagen.setImageResource(R.drawable.notebook_10);

                //Return the view
                return view;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // The tapped position is mapped back through the adapter, so the Compendio behind
                // that row is the one opened.
                Compendio item = _adapter.getItem(i);
                nLog.d("INFO", "GRUPO S: "+item.id);
                Intent intent = new Intent(_activity, CompendioActivity.class);
                // The extra keys "titulo" and "compendio_id" must match the keys CompendioActivity
                // reads in its onCreate; a missing id falls back to 0 there.
                intent.putExtra("titulo", item.titulo);
                intent.putExtra("compendio_id", item.id);
                _activity.startActivity(intent);
            }
        });
    }

    @Override
    public JSONResponse<ArrayList<Compendio>> getResults(String response) {
        // Gson needs the full generic type from TypeToken; a plain class literal would lose the
        // Compendio element type.
        java.lang.reflect.Type collection = new TypeToken<JSONResponse<ArrayList<Compendio>>>(){}.getType();
        Gson gson = new Gson();
        JSONResponse<ArrayList<Compendio>> json = gson.fromJson(response, collection);
        //Retorna
        return json;
    }
}
