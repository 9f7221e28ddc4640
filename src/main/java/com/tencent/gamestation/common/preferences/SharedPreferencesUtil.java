package com.tencent.gamestation.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferencesUtil is used to store and get data in SharedPreference　(static api)
 */
public class SharedPreferencesUtil {

    /**
     * Every method here reads and writes this one preferences file.
     */
    public static final String SHARED_TABLE = "GameBox1";
    public static final String TAG = "SharedPreferencesUtil";


    /**
     * write value to share preference
     * @param ctx
     * @param key
     * @param value
     */
    public static void write(Context ctx, String key, String value) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = ctx.getSharedPreferences(SHARED_TABLE, 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putString(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        edit.commit();
        return;
    }

    /**
     * write value to share preference
     * @param ctx
     * @param key
     * @param value int
     */
    public static void write(Context ctx, String key, int value) {
        // Uses the same file and synchronous commit as the String overload.
        SharedPreferences settings = ctx.getSharedPreferences(SHARED_TABLE, 0);
        final SharedPreferences.Editor edit = settings.edit();
        edit.putInt(key, value);
        edit.commit();
        return;
    }

    /**
     * get string by key from share preference
     * @param ctx
     * @param key
     * @return string:""
     */
    public static String getString(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(SHARED_TABLE, 0);
        // A missing key returns "", so a caller cannot tell an absent key from a stored empty
        // value.
        return settings.getString(key, "");
    }


    /**
     * get int by key from share preference
     * @param ctx
     * @param key
     * @return int:-1
     */
    public static int getInt(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(SHARED_TABLE, 0);
        // A missing key returns -1, which looks the same as a stored -1.
        return settings.getInt(key, -1);
    }

    /**
     * register OnSharedPreferenceChangeListener
     * @param ctx
     * @param listener
     */
    public static void registerChangeListener(Context ctx, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // A null listener is skipped silently. SharedPreferences holds its listeners weakly, so
        // the caller must keep its own reference to the listener.
        if (listener != null) {
            SharedPreferences settings = ctx.getSharedPreferences(SHARED_TABLE, 0);
            settings.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * unregister OnSharedPreferenceChangeListener
     * @param ctx
     * @param listener
     */
    public static void unregisterChangeListener(Context ctx, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Unregistering must pass the same listener instance that was registered.
        if (listener != null) {
            SharedPreferences settings = ctx.getSharedPreferences(SHARED_TABLE, 0);
            settings.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

}
