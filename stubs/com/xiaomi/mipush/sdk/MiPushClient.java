// Stand-in for the Xiaomi MiPush client SDK (vendor download only; push is not rebuilt).
// Written from the app's calls: there is no registration, so there is never a reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    /** The registration id, or null while not registered (always, here). */
    public static String getRegId(Context context) {
        return null;
    }

    public static void unregisterPush(Context context) {
    }
}
