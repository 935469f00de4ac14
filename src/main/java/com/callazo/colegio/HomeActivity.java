/*
 * Main screen after login. It sets up the toolbar and navigation drawer, picks the drawer menu
 * from MainApplication.rol, fills the drawer header with the user's name, role and photo, and
 * shows NoticiasFragment in main_content. A drawer selection either swaps the fragment in
 * main_content through changeFragmentContent or starts another activity, often with "OP" or
 * "matricula_id" extras. A guardian who has not accepted the terms is asked to confirm first, and
 * declining closes this screen. MainApplication.rol and MainApplication.usuario must be set before
 * onCreate, as LoginActivity.onLoginSuccess does. logout clears the stored session and returns to
 * MainActivity.
 */
package com.callazo.colegio;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.fragments.alumnos.AlumnosActivity;
import com.callazo.colegio.fragments.asignaturas.DocenteActivity;
import com.callazo.colegio.fragments.asignaturas.GruposAsignadosActivity;
import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.compendios.CompendiosAlumnoActivity;
import com.callazo.colegio.fragments.grupos.GruposActivity;
import com.callazo.colegio.fragments.main.NotificacionesActivity;
import com.callazo.colegio.fragments.matriculas.MatriculasActivity;
import com.callazo.colegio.fragments.mensajes.MensajesFragment;
import com.callazo.colegio.fragments.notas.NotasActivity;
import com.callazo.colegio.fragments.noticias.NoticiasFragment;
import com.callazo.colegio.fragments.pagos.PagosActivity;
import com.callazo.colegio.fragments.personal.PersonalActivity;
import com.callazo.colegio.fragments.trabajos.TrabajosActivity;
import com.callazo.colegio.utils.ConfirmCallback;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * HomeActivity_ViewBinding fills this field and routes clicks on the icon to goToNotification.
     */
    @BindView(R.id.icon_notificacion)
    ImageView iconNotificacion;

    @OnClick(R.id.icon_notificacion)
    void goToNotification() {
        Intent moveToNotification = new Intent(_activity, NotificacionesActivity.class);
        _activity.startActivity(moveToNotification);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must come after setContentView, because the views it looks up belong to
        // activity_home.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.item_white));
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as drawer listener keeps the toolbar's drawer icon in step as the
        // drawer opens and closes. syncState makes the icon match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Shown first whatever the role is.
        Fragment initializedFragment = new NoticiasFragment();

        // rol must be non-null here, because a switch on a null String throws
        // NullPointerException. Any role other than the four listed gets menu_main.
        switch (MainApplication.rol) {
            case "APODERADO":
                navigationView.inflateMenu(R.menu.menu_apoderado);
                break;

            case "ALUMNO":
                navigationView.inflateMenu(R.menu.menu_alumno);
                break;

            case "ADMINISTRADOR":
                navigationView.inflateMenu(R.menu.menu_administrador);
                break;

            case "DOCENTE":
                navigationView.inflateMenu(R.menu.menu_docente);
                break;

            default:
                navigationView.inflateMenu(R.menu.menu_main);
        }

        // Both rol and usuario.app_terminos_aceptados are dereferenced with equals, so both must
        // be non-null. Only the exact value "NO" shows the prompt.
        if (MainApplication.rol.equals("APODERADO") && MainApplication.usuario.app_terminos_aceptados.equals("NO")) {
            //El apoderado debe aceptar la aplicación como medio de comunicación; al aceptar se notifica al servicio
            String msg = "Al ingresar a la app de Instituto Aurora. Usted está aceptando como medio de comunicación entre su persona como padre, madre y/o apoderado con el colegio.";

            confirm(msg, new ConfirmCallback() {
                @Override
                public void ok(Dialog dialog) {
                    RequestParams params = new RequestParams();
                    try {
                        // Posts an empty parameter set. Any exception from the call is caught and
                        // ignored, and the user stays on this screen either way.
                        RestClient.post("usuarios/aceptar_terminos", params);
                    } catch(Exception e) {

                    }
                }

                @Override
                public void cancel(Dialog dialog) {
                    // Declining closes only this activity. TOKEN and ROL stay in the LOGIN
                    // preferences.
                    _activity.finish();
                }
            });
        }

        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the navigation view's header layout, whose three views the holder binds.
        View header = navigationView.getHeaderView(0);
        final HeaderViewHolder headerViewHolder = new HeaderViewHolder(header);

        headerViewHolder.headerUserFullName.setText(MainApplication.usuario.fullName);
        headerViewHolder.headerUserType.setText(MainApplication.rol);

        // Picasso loads the photo at fotoPath asynchronously into the header, with
        // R.drawable.defecto shown as the placeholder.
        Picasso.get()
                .load(MainApplication.usuario.fotoPath)
                .placeholder(R.drawable.defecto)
                .into(headerViewHolder.headerUserPhoto);

        // Puts the news fragment into main_content through the same path that drawer entries use.
        changeFragmentContent(initializedFragment);
    }

    /**
     * Holds the drawer header's views; its constructor binds them with ButterKnife against the
     * header view.
     */
    protected static class HeaderViewHolder {
        @BindView(R.id.header_user_fullname)
        TextView headerUserFullName;

        @BindView(R.id.header_user_type)
        TextView headerUserType;

        @BindView(R.id.header_user_photo)
        ImageView headerUserPhoto;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Sends the whole task to the background instead of finishing, so Back never returns
            // to the login screen, and this activity stays alive.
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows no options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Stays null for entries that start an activity; only entries that set it replace
        // main_content further down. Each id is tested in its own if statement rather than a
        // chain.
        Fragment fragment = null;

        /**
         * Inicio
         */
        if (id == R.id.nav_inicio_main) {
            fragment = new NoticiasFragment();
        }

        /**
         * Docente
         */
        if (id == R.id.nav_docente_cursos_asignados) {
            Intent moveToCursosAsignados = new Intent(_activity, DocenteActivity.class);
            _activity.startActivity(moveToCursosAsignados);
        }

        if (id == R.id.nav_docente_grupos_asignados) {
            Intent moveToGruposAsignados = new Intent(_activity, GruposAsignadosActivity.class);
            _activity.startActivity(moveToGruposAsignados);
        }

        /**
         * Asistencia
         */
        if (id == R.id.nav_asistencia) {
            Intent moveToMatricula = new Intent(_activity, MatriculasActivity.class);
            // "OP" tells MatriculasActivity which operation to open. The same codes are turned
            // into titles by BaseActivity.changeTitle.
            moveToMatricula.putExtra("OP", "ASISTENCIA");
            _activity.startActivity(moveToMatricula);
        }

        /**
         * Notas para Apoderado
         */
        if (id == R.id.nav_notas_apoderado) {
            Intent moveToMatricula = new Intent(_activity, MatriculasActivity.class);
            moveToMatricula.putExtra("OP", "NOTAS");
            _activity.startActivity(moveToMatricula);
        }

        /**
         * Pagos para Apoderado
         */
        if (id == R.id.nav_pagos_apoderado) {
            Intent moveToMatricula = new Intent(_activity, MatriculasActivity.class);
            moveToMatricula.putExtra("OP", "PAGOS");
            _activity.startActivity(moveToMatricula);
        }

        /**
         * Trabajos encargados a apoderados
         */
        if (id == R.id.nav_trabajos) {
            Intent moveToMatricula = new Intent(_activity, MatriculasActivity.class);
            moveToMatricula.putExtra("OP", "TRABAJOS");
            _activity.startActivity(moveToMatricula);
        }

        // This is read on every selection, so MainApplication.usuario must be non-null even for
        // entries that do not use matricula_id.
        int matricula_id = MainApplication.usuario.matricula_id;

        /**
         * Enlace de compendios para Alumnos
         */
        if (id == R.id.nav_compendios_alumno) {
            Intent moveToCompendio = new Intent(_activity, CompendiosAlumnoActivity.class);
            _activity.startActivity(moveToCompendio);
        }

        /**
         * Trabajos encargados para Alumnos
         */
        if (id == R.id.nav_trabajos_alumno) {
            Intent moveToTrabajos = new Intent(_activity, TrabajosActivity.class);
            moveToTrabajos.putExtra("matricula_id", matricula_id);
            _activity.startActivity(moveToTrabajos);
        }

        /**
         * Enlace para asistencia del alumno
         */
        if (id == R.id.nav_asistencia_alumno) {
            Intent moveToAsistencia = new Intent(_activity, AsistenciaAlumnoActivity.class);
            moveToAsistencia.putExtra("matricula_id", matricula_id);
            _activity.startActivity(moveToAsistencia);
        }

        /**
         * Enlace para revisar notas del alumno
         */
        if (id == R.id.nav_notas_alumno) {
            // The callback receives a zero-based choice, and ciclo is which + 1, so picking the
            // first option sends ciclo 1. NotasActivity starts only from that callback, after the
            // drawer below has already closed.
            MainApplication.seleccionarBimestre(_activity, new MainApplication.BaseCallback() {
                @Override
                public void ok(int which) {
                    Intent moveToNotas = new Intent(_activity, NotasActivity.class);
                    moveToNotas.putExtra("matricula_id", matricula_id);
                    moveToNotas.putExtra("ciclo", which + 1);
                    _activity.startActivity(moveToNotas);
                }
            });
        }

        /**
         * Enlace para revisar los pagos relacionados al alumno
         */
        if (id == R.id.nav_pagos_alumno) {
            Intent moveToPagos = new Intent(_activity, PagosActivity.class);
            moveToPagos.putExtra("matricula_id", matricula_id);
            _activity.startActivity(moveToPagos);
        }

        if (id == R.id.nav_alumnos) {
            Intent moveToAlumnos = new Intent(_activity, AlumnosActivity.class);
            _activity.startActivity(moveToAlumnos);
        }

        if (id == R.id.nav_grupos_asignados) {
            Intent moveToGrupos = new Intent(_activity, GruposActivity.class);
            _activity.startActivity(moveToGrupos);
        }

        if (id == R.id.nav_personal) {
            Intent moveToPersonal = new Intent(_activity, PersonalActivity.class);
            _activity.startActivity(moveToPersonal);
        }

        if (id == R.id.nav_personal_resena) {
            Intent moveToPersonal = new Intent(_activity, PersonalActivity.class);
            // Opens the same activity as nav_personal, but with "OP" set to "RESENA".
            moveToPersonal.putExtra("OP", "RESENA");
            _activity.startActivity(moveToPersonal);
        }

        if (id == R.id.nav_mensajes) {
            fragment = new MensajesFragment();
        }

        if (id == R.id.nav_cambiar_password) {
            Intent moveToChange = new Intent(_activity, PasswordActivity.class);
            moveToChange.putExtra("usuario_id", MainApplication.usuario.id);
            _activity.startActivity(moveToChange);
        }

        if (id == R.id.nav_logout) {
            // logout finishes this activity, but the rest of this method still runs, including
            // closing the drawer.
            logout();
        }

        if (fragment != null) {
            changeFragmentContent(fragment);
        }

        // The drawer closes after every selection. Returning true marks the item as the selected
        // one.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Clears the saved session, opens MainActivity and finishes this screen, then tells the server
     * about the logout. MainApplication.token is not cleared first, so it still holds the ended
     * session's token when the parameters are built.
     */
    public void logout() {
        removeLoginData();
        Intent moveToLogin = new Intent(this, MainActivity.class);
        startActivity(moveToLogin);
        // The home screen closes, so no screen of the ended session stays behind the login.
        finish();

        RequestParams params = new RequestParams();
        params.put("token", MainApplication.token);
        // The Firebase token identifies this device to the server alongside the session token.
        params.put("device_token", FirebaseInstanceId.getInstance().getToken());
        try{
            // Exceptions from the post are ignored, so the local logout is complete whatever the
            // request does.
            RestClient.post("usuarios/logout", params);
        } catch (Exception e) {

        }
    }

    /**
     * Removes only TOKEN and ROL from the "LOGIN" file. commit writes synchronously before
     * returning, so BaseActivity.onCreate in the next screen already reads both as absent.
     */
    public void removeLoginData() {
        SharedPreferences sharedPreferences =  getApplication().getSharedPreferences("LOGIN", MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        sharedPreferencesEditor.remove("TOKEN");
        sharedPreferencesEditor.remove("ROL");
        sharedPreferencesEditor.commit();
    }

    /**
     * A null fragment is ignored. Each replace swaps out whatever is in main_content without
     * adding to the back stack, so Back never returns to the previous fragment.
     */
    public void changeFragmentContent(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (newFragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.main_content, newFragment)
                    .commit();
        }
    }


}
