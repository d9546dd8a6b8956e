// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

public interface OnGroupListener {
    void onJoinedGroupAdded(GroupInfo groupInfo);

    void onJoinedGroupDeleted(GroupInfo groupInfo);

    void onGroupMemberAdded(GroupMembersInfo groupMemberInfo);

    void onGroupMemberDeleted(GroupMembersInfo groupMemberInfo);

    void onGroupApplicationAdded(GroupApplicationInfo groupApplication);

    void onGroupApplicationDeleted(GroupApplicationInfo groupApplication);

    void onGroupInfoChanged(GroupInfo groupInfo);

    void onGroupMemberInfoChanged(GroupMembersInfo groupMemberInfo);

    void onGroupApplicationAccepted(GroupApplicationInfo groupApplication);

    void onGroupApplicationRejected(GroupApplicationInfo groupApplication);

    void onGroupDismissed(GroupInfo groupInfo);
}
