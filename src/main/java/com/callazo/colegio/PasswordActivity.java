/*
 * Lets a user set a new password and then continue to the home screen or return to the caller.
 * onCreate shows an optional alert passed in the launching intent and reads the user id. doLogin
 * validates the two inputs locally and, only if they pass, posts both values with that id to the
 * server. A successful reply shows a confirmation whose OK button calls moveToMain, which uses the
 * BACK extra to decide where to go.
 */
package com.callazo.colegio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RC;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Data;
import com.callazo.colegio.utils.AlertCallback;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.input_pass1)
    EditText input_pass1;
    @BindView(R.id.input_pass2)
    EditText input_pass2;

    /**
     * Held so the anonymous response handlers can call the activity's dialog helpers.
     */
    BaseActivity _activity = this;
    int usuario_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cambiar Contraseña");

        String mensaje = getIntent().getStringExtra("alert");
        if (getIntent().hasExtra("alert")) {
            _activity.alert(mensaje);
        }

        // Defaults to 0 when the intent carries no usuario_id, and that 0 is sent to the server as
        // it is.
        usuario_id = getIntent().getIntExtra("usuario_id", 0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @OnClick(R.id.btn_login)
    public void doLogin() {
        // The checks run in order and stop at the first failure: an empty field, then a mismatch,
        // then length. For example, abc1234 typed twice passes the first two checks but fails the
        // third with 7 characters, while abc12345 has 8 characters and is sent.
        if (input_pass1.getText().toString().equals("") || input_pass2.getText().toString().equals(""))
            alert("Tiene que rellenar todos los campos del formulario.");
        else {
            if (!input_pass1.getText().toString().equals(input_pass2.getText().toString())) {
                alert("Las contraseñas no coinciden.");
            } else {
                if (input_pass1.getText().toString().length() < 8) {
                    alert("La contraseña debe contener 8 o más caracteres.");
                } else {
                    showProgress("Guardando Datos...");

                    String password1 = input_pass1.getText().toString();
                    String password2 = input_pass2.getText().toString();

                    RequestParams params = new RequestParams();
                    // Both confirmed entries are sent together with the id read in onCreate.
                    params.put("password1", password1);
                    params.put("password2", password2);
                    params.put("usuario_id", usuario_id);

                    RestClient.post("usuarios/cambiar_password", params, new HttpResponseHandler() {
                        @Override
                        public void onStart() {
                            nLog.d("API", "Starting Loggin");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String response, Throwable et) {
                            try {
                                _activity.hideProgress();
                                // A network failure shows a generic error alert. The catch absorbs
                                // exceptions raised while logging, such as a throwable without a
                                // cause.
                                _activity.alert("ERROR DE RED");
                                nLog.e("API", response);
                                nLog.e("API", et.getMessage());
                                nLog.e("API", et.getCause().getMessage());
                            } catch (Exception e) {
                                nLog.e("API", e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            // The progress dialog is hidden before parsing, so it closes even when
                            // the reply cannot be parsed.
                            _activity.hideProgress();
                            nLog.d("API", response);
                            try {
                                JSONResponse<Data.Login> login = gson.fromJson(response, new TypeToken<JSONResponse<Data.Login>>() {
                                }.getType());
                                nLog.d("API", "Status: " + RC.getMessage(login.code));
                                if (login.status.equals("OK")) {

                                    alert("Contraseña cambiada correctamente", new AlertCallback() {
                                        @Override
                                        public void ok(Dialog dialog) {
                                            PasswordActivity.this.moveToMain();
                                        }
                                    });

                                } else {
                                    // A non-OK status shows the text RC.getMessage returns for the
                                    // reply's code. Parse errors are only logged.
                                    _activity.alert(RC.getMessage(login.code));
                                }
                            } catch (Exception e) {
                                nLog.d("JSON", e.getMessage());
                            }
                        }
                    });
                }
            }
        }
    }

    public void moveToMain() {
        // Only the presence of BACK matters. With it the screen goes back to its caller; without
        // it HomeActivity is started and this activity is not finished.
        if (getIntent().hasExtra("BACK")) {
            onBackPressed();
        } else {
            Intent moveToMain = new Intent(PasswordActivity.this, HomeActivity.class);
            startActivity(moveToMain);
        }
    }
}
