package com.fenvibex.maxclean.http;

import android.net.Uri;
import android.util.Log;

import com.a.a.a.i;
import com.a.a.d;
import com.a.a.l;
import com.a.a.n;
import com.a.a.s;
import com.fenvibex.maxclean.MaxCleanApp;

import java.util.Map;
import java.util.Set;

/**
 * Web client for the API.
 */
public class ApiClient {

    public static final String HOST = "api.backend.example";
    private static final String API_PREFIX = "api";

    /**
     * Build full URL string.
     */
    public static String buildUrl(String schemeName, String apiUrl, RequestParams params) {
        if (apiUrl == null)
            return null;
        apiUrl = apiUrl.replace(" ", "%20");
        Uri.Builder builder = new Uri.Builder();
        Uri.Builder scheme = builder.scheme(schemeName).authority(HOST).appendPath(API_PREFIX).appendPath(apiUrl);
        Set<String> keys = params.params.keySet();
        for (String key : keys) {
            scheme.appendQueryParameter(key, params.params.get(key));
        }
        String url = scheme.build().toString();
        return url;
    }

    public static void enqueue(String url) {
      MaxCleanApp.getInstance().getRequestManager().a(url);
    }

    /**
     * Send a POST request over the API.
     */
    public static void post(String apiUrl, RequestParams params, boolean isHttps, final ResponseHandler handler) {
        if (params == null) {
            params = new RequestParams();
        }
        final String url = (isHttps ? "https://" : "http://") + HOST + "/" + API_PREFIX + "/" + apiUrl;
        Log.i(ApiClient.class.getName(), url);
        final RequestParams fixedParams = params;
        Log.i(ApiClient.class.getName(), fixedParams.toString());
        if(fixedParams.hasParam("lat")){
            Log.d("dev", "have lat");
        }
        if(fixedParams.hasParam("lon")){
            Log.d("dev", "have lon");
        }
        // if files are added, send a multipart request
        l request;
        if (fixedParams.getFileParams().size() == 0) {

            request = new i(1, url, new n.b<String>() {

                @Override
                public void a(String response) {
                    handler.dispatchResponse(response);
                }
            }, new n.a() {

                @Override
                public void a(s error) {
                    Log.i("RequestParams", "error:" + error.getMessage());
                    handler.handleError(error);
                    error.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> c() {
                    return fixedParams.params;
                }
            };

            request.a(new d(30000, 1, 1f));

        } else {
            request = new MultiPartRequest(params, url, new n.b<String>() {
                @Override
                public void a(String response) {
                    Log.i("RequestParams", "response:" + response);
                    handler.dispatchResponse(response);
                }
            }, new n.a() {
                @Override
                public void a(s error) {
                    Log.i("RequestParams", "error:" + error.getMessage());
                    handler.handleError(error);
                    error.printStackTrace();
                }
            });

            request.a(new d(30000, 1, 1f));
        }
        MaxCleanApp.getInstance().getRequestManager().a(request);
    }

    /**
     * Send a GET request over the API.
     */
    public static void get(String apiUrl, String tag, RequestParams params, boolean isHttps, final ResponseHandler handler) {
        if (params == null) {
            params = new RequestParams();
        }
        String url = buildUrl((isHttps ? "https" : "http"), apiUrl, params);
        Log.i("RequestParams", "url:" + url);
        i request = new i(0, url, new n.b<String>() {
            @Override
            public void a(String response) {
                handler.dispatchResponse(response);
            }
        }, new n.a() {
            @Override
            public void a(s error) {
                Log.i("RequestParams", "error:" + error.getMessage());
                handler.handleError(error);
            }
        });

        request.a(new d(30000, 0, 0));
        request.b(tag);
        MaxCleanApp.getInstance().getRequestManager().a(request);
    }
}
