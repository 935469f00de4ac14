/*
 * Four public strings, with nota itself held as text rather than a number.
 */
package com.callazo.colegio.models;

public class Nota {
    public String cursoNombre;
    public String nota;
    public String estado;
    public String cambiarColor;
}
