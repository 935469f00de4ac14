/*
 * Public-field record of an id, a pagina number, a descripcion and an archivos array.
 */
package com.callazo.colegio.models;

public class CompendioPagina {
    public String descripcion;
    public int id;
    public int pagina;

    public String[] archivos;
}
