/*
 * Tests the guardian's list of children for each `OP` and the screens that a child's row opens.
 * `hijos` builds `HijosFragment` with the `OP` argument, swaps it into the home screen, and waits
 * until the list has an adapter. It then fills the rows, so that both clicks and column reads find
 * them. `tapChild` clicks a row and takes the intent that the home screen started. `open` logs in
 * as the guardian afresh and launches the chosen child's screen. Child 1 opens enrolment 102. The
 * content checks mostly use child 0, and the child at index 1 stands for the no-data cases, shown
 * as an alert or an empty tab.
 */
package com.callazo.colegio;

import static com.callazo.colegio.GuardianTest.column;
import static com.callazo.colegio.GuardianTest.shows;
import static com.callazo.colegio.GuardianTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.general.HijosFragment;
import com.callazo.colegio.fragments.incidentes.IncidentesActivity;
import com.callazo.colegio.fragments.meritos_demeritos.MeritosActivity;
import com.callazo.colegio.fragments.psicologia.PsicologiaActivity;
import com.callazo.colegio.fragments.topico.TopicoActivity;
import com.callazo.colegio.fragments.trabajos.TrabajosActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 22 (HijosFragment) and jobs 18–21, the screens that its rows open. */
public class HijosTest extends ServerTestBase {

    /** Shows HijosFragment for the OP in the home screen, as the guardian's dashboard does. */
    static ListView hijos(HomeActivity home, String op) {
        HijosFragment fragment = new HijosFragment();
        Bundle args = new Bundle();
        args.putString("OP", op);
        fragment.setArguments(args);
        home.changeFragmentContent(fragment);
        // Commits the queued fragment change, so that `lista_hijos` exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = home.findViewById(R.id.lista_hijos);
        // The adapter is set only after the server's answer arrives on another thread, so the test
        // polls for it.
        waitFor(() -> list.getAdapter() != null);
        // Robolectric does not lay out a `ListView` by itself; `populateItems` creates the row
        // views that `performItemClick` and `column` need.
        shadowOf(list).populateItems();
        return list;
    }

    /** Taps the child's row and returns the screen it opens. */
    static Intent tapChild(HomeActivity home, ListView list, int position) {
        // Goes through the list's item-click listener, the same path a tap takes.
        shadowOf(list).performItemClick(position);
        return nextStarted(home);
    }

    /**
     * Each call does a full login and builds a new home screen, so two calls in one test do not
     * share state. The return type is inferred from the caller's variable.
     */
    static <A extends Activity> A open(String op, int child) throws Exception {
        HomeActivity home = home("apoderado");
        // The activity class is taken from the intent's component, so this returns whatever screen
        // that row opened.
        return launch(tapChild(home, hijos(home, op), child));
    }

    /** Job 22: each OP lists the guardian's children and opens that child's screen. */
    @Test
    public void childrenOpenTheScreenOfTheOp() throws Exception {
        // A single home screen is reused for all six `OP`s; each `hijos` call replaces the
        // previous fragment.
        HomeActivity home = home("apoderado");
        String[] ops = {"MERITOS", "INCIDENTES", "ASISTENCIA", "PSICOLOGIA", "TOPICO", "TRABAJOS"};
        Class<?>[] screens = {MeritosActivity.class, IncidentesActivity.class, AsistenciaAlumnoActivity.class,
                PsicologiaActivity.class, TopicoActivity.class, TrabajosActivity.class};
        for (int i = 0; i < ops.length; i++) {
            ListView list = hijos(home, ops[i]);
            // Both children are listed in the same order for every `OP`.
            assertEquals("Juan Pérez|Ana Pérez", text(column(home, R.id.lista_hijos, R.id.hijo_nombre)));
            Intent opened = tapChild(home, list, 1);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Row 1 is the second child, whose enrolment id is 102.
            assertEquals(102, opened.getIntExtra("matricula_id", 0));
        }
        // The title is the one set by the last `OP` shown, `TRABAJOS`.
        assertEquals("Trabajos Encargados", home.getSupportActionBar().getTitle());
    }

    /** Job 22: a guardian without children gets its alert. */
    @Test
    public void noChildrenAlert() throws Exception {
        HomeActivity home = home("nuevo");
        // The first alert after logging in as this new guardian is the terms dialog. It has to be
        // dismissed with OK before the children alert can be read.
        alertText();
        ShadowDialog.getLatestDialog().findViewById(R.id.boton_ok).performClick();
        HijosFragment fragment = new HijosFragment();
        Bundle args = new Bundle();
        args.putString("OP", "MERITOS");
        fragment.setArguments(args);
        // No idle here: `alertText` itself polls the looper until the newest dialog with a text
        // view is showing.
        home.changeFragmentContent(fragment);
        assertEquals("No tiene hijos a su cargo", alertText());
    }

    /** Job 18: the incidents of the child; none: its alert. */
    @Test
    public void incidents() throws Exception {
        // Child 0 has two incidents, joined by `text` with "|" in list order.
        Activity juan = open("INCIDENTES", 0);
        assertEquals("Uniforme incompleto - Asistió sin la corbata del uniforme.|"
                        + "Uso de celular en clase - Usó el celular durante la evaluación de Matemática.",
                text(column(juan, R.id.lista_incidentes, R.id.merito_descripcion)));
        // The second child has no incidents; the screen's alert is the newest dialog, so
        // `alertText` reads it.
        open("INCIDENTES", 1);
        assertEquals("No se encontraron incidentes registrados", alertText());
    }

    /** Job 19: merits, demerits and recommendations in their tabs; an empty tab shows the text. */
    @Test
    public void meritsInTabs() throws Exception {
        Activity juan = open("MERITOS", 0);
        TabLayout tabs = juan.findViewById(R.id.tabs);
        String[] expected = {"Primer puesto en el concurso de Matemática.", "No presentó la tarea de Comunicación.",
                "Reforzar la lectura en casa."};
        // Selecting tab i reloads the list with that tab's kind, one entry each in this data:
        // merit, demerit, recommendation.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            assertEquals(expected[i], text(column(juan, R.id.lista_asistencia, R.id.merito_descripcion)));
        }
        // After the loop tab 2 is still selected, so the summary read here is the
        // recommendation's.
        assertEquals("Registrado por Rosa Vargas - 28/10/2026",
                text(column(juan, R.id.lista_asistencia, R.id.merito_summary)));

        Activity ana = open("MERITOS", 1);
        // Waits until the first tab has rows, which means the data has loaded. Otherwise the
        // empty-text check on tab 1 could pass before loading has finished.
        column(ana, R.id.lista_asistencia, R.id.merito_descripcion);
        ((TabLayout) ana.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(true, shows(ana, R.id.noResultsText));
        // An empty tab hides the list and shows `noResultsText` in its place.
        assertEquals(false, shows(ana, R.id.lista_asistencia));
    }

    /** Job 20: the child's psychology appointments. */
    @Test
    public void psychologyAppointments() throws Exception {
        Activity juan = open("PSICOLOGIA", 0);
        // Child 0 has a single appointment, so the joined column is just its `motivo`.
        assertEquals("Bajo rendimiento en Comunicación", text(column(juan, R.id.lista_x, R.id.item_motivo)));
    }

    /** Job 21: the child's tópico attentions; none: its alert. */
    @Test
    public void topicoAttentions() throws Exception {
        Activity juan = open("TOPICO", 0);
        // Two attentions for child 0, in the order the list shows them.
        assertEquals("Dolor de cabeza|Caída en el recreo", text(column(juan, R.id.lista_x, R.id.item_motivo)));
        open("TOPICO", 1);
        // Child 1 has no attentions and gets the generic no-results alert.
        assertEquals("No se encontraron resultados", alertText());
    }
}
