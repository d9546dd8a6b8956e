// Stand-in for HmsInstanceId of Huawei HMS Push (com.huawei.hms:push is not served; push is not rebuilt).
// Written from the app's calls: there is no token, so deleting one has nothing to do.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public void deleteToken(String appId, String tokenScope) throws Exception {
    }
}
