// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.models;

public class NotificationElem {
    private String defaultTips;

    public NotificationElem(String defaultTips) {
        this.defaultTips = defaultTips;
    }

    public String getDefaultTips() {
        return defaultTips;
    }
}
