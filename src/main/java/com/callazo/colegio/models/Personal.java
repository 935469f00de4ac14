/*
 * Public-field record with two ids and display strings, including horarioUrl.
 */
package com.callazo.colegio.models;

public class Personal {
    public int id;
    public int usuario_id;
    public String nombres;
    public String cargo;
    public String resena;
    public String foto;
    public String horarioUrl;
}
