/*
 * Wraps the app's default SharedPreferences in one shared instance reached through get(). init
 * must run with a Context before anything else. Until then every write and remove does nothing,
 * and every read returns false, 0 or an empty string instead of the caller's default. All writes
 * go through a single Editor created in init, and each write is committed synchronously.
 */
package cn.sylato.mvvm.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefUtils {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * The instance is built when this holder class is first initialized, on first access to get()
     * or instance. The JVM's class-initialization locking makes that happen once.
     */
    public abstract static class SingletonHolder {
        public static final SharedPrefUtils instance = new SharedPrefUtils();

        public static SharedPrefUtils getInstance() {
            return instance;
        }

    }

    private SharedPrefUtils() {

    }

    public static SharedPrefUtils get() {
        return SingletonHolder.getInstance();
    }

    public void commitBoolean(final String key, final boolean sBool) {
        if (mSharedPreferences == null) {
            return;
        }
        mEditor.putBoolean(key, sBool);
        mEditor.commit();
    }

    public void commitInt(final String key, final int sInt) {
        if (mSharedPreferences == null) {
            return;
        }
        mEditor.putInt(key, sInt);
        mEditor.commit();
    }

    public void commitLong(final String key, final long sLong) {
        if (mSharedPreferences == null) {
            return;
        }
        mEditor.putLong(key, sLong);
        mEditor.commit();
    }

    public void commitString(final String key, final String sString) {
        if (mSharedPreferences == null) {
            return;
        }
        mEditor.putString(key, sString);
        mEditor.commit();
    }

    public Boolean getBoolean(String key, boolean aBoolean) {
        if (mSharedPreferences == null) {
            return false;
        }
        return mSharedPreferences.getBoolean(key, aBoolean);
    }

    public int getInt(String key, int aInt) {
        if (mSharedPreferences == null) {
            return 0;
        }
        return mSharedPreferences.getInt(key, aInt);
    }

    public long getLong(String key, long aLong) {
        if (mSharedPreferences == null) {
            return 0L;
        }

        return mSharedPreferences.getLong(key, aLong);
    }

    public String getString(String key, String aString) {
        if (mSharedPreferences == null) {
            // This fallback ignores aString, so before init a caller passing null still gets an
            // empty string.
            return "";
        }
        return mSharedPreferences.getString(key, aString);
    }

    public void init(Context context) {
        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The editor is created here and reused by every write, so calling init again replaces
        // both the preferences and the editor.
        mEditor = mSharedPreferences.edit();
    }

    public void removeAll() {
        if (mSharedPreferences == null) {
            return;
        }
        mEditor.clear();
        mEditor.commit();
    }

    public void removeKey(final String key) {
        if (mSharedPreferences == null) {
            return;
        }
        mEditor.remove(key);
        mEditor.commit();
    }
}
