/*
 * Sends a multipart/form-data POST through Volley. getBody writes each file parameter and then
 * each text parameter as a part separated by a boundary, and it closes the body with the final
 * delimiter. The raw NetworkResponse is kept by parseNetworkResponse and delivered to the listener
 * as a String, while errors go straight to the stored error listener.
 */
package com.fenvibex.maxclean.http;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

/**
 * It extends the raw Request type, so Volley calls the untyped deliverResponse(Object), which
 * forwards to the NetworkResponse overload.
 */
public class MultiPartRequest extends Request {
    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;

    private String boundary;
    private RequestParams params;

    public MultiPartRequest(RequestParams params, String url,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
        this.errorListener = errorListener;
        // The boundary comes from the creation time in milliseconds, and getBodyContentType must
        // announce the same value that getBody writes.
        this.boundary = "apiclient-" + System.currentTimeMillis();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The whole NetworkResponse is passed on unparsed, and its cache entry is derived from
            // the response headers.
            return Response.success(networkResponse, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverResponse((NetworkResponse) response);
    }

    protected void deliverResponse(NetworkResponse response) {
        // The bytes are decoded with the platform default charset.
        listener.onResponse(new String(response.data));
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        errorListener.onErrorResponse(volleyError);
    }

    /**
     * Builds the multipart request body from the file and text params.
     */
    @Override
    public byte[] getBody() {
        // Two writers share one byte buffer: the DataOutputStream writes file parts, with
        // writeBytes emitting one byte per char, and the UTF-8 writer writes text parts.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        DataOutputStream outputWriter = new DataOutputStream(data);
        OutputStreamWriter outputWriter2;
        try {
            outputWriter2 = new OutputStreamWriter(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            outputWriter2 = new OutputStreamWriter(data);
            e1.printStackTrace();
        }
        FileInputStream fis = null;
        try {
            // populate file payload
            ConcurrentHashMap<String, RequestParams.FileEntry> fileParams = params.getFileParams();

            Enumeration<String> e = fileParams.keys();
            while (e.hasMoreElements()) {
                String key = e.nextElement();
                RequestParams.FileEntry file = fileParams.get(key);

                // Start a new Part
                outputWriter.writeBytes("--" + this.boundary + "\r\n");
                // Disposition contains the param name and the
                // original file name
                outputWriter.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                        + file.fileName + "\"\r\n");
                // This is the mime-type of the content
                outputWriter.writeBytes("Content-Type: " + file.contentType + "\r\n");
                // Signals end of the multi-part header
                outputWriter.writeBytes("\r\n");

                // Create a file input stream
                fis = new FileInputStream(file.path);
                // Set max size of buffer
                int maxBufferSize = 1024 * 1024;
                // Create the buffer object based on how much is left to
                // read
                int bufferSize = Math.min(fis.available(), maxBufferSize);
                // The buffer holds at most 1 MiB, sized from available(), so a 3 MiB file is read
                // in 1 MiB chunks.
                byte[] buffer = new byte[bufferSize];
                // The bytes read of the current read itteration
                int read = 0;
                // Read up till the end of the file
                while ((read = fis.read(buffer, 0, bufferSize)) > 0) {
                    // Write the buffer into the output stream
                    outputWriter.write(buffer, 0, bufferSize);
                    // Set the buffer size for the next read so we don't
                    // have to read too much
                    bufferSize = Math.min(fis.available(), maxBufferSize);
                }
                // Each file stream is closed after its part, and the finally block closes the last
                // one again, which has no effect on a stream already closed.
                fis.close();
                // Signal we are at the end of the part
                outputWriter.writeBytes("\r\n");
            }
            outputWriter.flush();

            ConcurrentHashMap<String, String> postParams = params.getTextParams();
            e = postParams.keys();
            while (e.hasMoreElements()) {
                String key = e.nextElement();
                String value = postParams.get(key);
                // Entries with a null key or value produce no part.
                if (key == null || value == null)
                    continue;
                outputWriter2.append("--" + this.boundary + "\r\n");
                outputWriter2.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                outputWriter2.append("Content-Type: text/plain; charset=UTF-8" + "\r\n");
                outputWriter2.append("\r\n");
                outputWriter2.append(value);
                outputWriter2.append("\r\n");
            }
            // The closing delimiter is the boundary followed by "--".
            outputWriter2.append("--" + this.boundary + "--\r\n");
            // The OutputStreamWriter buffers internally, so it must be flushed before toByteArray,
            // or the text parts and the closing delimiter would be missing.
            outputWriter2.flush();
            return data.toByteArray();
        } catch (IOException e) {
            Log.e("MultiPartRequest", "IOException:" + e.getMessage());
        }catch (Exception e){
            Log.e("MultiPartRequest", "Exception:" + e.getMessage());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                outputWriter2.close();
                outputWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // This is reached only after an exception was caught and logged; the RuntimeException then
        // propagates out of getBody to Volley.
        throw new RuntimeException("MultiPartRequest: the body could not be built");
    }
}
