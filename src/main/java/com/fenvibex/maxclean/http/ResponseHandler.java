package com.fenvibex.maxclean.http;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Response handler.
 */
public abstract class ResponseHandler {

    /**
     * Process a JSONObject response.
     * 
     * @param response
     *            The json response object.
     */
    public void onJsonObject(JSONObject response) {
    };

    public void onJsonArray(JSONArray response) {
    };

    /**
     * Process a non JSON(JSONObject or JSONArray) response.
     * 
     * @param response
     *            plain text response string.
     */
    public abstract void onPlainText(String response);

    /**
     * Called when the request returned an error.
     */
    public abstract void onResponseError(String error, int statusCode, Map<String, String> headers, byte[] responseData);

    /**
     * Correctly handle the error if any error happens.
     * 
     * @param error
     *            volley error object.
     */
    public final void handleError(VolleyError error) {
        error.printStackTrace();
        // Without a server response (timeout, no connection), onResponseError gets status 0, an
        // empty header map and empty data, never null.
        if (error.networkResponse != null) {
            onResponseError(error.getMessage(), error.networkResponse.statusCode, error.networkResponse.headers, error.networkResponse.data);
        }
        else {
            onResponseError(error.getMessage(), 0, new HashMap<String, String>(), "".getBytes());
        }
    }

    /**
     * Text that does not start with { or [, and JSON that fails to parse, go to onPlainText with
     * the original untrimmed string. A null response reaches onPlainText as null.
     */
    public final void dispatchResponse(String responseString) {
        try {
            Object json = parseJson(responseString);
            if (json instanceof JSONObject) {
                onJsonObject((JSONObject) json);
                return;
            }
            else if (json instanceof JSONArray) {
                onJsonArray((JSONArray) json);
                return;
            }
            onPlainText(responseString);
        }
        catch (JSONException e) {
            onPlainText(responseString);
        }
    }

    /**
     * Tries to parse <code>responseString</code> as JSON and returns the
     * parsed object. If <code>responseString</code> is <code>null</code>,
     * returns <code>null</code>; if it is not JSON, returns the trimmed string.
     */
    protected Object parseJson(String responseString) throws JSONException {
        if (responseString == null){
            return null;
        }
        Object json = null;
        responseString = responseString.trim();
        // Only text starting with { or [ is parsed, so a bare number or quoted string stays plain
        // text. nextValue reads just the first value, so anything after it is not checked.
        if (responseString.startsWith("{") || responseString.startsWith("[")) {
            json = new JSONTokener(responseString).nextValue();
        }
        if (json == null){
            return responseString;
        }
        return json;
    }
}
