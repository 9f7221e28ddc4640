/*
 * Reads and writes long and string values in one private SharedPreferences file, named as in each
 * method and reopened on every call. The getters supply a default for a missing key, and the
 * setters write with commit.
 */
package com.tencent.gamestation.ota;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;

public class PreferencesUtils extends SharedPreferencesUtil {

    /**
     * Returns -1 when nothing is stored under id, so a stored -1 cannot be told apart from a
     * missing key. SharedPreferences throws ClassCastException if a non-long value sits under that
     * key.
     */
    public static long getLong(Context ctx, String id) {
        SharedPreferences sp = ctx.getSharedPreferences("GameBox1",
                Context.MODE_PRIVATE);
        return sp.getLong(id, -1);
    }

    public static void putLong(Context ctx, String id, long value) {
        SharedPreferences sp = ctx.getSharedPreferences("GameBox1",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(id, value);
        // commit writes to disk before returning, which blocks the calling thread.
        edit.commit();
    }

    public static String getString(Context ctx, String id) {
        SharedPreferences sp = ctx.getSharedPreferences("GameBox1",
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sp.getString(id, "");
    }

    public static void putString(Context ctx, String id, String value) {
        SharedPreferences sp = ctx.getSharedPreferences("GameBox1",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(id, value);
        edit.commit();
    }

}
