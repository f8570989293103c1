/*
 * Static wrappers over one private preferences file, separate from ChannelStorage's. getString
 * returns def for a key never saved; saveString writes to disk later through apply, but later
 * reads see the value at once.
 */
package com.talletra.earn1000dollardaily.Utils;

import android.content.Context;

/**
 * String values handed from one screen to the tabs it hosts.
 */
public class PrefsHelper {
    private static final String PREFS = "VideoAppPrefs";

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }
}
