/*
 * Screen that shows the searchable list of students. It builds on the generic ListaSearchActivity
 * by supplying a title, an endpoint, a one-line row layout and a row binder that shows each
 * student's full name. Tapping a row opens a dialog with three actions. Payment history starts
 * MatriculasActivity with the student id. Sending a message starts NuevoMensajeActivity with the
 * linked user id and name. Changing the password starts PasswordActivity, but only when the
 * student has a linked user account. getResults turns the raw JSON reply into a JSONResponse that
 * wraps a list of Alumno.
 */
package com.callazo.colegio.fragments.alumnos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callazo.colegio.PasswordActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.fragments.matriculas.MatriculasActivity;
import com.callazo.colegio.fragments.mensajes.NuevoMensajeActivity;
import com.callazo.colegio.models.Alumno;
import com.callazo.colegio.utils.ListaSearchActivity;
import com.callazo.colegio.utils.MainAdapterView;

import java.util.ArrayList;

public class AlumnosActivity extends ListaSearchActivity<Alumno> {

    /**
     * The inherited fields are set in the constructor, so they already hold values before any
     * lifecycle method, including the base onCreate, runs.
     */
    public AlumnosActivity() {
        _titulo = "Alumnos";
        _endpoint = "alumnos";
        _itemResourceId = R.layout.template_adapter_1line;

        // Fills the single R.id.texto view of template_adapter_1line with the student's fullName.
        _adapterView = new MainAdapterView<Alumno>() {
            @Override
            public View bindViews(View holder, Alumno item) {
                TextView nombres = (TextView) holder.findViewById(R.id.texto);
                nombres.setText(item.fullName);
                return holder;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // _lista and _adapter are used only after the base onCreate has run.
        super.onCreate(savedInstanceState);

        _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Alumno item = _adapter.getItem(position);
                showOptions(item);
            }
        });
    }

    void showOptions(final Alumno item) {
        AlertDialog.Builder build = new AlertDialog.Builder(_activity);

        // The chosen entry is looked up by its label, so each string here must match a case label
        // exactly. Its position in the array is what the dialog passes back as index.
        final String[] _options = { "Historial de Pagos", "Enviar Mensaje", "Cambiar Contraseña" };

        build.setItems(_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                String _option = _options[index];

                switch (_option) {
                    case "Enviar Mensaje": {
                        Intent nuevoMensajeIntent = new Intent(_activity, NuevoMensajeActivity.class);
                        nuevoMensajeIntent.putExtra("usuarioNombre", item.fullName);
                        nuevoMensajeIntent.putExtra("usuario_id", item.usuario_id);
                        _activity.startActivity(nuevoMensajeIntent);
                        break;
                    }
                    case "Cambiar Contraseña": {
                        // A usuario_id of 0 means the student has no user account, so the password
                        // screen would have no user to act on. An alert is shown instead.
                        if (item.usuario_id != 0) {
                            Intent passwordIntent = new Intent(_activity, PasswordActivity.class);
                            // Sends "BACK" as "true" and the student's user id, not the student
                            // id.
                            passwordIntent.putExtra("BACK", "true");
                            passwordIntent.putExtra("usuario_id", item.usuario_id);
                            _activity.startActivity(passwordIntent);
                        } else {
                            _activity.alert("El alumno no tiene un usuario asignado, primero debe asignarlo desde el sistema web.");
                        }
                        break;
                    }
                    case "Historial de Pagos":
                        Intent matriculaIntent = new Intent(_activity, MatriculasActivity.class);
                        // Sends the student record id (item.id), not usuario_id, along with OP set
                        // to "PAGOS".
                        matriculaIntent.putExtra("OP", "PAGOS");
                        matriculaIntent.putExtra("alumno_id", item.id);
                        _activity.startActivity(matriculaIntent);
                        break;
                }
            }
        }).create().show();
    }

    @Override
    public JSONResponse<ArrayList<Alumno>> getResults(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds an
        // ArrayList of Alumno rather than raw maps.
        JSONResponse<ArrayList<Alumno>> json = gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<Alumno>>>(){}.getType());
        return json;
    }
}
