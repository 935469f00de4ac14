package com.callazo.colegio.models;

import java.io.Serializable;
import java.util.Calendar;

public class Actividad implements Serializable {
    public String descripcion;
    public String tipo;
    public int id;
    public int dia;
    public int mes;
    public int anio;
    public String curso;
    public int asignatura_id;
    public String fecha;
    public boolean editable=true;

    public Calendar getCalendar(){
        Calendar calendario = Calendar.getInstance();
        // Calendar months are zero-based, so mes is expected as 1 to 12; mes=3 sets index 2, March.
        // Time of day stays at the current moment.
        calendario.set(anio,mes-1,dia);
        return calendario;
    }
}
