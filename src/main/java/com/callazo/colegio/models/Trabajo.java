/*
 * Public-field record; getSummary joins docente and fecha, and does not use the separate
 * fecha_entrega field.
 */
package com.callazo.colegio.models;

public class Trabajo {
    public int id;
    public String curso;
    public String titulo;
    public String fecha_entrega;
    public String docente;
    public String fecha;
    public String descripcion;

    public String getSummary(){
        return "Registrado por " + docente + " - "+ fecha;
    }
}
