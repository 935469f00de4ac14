/*
 * Shows the list of groups returned by the "grupos" endpoint, with one row per group showing its
 * nombre. The constructor fills the ListaActivity fields (title, endpoint, row layout and row
 * binder) before onCreate runs. getResults turns the raw JSON text into Grupo objects. Tapping a
 * row opens a one-option dialog whose option starts ListaAlumnosActivity with the group's id.
 */
package com.callazo.colegio.fragments.grupos;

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
import com.callazo.colegio.models.Grupo;
import com.callazo.colegio.utils.ListaActivity;
import com.callazo.colegio.utils.MainAdapterView;
import com.callazo.colegio.utils.nLog;

import java.util.ArrayList;

public class GruposActivity extends ListaActivity<Grupo> {

    public GruposActivity() {
        _titulo = "Grupos";
        _endpoint = "grupos";
        _itemResourceId = R.layout.template_adapter_1line;
        // Each row is bound by writing the group's nombre into the texto view of the one-line
        // layout; the same holder view is returned.
        _adapterView = new MainAdapterView<Grupo>() {
            @Override
            public View bindViews(View holder, final Grupo item) {
                TextView texto = (TextView) holder.findViewById(R.id.texto);
                texto.setText(item.nombre);
                return holder;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position i indexes the adapter's items, so the tapped Grupo is logged by id and
            // passed to showOptions.
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                final Grupo item = _adapter.getItem(i);
                nLog.d("INFO", "GRUPO S: " + item.id);
                showOptions(item);
            }
        });
    }

    @Override
    public JSONResponse<ArrayList<Grupo>> getResults(String response) {
       return new Gson().fromJson(response, new TypeToken<JSONResponse<ArrayList<Grupo>>>() {}.getType());
    }

    void showOptions(final Grupo item) {
        AlertDialog.Builder build = new AlertDialog.Builder(_activity);
        final String[] _options = {"Lista de Alumnos"};
        build.setItems(_options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index)   {
                // The choice is matched by its label, so each case string must equal its entry in
                // _options exactly; for example, index 0 gives "Lista de Alumnos" and opens the
                // student list.
                String _option = _options[index];
                switch (_option) {

                    case "Lista de Alumnos": {
                        Intent intent = new Intent(_activity, ListaAlumnosActivity.class);
                        // ListaAlumnosActivity reads this value with getIntExtra under the same
                        // "grupo_id" key.
                        intent.putExtra("grupo_id", item.id);
                        _activity.startActivity(intent);
                        break;
                    }

                    // Any label without a case does nothing.
                    default:
                        break;
                }
            }
        }).create().show();
    }
}
