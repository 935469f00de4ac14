/*
 * Tests the home screen as each role sees it: the drawer header, the order of the drawer menu and
 * what each item opens. It also covers the notifications bell, the new guardian's terms dialog,
 * logout and the news list. `tap` takes a row of the form {menu id, expected simple class name,
 * optional extra key, expected extra value}. Names ending in `Fragment` are checked against the
 * content area, and any other name against the next started activity. `post` sends a raw form
 * `POST` to the server, so the token's state can be checked without going through the app.
 */
package com.callazo.colegio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5-7: the home screen by role, logout and the news. */
public class HomeTest extends ServerTestBase {

    static String headerText(HomeActivity home, int id) {
        // The drawer's header is its first header view; the user's name and role label live there.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    /** Taps the drawer item and checks what it opens: an activity (with one extra) or a fragment. */
    static void tap(HomeActivity home, Object[] row) {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Selects the item by id as a tap would, running the activity's item listener.
        menu.performIdentifierAction((Integer) row[0], 0);
        // A fragment item does not start anything, so the check ends here.
        if (row[1].toString().endsWith("Fragment")) {
            assertEquals(row[1], content(home).getClass().getSimpleName());
            return;
        }
        // The student's grades item first shows a period picker. Picking index 1 starts
        // `NotasActivity` with `ciclo` 2, which is what that row expects.
        if (row[0].equals(R.id.nav_notas_alumno)) {
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
            ListView bimestres = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            shadowOf(bimestres).populateItems();
            shadowOf(bimestres).performItemClick(1);
        }
        Intent intent = nextStarted(home);
        // The class name is the failure message. The `"."` prefix makes the whole simple name
        // match, not just its ending.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().endsWith("." + row[1]));
        // A row with an extra key compares its value with the intent's extra, or with null when
        // the intent lacks it. For example, `nav_personal` expects no `OP` at all.
        if (row.length > 2) assertEquals(row[3], intent.hasExtra((String) row[2]) ? intent.getExtras().get((String) row[2]) : null);
    }

    static String post(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Output enabled makes `HttpURLConnection` send a `POST`; the body is the UTF-8 bytes of
        // the form string.
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // `getInputStream` throws `IOException` on an error status, so a failing call ends the
        // test instead of returning text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void eachRoleHasItsMenuHeaderAndScreens() throws Exception {
        // Each role's first row holds the login, the header name, the header role label and the
        // `usuario_id` expected by the password screen. The remaining rows are that role's own
        // menu items, in drawer order.
        Object[][][] roles = {
            {{"apoderado", "Pedro Pérez", "APODERADO", 1},
                {R.id.nav_asistencia, "MatriculasActivity", "OP", "ASISTENCIA"},
                {R.id.nav_notas_apoderado, "MatriculasActivity", "OP", "NOTAS"},
                {R.id.nav_pagos_apoderado, "MatriculasActivity", "OP", "PAGOS"},
                {R.id.nav_trabajos, "MatriculasActivity", "OP", "TRABAJOS"}},
            {{"alumno", "Juan Pérez", "ALUMNO", 2},
                {R.id.nav_compendios_alumno, "CompendiosAlumnoActivity"},
                {R.id.nav_trabajos_alumno, "TrabajosActivity", "matricula_id", 101},
                {R.id.nav_asistencia_alumno, "AsistenciaAlumnoActivity", "matricula_id", 101},
                {R.id.nav_notas_alumno, "NotasActivity", "ciclo", 2},
                {R.id.nav_pagos_alumno, "PagosActivity", "matricula_id", 101}},
            {{"admin", "María Torres", "ADMINISTRADOR", 4},
                {R.id.nav_alumnos, "AlumnosActivity"},
                {R.id.nav_grupos_asignados, "GruposActivity"},
                {R.id.nav_personal, "PersonalActivity", "OP", null},
                {R.id.nav_personal_resena, "PersonalActivity", "OP", "RESENA"}},
            {{"docente", "Carlos Ramírez", "DOCENTE", 3},
                {R.id.nav_docente_cursos_asignados, "DocenteActivity"},
                {R.id.nav_docente_grupos_asignados, "GruposAsignadosActivity"},
                {R.id.nav_personal_resena, "PersonalActivity", "OP", "RESENA"}},
        };
        for (Object[][] role : roles) {
            HomeActivity home = home((String) role[0][0]);
            assertEquals(role[0][1], headerText(home, R.id.header_user_fullname));
            assertEquals(role[0][2], headerText(home, R.id.header_user_type));

            Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
            List<Integer> ids = new ArrayList<>();
            // Collects the drawer's top-level item ids in order, so both missing items and
            // reordering fail.
            for (int i = 0; i < menu.size(); i++) ids.add(menu.getItem(i).getItemId());
            List<Integer> expected = new ArrayList<>(List.of(R.id.nav_inicio_main, R.id.nav_mensajes));
            for (int i = 1; i < role.length; i++) expected.add((Integer) role[i][0]);
            expected.addAll(List.of(R.id.nav_cambiar_password, R.id.nav_logout));
            // Expected order: home, messages, the role's items, change password, logout. The
            // role's login is the failure message.
            assertEquals(role[0][0].toString(), expected, ids);

            // Every item is tapped on the same home screen; `nextStarted` consumes each intent, so
            // each check sees only its own.
            for (int i = 1; i < role.length; i++) tap(home, role[i]);
            tap(home, new Object[]{R.id.nav_mensajes, "MensajesFragment"});
            tap(home, new Object[]{R.id.nav_inicio_main, "NoticiasFragment"});
            // For example, the student is user 2, so `PasswordActivity` must receive `usuario_id`
            // 2.
            tap(home, new Object[]{R.id.nav_cambiar_password, "PasswordActivity", "usuario_id", role[0][3]});
        }
    }

    @Test
    public void bellOpensNotifications() throws Exception {
        HomeActivity home = home("alumno");
        home.findViewById(R.id.icon_notificacion).performClick();
        assertTrue(nextStarted(home).getComponent().getClassName().endsWith(".NotificacionesActivity"));
    }

    @Test
    public void guardianMustAcceptTheTerms() throws Exception {
        String terms = "Al ingresar a la app de Instituto Aurora. Usted está aceptando como medio de comunicación";
        HomeActivity home = home("nuevo");
        assertTrue(alertText().startsWith(terms));
        ShadowDialog.getLatestDialog().findViewById(R.id.boton_cancel).performClick();
        // Cancelling the terms closes the home screen.
        assertTrue(home.isFinishing());

        // Data is not reset within a test, but cancelling recorded nothing, so the second login
        // shows the terms again.
        home = home("nuevo");
        assertTrue(alertText().startsWith(terms));
        ShadowDialog.getLatestDialog().findViewById(R.id.boton_ok).performClick();
        // The acceptance reaches the server on another thread, so the test polls the stored user 8
        // until its terms field reads `SI`.
        waitFor(() -> SessionTest.usuario(8).get("app_terminos_aceptados").getAsString().equals("SI"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        HomeActivity home = home("alumno");
        String check = "login_token=" + MainApplication.token + "&rol=ALUMNO";
        // Proves the token is valid before logout, so the later `ERROR` is caused by the logout.
        assertTrue(post("usuarios/check_token", check).contains("\"status\":\"OK\""));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(nextStarted(home).getComponent().getClassName().endsWith(".MainActivity"));
        assertTrue(home.isFinishing());
        // Logout removes the stored token and role, so a restart would not log the user back in.
        assertFalse(SessionTest.prefs().contains("TOKEN"));
        assertFalse(SessionTest.prefs().contains("ROL"));
        // The server is told of the logout asynchronously. `IOException` is wrapped because a
        // `BooleanSupplier` cannot throw checked exceptions.
        waitFor(() -> {
            try {
                return post("usuarios/check_token", check).contains("\"status\":\"ERROR\"");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void newsListRefreshAndImage() throws Exception {
        HomeActivity home = home("apoderado");
        // Right after login, the content area holds the news fragment.
        View news = content(home).getView();
        RecyclerView list = news.findViewById(R.id.lista_noticias);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // A `RecyclerView` binds view holders only after measure and layout. The 2000-pixel height
        // leaves room for the rows read below, so their holders are not null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¡Felicitamos a nuestros alumnos ganadores del concurso de Matemática!",
            ((TextView) first.findViewById(R.id.contenido)).getText().toString());
        assertEquals("María Torres", ((TextView) first.findViewById(R.id.usuarioNombre)).getText().toString());
        // The second news item has no image, so its photo view is gone.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.foto).getVisibility());

        first.findViewById(R.id.foto).performClick();
        Intent image = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertEquals("image/*", image.getType());
        // Tapping a photo asks the system to view the image at its URL under the server's files
        // path.
        assertEquals(server.url() + "files/noticia.png", image.getDataString());

        // Swipe to refresh, with no news left on the server.
        server.db().add("noticias", new JsonArray());
        SwipeRefreshLayout refresh = news.findViewById(R.id.refresh_layout);
        // No swipe gesture is simulated; the refresh listener is read from `SwipeRefreshLayout`'s
        // private field and called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> news.findViewById(R.id.noResultsText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // After an empty answer, the list is hidden, the empty text is shown and the spinner is
        // stopped.
        assertFalse(refresh.isRefreshing());
    }
}
