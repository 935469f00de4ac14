/*
 * Tests the activities calendar in its teacher and student formats, and the standalone activity
 * form; most steps go through dialogs. day() finds a day's cell by its text in the week rows of
 * calendarView, and marked() counts a ColorDrawable background as a day that has activities.
 * lista() opens the list dialog for a day. pick() sets a day of the current month in the latest
 * DatePickerDialog. save() presses save and dismisses the alert that follows. Server rows are
 * compared using fecha(), which formats a date as dd-MM-yyyy.
 */
package com.callazo.colegio.screens;

import static com.callazo.colegio.screens.DocenteTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.callazo.colegio.R;
import com.callazo.colegio.ServerTestBase;
import com.callazo.colegio.fragments.asignaturas.ActividadActivity;
import com.callazo.colegio.fragments.asignaturas.ActividadesActivity;
import com.callazo.colegio.models.Actividad;
import com.google.gson.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Job 31: the calendar of activities, as a teacher and as a student, and ActividadActivity. */
public class ActividadesTest extends ServerTestBase {

    /**
     * Every day number that the tests pick or look up is taken in the month and year of this date.
     */
    static final LocalDate HOY = LocalDate.now();

    static ActividadesActivity calendario(String user, String formato, String key, int id) throws Exception {
        home(user);
        return launch(new Intent(RuntimeEnvironment.getApplication(), ActividadesActivity.class)
                .putExtra("formato", formato).putExtra(key, id));
    }

    static TextView day(ActividadesActivity screen, int n) {
        // Child 0 of calendarView is the header with the month arrows; child 1 holds the rows of
        // the grid.
        ViewGroup weeks = (ViewGroup) screen.calendarView.getChildAt(1);
        // Row 0 is skipped, so only rows from index 1 on are searched for day numbers.
        for (int w = 1; w < weeks.getChildCount(); w++) {
            for (int d = 0; d < 7; d++) {
                TextView cell = (TextView) ((ViewGroup) weeks.getChildAt(w)).getChildAt(d);
                // Rows are scanned top to bottom and the first cell whose text equals n is
                // returned; null if none, which makes marked() throw.
                if (cell.getText().toString().equals("" + n)) return cell;
            }
        }
        return null;
    }

    static boolean marked(ActividadesActivity screen, int n) {
        return day(screen, n).getBackground() instanceof ColorDrawable;
    }

    static Dialog dialogWith(int id) {
        // The earlier dialog can still be the latest one, so the wait also requires the wanted
        // view inside it.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void ok() {
        dialogWith(R.id.boton_ok).findViewById(R.id.boton_ok).performClick();
    }

    static ListView lista(ActividadesActivity screen, int n) {
        day(screen, n).performClick();
        return dialogWith(R.id.lista_actividades).findViewById(R.id.lista_actividades);
    }

    static void pick(int dia) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month: a month value of 3 from LocalDate is passed as 2.
        picker.updateDate(HOY.getYear(), HOY.getMonthValue() - 1, dia);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
    }

    static JsonObject actividad(int id) {
        for (JsonElement x : server.db().getAsJsonArray("actividades")) {
            // Returns null once the row is gone, which the delete check relies on.
            if (x.getAsJsonObject().get("id").getAsInt() == id) return x.getAsJsonObject();
        }
        return null;
    }

    static String fecha(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    static void save(Dialog form, String alert) {
        form.findViewById(R.id.btn_save).performClick();
        // The alert is read before ok() dismisses it.
        assertEquals(alert, alertText());
        ok();
    }

    @Test
    public void docenteAddsEditsAndDeletesActivities() throws Exception {
        ActividadesActivity cal = calendario("docente", "DOCENTE", "asignatura_id", 31);
        // The month loads asynchronously, so the test waits for the first marker; day 20 holds
        // another subject's activity and stays unmarked for this teacher.
        waitFor(() -> marked(cal, 5));
        assertTrue(marked(cal, 12));
        assertFalse(marked(cal, 20));
        // A day with no activities shows an alert instead of a list.
        day(cal, 3).performClick();
        assertEquals("No se encontraron registros", alertText());
        ok();

        ListView lista = lista(cal, 5);
        // Rows read as tipo, a hyphen, then the subject name.
        assertEquals("ACTIVIDAD - Matemática", rows(lista, R.id.actividad_tipo).get(0));
        shadowOf(lista).performItemClick(0);
        Dialog form = dialogWith(R.id.input_descripcion);
        EditText texto = form.findViewById(R.id.input_descripcion);
        assertEquals("Práctica calificada de fracciones", texto.getText().toString());
        texto.setText("Práctica de fracciones");
        save(form, "Datos Guardados");
        assertFalse(form.isShowing());
        assertEquals("Práctica de fracciones", actividad(201).get("descripcion").getAsString());

        cal.findViewById(R.id.floatingActionButton).performClick();
        form = dialogWith(R.id.input_fecha);
        // A new activity's form hides the delete button.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btn_delete).getVisibility());
        // Saving with no date set is refused.
        save(form, "Llene todos los campos");
        form.findViewById(R.id.input_fecha).performClick();
        pick(25);
        ((EditText) form.findViewById(R.id.input_descripcion)).setText("Repaso general");
        save(form, "Datos Guardados");
        assertTrue(marked(cal, 25));
        // The new row gets id 205 and the subject id that opened the calendar.
        assertEquals(fecha(HOY.withDayOfMonth(25)), actividad(205).get("fecha").getAsString());
        assertEquals(31, actividad(205).get("asignatura_id").getAsInt());

        lista = lista(cal, 5);
        rows(lista, R.id.actividad_tipo);
        shadowOf(lista).performItemClick(0);
        dialogWith(R.id.btn_delete).findViewById(R.id.btn_delete).performClick();
        // Delete first asks for confirmation; ok() confirms, and a second alert reports the
        // result.
        assertEquals("¿Está seguro de borrar la actividad?", alertText());
        ok();
        assertEquals("Actividad Borrada", alertText());
        assertNull(actividad(201));
        // The marker goes away only after the month reloads, hence the wait.
        waitFor(() -> !marked(cal, 5));

        // The arrows load the month they show.
        String next = fecha(HOY.plusMonths(1).withDayOfMonth(7));
        // Adds an activity on day 7 of next month, which shows only after moving forward.
        server.db().getAsJsonArray("actividades").add(new Gson().toJsonTree(
                Map.of("id", 299, "asignatura_id", 31, "tipo", "ACTIVIDAD", "descripcion", "Feria", "fecha", next)));
        ViewGroup header = (ViewGroup) cal.calendarView.getChildAt(0);
        // Header child 2 moves forward a month and child 0 moves back; each move reloads the month
        // it shows.
        header.getChildAt(2).performClick();
        waitFor(() -> marked(cal, 7) && !marked(cal, 12));
        header.getChildAt(0).performClick();
        waitFor(() -> marked(cal, 12) && !marked(cal, 7));
    }

    @Test
    public void docenteSavesAfterTheMonthFailedToLoad() throws Exception {
        // Without the actividades data the month load fails with a network-error alert.
        JsonElement todas = server.db().remove("actividades");
        ActividadesActivity cal = calendario("docente", "DOCENTE", "asignatura_id", 31);
        assertEquals("ERROR DE RED", alertText());
        ok();
        // Restored before saving, so the save succeeds even though the month never loaded, and no
        // progress indicator is left showing.
        server.db().add("actividades", todas);
        cal.findViewById(R.id.floatingActionButton).performClick();
        Dialog form = dialogWith(R.id.input_fecha);
        form.findViewById(R.id.input_fecha).performClick();
        pick(25);
        ((EditText) form.findViewById(R.id.input_descripcion)).setText("Repaso general");
        save(form, "Datos Guardados");
        assertTrue(marked(cal, 25));
        assertFalse(progressShowing());
    }

    @Test
    public void alumnoSeesMarkersAndDaysOnly() throws Exception {
        ActividadesActivity cal = calendario("alumno", "ALUMNO", "matricula_id", 101);
        waitFor(() -> marked(cal, 20));
        assertTrue(marked(cal, 5) && marked(cal, 12));
        // A student gets no add button.
        assertEquals(View.INVISIBLE, cal.findViewById(R.id.floatingActionButton).getVisibility());
        ListView lista = lista(cal, 20);
        assertEquals("ACTIVIDAD - Comunicación", rows(lista, R.id.actividad_tipo).get(0));
        shadowOf(lista).performItemClick(0);
        waitFor(() -> true);
        // A student's tap shows no edit form.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.input_descripcion));
    }

    @Test
    public void actividadActivitySavesNewAndEdited() throws Exception {
        home("docente");
        ActividadActivity form = launch(new Intent(RuntimeEnvironment.getApplication(), ActividadActivity.class)
                .putExtra("asignatura_id", 33));
        // The date picker may already be open at launch; if not, focusing the date field opens it.
        if (!(ShadowDialog.getLatestDialog() instanceof DatePickerDialog)) form.findViewById(R.id.input_fecha).requestFocus();
        pick(9);
        ((EditText) form.findViewById(R.id.input_descripcion)).setText("Tarea de álgebra");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        assertFalse(progressShowing());
        assertEquals(fecha(HOY.withDayOfMonth(9)), actividad(205).get("fecha").getAsString());
        assertEquals(33, actividad(205).get("asignatura_id").getAsInt());

        // Edit mode receives an Actividad built from the server's JSON row 203, sent as the
        // "actividad" extra.
        Actividad a = new Gson().fromJson(actividad(203), Actividad.class);
        ActividadActivity edit = launch(new Intent(RuntimeEnvironment.getApplication(), ActividadActivity.class)
                .putExtra("actividad", a));
        EditText texto = edit.findViewById(R.id.input_descripcion);
        assertEquals("Trabajo grupal de ecuaciones", texto.getText().toString());
        texto.setText("Trabajo grupal");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // The edit is saved to the same row, 203, with no new row added.
        assertEquals("Trabajo grupal", actividad(203).get("descripcion").getAsString());
    }
}
