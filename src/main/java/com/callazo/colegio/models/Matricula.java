/*
 * Public-field record of an id, a usuario_id and two name strings.
 */
package com.callazo.colegio.models;

public class Matricula {
    public int id;
    public String alumnoNombre;
    public int usuario_id;
    public String grupoNombre;
}
