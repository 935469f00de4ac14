/*
 * Entry screen that gates the app on a server version check and then tries to resume a saved
 * session. On creation it installs the disk-backed Picasso instance and calls checkVersion.
 * checkToken runs only when both the response envelope and the version data report OK; it reads
 * the token and role from the LOGIN preferences and posts them for validation. A validated session
 * goes through onLoginSuccess, which opens the password-change or home screen and stores the user,
 * token and role as MainApplication statics. Without saved credentials the screen stays put and
 * offers the login button.
 */
package com.callazo.colegio;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Data;
import com.callazo.colegio.models.Usuario;
import com.callazo.colegio.utils.AlertCallback;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends BaseActivity {

    @BindView(R.id.btn_login)
    Button btn_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        try {
            // The instance comes from MainApplication.customPicasso, so Picasso loads after this
            // point read and write images through its file cache.
            Picasso.setSingletonInstance(MainApplication.customPicasso(this));
        } catch (Exception e) {
            // The singleton may already be set
        }

        checkVersion();

    }


    @OnClick(R.id.btn_login)
    public void goLogin(View view) {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_register)
    public void goRegister() {
        // Registration is switched off: the button only shows this notice.
        alert("Esta opción ha sido deshabilitada, contacte con el administrador del sistema.");

    }

    public void goToPlayStore() {
        final String appPackageName = getPackageName();
        try {
            // Tries the store app's market scheme first. If no activity handles it, the catch
            // opens the same package page in a browser instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    void checkVersion() {
        nLog.d("VERSION", "Checking Version");

        RequestParams params = new RequestParams();
        // Sent as a fixed literal. The reply's data.status decides whether checkToken runs or the
        // update prompt appears.
        params.put("current_version", "1.4");

        showProgress("Revisando Versión...");
        RestClient.post("version", params, new HttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable et) {
                // A failure only hides the progress dialog and logs. The catch absorbs exceptions
                // raised while logging, such as a throwable with no cause, so nothing propagates
                // and the screen keeps showing the login button.
                try {
                    hideProgress();
                    nLog.e("API", response);
                    nLog.e("API", et.getMessage());
                    nLog.e("API", et.getCause().getMessage());
                } catch (Exception e) {
                    nLog.e("API", e.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    progressDialog.dismiss();
                    JSONResponse<Data.Version> version = gson.fromJson(response, new TypeToken<JSONResponse<Data.Version>>() {
                    }.getType());
                    // The outer status describes the request envelope and the inner data.status
                    // gives the version verdict. If the outer one is not OK, neither branch runs.
                    if (version.status.equals("OK")) {
                        if (version.data.status.equals("OK")) {
                            checkToken();
                        } else {
                            // Confirming the alert sends the user to the store listing through
                            // goToPlayStore.
                            alert("Existe una versión más reciente, por favor actualice la aplicación", new AlertCallback() {
                                @Override
                                public void ok(Dialog dialog) {
                                    goToPlayStore();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    nLog.d("JSON", e.getMessage());
                }
            }
        });
    }

    void checkToken() {
        SharedPreferences preferences = getApplication().getSharedPreferences("LOGIN", MODE_PRIVATE);
        final String token = preferences.getString("TOKEN", null);
        String rol = preferences.getString("ROL", null);

        // Both values must be present. A saved token without a role, or a role without a token,
        // counts as no session.
        if (token != null && rol != null) {
            nLog.d("LOGIN", "Login info found");

            RequestParams params = new RequestParams();
            params.put("login_token", token);
            // The device's current Firebase instance token is sent along with the login token and
            // role.
            params.put("device_token", FirebaseInstanceId.getInstance().getToken());
            params.put("rol", rol);

            showProgress("Revisando Sesión...");
            RestClient.post("usuarios/check_token", params, new HttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable et) {
                    try {
                        hideProgress();
                        nLog.e("API", response);
                        nLog.e("API", et.getMessage());
                        nLog.e("API", et.getCause().getMessage());
                    } catch (Exception e) {
                        nLog.e("API", e.getMessage());
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    try {
                        progressDialog.dismiss();
                        nLog.d("API", response);
                        JSONResponse<Data.Login> login = gson.fromJson(response, new TypeToken<JSONResponse<Data.Login>>() {
                        }.getType());
                        nLog.d("API", "Status: " + login.status);
                        // Only an OK status resumes the session. Any other status, and any parse
                        // error caught below, leaves the user on this screen.
                        if (login.status.equals("OK")) {

                            nLog.d("API", "Logged By Token");
                            onLoginSuccess(login.data.userInfo, token, rol, login.data.changePassword);
                        }
                    } catch (Exception e) {
                        nLog.d("JSON", e.getMessage());
                    }
                }
            });
        } else {
            nLog.d("LOGIN", "Not login info, showing login form");
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored on this screen
    }

    /**
     * change_password comes from the server reply and picks the next screen: true opens
     * PasswordActivity and false opens HomeActivity. In either case the user, token and role are
     * then stored on MainApplication for other screens to read.
     */
    public void onLoginSuccess(Usuario usuario_info, String token, String rol, boolean change_password) {
        if (change_password) {
            Intent moveToPassword = new Intent(MainActivity.this, PasswordActivity.class);
            startActivity(moveToPassword);
        } else {
            Intent moveToMain = new Intent(MainActivity.this, HomeActivity.class);
            startActivity(moveToMain);
        }

        //Set global data
        MainApplication.usuario = usuario_info;
        MainApplication.token = token;
        MainApplication.rol = rol;
    }

    void subscribeNotifications() {
        // Subscribes this device to the notificaciones messaging topic.
        FirebaseMessaging.getInstance().subscribeToTopic("notificaciones");
    }
}
