/*
 * Login screen. It checks that both fields are filled, then posts the user, password and Firebase
 * device token to "usuarios/login". On an "OK" response it stores the token and a role, sets
 * MainApplication's session fields, and opens PasswordActivity when a password change is required,
 * or HomeActivity otherwise. When the server returns more than one role, the user picks one from a
 * list before anything is saved. hideProgress runs in both the failure and success callbacks,
 * closing the dialog opened by showProgress.
 */
package com.callazo.colegio;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RC;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Data;
import com.callazo.colegio.models.Usuario;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.input_user)
    EditText input_user;

    @BindView(R.id.input_pass)
    EditText input_pass;

    /**
     * Shadows BaseActivity._activity with the same value; the anonymous handlers below use it to
     * reach this activity.
     */
    BaseActivity _activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Inicio de Sesión");
    }

	/**
	 * The Up arrow only finishes this activity, returning to the screen that started it.
	 */
	@Override
	public boolean onSupportNavigateUp(){
		finish();
		return true;
	}

    @OnClick(R.id.btn_remember_pass)
    public void goForgot() {
        alert("Esta opción ha sido deshabilitada, contacte con el administrador del sistema.");
    }

    @OnClick(R.id.btn_login)
    public void doLogin(){
        // Only empty strings are rejected; text made only of spaces is still sent to the server.
        if(input_user.getText().toString().equals("") || input_pass.getText().toString().equals("")){
            alert("Tiene que rellenar todos los campos del formulario.");
        } else {
            showProgress("Iniciando Sesión...");

            String usuario = input_user.getText().toString();
            String password = input_pass.getText().toString();

            final RequestParams params = new RequestParams();
            params.put("usuario", usuario);
            params.put("password", password);
            // getToken can return null while Firebase has not yet issued a token for this device.
            params.put("device_token", FirebaseInstanceId.getInstance().getToken());

            RestClient.post("usuarios/login", params, new HttpResponseHandler()
            {
                @Override
                public void onStart() {
                    nLog.d("API", "Starting Loggin");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                    // The alert is shown before the log lines, so it still appears if logging
                    // throws, for example when e has no cause; such an exception is logged by the
                    // catch.
                    try {
                        _activity.hideProgress();
                        _activity.alert("ERROR DE RED");

                        nLog.e("API", response);
                        nLog.e("API", e.getMessage());
                        nLog.e("API", e.getCause().getMessage());
                    } catch (Exception ex) {
                        nLog.e("API", ex.getMessage());
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    _activity.hideProgress();

                    try{
                        // Uses the handler's gson. A parse error or a missing field throws into
                        // the catch below, which only logs it, so the user sees no message.
                        JSONResponse<Data.Login> login = gson.fromJson(response, new TypeToken<JSONResponse<Data.Login>>(){}.getType());

                        nLog.d("API", "Status: " + RC.getMessage(login.code));

                        if(login.status.equals("OK")){

                            // The builder is only used in the several-roles branch.
                            AlertDialog.Builder build = new AlertDialog.Builder(_activity);

                            // A single role is saved and used at once. Any other count shows a
                            // list whose tapped index picks the role. For example, with roles
                            // {"DOCENTE", "APODERADO"}, tapping the second saves "APODERADO". An
                            // empty roles array also takes the list branch.
                            if(login.data.roles.length == 1){
                                saveLoginData(login.data.token, login.data.roles[0]);
                                onLoginSuccess(login.data.userInfo, login.data.token, login.data.roles[0], login.data.changePassword);
                            } else {
                                build.setItems(login.data.roles, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveLoginData(login.data.token, login.data.roles[which]);
                                        onLoginSuccess(login.data.userInfo, login.data.token, login.data.roles[which], login.data.changePassword);
                                    }
                                }).create().show();
                            }
                        } else {
                            // A non-OK status shows the text that RC.getMessage gives for the
                            // response code.
                            _activity.alert(RC.getMessage(login.code));
                        }
                    } catch (Exception e) {
                        nLog.d("JSON", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Returns whether rol appears in allowedUsers, and shows an alert when it does not. For
     * example, "ALUMNO" returns false with the alert, and "APODERADO" returns true.
     */
    private boolean checkAllowedUser(String rol) {
        boolean allowed  = false;
        for (String key : allowedUsers) {
            if (key.equals(rol)) {
                allowed = true;
                break;
            }
        }

        if (!allowed)
            alert("Aún no hay funciones para su tipo de usuario.");

        return allowed;
    }

    /**
     * Writes the two keys that BaseActivity.onCreate reads and HomeActivity.removeLoginData
     * clears. commit writes them synchronously.
     */
    void saveLoginData(String token, String rol) {
        SharedPreferences sharedPreferences =  getApplication().getSharedPreferences("LOGIN", MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        sharedPreferencesEditor.putString("TOKEN", token);
        sharedPreferencesEditor.putString("ROL", rol);
        sharedPreferencesEditor.commit();
    }

    /**
     * startActivity only queues the next screen, so the MainApplication fields assigned at the end
     * are set before HomeActivity.onCreate reads rol and usuario.
     */
    public void onLoginSuccess(Usuario usuario, String token, String rol, boolean cambiarClave) {

        if(cambiarClave){
            Intent moveToPassword = new Intent(this, PasswordActivity.class);
            // Passes the account id and an explanatory message as extras to the password screen.
            moveToPassword.putExtra("usuario_id", usuario.id);
            moveToPassword.putExtra("alert", "Está utilizando una contraseña generada por el sistema, por seguridad es necesario que la cambie.");
            startActivity(moveToPassword);
        }else{
            Intent moveToMain = new Intent(this, HomeActivity.class);
            startActivity(moveToMain);
        }

        MainApplication.usuario = usuario;
        MainApplication.token = token;
        MainApplication.rol = rol;
    }

}
