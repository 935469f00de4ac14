/*
 * Groups non-static inner classes: Version and Login extend the empty Basic, while Asistencia
 * stands alone; code creating one with new needs an enclosing Data instance.
 */
package com.callazo.colegio.models;

public class Data {



    public class Basic{
    }

    public class Version extends Basic{
        public String version;
        public String status;
    }

    public class Login extends Basic{
        public String token;
        public boolean changePassword;
        public Usuario userInfo;
        public String[] roles;
    }

    /**
     * Separate from the top-level Asistencia model; this one carries hora, nombres and foto.
     */
    public class Asistencia{
        public String hora;
        public String nombres;
        public String foto;
    }

}
