/*
 * Logs in as the student fixture and opens each student menu entry, comparing the rows each list
 * shows. Values are compared as the "|"-joined strings that text(column(...)) builds from one view
 * id across a list's rows.
 */
package com.callazo.colegio;

import static com.callazo.colegio.GuardianTest.column;
import static com.callazo.colegio.GuardianTest.menu;
import static com.callazo.colegio.GuardianTest.pick;
import static com.callazo.colegio.GuardianTest.tapRow;
import static com.callazo.colegio.GuardianTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.callazo.colegio.fragments.matriculas.MatriculasActivity;
import com.callazo.colegio.fragments.notas.NotasActivity;

import org.junit.Test;

/** Job 24: the student's menu items show the student's own enrolment (101), as the server lets a student see it. */
public class StudentTest extends ServerTestBase {

    @Test
    public void menuItemsShowOwnEnrolment() throws Exception {
        HomeActivity home = home("alumno");
        assertEquals("Ejercicios de fracciones|Lectura: El caballero Carmelo",
                text(column(launch(menu(home, R.id.nav_trabajos_alumno)), R.id.lista_x, R.id.item_titulo)));
        assertEquals("TARDANZA INJUSTIFICADA|TARDANZA JUSTIFICADA", text(column(
                launch(menu(home, R.id.nav_asistencia_alumno)), R.id.lista_asistencia, R.id.asistencia_tipo)));
        assertEquals("CANCELADO|CANCELADO|PENDIENTE",
                text(column(launch(menu(home, R.id.nav_pagos_alumno)), R.id.lista_x, R.id.item_estado)));

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notas_alumno, 0);
        // The notes entry opens a chooser first; index 1 is the second term, which the screen
        // title then shows.
        pick(1);
        NotasActivity notas = launch(nextStarted(home));
        assertEquals("Notas - Bimestre 2", notas.getSupportActionBar().getTitle());
        // Two grades are listed for that term.
        assertEquals("13|16", text(column(notas, R.id.lista_x, R.id.nota)));

        // With no chosen student, the enrolments screen lists the student's own.
        Activity matriculas = launch(new Intent(home, MatriculasActivity.class).putExtra("OP", "PAGOS"));
        tapRow(matriculas, 0);
        // Tapping the first row starts the next screen for enrolment 101, the student's own.
        assertEquals(101, nextStarted(matriculas).getIntExtra("matricula_id", 0));
    }
}
