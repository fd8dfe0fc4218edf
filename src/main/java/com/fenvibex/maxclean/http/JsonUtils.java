/*
 * Reads an int or string from a JSONObject, returning the given default when the key is missing or
 * the value can't be converted.
 */
package com.fenvibex.maxclean.http;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Optional get int value from the json object
     */
    public static int optInt(JSONObject json, String key, int defaultValue) {
        int result = defaultValue;
        try {
            // getInt also converts numeric strings, so a value of "5" yields 5.
            result = json.getInt(key);
        } catch (JSONException e) {
        }
        return result;
    }

    public static String optString(JSONObject json, String key, String defaultValue){
        String str = defaultValue;
        try {
            str = json.getString(key);
        } catch (JSONException e) {
        }
        return str;
    }

}
