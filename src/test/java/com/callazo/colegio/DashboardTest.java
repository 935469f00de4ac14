/*
 * Checks that each role's dashboard, placed in the home screen, reports how many new messages the
 * user has, and that its cards lead where they should. `show` swaps a dashboard in and reads its
 * messages line once the main looper has run. `tap` clicks a card and reads the content area
 * through the base class's waiting `content`. A card either replaces the home content with a
 * fragment, checked through `tap`'s result, or starts an activity, read with `nextStarted`. The
 * message counts come from the server data that the base class resets before each test.
 */
package com.callazo.colegio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.general.HijosFragment;
import com.callazo.colegio.fragments.main.MainAlumnoFragment;
import com.callazo.colegio.fragments.main.MainApoderadoFragment;
import com.callazo.colegio.fragments.main.MainFragment;
import com.callazo.colegio.fragments.mensajes.MensajesFragment;
import com.callazo.colegio.fragments.trabajos.TrabajosActivity;

import org.junit.Test;

/** Job 23: the three dashboards, shown through HomeActivity.changeFragmentContent. */
public class DashboardTest extends ServerTestBase {

    /** Shows the dashboard and returns its messages line. */
    static String show(HomeActivity home, Fragment dashboard) {
        home.changeFragmentContent(dashboard);
        // Runs the work queued on the main looper, such as the fragment change, so that the
        // dashboard's views can be found by `findViewById` in the next line.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) home.findViewById(R.id.cv_descripcion1)).getText().toString();
    }

    /** Taps a card and returns what fills the home screen's content then. */
    static Fragment tap(HomeActivity home, int card) {
        home.findViewById(card).performClick();
        // `content` idles the looper once before reading the fragment, so a replacement that the
        // click queued is already in place.
        return content(home);
    }

    /** The guardian's: its messages card is MensajesTest's; the second lists the children for ASISTENCIA. */
    @Test
    public void guardianDashboard() throws Exception {
        HomeActivity home = home("apoderado");
        assertEquals("Tiene 2 mensaje(s) nuevos.", show(home, new MainApoderadoFragment()));
        Fragment hijos = tap(home, R.id.cv2);
        assertTrue(hijos instanceof HijosFragment);
        // The `OP` argument is what the children list carries into the screen its rows open. The
        // action bar title shows which section the dashboard switched to.
        assertEquals("ASISTENCIA", hijos.getArguments().getString("OP"));
        assertEquals("Tardanzas / Faltas", home.getSupportActionBar().getTitle());
    }

    @Test
    public void studentDashboard() throws Exception {
        HomeActivity home = home("alumno");
        assertEquals("Tiene 1 mensaje(s) nuevos.", show(home, new MainAlumnoFragment()));
        // `cards` and `screens` are paired by index. Both of the student's cards pass the
        // student's own enrolment, id 101.
        int[] cards = {R.id.cv2, R.id.cv3};
        Class<?>[] screens = {AsistenciaAlumnoActivity.class, TrabajosActivity.class};
        for (int i = 0; i < cards.length; i++) {
            tap(home, cards[i]);
            // `nextStarted` takes the started intent off the queue, so the next iteration sees
            // only the one its own tap started.
            Intent opened = nextStarted(home);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(101, opened.getIntExtra("matricula_id", 0));
        }
        // The messages card swaps a fragment in instead of starting an activity, so it is checked
        // through `tap`'s result.
        assertTrue(tap(home, R.id.cv1) instanceof MensajesFragment);
    }

    @Test
    public void generalDashboard() throws Exception {
        HomeActivity home = home("docente");
        // The teacher account has one new message, and its dashboard has only the messages card to
        // check.
        assertEquals("Tiene 1 mensaje(s) nuevos.", show(home, new MainFragment()));
        assertTrue(tap(home, R.id.cv1) instanceof MensajesFragment);
    }
}
