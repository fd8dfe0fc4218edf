/*
 * Builds API URLs and sends GET and POST requests through the app's shared Volley queue, then
 * passes each result to a ResponseHandler. Both methods start from HOST plus the "api" prefix.
 * post() sends its parameters in the body, as a form-encoded StringRequest when there are no file
 * parameters and as a MultiPartRequest otherwise. get() encodes its parameters into the query
 * string and tags the request so cancelAll() can drop it. Success bodies go to dispatchResponse
 * and failures to handleError.
 */
package com.fenvibex.maxclean.http;

import android.net.Uri;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvibex.maxclean.MaxCleanApp;

import java.util.Map;
import java.util.Set;

/**
 * Web client for the API.
 */
public class ApiClient {

    /**
     * Read once when the class loads from the "maxclean.api.host" system property, with a fallback
     * default, so later changes to the property are not seen; it holds only the authority, and
     * each builder adds the scheme itself.
     */
    public static final String HOST = System.getProperty("maxclean.api.host", "api.backend.example");
    private static final String API_PREFIX = "api";

    /**
     * Build full URL string.
     */
    public static String buildUrl(String schemeName, String apiUrl, RequestParams params) {
        // A null path gives a null URL. params must not be null, because its map is read below;
        // get() guarantees this by substituting an empty RequestParams.
        if (apiUrl == null)
            return null;
        // Only spaces are escaped because appendEncodedPath takes the path as already encoded;
        // "orders/my house" becomes "orders/my%20house", while other reserved characters pass
        // through unchanged.
        apiUrl = apiUrl.replace(" ", "%20");
        Uri.Builder builder = new Uri.Builder();
        Uri.Builder scheme = builder.scheme(schemeName).encodedAuthority(HOST).appendPath(API_PREFIX).appendEncodedPath(apiUrl);
        Set<String> keys = params.params.keySet();
        for (String key : keys) {
            scheme.appendQueryParameter(key, params.params.get(key));
        }
        String url = scheme.build().toString();
        return url;
    }

    /**
     * Removes queued requests carrying this tag from the app's request manager; in this class only
     * get() sets a tag.
     */
    public static void cancelAll(String tag) {
      MaxCleanApp.getInstance().getRequestManager().cancelAll(tag);
    }

    /**
     * Send a POST request over the API.
     */
    public static void post(String apiUrl, RequestParams params, boolean isHttps, final ResponseHandler handler) {
        if (params == null) {
            params = new RequestParams();
        }
        // Plain concatenation with no encoding, unlike buildUrl, so apiUrl must already be a valid
        // path; the parameters travel in the body, not here.
        final String url = (isHttps ? "https://" : "http://") + HOST + "/" + API_PREFIX + "/" + apiUrl;
        Log.i(ApiClient.class.getName(), url);
        // A final copy is needed because the anonymous getParams override below captures it.
        final RequestParams fixedParams = params;
        Log.i(ApiClient.class.getName(), fixedParams.toString());
        if(fixedParams.hasParam("lat")){
            Log.d("dev", "have lat");
        }
        if(fixedParams.hasParam("lon")){
            Log.d("dev", "have lon");
        }
        // if files are added, send a multipart request
        Request request;
        // Any file parameter switches the request to multipart; otherwise Volley form-encodes the
        // text map.
        if (fixedParams.getFileParams().size() == 0) {

            request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    handler.dispatchResponse(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("RequestParams", "error:" + error.getMessage());
                    handler.handleError(error);
                    error.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return fixedParams.params;
                }
            };

            // A 30 s first timeout, one retry and a backoff multiplier of 1, so under Volley's
            // policy the retry waits 30000 + 30000 × 1 = 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));

        } else {
            request = new MultiPartRequest(params, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("RequestParams", "response:" + response);
                    handler.dispatchResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("RequestParams", "error:" + error.getMessage());
                    handler.handleError(error);
                    error.printStackTrace();
                }
            });

            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }
        // The response callbacks above run when Volley delivers the result; nothing is returned to
        // the caller.
        MaxCleanApp.getInstance().getRequestManager().add(request);
    }

    /**
     * Send a GET request over the API.
     */
    public static void get(String apiUrl, String tag, RequestParams params, boolean isHttps, final ResponseHandler handler) {
        if (params == null) {
            params = new RequestParams();
        }
        // GET carries all parameters in the query string through buildUrl.
        String url = buildUrl((isHttps ? "https" : "http"), apiUrl, params);
        Log.i("RequestParams", "url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handler.dispatchResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("RequestParams", "error:" + error.getMessage());
                handler.handleError(error);
            }
        });

        // No retries and a zero backoff multiplier, so a GET makes a single 30 s attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0));
        request.setTag(tag);
        MaxCleanApp.getInstance().getRequestManager().add(request);
    }
}
