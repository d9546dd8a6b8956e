package cn.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (account, tokens, flags), one preferences file shared with
 * ActivityHelper's config. init must run once before use; the splash screen and the Application do
 * it.
 */
public class PreferenceUtil {
    /**
     * The preferences file that PreferenceUtil and ActivityHelper share.
     */
    public static final String PREFERENCE_NAME = "profile";

    private static PreferenceUtil instance;
    private SharedPreferences sp;

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    public void init(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * The stored text, or "" when there is none.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
