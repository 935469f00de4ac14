/*
 * Drives the app's list screens as a user would and checks what they show and what they start.
 * menu opens a drawer entry's screen, rows reads one text view from every row of a list, options
 * and option read and pick from the latest list dialog, and pdfUrl reads the document a
 * PdfActivity loads. The tests follow the teacher's courses to a timetable PDF, and groups to
 * students to a new message, with the admin's groups also leading to their students. They also
 * follow a compendio's pages to their PDF, or to a toast when a page has none. The other screen
 * tests reuse these helpers through a static import.
 */
package com.callazo.colegio.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.callazo.colegio.HomeActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.ServerTestBase;
import com.callazo.colegio.fragments.main.PdfActivity;
import com.callazo.colegio.fragments.mensajes.NuevoMensajeActivity;
import com.callazo.colegio.utils.ListaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.*;

/** Jobs 25 to 28: compendios and PdfActivity, the teacher's courses and groups; and shared helpers. */
public class DocenteTest extends ServerTestBase {

    /** Picks a drawer item of the home screen and launches the list screen it starts. */
    static <A extends ListaActivity<?>> A menu(HomeActivity home, int item) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer action only starts an intent; nextStarted takes it and launch builds that
        // activity, returned as whatever ListaActivity type the caller assigns it to.
        return launch(nextStarted(home));
    }

    /**
     * Returns the text of the view with this id in each row, in adapter order; it waits for at
     * least one row first, so it suits lists that end up non-empty.
     */
    static List<String> rows(ListView list, int id) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Lays the rows out in the shadow list, which the later performItemClick calls rely on;
        // some tests call rows only for this and the wait.
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // beyond the visible ones are read too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static List<String> options() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> labels = new ArrayList<>();
        // Labels come from each item's toString in list order, so the index of a label is its row
        // position in the dialog.
        for (int i = 0; i < list.getAdapter().getCount(); i++) labels.add(list.getAdapter().getItem(i).toString());
        return labels;
    }

    static void option(String label) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).populateItems();
        // The label's index in options is the position clicked.
        shadowOf(list).performItemClick(options().indexOf(label));
    }

    /** The document that PdfActivity shows through Google Docs' embedded viewer, with JavaScript on. */
    static String pdfUrl(PdfActivity pdf) throws Exception {
        // The WebView is expected as the first child of the activity's content frame.
        WebView web = (WebView) ((ViewGroup) pdf.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        String loaded = shadowOf(web).getLastLoadedUrl();
        String viewer = "https://docs.google.com/viewer?embedded=true&url=";
        // Nothing after the prefix may hold a slash, so every slash of the document url must
        // arrive encoded as %2F; the decode below turns it back into the plain url the tests
        // compare.
        assertTrue(loaded, loaded.startsWith(viewer) && !loaded.substring(viewer.length()).contains("/"));
        return URLDecoder.decode(loaded.substring(viewer.length()), "UTF-8");
    }

    @Test
    public void cursosAsignadosOpenTheirTimetable() throws Exception {
        ListaActivity<?> cursos = menu(home("docente"), R.id.nav_docente_cursos_asignados);
        assertEquals(Arrays.asList("Matemática", "Matemática"), rows(cursos._lista, R.id.nombreCurso));
        assertEquals(Arrays.asList("5to Primaria A", "2do Secundaria A"), rows(cursos._lista, R.id.nombreGrupo));
        // Row 1 is the course in 2do Secundaria A; its click opens a dialog rather than a screen,
        // and Ver Horario there starts the PdfActivity.
        shadowOf(cursos._lista).performItemClick(1);
        option("Ver Horario");
        assertEquals(server.url() + "files/horario.pdf", pdfUrl(launch(nextStarted(cursos))));
    }

    @Test
    public void groupsListTheirStudentsToMessage() throws Exception {
        ListaActivity<?> grupos = menu(home("docente"), R.id.nav_docente_grupos_asignados);
        assertEquals(Arrays.asList("5to Primaria A", "2do Secundaria A"), rows(grupos._lista, R.id.texto));
        // In the teacher's Grupos a click goes straight to the students, with no dialog, unlike
        // the admin's list below.
        shadowOf(grupos._lista).performItemClick(0);
        ListaActivity<?> alumnos = launch(nextStarted(grupos));
        assertEquals(Arrays.asList("Diego Quispe", "Juan Pérez"), rows(alumnos._lista, R.id.texto));
        shadowOf(alumnos._lista).performItemClick(1);
        Intent mensaje = nextStarted(alumnos);
        assertEquals(NuevoMensajeActivity.class.getName(), mensaje.getComponent().getClassName());
        // The user id travels as an int extra, so a missing extra would read as 0 here.
        assertEquals(2, mensaje.getIntExtra("usuario_id", 0));
        TextView para = launch(mensaje).findViewById(R.id.input_destinatario);
        assertEquals("Juan Pérez", para.getText().toString());

        // The administrator's Grupos: every group, each with its "Lista de Alumnos".
        grupos = menu(home("admin"), R.id.nav_grupos_asignados);
        // Called only for its wait and populateItems, so the click below finds loaded rows.
        rows(grupos._lista, R.id.texto);
        // Here a click opens a dialog, and its Lista de Alumnos option starts the students screen.
        shadowOf(grupos._lista).performItemClick(1);
        option("Lista de Alumnos");
        alumnos = launch(nextStarted(grupos));
        assertEquals(Arrays.asList("Ana Pérez", "Sofía Rojas"), rows(alumnos._lista, R.id.texto));
    }

    @Test
    public void aPageOpensItsFirstFileUnderItsTitle() throws Exception {
        ListaActivity<?> compendios = menu(home("alumno"), R.id.nav_compendios_alumno);
        assertEquals(Arrays.asList("Compendio de Matemática", "Compendio de Comunicación"), rows(compendios._lista, R.id.titulo));
        assertEquals(Arrays.asList("Matemática", "Comunicación"), rows(compendios._lista, R.id.cursoNombre));
        shadowOf(compendios._lista).performItemClick(0);

        ListaActivity<?> paginas = launch(nextStarted(compendios));
        assertEquals("Compendio de Matemática", paginas.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Unidad 1: Números naturales", "Unidad 2: Fracciones"), rows(paginas._lista, R.id.texto));
        shadowOf(paginas._lista).performItemClick(0);
        // Page 0 has a file, so its click starts PdfActivity titled with the page and loading that
        // file's url.
        PdfActivity pdf = launch(nextStarted(paginas));
        assertEquals("Unidad 1: Números naturales", pdf.getSupportActionBar().getTitle());
        assertEquals(server.url() + "files/compendio.pdf", pdfUrl(pdf));

        // A page without files opens nothing and says so.
        shadowOf(paginas._lista).performItemClick(1);
        assertEquals("No se encontraron archivos", ShadowToast.getTextOfLatestToast());
        // Null: the page without files started no activity, only the toast.
        assertNull(shadowOf(paginas).getNextStartedActivity());
    }
}
