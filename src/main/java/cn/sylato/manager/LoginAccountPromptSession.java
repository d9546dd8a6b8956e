/*
 * Keeps a persisted marker so that tryMarkChecked returns true only the first time for each
 * logged-in identity. The identity is built from the stored token, user UUID and user name through
 * ActivityHelper, together with the region code. The file holds the last owner with its checked
 * flag, plus one flag per owner ever marked. Because of these per-owner flags, switching to
 * another account and back still finds the earlier marker.
 */
package cn.sylato.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylato.util.ActivityHelper;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;

import java.util.Locale;

public final class LoginAccountPromptSession {
    private static final String PREFS = "login_account_prompt_session";
    private static final String KEY_OWNER = "owner";
    private static final String KEY_CHECKED = "check_started";
    private static final String KEY_ACCOUNT_CHECKED_PREFIX = "account_check_started:";

    private LoginAccountPromptSession() {
    }

    /**
     * Returns empty when there is no token, or when there is neither a UUID nor an account name.
     * The UUID is preferred; otherwise the account name is lowercased with the root locale, so
     * "Bob" and "bob" give the same owner "account:bob".
     */
    private static String currentOwner(Context context) {
        ActivityHelper helper = new ActivityHelper(context);
        if (TextUtils.isEmpty(helper.getConfig("TOKEN"))) {
            return "";
        }

        String uuid = helper.getConfig("USER_UUID");
        String account = helper.getConfig("USER_NAME");
        if (TextUtils.isEmpty(uuid) && TextUtils.isEmpty(account)) {
            return "";
        }

        String identity = TextUtils.isEmpty(uuid)
                ? "account:" + account.toLowerCase(Locale.ROOT)
                : "uuid:" + uuid;
        return "21:" + UbiaUtil.getRegionCode() + ":" + identity;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Marks the current identity immediately. Concurrent callers for the same
     * owner therefore observe the marker and return false.
     */
    public static synchronized boolean tryMarkChecked(Context context) {
        if (context == null) {
            return false;
        }

        String owner = currentOwner(context);
        if (TextUtils.isEmpty(owner)) {
            return false;
        }

        SharedPreferences preferences = preferences(context);
        String previousOwner = preferences.getString(KEY_OWNER, "");
        boolean previousChecked = preferences.getBoolean(KEY_CHECKED, false);
        // Either this owner's own flag or the stored-owner pair with its checked flag counts as
        // already checked.
        if (preferences.getBoolean(KEY_ACCOUNT_CHECKED_PREFIX + owner, false)
                || (owner.equals(previousOwner) && previousChecked)) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (!TextUtils.isEmpty(previousOwner) && previousChecked) {
            // Keep the previous owner's marker before the next account replaces it.
            editor.putBoolean(KEY_ACCOUNT_CHECKED_PREFIX + previousOwner, true);
        }
        // Uses commit rather than apply so the write result can be returned. Together with the
        // class lock, this means a second caller reads the marker from the file. A failed write
        // returns false, and a later call can try again.
        boolean committed = editor
                .putString(KEY_OWNER, owner)
                .putBoolean(KEY_CHECKED, true)
                .putBoolean(KEY_ACCOUNT_CHECKED_PREFIX + owner, true)
                .commit();
        if (!committed) {
            LogUtils.eTag("AccountPrompt", "Could not persist the home account check marker");
        }
        return committed;
    }
}
