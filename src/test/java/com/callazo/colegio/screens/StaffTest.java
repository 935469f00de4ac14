/*
 * Tests the admin's Alumnos and Personal lists and the docente's Personal list. It covers the
 * search filter, the options each row's dialog offers, the intents those options start, and the
 * alert shown when the person has no user. find walks a view tree for a view of a given type,
 * search types into the action bar's SearchView, and optionOf clicks a row, picks an option and
 * returns what it started. The last test opens a staff profile and checks its name, role, reseña
 * text and new message button.
 */
package com.callazo.colegio.screens;

import static com.callazo.colegio.screens.DocenteTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.callazo.colegio.R;
import com.callazo.colegio.ServerTestBase;
import com.callazo.colegio.utils.ListaActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Jobs 29 and 30: the students and the staff lists, their options, and a staff member's profile. */
public class StaffTest extends ServerTestBase {

    /**
     * Depth-first, parent before children: returns the view itself when it is of the type, else
     * the first match among its descendants, else null.
     */
    static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The instanceof test in the condition makes a view that is not a group skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the action bar's search (once) and types the text into it, submitted or not. */
    static void search(ListaActivity<?> screen, String text, boolean submit) {
        View decor = screen.getWindow().getDecorView();
        // The SearchView is only in the tree once the menu item is clicked; the first
        // ActionMenuItemView found is taken as the search item.
        if (find(decor, SearchView.class) == null) find(decor, ActionMenuItemView.class).performClick();
        // With submit true the query is submitted; with false only the text changes.
        find(decor, SearchView.class).setQuery(text, submit);
    }

    static Intent optionOf(ListaActivity<?> screen, int row, String label) {
        shadowOf(screen._lista).performItemClick(row);
        option(label);
        // Null when the option started nothing, as when it shows an alert instead.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void alumnosSearchAndOptions() throws Exception {
        ListaActivity<?> alumnos = menu(home("admin"), R.id.nav_alumnos);
        List<String> todos = Arrays.asList("Ana Pérez", "Diego Quispe", "Juan Pérez", "Sofía Rojas");
        assertEquals(todos, rows(alumnos._lista, R.id.texto));
        // The query perez matches Pérez, so the filter ignores both case and accents.
        search(alumnos, "perez", true);
        waitFor(() -> alumnos._lista.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Ana Pérez", "Juan Pérez"), rows(alumnos._lista, R.id.texto));
        // An empty query, not submitted, brings all four rows back, so the filter also runs on a
        // text change alone.
        search(alumnos, "", false);
        waitFor(() -> alumnos._lista.getAdapter().getCount() == 4);
        assertEquals(todos, rows(alumnos._lista, R.id.texto));

        shadowOf(alumnos._lista).performItemClick(2);
        assertEquals(Arrays.asList("Historial de Pagos", "Enviar Mensaje", "Cambiar Contraseña"), options());
        option("Historial de Pagos");
        Intent pagos = shadowOf(alumnos).getNextStartedActivity();
        assertEquals("PAGOS", pagos.getStringExtra("OP"));
        // Row 2, Juan Pérez, carries alumno_id 21 for payments but usuario_id 2 for messages and
        // passwords.
        assertEquals(21, pagos.getIntExtra("alumno_id", 0));
        assertEquals(2, optionOf(alumnos, 2, "Enviar Mensaje").getIntExtra("usuario_id", 0));
        Intent clave = optionOf(alumnos, 2, "Cambiar Contraseña");
        // The short class name starts with a dot, so PasswordActivity sits directly in the app's
        // package.
        assertEquals(".PasswordActivity", clave.getComponent().getShortClassName());
        assertEquals(2, clave.getIntExtra("usuario_id", 0));
        // Row 1, Diego Quispe, has no user, so no screen starts and an alert is shown instead.
        assertNull(optionOf(alumnos, 1, "Cambiar Contraseña"));
        assertEquals("El alumno no tiene un usuario asignado, primero debe asignarlo desde el sistema web.", alertText());
    }

    @Test
    public void personalOptionsAndResena() throws Exception {
        ListaActivity<?> personal = menu(home("admin"), R.id.nav_personal);
        // Rows keep the server's order, not an alphabetical one.
        assertEquals(Arrays.asList("Carlos Ramírez", "María Torres", "Luis Gómez", "Rosa Vargas"), rows(personal._lista, R.id.nombres));
        assertEquals("Psicóloga", rows(personal._lista, R.id.cargo).get(3));
        shadowOf(personal._lista).performItemClick(3);
        assertEquals(Arrays.asList("Cambiar Contraseña", "Ver Horario", "Ver Reseña"), options());
        // Rosa Vargas has no user, so this option shows an alert, yet her other options below
        // still start screens.
        option("Cambiar Contraseña");
        assertEquals("El personal no tiene un usuario asignado, primero debe asignarlo desde el sistema web.", alertText());
        Intent horario = optionOf(personal, 3, "Ver Horario");
        assertEquals("Horario", horario.getStringExtra("title"));
        assertEquals(server.url() + "files/horario.pdf", pdfUrl(launch(horario)));
        assertEquals(44, optionOf(personal, 3, "Ver Reseña").getIntExtra("id", 0));

        // With OP RESENA (the docente's "Personal"): the profile, or a message to the person.
        ListaActivity<?> resenas = menu(home("docente"), R.id.nav_personal_resena);
        rows(resenas._lista, R.id.nombres);
        shadowOf(resenas._lista).performItemClick(3);
        assertEquals(Arrays.asList("Ver Reseña", "Enviar Mensaje"), options());
        option("Enviar Mensaje");
        // The docente's list words the missing user differently from the admin's lists.
        assertEquals("El docente no tiene ningún usuario asignado, no es posible enviarle un mensaje.", alertText());
        // Row 1, María Torres, has usuario_id 4, and her Ver Reseña option opens the profile
        // below.
        assertEquals(4, optionOf(resenas, 1, "Enviar Mensaje").getIntExtra("usuario_id", 0));

        Activity perfil = launch(optionOf(resenas, 1, "Ver Reseña"));
        TextView nombre = perfil.findViewById(R.id.nombre_docente);
        // The profile fills in from the server after launch, so its name is awaited.
        waitFor(() -> nombre.getText().length() > 0);
        assertEquals("María Torres", nombre.getText().toString());
        assertEquals("Directora", ((TextView) perfil.findViewById(R.id.cargo_docente)).getText().toString());
        // The reseña is loaded into the WebView as data with a base url, so its text is read from
        // that load.
        assertTrue(shadowOf((WebView) perfil.findViewById(R.id.resenaDocente)).getLastLoadDataWithBaseURL().data.contains("Magíster"));
        perfil.findViewById(R.id.btnNuevoMensaje).performClick();
        Intent mensaje = nextStarted(perfil);
        // The message intent carries the name as well as the user id.
        assertEquals("María Torres", mensaje.getStringExtra("usuarioNombre"));
        assertEquals(4, mensaje.getIntExtra("usuario_id", 0));
    }
}
