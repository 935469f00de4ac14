/*
 * Record whose constructor fills four fields and leaves tipo and infraccion null until assigned
 * directly; two getters join fields into display text.
 */
package com.callazo.colegio.models;

public class Incidente {
    public int id;
    public String descripcion;
    public String autor;
    public String fecha;
    public String tipo;
    public String infraccion;

    public Incidente(int id, String descripcion, String autor, String fecha) {
        this.id = id;
        this.descripcion = descripcion;
        this.autor = autor;
        this.fecha = fecha;
    }
    public String getSummary(){
        return "Registrado por " + autor + " - "+ fecha;
    }

    public String getDescripcion(){
        // If infraccion was never assigned, Java string concatenation makes the result start with
        // the text null.
        return infraccion + " - "+ descripcion ;
    }
}
