/*
 * Public-field student record with ids, name, group, photo path and Matricula entries; no logic.
 */
package com.callazo.colegio.models;

public class Alumno {
    public int id;
    public int usuario_id;
    public int matricula_id;
    public String fullName;
    public String grupoNombre;
    public String fotoPath;
    public Matricula[] matriculas;
}
