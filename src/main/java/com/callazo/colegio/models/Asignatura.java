/*
 * Public-field record of two ids, three display names and a horarioUrl string, with no logic.
 */
package com.callazo.colegio.models;

public class Asignatura {
    public int id;
    public int grupo_id;
    public String nombreCurso;
    public String nombreDocente;
    public String nombreGrupo;
    public String horarioUrl;
}
