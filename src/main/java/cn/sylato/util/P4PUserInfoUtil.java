package cn.sylato.util;

import android.content.Context;

import cn.sylato.UBell.BuildConfig;
import cn.sylato.manager.UserManager;

import com.sylato.p4p.UBICAPIs;

/**
 * Tells the camera engine who is signed in, so it connects to the cameras as that user.
 */
public class P4PUserInfoUtil {

    /**
     * Passes the user's kuid and token to the engine, with the app's id and the current time in
     * seconds. Nothing is passed without a kuid.
     */
    public static void setUserInfo(Context context, String kuid) {
        if (StringUtils.isEmpty(kuid)) {
            return;
        }
        PreferenceUtil.getInstance().init(context);
        String token = UserManager.getInstance().getUser().getUserToken();
        if (token == null) {
            token = "";
        }
        UBICAPIs.p4p_mgmt_set_user_info(kuid, kuid.length(), token, token.length(),
                BuildConfig.APPID, System.currentTimeMillis() / 1000);
    }
}
