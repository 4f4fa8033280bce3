package com.mirotro.cmlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the common library in one private prefs file; values keep the type they
 * were put with.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * String, Integer, Boolean, Float and Long are stored as such; anything else as its text.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as text, e.g. null becomes "null" and reads
            // back as a String.
            editor.putString(key, String.valueOf(object));
        }
        // apply() writes to disk in the background, but the new value is readable at once.
        editor.apply();
    }

    /**
     * An absent key gives back the caller's own default object, not a copy of it.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The value comes back with the type it was stored with. A caller's cast must match what
        // put() stored.
        Object value = sp(context).getAll().get(key);
        return value == null ? defaultObject : value;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }
}
