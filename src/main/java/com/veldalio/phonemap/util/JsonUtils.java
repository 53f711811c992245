/*
 * Emptiness checks for text and for JSON fields, where the empty array "[]" counts as no value,
 * plus a text read with a fallback that relies on isEmptyArray to decide when the fallback
 * applies.
 */
package com.veldalio.phonemap.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks for the empty values of the map services' JSON, which send [] where a value is missing.
 */
public class JsonUtils {

    /** True for null, blank text and the empty array "[]". */
    public static boolean isEmpty(String s) {
        // Trimming first makes " [] " empty too, while "[ ]" with a space inside is not.
        return s == null || s.trim().length() == 0 || s.trim().equals("[]");
    }

    /** True when the key is missing, null, an empty string or an empty array. */
    public static boolean isEmptyArray(JSONObject obj, String key) {
        Object value = obj.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return true;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length() == 0;
        }
        return value instanceof String && ((String) value).length() == 0;
    }

    /** The value as text, or def when the key is missing, null, empty or an empty array. */
    public static String getStringOrDefault(JSONObject obj, String key, String def) {
        return isEmptyArray(obj, key) ? def : String.valueOf(obj.opt(key));
    }
}
