/*
 * Lists the enrolled students (Matricula) of one group, showing each student's name. onCreate
 * reads the group id from the launching intent, adds it to _params and only then calls loadItems,
 * so the "grupos/lista_alumnos" request is sent for that group. Tapping a student opens
 * NuevoMensajeActivity addressed to that student's user.
 */
package com.callazo.colegio.fragments.grupos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callazo.colegio.R;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.fragments.mensajes.NuevoMensajeActivity;
import com.callazo.colegio.models.Matricula;
import com.callazo.colegio.utils.ListaActivity;
import com.callazo.colegio.utils.MainAdapterView;

import java.util.ArrayList;

public class ListaAlumnosActivity extends ListaActivity<Matricula> {

    public ListaAlumnosActivity() {
        _titulo = "Lista de Alumnos";
        _endpoint = "grupos/lista_alumnos";
        _itemResourceId = R.layout.adapter_lista_alumnos_mensaje;
        _adapterView = new MainAdapterView<Matricula>() {
            @Override
            public View bindViews(View holder, Matricula item) {

                TextView texto = (TextView) holder.findViewById(R.id.texto);
                texto.setText(item.alumnoNombre);

                return holder;
            }
        };
        // It is set to false here, and onCreate calls loadItems itself once grupo_id is in
        // _params.
        _autoload = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is missing, 0 is used and sent as grupo_id.
        int grupo_id = getIntent().getIntExtra("grupo_id", 0);

        _params.put("grupo_id", grupo_id);
        // This call must come after the put above so that the request includes grupo_id.
        loadItems();

        _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                final Matricula item = _adapter.getItem(i);
                // The message screen gets the student's name and the Matricula's usuario_id, not
                // the enrollment id, under the keys "usuarioNombre" and "usuario_id".
                Intent intent = new Intent(_activity, NuevoMensajeActivity.class);
                intent.putExtra("usuarioNombre", item.alumnoNombre);
                intent.putExtra("usuario_id", item.usuario_id);
                _activity.startActivity(intent);
            }
        });
    }

    @Override
    public JSONResponse<ArrayList<Matricula>> getResults(String response) {
        // The TypeToken keeps the element type, so Gson returns Matricula objects.
        return new Gson().fromJson(response, new TypeToken<JSONResponse<ArrayList<Matricula>>>() {}.getType());
    }
}
