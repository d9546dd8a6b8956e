// Stand-in for HeytapPushManager of the OPPO/HeyTap push SDK (vendor download only; push is not rebuilt).
// Written from the app's calls: nothing is registered, so unregistering succeeds at once.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void unRegister(Context context, String appKey, String appSecret, JSONObject extras, ICallBackResultService callback) {
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }
}
