/*
 * Covers the messages fragment in the home screen, a single message with its attachments, and
 * writing a new message. The recipient of a new message is either picked from suggestions or fixed
 * by the staff list. lista() waits until a ListView has rows and builds their views. sentTo()
 * counts matching messages in the server data, so a send is confirmed on the server side.
 * escribir() fills subject and body and presses send. The tests both read and change the server
 * fixture, for example replacing the mensajes array to force an empty list.
 */
package com.callazo.colegio.fragments.mensajes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callazo.colegio.HomeActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.ServerTestBase;
import com.callazo.colegio.fragments.main.MainApoderadoFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Jobs 8 (messages list), 9 (a message) and 10 (a new message). */
public class MensajesTest extends ServerTestBase {

    static ListView lista(View root, int id) {
        ListView list = root.findViewById(id);
        // The wait needs at least one row, so this helper suits only lists that are expected to
        // fill.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Builds the child views so getChildAt and performItemClick have rows to work on.
        shadowOf(list).populateItems();
        return list;
    }

    /** How many messages with this subject the server holds for this recipient. */
    static int sentTo(int usuarioId, String asunto) {
        int n = 0;
        for (Object x : server.db().getAsJsonArray("mensajes")) {
            JsonObject m = (JsonObject) x;
            // Both recipient and subject must match; counting rather than stopping at the first
            // match lets a duplicate send show up as 2.
            if (m.get("destinatario_id").getAsInt() == usuarioId && m.get("asunto").getAsString().equals(asunto)) n++;
        }
        return n;
    }

    static void escribir(NuevoMensajeActivity nuevo, String asunto, String contenido) {
        ((EditText) nuevo.findViewById(R.id.input_asunto)).setText(asunto);
        ((EditText) nuevo.findViewById(R.id.input_contenido)).setText(contenido);
        nuevo.findViewById(R.id.btn_enviar).performClick();
    }

    @Test
    public void listFromMenuAndCardOpensMessagesRefreshesAndWrites() throws Exception {
        HomeActivity home = home("apoderado");
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_mensajes, 0);
        Fragment f = content(home);
        assertTrue(f instanceof MensajesFragment);
        ListView list = lista(f.getView(), R.id.lista_mensajes);
        // The apoderado fixture has three messages, and adapter position 0 holds the one with this
        // subject.
        assertEquals(3, list.getAdapter().getCount());
        TextView asunto = list.getChildAt(0).findViewById(R.id.mensaje_asunto);
        assertEquals("Día del Logro", asunto.getText().toString());

        shadowOf(list).performItemClick(1);
        Intent open = nextStarted(home);
        assertEquals(MensajeActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 is message 62.
        assertEquals(62, open.getIntExtra("mensaje_id", 0));

        f.getView().findViewById(R.id.btnNuevoMensaje).performClick();
        Intent nuevo = nextStarted(home);
        assertEquals(NuevoMensajeActivity.class.getName(), nuevo.getComponent().getClassName());
        // Opened from the list, the form has no preset recipient, unlike the staff-list route in
        // the last test.
        assertFalse(nuevo.hasExtra("usuario_id"));

        // Pull to refresh reloads: with the messages gone, the list gives way to noResultsText.
        server.db().add("mensajes", new JsonArray());
        SwipeRefreshLayout refresh = f.getView().findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout offers no public call that fires its listener, so the private
        // mListener field is read by reflection and invoked directly; this depends on that field
        // name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> f.getView().findViewById(R.id.noResultsText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The spinner is cleared once the reload finishes, even when it returns nothing.
        assertFalse(refresh.isRefreshing());

        // The dashboard's first card opens the same list.
        home.changeFragmentContent(new MainApoderadoFragment());
        content(home).getView().findViewById(R.id.cv1).performClick();
        assertTrue(content(home) instanceof MensajesFragment);
    }

    @Test
    public void messageShowsItsFieldsAndOpensAttachments() throws Exception {
        home("apoderado");
        MensajeActivity m = launch(new Intent().setClassName("com.callazo.colegio", MensajeActivity.class.getName()).putExtra("mensaje_id", 62));
        // lista() takes a View, so the activity's decor view is passed as the root to search.
        ListView archivos = lista(m.getWindow().getDecorView(), R.id.lista_archivos);
        assertEquals("Carlos Ramírez", ((TextView) m.findViewById(R.id.mensaje_remitente)).getText().toString());
        assertEquals("Reunión de padres", ((TextView) m.findViewById(R.id.mensaje_asunto)).getText().toString());
        assertEquals("09/11/2026 09:30", ((TextView) m.findViewById(R.id.mensaje_fecha)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) m.findViewById(R.id.mensaje_contenido)).getLastLoadDataWithBaseURL().data.contains("reunión del viernes"));
        // The attachment adapter's items are the attachment titles themselves.
        assertEquals("Circular de reunión", archivos.getAdapter().getItem(0));
        shadowOf(archivos).performItemClick(0);
        Intent view = nextStarted(m);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The attachment opens as a VIEW intent on a path under the test server's base URL.
        assertEquals(server.url() + "files/circular.pdf", view.getDataString());

        // A message without attachments hides the list.
        MensajeActivity sin = launch(new Intent(m, MensajeActivity.class).putExtra("mensaje_id", 61));
        waitFor(() -> ((TextView) sin.findViewById(R.id.mensaje_asunto)).length() > 0);
        assertEquals(View.GONE, sin.findViewById(R.id.lista_archivos).getVisibility());
    }

    @Test
    public void newMessagePicksRecipientFromSuggestionsAndSends() throws Exception {
        home("apoderado");
        // As on a device, the window is visible and has focus, which the dropdown needs to show.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        NuevoMensajeActivity nuevo;
        try {
            // The property is read while the activity is built; clearing it in finally keeps later
            // tests on the default. windowFocusChanged(true) gives the window the focus the popup
            // needs.
            nuevo = Robolectric.buildActivity(NuevoMensajeActivity.class).setup().windowFocusChanged(true).get();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        AutoCompleteTextView para = nuevo.findViewById(R.id.input_destinatario);
        para.requestFocus();
        para.setText("ramir");
        // Typing a fragment of the name makes the screen fetch suggestions; exactly one matches
        // here.
        waitFor(() -> para.getAdapter().getCount() > 0 && para.isPopupShowing());
        assertEquals(1, para.getAdapter().getCount());

        // A recipient typed but not picked from the suggestions, then an empty field: refused.
        escribir(nuevo, "Cita", "¿Podemos conversar el lunes?");
        // Text typed without picking a suggestion is refused with the same alert as an empty
        // field.
        assertEquals("Tiene que rellenar todos los campos del formulario.", alertText());
        ShadowDialog.getLatestDialog().dismiss();
        para.setListSelection(0);
        // performCompletion applies the suggestion chosen by setListSelection, which fills in the
        // full name.
        para.performCompletion();
        assertEquals("Carlos Ramírez", para.getText().toString());
        // Once the picked name is edited by hand, the pick no longer counts until a new one.
        para.setText("Carlos Ramos");
        escribir(nuevo, "Cita", "¿Podemos conversar el lunes?");
        assertEquals("Tiene que rellenar todos los campos del formulario.", alertText());
        ShadowDialog.getLatestDialog().dismiss();
        para.setText("ramir");
        waitFor(() -> para.getAdapter().getCount() > 0 && para.isPopupShowing());
        para.setListSelection(0);
        para.performCompletion();
        waitFor(() -> true);
        // A valid pick does not override the empty-body check.
        escribir(nuevo, "Cita", "");
        assertEquals("Tiene que rellenar todos los campos del formulario.", alertText());
        ShadowDialog.getLatestDialog().dismiss();
        // Still five messages on the server, so none of the refused attempts sent anything.
        assertEquals(5, server.db().getAsJsonArray("mensajes").size());
        waitFor(() -> true);

        escribir(nuevo, "Cita", "¿Podemos conversar el lunes?");
        assertEquals("Mensaje enviado correctamente", alertText());
        // The message reached user 3, the recipient picked from the suggestions.
        assertEquals(1, sentTo(3, "Cita"));
        ShadowDialog.getLatestDialog().findViewById(R.id.boton_ok).performClick();
        // Pressing OK on the success alert closes the form.
        assertTrue(nuevo.isFinishing());
    }

    @Test
    public void newMessageToStaffFromTheirListGoesToTheirMessages() throws Exception {
        HomeActivity home = home("admin");
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_personal_resena, 0);
        com.callazo.colegio.fragments.personal.PersonalActivity personal = launch(nextStarted(home));
        ListView list = lista(personal.getWindow().getDecorView(), R.id.lista_x);
        shadowOf(list).performItemClick(0);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping a staff row opens an options dialog; item 1 starts a new message to that person.
        shadowOf(options.getListView()).performItemClick(1);
        NuevoMensajeActivity nuevo = launch(nextStarted(personal));
        TextView para = nuevo.findViewById(R.id.input_destinatario);
        assertEquals("Carlos Ramírez", para.getText().toString());
        // The recipient comes filled in from the staff row and cannot be changed.
        assertFalse(para.isEnabled());
        escribir(nuevo, "Horario", "Revise su horario, por favor.");
        assertEquals("Mensaje enviado correctamente", alertText());
        // The staff member in row 0 is user 3, the same person picked by suggestion in the test
        // above.
        assertEquals(1, sentTo(3, "Horario"));
    }
}
