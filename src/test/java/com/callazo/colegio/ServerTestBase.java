package com.callazo.colegio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs the app in Robolectric against the stand-in school server: one server for the run, its data
 * reset before each test. The app's calls are answered on other threads, so tests wait for them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    public static final String PASSWORD = "clave1234";
    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("colegio.api.url", server.url());
        }
        server.reset();
        MainApplication.usuario = null;
        // What a device does for the library's manifest entry, so that Picasso.get() works.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets ButterKnife's click debouncing, posted to the main looper, end before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the given one starts, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What the home screen shows in its content area, once pending work has run. */
    public static Fragment content(HomeActivity home) {
        waitFor(() -> true);
        return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the newest alert or confirm (BaseActivity's dialogs), once one is showing. */
    public static String alertText() {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.contenido) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contenido)).getText().toString();
    }

    /** Whether a progress dialog (BaseActivity.showProgress) is showing. */
    public static boolean progressShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Logs in through LoginActivity and returns what it starts (HomeActivity, or PasswordActivity). */
    public static Intent login(String usuario) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_user)).setText(usuario);
        ((EditText) login.findViewById(R.id.input_pass)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return nextStarted(login);
    }

    /** Logs in with a single-role user and opens the home screen. */
    public static HomeActivity home(String usuario) throws ClassNotFoundException {
        return launch(login(usuario));
    }
}
