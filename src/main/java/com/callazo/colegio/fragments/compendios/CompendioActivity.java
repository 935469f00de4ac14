/*
 * Shows the pages of one compendium as a one-line list, and opens a page's first file in
 * PdfActivity when it is tapped. The constructor fixes the endpoint, the row layout and the row
 * binding. onCreate then reads the title and compendio_id extras sent by the caller, adds the id
 * to the request parameters and starts the load itself. getResults turns the raw response text
 * into a JSONResponse holding the page list.
 */
package com.callazo.colegio.fragments.compendios;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callazo.colegio.R;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.fragments.main.PdfActivity;
import com.callazo.colegio.models.CompendioPagina;
import com.callazo.colegio.utils.ListaActivity;
import com.callazo.colegio.utils.MainAdapterView;

import java.util.ArrayList;

public class CompendioActivity extends ListaActivity<CompendioPagina> {

    public CompendioActivity() {
        //Configuring the request
        _endpoint = "compendios/detalles";
        // Automatic loading is off because compendio_id is only known in onCreate; loadItems is
        // called there after the parameter has been added.
        _autoload = false;

        //Configuring adapter controls
        _itemResourceId = R.layout.template_adapter_1line;
        _adapterView = new MainAdapterView<CompendioPagina>() {
            @Override
            public View bindViews(View view, CompendioPagina item) {
                //Get and setView viewObjects
                TextView titulo = (TextView) view.findViewById(R.id.texto);
                titulo.setText(item.descripcion);
                //Return the view
                return view;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Datos recibidos de la actividad anterior
        String titulo = getIntent().getStringExtra("titulo");
        getSupportActionBar().setTitle(titulo);
        // Falls back to 0 when the caller sent no compendio_id extra.
        int compendio_id = getIntent().getIntExtra("compendio_id", 0);
        _params.put("compendio_id",compendio_id);

        loadItems();

        _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CompendioPagina item = _adapter.getItem(i);
                // Only the first entry of archivos is opened; a page with an empty array shows a
                // toast instead.
                if (item.archivos.length > 0) {
                    Intent intent = new Intent(_activity, PdfActivity.class);
                    intent.putExtra("title", item.descripcion);
                    intent.putExtra("url", item.archivos[0]);
                    _activity.startActivity(intent);
                } else {
                    Toast.makeText(_activity, "No se encontraron archivos", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public JSONResponse<ArrayList<CompendioPagina>> getResults(String response) {
        // The TypeToken keeps the generic element type, which Gson needs to build CompendioPagina
        // objects rather than untyped maps.
        java.lang.reflect.Type collection = new TypeToken<JSONResponse<ArrayList<CompendioPagina>>>(){}.getType();
        Gson gson = new Gson();
        JSONResponse<ArrayList<CompendioPagina>> json = gson.fromJson(response, collection);
        //Retorna
        return json;
    }

}
