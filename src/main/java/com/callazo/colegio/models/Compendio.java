/*
 * Public-field record of an id, a titulo and a cursoNombre.
 */
package com.callazo.colegio.models;

public class Compendio {
    public int id;
    public String titulo;
    public String cursoNombre;
}
