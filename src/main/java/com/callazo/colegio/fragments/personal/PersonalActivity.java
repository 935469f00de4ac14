/*
 * Shows staff members in a searchable list and opens actions for each member from a dialog. The
 * constructor fills the fields that the base list screen reads: title, endpoint, row layout and
 * row binder. onCreate then reads the optional "OP" extra and attaches the row click handler,
 * which uses OP to pick one of two option menus. getResults turns the raw endpoint response into
 * the typed response wrapper that the base class consumes. Each menu choice starts another screen
 * with an Intent that carries ids from the tapped Personal item.
 */
package com.callazo.colegio.fragments.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.callazo.colegio.PasswordActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.fragments.main.PdfActivity;
import com.callazo.colegio.fragments.mensajes.NuevoMensajeActivity;
import com.callazo.colegio.models.Personal;
import com.callazo.colegio.utils.ListaSearchActivity;
import com.callazo.colegio.utils.MainAdapterView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PersonalActivity extends ListaSearchActivity<Personal> {
  /**
   * Starts empty and is replaced in onCreate from the "OP" extra. The click handler calls
   * OP.equals, so OP must not be null by the time a row is tapped.
   */
  String OP = "";

  public PersonalActivity() {
    _titulo = "Personal";
    _endpoint = "personal";
    _itemResourceId = R.layout.adapter_lista_personal;
    // Binds one row per Personal: name, role and photo. The photo gets its own click listener,
    // separate from the row click handled in onCreate.
    _adapterView = new MainAdapterView<Personal>() {
      @Override
      public View bindViews(View holder, final Personal item) {
        TextView personalNombre = holder.findViewById(R.id.nombres);
        TextView personalCargo = holder.findViewById(R.id.cargo);
        CircleImageView personalFoto = holder.findViewById(R.id.foto);
        personalNombre.setText(item.nombres);
        personalCargo.setText(item.cargo);
        // The same foto URL gets a "?size=40,40" suffix here and "?size=500,500" for the full
        // view, so item.foto must not already carry a query string. The defecto drawable shows
        // while the image loads.
        Picasso.get().load(item.foto + "?size=40,40").placeholder(R.drawable.defecto).into(personalFoto);
        personalFoto.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(item.foto + "?size=500,500"), "image/*");
            _activity.startActivity(intent);
          }
        });
        return holder;
      }
    };
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Opening the screen without the "OP" extra leaves OP empty, and the row click then shows the
    // full staff menu.
    OP = getIntent().hasExtra("OP") ? getIntent().getStringExtra("OP") : "";
    _lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Personal item = _adapter.getItem(position);
        // Without an operation the full staff menu is shown, otherwise the reduced user menu
        if (OP.equals(""))
          showOptions(item);
        else
          showOptionsUsuario(item);
      }
    });
  }

  void makeOp(int id) {
    switch (OP) {
      case "RESENA":
        break;
    }
  }

  /**
   * Menu with profile and messaging options for a tapped member.
   */
  void showOptionsUsuario(final Personal item) {
    AlertDialog.Builder build = new AlertDialog.Builder(_activity);
    final String[] _options = {"Ver Reseña", "Enviar Mensaje"};
    build.setItems(_options, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int index) {
        // The choice is matched by label text, not by index, so each string in _options must equal
        // its case label exactly; if one is renamed alone, tapping it does nothing.
        String _option = _options[index];
        switch (_option) {
          case "Ver Reseña":
            Intent intent = new Intent(_activity, ResenaPersonalActivity.class);
            intent.putExtra("id", item.id);
            _activity.startActivity(intent);
            break;
          case "Enviar Mensaje":
            // A usuario_id of 0 means the member has no user account, and a message needs a
            // recipient user id, so an alert is shown instead.
            if (item.usuario_id != 0) {
              intent = new Intent(_activity, NuevoMensajeActivity.class);
              intent.putExtra("usuarioNombre", item.nombres);
              intent.putExtra("usuario_id", item.usuario_id);
              _activity.startActivity(intent);
            } else {
              _activity.alert("El docente no tiene ningún usuario asignado, no es posible enviarle un mensaje.");
            }
            break;
        }
      }
    }).create().show();
  }

  /**
   * Menu with password, timetable and profile options for a tapped member.
   */
  void showOptions(final Personal item) {
    AlertDialog.Builder build = new AlertDialog.Builder(_activity);
    final String[] _options = {"Cambiar Contraseña", "Ver Horario", "Ver Reseña"};
    build.setItems(_options, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int index) {
        String _option = _options[index];
        Intent intent;
        switch (_option) {
          case "Cambiar Contraseña":
            if (item.usuario_id != 0) {
              intent = new Intent(_activity, PasswordActivity.class);
              // BACK is sent as the String "true", not a boolean, so the receiving screen must
              // read it as a string.
              intent.putExtra("BACK", "true");
              intent.putExtra("usuario_id", item.usuario_id);
              _activity.startActivity(intent);
            } else {
              _activity.alert("El personal no tiene un usuario asignado, primero debe asignarlo desde el sistema web.");
            }
            break;
          case "Ver Horario":
            intent = new Intent(_activity, PdfActivity.class);
            intent.putExtra("title", "Horario");
            // horarioUrl is passed to PdfActivity as is, with no check for null or empty.
            intent.putExtra("url", item.horarioUrl);
            _activity.startActivity(intent);
            break;
          case "Ver Reseña":
            intent = new Intent(_activity, ResenaPersonalActivity.class);
            intent.putExtra("id", item.id);
            _activity.startActivity(intent);
            break;
        }
      }
    }).create().show();
  }

  @Override
  public JSONResponse<ArrayList<Personal>> getResults(String response) {
    // The anonymous TypeToken subclass keeps the generic ArrayList<Personal> type, which erasure
    // would otherwise hide from Gson. Malformed JSON makes fromJson throw, and nothing here
    // catches it.
    Gson gson = new Gson();
    JSONResponse<ArrayList<Personal>> json = gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<Personal>>>() {
    }.getType());
    return json;
  }
}
