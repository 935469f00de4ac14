/*
 * Public-field record whose constructor sets only nombres and apellidos, leaving the ints at zero.
 * getFullName builds the name from those two fields and ignores the stored fullName field.
 */
package com.callazo.colegio.models;

public class Usuario {
    public int id;
    public String nombres;
    public String apellidos;
    public String fotoPath;
    public int mensajes_nuevos;
    public int alumno_id;
    public int apoderado_id;
    public int matricula_id;
    public String app_terminos_aceptados;
    public String fullName;
    public String deviceToken="";

    public Usuario(String nombres, String apellidos) {
        this.nombres = nombres;
        this.apellidos = apellidos;

    }
    /**
     * With mensajes_nuevos=3 this returns "Tiene 3 mensaje(s) nuevos."
     */
    public String getMensajesNuevosSummary(){
        return "Tiene " + mensajes_nuevos +" mensaje(s) nuevos.";
    }

    public String getFullName(){
        // Apellidos comes first, so nombres "Ana" and apellidos "Ruiz" give "Ruiz, Ana".
        return apellidos +", "+ nombres ;
    }
}
