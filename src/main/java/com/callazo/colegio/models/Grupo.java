/*
 * Public-field pair of an id and a nombre, with no logic.
 */
package com.callazo.colegio.models;

public class Grupo {
    public int id;
    public String nombre;
}
