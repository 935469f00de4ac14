/*
 * Tests the attendance screen by answering its scan with a result as a scanner app would, then
 * checking the name, photo and time it shows and the record the test server stores. A cancelled
 * scan and an unknown code must store nothing. It also opens the Niveles fragment in the home
 * screen, checks each level's student total, and follows a level's only option to a date picker
 * set to today. registro opens a screen of the given TIPO, scan drives one read, and asistencias
 * reads the server's stored records.
 */
package com.callazo.colegio.screens;

import static com.callazo.colegio.screens.DocenteTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callazo.colegio.HomeActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.ServerTestBase;
import com.callazo.colegio.fragments.asistencia.RegistroAsistenciaActivity;
import com.callazo.colegio.fragments.niveles.Niveles;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** Job 32, QR attendance (its scan answered as the scanner would), and job 33, Niveles. */
public class RegistroAsistenciaTest extends ServerTestBase {

    static RegistroAsistenciaActivity registro(String tipo) throws Exception {
        home("admin");
        // TIPO picks the mode: TARDANZAS or SIMULACRO in these tests, each with its own title and
        // record type.
        return launch(new Intent(RuntimeEnvironment.getApplication(), RegistroAsistenciaActivity.class).putExtra("TIPO", tipo));
    }

    /** Taps the button and answers the scan it starts; a null code cancels it. */
    static void scan(RegistroAsistenciaActivity screen, String code) {
        // Both modes read through this same button.
        screen.findViewById(R.id.btn_registrar_tardanza).performClick();
        Intent scan = nextStarted(screen);
        // A cancel carries no data intent; a read carries the code under SCAN_RESULT.
        Intent answer = code == null ? null : new Intent().putExtra("SCAN_RESULT", code);
        // Delivered as the result of the scan intent the screen started, so its onActivityResult
        // handles it.
        shadowOf(screen).receiveResult(scan, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        waitFor(() -> true);
    }

    static JsonArray asistencias() {
        // Read anew on each call, so counts taken before and after a scan compare the server's
        // stored records.
        return server.db().getAsJsonArray("asistencias");
    }

    @Test
    public void scannedStudentsAreRegistered() throws Exception {
        for (String tipo : new String[]{"TARDANZAS", "SIMULACRO"}) {
            RegistroAsistenciaActivity screen = registro(tipo);
            assertEquals(tipo.equals("TARDANZAS") ? "Registrar Tardanzas" : "Asistencia Simulacro", screen.getSupportActionBar().getTitle());
            int before = asistencias().size();
            ImageView foto = screen.findViewById(R.id.asistencia_foto);
            // Kept to tell when the loaded photo replaces the default image.
            Drawable defecto = foto.getDrawable();
            scan(screen, "21");
            TextView nombre = screen.findViewById(R.id.asistencia_nombres);
            // Name and photo arrive after the server answers, so both are awaited.
            waitFor(() -> nombre.getText().length() > 0 && foto.getDrawable() != defecto);
            assertEquals("Juan Pérez", nombre.getText().toString());
            assertTrue(((TextView) screen.findViewById(R.id.asistencia_hora)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
            assertEquals(before + 1, asistencias().size());
            // The new record is appended, so the old size is its index.
            JsonObject record = asistencias().get(before).getAsJsonObject();
            // Scanned code 21 is stored under matricula_id 101, not as the code itself; TARDANZAS
            // is stored as TARDANZA_INJUSTIFICADA and SIMULACRO as SIMULACRO.
            assertEquals(101, record.get("matricula_id").getAsInt());
            assertEquals(tipo.equals("TARDANZAS") ? "TARDANZA_INJUSTIFICADA" : "SIMULACRO", record.get("tipo").getAsString());
        }
    }

    @Test
    public void cancelledAndUnknownScans() throws Exception {
        RegistroAsistenciaActivity screen = registro("TARDANZAS");
        int before = asistencias().size();
        scan(screen, null);
        // A cancel is reported at once, with no wait on the server.
        assertEquals("Lectura Cancelada", ShadowToast.getTextOfLatestToast());
        scan(screen, "999");
        // Code 999 matches no one, so the failure toast is awaited, and then the record count and
        // the empty name show nothing was stored or shown.
        waitFor(() -> "No se pudieron registrar los datos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, asistencias().size());
        assertEquals("", ((TextView) screen.findViewById(R.id.asistencia_nombres)).getText().toString());
    }

    @Test
    public void levelsWithTotalsOpenTheDatePicker() throws Exception {
        HomeActivity home = home("admin");
        home.changeFragmentContent(new Niveles());
        // The fragment change lands later, so the test waits until Niveles fills main_content.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof Niveles);
        ListView lista = home.findViewById(R.id.lista_niveles);
        assertEquals(Arrays.asList("Primaria", "Secundaria"), rows(lista, R.id.nivel_nombre));
        assertEquals(Arrays.asList("Total Alumnos: 2", "Total Alumnos: 2"), rows(lista, R.id.nivel_total_alumnos));

        shadowOf(lista).performItemClick(1);
        // A level's dialog has exactly this one option.
        assertEquals(Arrays.asList("REGISTRAR ASISTENCIA"), options());
        option("REGISTRAR ASISTENCIA");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Only the day of the month is compared with today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
    }
}
