/*
 * Wraps the async HTTP library's byte-array callbacks so that subclasses receive the response body
 * as a String. The body is decoded with the handler's charset, which defaults to UTF-8, and a
 * leading byte-order mark is removed. Subclasses implement only the two String-based onSuccess and
 * onFailure methods. They also get a shared Gson instance for parsing JSON.
 */
package com.callazo.colegio.api;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public abstract class HttpResponseHandler extends AsyncHttpResponseHandler {

    private static final String LOG_TAG = "HttpRH";

    public HttpResponseHandler(String ENCODING) {
        setCharset(ENCODING);
    }

    public HttpResponseHandler() {
       this("UTF-8");
    }

    /**
     * Decodes the bytes with the named charset and then drops a leading U+FEFF byte-order mark, so
     * JSON parsing does not choke on it. A null array gives null. An unknown charset name is
     * logged, and the method also returns null.
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        try {
            String toReturn = (stringBytes == null) ? null : new String(stringBytes, charset);
            if (toReturn != null && toReturn.startsWith("\uFEFF")) {
                toReturn = toReturn.substring(1);
            }
            return toReturn;
        } catch (UnsupportedEncodingException e) {
            AsyncHttpClient.log.e(LOG_TAG, "Encoding response into string failed", e);
            return null;
        }
    }

    /**
     * One instance for each handler, which anonymous subclasses use to parse the decoded body.
     */
    public Gson gson = new Gson();

    public abstract void onFailure(int statusCode, Header[] headers, String response, Throwable throwable);
    public abstract void onSuccess(int statusCode, Header[] headers, String response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // Decodes with the charset given to the constructor, then passes the result to the
        // subclass's String overload.
        String responseString = getResponseString(response, getCharset());
        onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
        String responseString = getResponseString(errorResponse, getCharset());
        onFailure(statusCode, headers, responseString, throwable);
    }

}
