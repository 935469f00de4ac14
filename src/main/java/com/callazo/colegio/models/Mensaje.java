/*
 * Public-field record holding MensajeArchivo entries; getFecha returns fecha unchanged, while
 * getEstado turns underscores into spaces, so estado must be non-null.
 */
package com.callazo.colegio.models;

public class Mensaje {
    public int id;
    public String remitente;
    public int remitente_id;
    public String fotoRemitente;
    public String asunto;
    public String contenido;
    public String fecha;
    public String estado;
    public String excerpt;
    public MensajeArchivo[] archivos;

    public String getFecha(){
        return fecha;
    }

    public String getEstado(){
        return estado.replace("_"," ");
    }
}
