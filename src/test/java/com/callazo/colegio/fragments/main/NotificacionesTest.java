/*
 * Checks the notification list opened from the bell icon, the detail screen of one notification,
 * the empty states of the messages and notifications lists, and how MessagingService turns a push
 * into a system notification. The tap on that notification opens a screen chosen by the push's
 * tipo. push() builds a data-only RemoteMessage with tipo, title and body plus an optional id
 * entry, and hands it straight to onMessageReceived. It then reads back the first notification the
 * shadow NotificationManager holds and checks its title and text. opens() unwraps that
 * notification's PendingIntent to the Intent it was built with and checks the target screen and id
 * extra.
 */
package com.callazo.colegio.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.callazo.colegio.HomeActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.ServerTestBase;
import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.incidentes.IncidentesActivity;
import com.callazo.colegio.fragments.mensajes.MensajeActivity;
import com.callazo.colegio.fragments.meritos_demeritos.MeritosActivity;
import com.callazo.colegio.services.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Jobs 11 (notifications) and 12 (push notifications). */
public class NotificacionesTest extends ServerTestBase {

    @Test
    public void bellListsNotificationsAndATapShowsOne() throws Exception {
        HomeActivity home = home("apoderado");
        home.findViewById(R.id.icon_notificacion).performClick();
        NotificacionesActivity lista = launch(nextStarted(home));
        // Unlike the messages list, the notifications list hides the new-message button.
        assertEquals(View.GONE, lista.findViewById(R.id.btnNuevoMensaje).getVisibility());
        ListView list = lista.findViewById(R.id.lista_mensajes);
        // The adapter is set only after the server answers, so the count is checked after this
        // wait.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row views must exist before performItemClick can click one.
        shadowOf(list).populateItems();
        // Newest first: 82, then 81.
        shadowOf(list).performItemClick(1);
        Intent open = nextStarted(lista);
        assertEquals(81, open.getIntExtra("notificacion_id", 0));

        NotificacionActivity n = launch(open);
        TextView asunto = n.findViewById(R.id.mensaje_asunto);
        // The detail loads after launch; an empty subject means it has not arrived yet.
        waitFor(() -> asunto.length() > 0);
        assertEquals("Tardanza registrada", asunto.getText().toString());
        assertEquals("María Torres", ((TextView) n.findViewById(R.id.mensaje_remitente)).getText().toString());
        assertEquals("04/11/2026 08:15", ((TextView) n.findViewById(R.id.mensaje_fecha)).getText().toString());
        assertEquals(View.GONE, n.findViewById(R.id.lista_archivos).getVisibility());
        // The body goes into the WebView through loadDataWithBaseURL, so the raw HTML passed there
        // is compared.
        assertEquals("<p>Se registró una tardanza de Juan Pérez; su asistencia del mes es del 95%.</p>",
                shadowOf((WebView) n.findViewById(R.id.mensaje_contenido)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void emptyListsShowNoResultsText() throws Exception {
        HomeActivity home = home("admin");
        // The admin has no messages.
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_mensajes, 0);
        // The view can be absent until the fragment is inflated, so null is checked before
        // isShown().
        waitFor(() -> home.findViewById(R.id.noResultsText) != null && home.findViewById(R.id.noResultsText).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.lista_mensajes).getVisibility());

        // JsonObject.add replaces the existing notificaciones member, so the server now returns an
        // empty list.
        server.db().add("notificaciones", new JsonArray());
        home.findViewById(R.id.icon_notificacion).performClick();
        NotificacionesActivity lista = launch(nextStarted(home));
        waitFor(() -> lista.findViewById(R.id.noResultsText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lista.findViewById(R.id.lista_mensajes).getVisibility());
    }

    static Notification push(MessagingService service, String tipo, String key, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("tipo", tipo);
        data.put("title", "Aviso " + tipo);
        data.put("body", "Detalle " + tipo);
        // A null key leaves the push without any id entry, as for a tipo with no target screen.
        if (key != null) data.put(key, id);
        service.onMessageReceived(new RemoteMessage("colegio", "m-" + tipo, data));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Aviso " + tipo, shadowOf(n).getContentTitle().toString());
        assertEquals("Detalle " + tipo, shadowOf(n).getContentText().toString());
        return n;
    }

    static void opens(Notification n, Class<?> screen, String key, int id) {
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        // push() sends ids as strings, so this passes only if the service puts them into the
        // intent as int extras; a missing extra reads as 0.
        assertEquals(id, tap.getIntExtra(key, 0));
    }

    @Test
    public void pushOpensTheScreenOfItsTipo() {
        // setupService creates the service and runs its onCreate.
        MessagingService service = Robolectric.setupService(MessagingService.class);
        opens(push(service, "MERITOS", "matricula_id", "101"), MeritosActivity.class, "matricula_id", 101);
        opens(push(service, "INCIDENTES", "matricula_id", "102"), IncidentesActivity.class, "matricula_id", 102);
        opens(push(service, "ASISTENCIA", "matricula_id", "103"), AsistenciaAlumnoActivity.class, "matricula_id", 103);
        // A second push of the same tipo replaces the shown one, which then opens its own ids.
        push(service, "MENSAJE", "mensaje_id", "63");
        // Only the second push, with id 62, is checked, so the shown notification must carry the
        // later id, not 63.
        opens(push(service, "MENSAJE", "mensaje_id", "62"), MensajeActivity.class, "mensaje_id", 62);
        opens(push(service, "NOTIFICACION", "notificacion_id", "81"), NotificacionActivity.class, "notificacion_id", 81);
        // An unknown tipo still shows a notification, but one that opens nothing.
        assertNull(push(service, "OTRO", null, null).contentIntent);
    }
}
