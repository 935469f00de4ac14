/*
 * Sends a new message. onCreate either fixes the recipient from the intent or sets up
 * server-backed suggestions, and enviar checks the form and posts it. Typed text goes through
 * DestinatariosAdapter's filter, which calls buscarDestinatarios off the main thread and publishes
 * the matches back. A tap on a match sets usuario_id and destinatario, which enviar later checks
 * against the field text. On an "OK" reply the success dialog's button closes the activity; other
 * replies and network errors only show an alert.
 */
package com.callazo.colegio.fragments.mensajes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.OkClient;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.MensajeAutocomplete;
import com.callazo.colegio.utils.AlertCallback;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;

/**
 * Writes a new message. The recipient comes in the "usuarioNombre" and "usuario_id" extras, or,
 * when they are missing, is picked from the server's suggestions while typing.
 */
public class NuevoMensajeActivity extends BaseActivity {

    @BindView(R.id.input_destinatario)
    AutoCompleteTextView input_destinatario;

    @BindView(R.id.input_asunto)
    EditText input_asunto;

    @BindView(R.id.input_contenido)
    EditText input_contenido;

    /**
     * 0 means no recipient chosen yet.
     */
    int usuario_id;

    /**
     * Name of the picked suggestion: the pick counts only while the field still shows it.
     */
    String destinatario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuevo_mensaje);
        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Nuevo Mensaje");

        // Read in both branches. With a fixed name the id must come from the same intent;
        // otherwise it stays 0 until a suggestion is tapped, and enviar refuses 0.
        usuario_id = getIntent().getIntExtra("usuario_id", 0);

        if (getIntent().hasExtra("usuarioNombre")) {
            // The recipient is fixed by the caller, so the field only shows the name.
            input_destinatario.setText(getIntent().getStringExtra("usuarioNombre"));
            // A disabled field is how enviar knows the recipient is fixed, so it skips the
            // comparison with destinatario.
            input_destinatario.setEnabled(false);
        } else {
            final DestinatariosAdapter adapter = new DestinatariosAdapter(this);
            input_destinatario.setAdapter(adapter);
            input_destinatario.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Both values come from the same tapped item. destinatario keeps its name so
                    // that a later edit of the field text can be detected.
                    usuario_id = adapter.getItem(position).id;
                    destinatario = adapter.getItem(position).nombres;
                }
            });
        }
    }

    @OnClick(R.id.btn_enviar)
    public void enviar() {
        String asunto = input_asunto.getText().toString();
        String contenido = input_contenido.getText().toString();

        // Example: pick a suggestion, then delete one letter from the field. The text no longer
        // equals destinatario, so elegido is false and the send is refused, even though usuario_id
        // still holds the picked id.
        boolean elegido = !input_destinatario.isEnabled() || input_destinatario.getText().toString().equals(destinatario);

        // An empty subject or body counts as missing, but text of spaces alone passes, since
        // nothing is trimmed.
        if (usuario_id == 0 || !elegido || asunto.equals("") || contenido.equals("")) {
            alert("Tiene que rellenar todos los campos del formulario.");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("usuario_id", usuario_id);
        params.put("asunto", asunto);
        params.put("contenido", contenido);

        // Each callback hides this dialog itself, so every reply path has to keep its hideProgress
        // call.
        showProgress("Enviando Mensaje...");
        RestClient.post("mensajes/enviar", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception exception) {
                    nLog.e("API", exception.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Hidden before parsing, so a reply that fails to parse still clears the dialog.
                // The catch then only logs, and the user gets no alert.
                _activity.hideProgress();
                nLog.d("API", response);
                try {
                    JSONResponse<Object> json = gson.fromJson(response, new TypeToken<JSONResponse<Object>>() {
                    }.getType());
                    // A body that parses to null, or one without a status, throws here and lands
                    // in the catch, so the user sees nothing.
                    if (json.status.equals("OK")) {
                        alert("Mensaje enviado correctamente", new AlertCallback() {
                            @Override
                            public void ok(Dialog dialog) {
                                // Closing only from the dialog's button keeps the success alert on
                                // screen until the user confirms it.
                                finish();
                            }
                        });
                    } else {
                        _activity.alert("No se pudo enviar el mensaje.");
                    }
                } catch (Exception exception) {
                    nLog.d("JSON", exception.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server for the recipients matching the typed text. OkClient.post is synchronous, so
     * this runs only from the filter's background thread.
     */
    static ArrayList<MensajeAutocomplete> buscarDestinatarios(String search) {
        // Starts empty and is returned even when the request or parsing fails, so the filter
        // always gets a list, never null.
        ArrayList<MensajeAutocomplete> items = new ArrayList<>();
        try {
            FormBody.Builder body = new FormBody.Builder();
            body.add("search", search);
            String response = OkClient.post("mensajes/autocomplete", body);
            nLog.d("API", response);
            JSONResponse<MensajeAutocomplete[]> json = new Gson().fromJson(response, new TypeToken<JSONResponse<MensajeAutocomplete[]>>() {
            }.getType());
            if (json.status.equals("OK")) {
                // An OK status with null data throws inside Arrays.asList and is caught, which
                // leaves the list empty.
                items.addAll(Arrays.asList(json.data));
            }
        } catch (Exception exception) {
            nLog.e("API", exception.getMessage());
        }
        return items;
    }

    /**
     * Suggestion list for the recipient field: name and position of each match.
     */
    static class DestinatariosAdapter extends ArrayAdapter<MensajeAutocomplete> {

        DestinatariosAdapter(Context context) {
            // The two-line item layout is used. text1 is passed so the base class has a TextView
            // to fill, and getView then overwrites both lines.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<MensajeAutocomplete>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView reuses or inflates the row and sets text1 from the item's toString;
            // the next lines replace that text.
            View view = super.getView(position, convertView, parent);
            MensajeAutocomplete item = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.nombres);
            ((TextView) view.findViewById(android.R.id.text2)).setText(item.cargo);
            return view;
        }

        @Override
        public Filter getFilter() {
            // Returning this filter instead of ArrayAdapter's own keeps the server's matches from
            // being narrowed again by local prefix matching.
            return filter;
        }

        final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's background thread.
                FilterResults results = new FilterResults();
                // A null constraint yields results with null values and count 0, which
                // publishResults turns into an empty list.
                if (constraint != null) {
                    ArrayList<MensajeAutocomplete> items = buscarDestinatarios(constraint.toString());
                    results.values = items;
                    results.count = items.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so the adapter's list is changed only there. Clearing
                // first drops the previous query's matches.
                clear();
                if (results.values != null) {
                    addAll((ArrayList<MensajeAutocomplete>) results.values);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The picked suggestion writes its name into the field.
                return ((MensajeAutocomplete) resultValue).nombres;
            }
        };
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar closes this activity. Returning true marks the navigation as
        // handled.
        finish();
        return true;
    }
}
