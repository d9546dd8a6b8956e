// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.BlacklistInfo;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.FriendInfo;

public interface OnFriendshipListener {
    void onFriendApplicationAdded(FriendApplicationInfo friendApplication);

    void onFriendApplicationDeleted(FriendApplicationInfo friendApplication);

    void onFriendApplicationAccepted(FriendApplicationInfo friendApplication);

    void onFriendApplicationRejected(FriendApplicationInfo friendApplication);

    void onFriendAdded(FriendInfo friendInfo);

    void onFriendDeleted(FriendInfo friendInfo);

    void onBlacklistAdded(BlacklistInfo blacklistInfo);

    void onBlacklistDeleted(BlacklistInfo blacklistInfo);

    void onFriendInfoChanged(FriendInfo friendInfo);
}
