package com.callazo.colegio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callazo.colegio.fragments.alumnos.AlumnosActivity;
import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.matriculas.MatriculasActivity;
import com.callazo.colegio.fragments.notas.NotasActivity;
import com.callazo.colegio.fragments.pagos.PagosActivity;
import com.callazo.colegio.fragments.trabajos.TrabajosActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13–17: the guardian's enrolment lists (and the administrator's) and the screens they open. */
public class GuardianTest extends ServerTestBase {

    /** Selects a drawer item of the home screen as a tap would, and returns what it starts. */
    static Intent menu(HomeActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return nextStarted(home);
    }

    /** Waits for the RecyclerView's rows, lays them out and taps the given one. */
    static void tapRow(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.lista);
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks an entry of the newest list dialog (the bimestre picker, the options of a row). */
    static void pick(int position) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(items).populateItems();
        shadowOf(items).performItemClick(position);
    }

    /** The text view of the given id in each row of the list, once the list has rows. */
    static TextView[] column(Activity activity, int listId, int viewId) {
        ListView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        TextView[] out = new TextView[list.getChildCount()];
        for (int i = 0; i < out.length; i++) out[i] = list.getChildAt(i).findViewById(viewId);
        return out;
    }

    static String text(TextView[] views) {
        StringBuilder b = new StringBuilder();
        for (TextView v : views) b.append(b.length() == 0 ? "" : "|").append(v.getText());
        return b.toString();
    }

    static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Job 13: each OP of the guardian's menu lists the children's enrolments; a tap opens its screen. */
    @Test
    public void menuOpensEnrolmentsAndTheirScreens() throws Exception {
        HomeActivity home = home("apoderado");
        int[] items = {R.id.nav_asistencia, R.id.nav_pagos_apoderado, R.id.nav_trabajos};
        Class<?>[] screens = {AsistenciaAlumnoActivity.class, PagosActivity.class, TrabajosActivity.class};
        for (int i = 0; i < items.length; i++) {
            Activity matriculas = launch(menu(home, items[i]));
            tapRow(matriculas, 1);
            Intent opened = nextStarted(matriculas);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(102, opened.getIntExtra("matricula_id", 0));
        }
        MatriculasActivity notas = launch(menu(home, R.id.nav_notas_apoderado));
        assertEquals("Ver Notas", notas.getSupportActionBar().getTitle());
        tapRow(notas, 0);
        RecyclerView rows = notas.findViewById(R.id.lista);
        assertEquals("2do Secundaria A", ((TextView) rows.getChildAt(1).findViewById(R.id.hijo_grupo)).getText().toString());
        pick(1);
        Intent opened = nextStarted(notas);
        assertEquals(NotasActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("matricula_id", 0));
        assertEquals(2, opened.getIntExtra("ciclo", 0));
    }

    /** Job 13: a guardian without children gets the empty text. */
    @Test
    public void noEnrolmentsShowsNoResultsText() throws Exception {
        Activity matriculas = launch(menu(home("nuevo"), R.id.nav_asistencia));
        waitFor(() -> shows(matriculas, R.id.noResultsText));
        assertTrue(!shows(matriculas, R.id.lista));
    }

    /** Job 13 with alumno_id: the administrator's "Historial de Pagos"; Diego has no payments (job 16). */
    @Test
    public void adminPaymentHistoryOfAStudent() throws Exception {
        AlumnosActivity alumnos = launch(menu(home("admin"), R.id.nav_alumnos));
        ListView list = alumnos.findViewById(R.id.lista_x);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        assertEquals("Diego Quispe", ((TextView) list.getChildAt(1).findViewById(R.id.texto)).getText().toString());
        shadowOf(list).performItemClick(1);
        pick(0);
        Intent historial = nextStarted(alumnos);
        assertEquals(23, historial.getIntExtra("alumno_id", 0));
        Activity matriculas = launch(historial);
        tapRow(matriculas, 0);
        Intent pagosIntent = nextStarted(matriculas);
        assertEquals(103, pagosIntent.getIntExtra("matricula_id", 0));
        Activity pagos = launch(pagosIntent);
        waitFor(() -> shows(pagos, R.id.noResultsText));
    }

    /** Job 14: the attendance of the chosen child in two tabs split by tipo; an empty tab shows the text. */
    @Test
    public void attendanceTabs() throws Exception {
        Activity matriculas = launch(menu(home("apoderado"), R.id.nav_asistencia));
        tapRow(matriculas, 0);
        Activity juan = launch(nextStarted(matriculas));
        assertEquals("TARDANZA INJUSTIFICADA|TARDANZA JUSTIFICADA",
                text(column(juan, R.id.lista_asistencia, R.id.asistencia_tipo)));
        TabLayout tabs = juan.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        assertEquals("FALTA JUSTIFICADA|FALTA INJUSTIFICADA",
                text(column(juan, R.id.lista_asistencia, R.id.asistencia_tipo)));

        tapRow(matriculas, 1);
        Activity ana = launch(nextStarted(matriculas));
        waitFor(() -> shows(ana, R.id.noResultsText));
        ((TabLayout) ana.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals("FALTA INJUSTIFICADA", text(column(ana, R.id.lista_asistencia, R.id.asistencia_tipo)));
        assertTrue(!shows(ana, R.id.noResultsText));
    }

    /** Job 15: the grades of the chosen bimestre: blue passed, red failed, black when not coloured; none: the text. */
    @Test
    public void gradesColouredByEstado() throws Exception {
        MatriculasActivity matriculas = launch(menu(home("apoderado"), R.id.nav_notas_apoderado));
        int[][] bimestres = {{0, Color.BLUE, Color.RED}, {1, Color.BLACK, Color.BLUE}};
        for (int[] b : bimestres) {
            tapRow(matriculas, 0);
            pick(b[0]);
            NotasActivity notas = launch(nextStarted(matriculas));
            assertEquals("Notas - Bimestre " + (b[0] + 1), notas.getSupportActionBar().getTitle());
            TextView[] grades = column(notas, R.id.lista_x, R.id.nota);
            assertEquals(b[0] == 0 ? "15|09" : "13|16", text(grades));
            assertEquals(b[1], grades[0].getCurrentTextColor());
            assertEquals(b[2], grades[1].getCurrentTextColor());
        }
        tapRow(matriculas, 0);
        pick(3);
        Activity empty = launch(nextStarted(matriculas));
        waitFor(() -> shows(empty, R.id.noResultsText));
    }

    /** Job 16: the payments of the enrolment, CANCELADO in green and the rest in red. */
    @Test
    public void paymentsColouredByEstado() throws Exception {
        Activity matriculas = launch(menu(home("apoderado"), R.id.nav_pagos_apoderado));
        tapRow(matriculas, 0);
        Activity pagos = launch(nextStarted(matriculas));
        TextView[] estados = column(pagos, R.id.lista_x, R.id.item_estado);
        assertEquals("CANCELADO|CANCELADO|PENDIENTE", text(estados));
        assertEquals(Color.rgb(34, 153, 84), estados[0].getCurrentTextColor());
        assertEquals(Color.RED, estados[2].getCurrentTextColor());
        assertEquals("Pensión de abril", ((TextView) ((ListView) pagos.findViewById(R.id.lista_x)).getChildAt(2)
                .findViewById(R.id.item_descripcion)).getText().toString());
    }

    /** Job 17: the assignments of the chosen child's courses. */
    @Test
    public void assignments() throws Exception {
        Activity matriculas = launch(menu(home("apoderado"), R.id.nav_trabajos));
        tapRow(matriculas, 1);
        Activity trabajos = launch(nextStarted(matriculas));
        assertEquals("Ecuaciones lineales", text(column(trabajos, R.id.lista_x, R.id.item_titulo)));
        assertEquals("Registrado por Carlos Ramírez - 03/11/2026",
                text(column(trabajos, R.id.lista_x, R.id.item_summary)));
    }
}
