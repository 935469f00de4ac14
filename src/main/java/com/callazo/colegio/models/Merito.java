/*
 * Same shape as Incidente without infraccion: the constructor sets four fields, tipo stays null,
 * and getSummary joins autor and fecha.
 */
package com.callazo.colegio.models;

public class Merito {
    public int id;
    public String descripcion;
    public String autor;
    public String tipo;
    public String fecha;

    public Merito(int id, String descripcion, String autor, String fecha) {
        this.id = id;
        this.descripcion = descripcion;
        this.autor = autor;
        this.fecha = fecha;
    }

    public String getSummary(){
        return "Registrado por " + autor + " - "+ fecha;
    }
}
