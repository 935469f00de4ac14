/*
 * Public-field record with an id, display texts and an images array.
 */
package com.callazo.colegio.models;

public class Noticia {
    public int id;
    public String textAgo;
    public String contenido;
    public String[] images;
    public String usuarioNombre;
    public String usuarioFoto;
}
