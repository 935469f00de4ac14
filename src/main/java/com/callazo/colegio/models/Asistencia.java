/*
 * Formats a stored tipo and fecha for display: fecha gets a fixed prefix, and underscores in tipo
 * become spaces.
 */
package com.callazo.colegio.models;

public class Asistencia {
    public String tipo;
    public String fecha;

    public String getFecha(){
        return " - Registrado el " + fecha;
    }

    public String getTipo(){
        return tipo.replace("_"," ");
    }
}
