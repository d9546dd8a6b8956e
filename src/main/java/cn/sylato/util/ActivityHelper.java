package cn.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.sylato.oss.OssService;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;


/**
 * A screen's helper: its config (the preferences file shared with PreferenceUtil) and its toasts.
 */
public class ActivityHelper {
    private final Context context;
    private final SharedPreferences config;

    public ActivityHelper(Context context) {
        this.context = context;
        this.config = context.getApplicationContext()
                .getSharedPreferences(PreferenceUtil.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when there is none.
     */
    public String getConfig(String key) {
        return config.getString(key, null);
    }

    public void saveConfig(String key, String value) {
        config.edit().putString(key, value).apply();
    }

    public void saveConfig(String key, boolean value) {
        config.edit().putBoolean(key, value).apply();
    }

    public void saveConfig(String key, int value) {
        config.edit().putInt(key, value).apply();
    }

    public boolean getBooleanConfig(String key) {
        return getBooleanConfig(key, false);
    }

    public boolean getBooleanConfig(String key, boolean defValue) {
        return config.getBoolean(key, defValue);
    }

    public int getIntConfig(String key) {
        return getIntConfig(key, 0);
    }

    public int getIntConfig(String key, int defValue) {
        return config.getInt(key, defValue);
    }

    public void removeConfig(String key) {
        config.edit().remove(key).apply();
    }

    public void showMessage(String message) {
        CommToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
    }

    public void showMessage(int stringId) {
        showMessage(context.getString(stringId));
    }

    /**
     * @param flag Toast.LENGTH_LONG for a long plain toast, or CommToastUtil's success/fail flag
     */
    public void showMessage(String message, int flag) {
        if (flag == Toast.LENGTH_LONG) {
            CommToastUtil.showToast(context, message, Toast.LENGTH_LONG);
        } else {
            CommToastUtil.showToast(context, message, Toast.LENGTH_SHORT, flag);
        }
    }

    public void showMessage(int stringId, int flag) {
        showMessage(context.getString(stringId), flag);
    }

    public void showMessageLong(int stringId) {
        CommToastUtil.showToast(context, context.getString(stringId), Toast.LENGTH_LONG);
    }

    public void showMessageLong(String message) {
        CommToastUtil.showToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * A client for the account's files in the given bucket, signed with the cloud key and secret
     * that the sign-in stored.
     */
    public OssService initOSS(String endpoint, String bucket) {
        OSS oss = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(getConfig("CLOUD_KEY"), getConfig("CLOUD_SECERET")));
        return new OssService(context, oss, bucket, endpoint, 1000);
    }

    /**
     * @param cp the cloud provider of the files, as the cloud list reports it
     */
    public OssService initOSS(String endpoint, String bucket, int cp) {
        return initOSS(endpoint, bucket);
    }
}
