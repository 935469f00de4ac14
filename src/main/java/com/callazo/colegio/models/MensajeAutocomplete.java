/*
 * Public-field record of an id, a nombres string and a cargo string.
 */
package com.callazo.colegio.models;

public class MensajeAutocomplete {
    public int id;
    public String nombres;
    public String cargo;
}
