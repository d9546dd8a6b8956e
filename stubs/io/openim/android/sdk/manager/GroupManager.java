// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.listener.OnGroupListener;

public class GroupManager {

    private OnGroupListener listener;

    public void setOnGroupListener(OnGroupListener listener) {
        this.listener = listener;
    }
}
