/*
 * Public-field record; monto and mora are held as strings, not numbers.
 */
package com.callazo.colegio.models;

public class Pago {
    public int id;
    public String tipo;
    public String descripcion;
    public String monto;
    public String mora;
    public String estadoPago;
    public String fechaCancelado;
}
