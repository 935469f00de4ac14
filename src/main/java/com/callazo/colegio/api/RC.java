/*
 * Holds the integer result codes for login and session checks, along with the user-facing Spanish
 * message for each failure code. Negative values mark failures and positive values mark success.
 * Callers can pass any code to getMessage, and a null result means there is no error text to show.
 */
package com.callazo.colegio.api;

public class RC {

    /**
     * Failure codes run from -1 to -4. Only these four cases have entries in the switch below.
     */
    public static final int LOGIN_FAILED = -1;

    public static final int LOGIN_INACTIVE_USER = -2;
    public static final int LOGIN_TOKEN_ERROR = -3;
    public static final int LOGIN_ERROR = -4;

    public static final int LOGIN_OK = 1;
    public static final int LOGIN_TOKEN_OK = 2;

    /**
     * Each failure code has text. Every other code, including the success codes, returns null.
     */
    public static String getMessage(int RC) {
        String message = null;

        // There is no default branch, so LOGIN_OK (1), LOGIN_TOKEN_OK (2) and any unknown value
        // leave message as null.
        switch (RC) {
            case LOGIN_FAILED:
                message = "Los datos ingresados son incorrectos";
                break;
            case LOGIN_INACTIVE_USER:
                message = "El usuario no está activo";
                break;
            case LOGIN_TOKEN_ERROR:
                message = "La sesión no es válida, inicie sesión nuevamente";
                break;
            case LOGIN_ERROR:
                message = "No se pudo completar la operación";
                break;
        }


        return message;
    }
}
