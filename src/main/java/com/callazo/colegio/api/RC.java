package com.callazo.colegio.api;

/**
 * Login result codes. Negative values are failures and positive values are successes.
 */
public class RC {

    public static final int LOGIN_FAILED = -1;

    public static final int LOGIN_INACTIVE_USER = -2;
    public static final int LOGIN_TOKEN_ERROR = -3;
    public static final int LOGIN_ERROR = -4;

    public static final int LOGIN_OK = 1;
    public static final int LOGIN_TOKEN_OK = 2;

    /**
     * Only LOGIN_FAILED and LOGIN_INACTIVE_USER have text. Every other code, including the success
     * codes, returns null.
     */
    public static String getMessage(int RC) {
        String message = null;

        switch (RC) {
            case LOGIN_FAILED:
                message = "Los datos ingresados son incorrectos";
                break;
            case LOGIN_INACTIVE_USER:
                message = "El usuario no está activo";
                break;
        }


        return message;
    }
}
