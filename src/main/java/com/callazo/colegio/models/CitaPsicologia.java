/*
 * Five public text fields; getSummary puts a fixed label before fecha and ignores the other four.
 */
package com.callazo.colegio.models;

public class CitaPsicologia {
    public String fecha;
    public String participantes;
    public String motivo;
    public String recomendaciones;
    public String acuerdos;

    public String getSummary() {
        return "Registrado el - " + fecha;
    }
}
