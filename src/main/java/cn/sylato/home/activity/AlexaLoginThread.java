/*
 * Runs the Alexa login for OfflineSettingActivity on a background thread after the activity shows
 * its wait dialog. It posts the stored USER_NAME and USER_PASSWORD config values through
 * AlexaUtil.loginByPost. A non-null result is converted by Util.toAlexaService. The outcome is
 * then reported on the UI thread, and both branches dismiss the wait dialog there.
 */
package cn.sylato.home.activity;

import cn.sylato.home.R;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.alexa.alexaoauth2.AlexaUtil;
import com.sylato.alexa.alexaoauth2.Util;

class AlexaLoginThread extends Thread {
    private final OfflineSettingActivity activity;
    AlexaLoginThread(OfflineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlexaUtil alexaUtil = new AlexaUtil();
        String username = activity.getHelper().getConfig("USER_NAME");
        String password = activity.getHelper().getConfig("USER_PASSWORD");
        String result = alexaUtil.loginByPost(username, password, "uboxpro");
        LogUtils.dTag("OfflineSettingAct", "result:" + result);
        if (result != null) {
            Util util = new Util();
            String alexa_type = util.toAlexaService(activity, alexaUtil.doesAlexaAppSupportAppToApp(activity), result);
            activity.runOnUiThread(() -> {
                // Any string other than "success" returned by toAlexaService is shown to the user
                // as the message text.
                if (!alexa_type.equals("success")) {
                    activity.getHelper().showMessage(alexa_type);
                }
                activity.dismissWaitDialog();
            });
        } else {
            activity.runOnUiThread(() -> {
                activity.getHelper().showMessage(activity.getString(R.string.comm_fail));
                activity.dismissWaitDialog();
            });
        }
        super.run();
    }
}
