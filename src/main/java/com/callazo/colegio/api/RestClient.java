/*
 * Central entry point for the app's asynchronous REST calls. Each method logs the absolute URL and
 * attaches the session token and role from MainApplication as XTOKEN and XROL when both are
 * present. It then hands the request to one shared AsyncHttpClient. The result arrives later on
 * the supplied handler. The two-argument post only logs the reply. Relative paths are resolved
 * against BASE_URL, which OkClient also uses through getAbsoluteUrl.
 */
package com.callazo.colegio.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.MainApplication;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

public class RestClient {
    /**
     * The colegio.api.url system property takes precedence. Without it, the development host is
     * chosen when ENVIRONMENT is the "DEVELOPMENT" string, and the production host otherwise.
     */
    private static String BASE_URL = System.getProperty("colegio.api.url", (MainApplication.ENVIRONMENT == "DEVELOPMENT") ? "http://192.168.0.18:8073/" : "https://api.school.example/");
    /**
     * One client is shared by every request the app makes through this class.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        nLog.d("API", "GET: " + getAbsoluteUrl(url));
        // Credentials are written into the caller's RequestParams object, so reusing that object
        // carries them along. When either value is null, nothing is added.
        if (MainApplication.token != null && MainApplication.rol != null) {
            params.put("XTOKEN", MainApplication.token);
            params.put("XROL", MainApplication.rol);
        }
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        nLog.d("API", "POST: " + getAbsoluteUrl(url));
        if (MainApplication.token != null && MainApplication.rol != null) {
            params.put("XTOKEN", MainApplication.token);
            params.put("XROL", MainApplication.rol);
        }
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Fire-and-forget variant. Success and failure both just log the decoded body, so the caller
     * never learns the outcome.
     */
    public static void post(String url, RequestParams params) {
        nLog.d("API", "POST: " + getAbsoluteUrl(url));
        if (MainApplication.token != null && MainApplication.rol != null) {
            params.put("XTOKEN", MainApplication.token);
            params.put("XROL", MainApplication.rol);
        }
        client.post(getAbsoluteUrl(url), params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                nLog.d("API", response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                nLog.d("API", response);
            }
        });
    }

    /**
     * Plain concatenation with no slash handling. BASE_URL ends in "/", so relativeUrl should not
     * start with one: "alumnos" becomes the base followed by "alumnos".
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

}
