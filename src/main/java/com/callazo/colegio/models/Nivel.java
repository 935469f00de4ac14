/*
 * Public-field record; the constructor sets only nombre and totalAlumnos, so the five other fields
 * keep their defaults until assigned.
 */
package com.callazo.colegio.models;

public class Nivel {
    public String nombre;
    public int totalAlumnos;
    public int anio_academico;
    public int nivel_id;
    public int turno_id;
    public int grado;
    public String seccion;


    public Nivel(int id, String nombre, int totalAlumnos) {
        this.nombre = nombre;
        this.totalAlumnos = totalAlumnos;

    }
}
