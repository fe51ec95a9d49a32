/*
 * Reads one member of a JSON object as text through Gson, whose lenient parser also accepts
 * single-quoted text.
 */
package com.ixnetia.initmanager.Utils;

import com.google.gson.JsonParser;

public class GsonUtils {

    /**
     * The value of key in a JSON object, as text.
     */
    public static String getValue(String json, String key) {
        // If the key is missing, get returns null, so getAsString throws NullPointerException.
        // Text that is not an object throws IllegalStateException.
        return JsonParser.parseString(json).getAsJsonObject().get(key).getAsString();
    }
}
