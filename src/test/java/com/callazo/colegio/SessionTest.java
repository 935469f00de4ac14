/*
 * Drives the start, login and password screens through Robolectric against the test server that
 * ServerTestBase provides, and checks the alert each screen shows and the screen it starts next.
 * Shared helpers do the repeated steps: ok() reads an alert and presses its OK, submit() fills and
 * sends the login form, and type() fills and sends the password form. prefs() reads the LOGIN
 * preferences, where a login stores ROL and TOKEN. usuario() reads a user record straight from the
 * server data, so a test can confirm what a request changed there.
 */
package com.callazo.colegio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-4: start and version check, auto-login, login, change password. */
public class SessionTest extends ServerTestBase {

    /**
     * Expected both for register on the start screen and for the remember-password button on the
     * login screen.
     */
    static final String DISABLED = "Esta opción ha sido deshabilitada, contacte con el administrador del sistema.";

    /** Reads the showing alert and presses its OK. */
    static String ok() {
        // The text is read first, then the OK inside the same latest dialog is clicked, so callers
        // can assert on the returned text in one expression.
        String text = alertText();
        ShadowDialog.getLatestDialog().findViewById(R.id.boton_ok).performClick();
        return text;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
    }

    static JsonObject usuario(int id) {
        // Ids are taken as 1-based positions: id 7 reads element 6 of usuarios, which holds only
        // while that array is ordered by id with no gaps.
        return server.db().getAsJsonArray("usuarios").get(id - 1).getAsJsonObject();
    }

    static LoginActivity submit(String usuario, String password) {
        // setup() takes the activity through create, start and resume, so its input views exist
        // before they are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_user)).setText(usuario);
        ((EditText) login.findViewById(R.id.input_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    static void type(Activity a, String p1, String p2) {
        ((EditText) a.findViewById(R.id.input_pass1)).setText(p1);
        ((EditText) a.findViewById(R.id.input_pass2)).setText(p2);
        // The password screen's submit button has the same id, btn_login, as the login screen's
        // button.
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void mainShowsLoginAndRegister() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.btn_login).isShown());
        assertTrue(main.findViewById(R.id.btn_register).isShown());
        main.findViewById(R.id.btn_register).performClick();
        // This alert must be dismissed before the login button is pressed, or ok() would keep
        // working on the same dialog.
        assertEquals(DISABLED, ok());
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void outdatedVersionOpensMarket() {
        // The assertions rely on a minimum of 2.0 being above the installed version, so startup
        // shows the update alert instead of the buttons.
        server.db().addProperty("version_minima", "2.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Existe una versión más reciente, por favor actualice la aplicación", ok());
        // Pressing OK on that alert starts a VIEW intent on the store page for this package.
        Intent market = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.callazo.colegio", market.getDataString());
    }

    @Test
    public void storedSessionLogsInByToken() throws Exception {
        login("alumno");
        MainApplication.usuario = null; // a new process: only the stored preferences remain
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start screen logs in with the stored token, and the header name shows that the user
        // came back even though the in-memory user was cleared.
        HomeActivity home = launch(nextStarted(main));
        assertEquals("Juan Pérez", HomeTest.headerText(home, R.id.header_user_fullname));

        // A user who must still change the password is sent to PasswordActivity.
        login("cambiar");
        // The new login overwrote the stored session, so this start goes to PasswordActivity
        // instead of home.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PasswordActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loginSavesSessionAndOpensHome() {
        Intent home = login("apoderado");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("APODERADO", prefs().getString("ROL", null));
        assertEquals(MainApplication.token, prefs().getString("TOKEN", null));
        // Without this, the equality above would also pass when both tokens are null.
        assertTrue(MainApplication.token != null);
    }

    @Test
    public void loginErrors() {
        LoginActivity login = submit("apoderado", "");
        assertEquals("Tiene que rellenar todos los campos del formulario.", ok());
        login.findViewById(R.id.btn_remember_pass).performClick();
        assertEquals(DISABLED, ok());
        submit("apoderado", "otra1234");
        assertEquals("Los datos ingresados son incorrectos", ok());
        submit("inactivo", PASSWORD);
        assertEquals("El usuario no está activo", ok());
        // None of the refused attempts stored a token.
        assertFalse(prefs().contains("TOKEN"));
    }

    @Test
    public void severalRolesLetTheUserPickOne() {
        LoginActivity login = submit("multirol", PASSWORD);
        // The role chooser is a support AlertDialog; waiting on its type skips any earlier dialog
        // that is still the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ListView roles = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Builds the row views, which performItemClick needs.
        shadowOf(roles).populateItems();
        assertEquals(2, roles.getCount());
        // Position 1 is the ADMINISTRADOR role, which is written both to preferences and to
        // MainApplication.rol.
        shadowOf(roles).performItemClick(1);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("ADMINISTRADOR", prefs().getString("ROL", null));
        assertEquals("ADMINISTRADOR", MainApplication.rol);
    }

    @Test
    public void generatedPasswordMustBeChanged() throws Exception {
        Intent intent = login("cambiar");
        assertEquals(7, intent.getIntExtra("usuario_id", 0));
        PasswordActivity password = launch(intent);
        // The screen opens with a warning alert, which must be dismissed before typing.
        assertTrue(ok().startsWith("Está utilizando una contraseña generada por el sistema"));
        type(password, "", "");
        assertEquals("Tiene que rellenar todos los campos del formulario.", ok());
        type(password, "nueva12345", "nueva54321");
        assertEquals("Las contraseñas no coinciden.", ok());
        // The checks run in this order: empty fields, mismatch, then length, so "corta1" (6
        // characters, below the minimum of 8) reaches only the length alert.
        type(password, "corta1", "corta1");
        assertEquals("La contraseña debe contener 8 o más caracteres.", ok());
        type(password, "nueva12345", "nueva12345");
        assertEquals("Contraseña cambiada correctamente", ok());
        assertEquals(HomeActivity.class.getName(), nextStarted(password).getComponent().getClassName());
        assertEquals("nueva12345", usuario(7).get("password").getAsString());
        // Besides storing the new password, the server clears the flag that forced the change.
        assertFalse(usuario(7).get("cambiar_password").getAsBoolean());

        // Opened for another user with BACK (as the staff lists do), it goes back when done.
        login("admin");
        password = launch(new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class)
                .putExtra("usuario_id", 2).putExtra("BACK", "true"));
        type(password, "otra123456", "otra123456");
        assertEquals("Contraseña cambiada correctamente", ok());
        // With BACK, the screen finishes instead of starting home.
        assertTrue(password.isFinishing());
        assertEquals("otra123456", usuario(2).get("password").getAsString());
    }
}
