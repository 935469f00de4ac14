/*
 * Public-field record with an id and five text fields; getSummary joins atendido_por and fecha
 * into one display line.
 */
package com.callazo.colegio.models;

public class AtencionTopico {
    public int id;
    public String motivo;
    public String atendido_por;
    public String fecha;
    public String diagnostico;
    public String tratamiento;

    public String getSummary(){
        return "Registrado por " + atendido_por + " - " + fecha;
    }
}
