/*
 * Shared base for the app's screens. On creation it copies the saved session token and role from
 * the "LOGIN" preferences into MainApplication's static fields. Subclasses call its helpers for
 * one-button alerts, two-button confirmations, a reusable indeterminate progress dialog and
 * action-bar titles. Subclasses must call super.onCreate before reading MainApplication.rol or
 * token, because those fields are filled there. showProgress must run before hideProgress, which
 * dismisses the dialog that showProgress created.
 */
package com.callazo.colegio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callazo.colegio.utils.AlertCallback;
import com.callazo.colegio.utils.ConfirmCallback;

public class BaseActivity extends AppCompatActivity {
    ProgressDialog progressDialog;

    /**
     * Roles accepted by LoginActivity.checkAllowedUser; any role missing from this array makes
     * that check fail and show an alert.
     */
    String allowedUsers[] = new String[]{
            "APODERADO"
    };

    /**
     * Lets anonymous listeners reach the activity, since inside them "this" is the listener
     * itself.
     */
    public BaseActivity _activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same "LOGIN" file that LoginActivity.saveLoginData writes and
        // HomeActivity.removeLoginData clears. After a logout both keys are absent, so rol and
        // token become null here.
        SharedPreferences sharedPreferences =  getApplication().getSharedPreferences("LOGIN", MODE_PRIVATE);

        String token = sharedPreferences.getString("TOKEN", null);
        String rol = sharedPreferences.getString("ROL", null);

        MainApplication.rol = rol;
        MainApplication.token = token;
    }

    public void alert(String message){
        alert(message, null);
    }

    /**
     * The callback may be null, and then OK only closes the dialog. Otherwise callback.ok runs
     * first and receives the dialog while it is still open.
     */
    public void alert(String message, final AlertCallback callback) {

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_un_boton);

        TextView contenido = (TextView) dialog.findViewById(R.id.contenido);
        contenido.setText(message);

        Button boton_ok = (Button) dialog.findViewById(R.id.boton_ok);

        boton_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null) callback.ok(dialog);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Unlike alert, a callback is required. Each button cancels the dialog before calling ok or
     * cancel, so the callbacks receive an already closed dialog.
     */
    protected void confirm(String message, final ConfirmCallback callback) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_dos_boton);

        TextView contenido = (TextView) dialog.findViewById(R.id.contenido);
        contenido.setText(message);

        Button boton_ok = (Button) dialog.findViewById(R.id.boton_ok);
        boton_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                callback.ok(dialog);
            }
        });
        Button boton_cancel = (Button) dialog.findViewById(R.id.boton_cancel);
        boton_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                callback.cancel(dialog);
            }
        });
        dialog.show();
    }

    /**
     * A single ProgressDialog is created on first use and reused, so repeated calls only change
     * its message. Touches outside it do not cancel it.
     */
    public void showProgress(String message) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Maps an operation code, such as the "OP" values HomeActivity passes to MatriculasActivity,
     * to a display title. For example, "ASISTENCIA" gives "Tardanzas / Faltas", and an unknown
     * code falls to the default title. operacion must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public void changeTitle(String operacion) {
        String title;

        switch (operacion) {
            case "MERITOS":
                title = "Méritos / Deméritos";
                break;
            case "INCIDENTES":
                title = "Incidentes / Infracciones";
                break;
            case "ASISTENCIA":
                title = "Tardanzas / Faltas";
                break;
            case "PSICOLOGIA":
                title = "Citas en Psicología";
                break;
            case "TOPICO":
                title = "Atenciones en Tópico";
                break;
            case "PAGOS":
                title = "Historial de Pagos";
                break;
            case "TRABAJOS":
                title = "Trabajos Encargados";
                break;
            case "NOTAS":
                title = "Ver Notas";
                break;

            default:
                title = "Instituto Aurora";
                break;
        }

        setTitle(title);
    }

    /**
     * Needs a prior showProgress call, since progressDialog is only created there. The dialog is
     * dismissed but kept, so the next showProgress reuses it.
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }
}
