/*
 * Pair of nombre and url strings, listed in Mensaje.archivos.
 */
package com.callazo.colegio.models;

public class MensajeArchivo {
    public String nombre;
    public String url;
}
