/*
 * Sends a blocking form POST with OkHttp to the same base URL that RestClient uses. The session
 * token and role are added to every request. The response body comes back as a String, and any
 * failure gives an empty string.
 */
package com.callazo.colegio.api;

import com.callazo.colegio.MainApplication;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkClient {
    private static OkHttpClient client = new OkHttpClient();
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    public static String post(String url, FormBody.Builder body) throws IOException {
        // These two fields are added without checking them, unlike RestClient, which adds them
        // only when both are set.
        body.add("XTOKEN", MainApplication.token);
        body.add("XROL", MainApplication.rol);
        Request request = new Request.Builder()
                .url(RestClient.getAbsoluteUrl(url))
                .post(body.build())
                .build();
        // Stays empty when the call or the body read throws, so callers cannot tell a failure
        // apart from an empty reply.
        String responseStr = "";
        try {
            // execute() runs synchronously and blocks the calling thread until the reply arrives.
            Response response = client.newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
        }

        return responseStr;
    }


}
