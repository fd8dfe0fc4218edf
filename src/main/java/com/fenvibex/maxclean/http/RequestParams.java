/*
 * Collects text parameters and file entries for a request in two concurrent maps. Callers add text
 * with put and add files through the live map returned by getFileParams; the getters read both
 * back, and toString prints them.
 */
package com.fenvibex.maxclean.http;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Text and file parameters of a request.
 */
public class RequestParams {

    public ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
    private ConcurrentHashMap<String, FileEntry> fileParams = new ConcurrentHashMap<String, FileEntry>();

    public void put(String key, String value) {
        // Null keys or values are dropped silently, where ConcurrentHashMap would otherwise throw
        // NullPointerException.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * True if the key is in either map; the same key may sit in both.
     */
    public boolean hasParam(String key) {
        return params.containsKey(key) || fileParams.containsKey(key);
    }

    public ConcurrentHashMap<String, String> getTextParams() {
        return params;
    }

    public ConcurrentHashMap<String, FileEntry> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (String key : params.keySet()) {
            // Values are not URL-encoded, and order follows map iteration: text a=1 and file f
            // give "a=1&f=FILE".
            result.append(result.length() > 0 ? "&" : "").append(key).append("=").append(params.get(key));
        }
        for (String key : fileParams.keySet()) {
            result.append(result.length() > 0 ? "&" : "").append(key).append("=FILE");
        }
        return result.toString();
    }

    /**
     * A file to send in a multipart request.
     */
    public static class FileEntry {
        public String path;
        public String fileName;
        public String contentType;

        public FileEntry(String path, String fileName, String contentType) {
            this.path = path;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
