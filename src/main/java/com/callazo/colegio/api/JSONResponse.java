/*
 * Generic envelope that Gson fills from an API reply, with the payload in data.
 */
package com.callazo.colegio.api;

public class JSONResponse<T> {
    public int code;
    public String status;
    public DebugInfo debug;
    public T data;

    public class DebugInfo {
        public String message;
    }
}
