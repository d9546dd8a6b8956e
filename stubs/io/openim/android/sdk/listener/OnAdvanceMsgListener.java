// Stand-in for the OpenIM Android SDK (io.openim.android.sdk; not served by any registry). The chat
// server is not rebuilt: written from the app's calls, so the support chat code runs without it.
package io.openim.android.sdk.listener;

import java.util.List;

import io.openim.android.sdk.models.C2CReadReceiptInfo;
import io.openim.android.sdk.models.GroupMessageReceipt;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RevokedInfo;

public interface OnAdvanceMsgListener {
    void onRecvNewMessage(Message message);

    void onRecvC2CReadReceipt(List<C2CReadReceiptInfo> list);

    void onRecvGroupMessageReadReceipt(GroupMessageReceipt groupMessageReceipt);

    void onRecvOfflineNewMessage(List<Message> list);

    void onRecvMessageRevokedV2(RevokedInfo revokedInfo);

    void onMsgDeleted(Message message);

    void onRecvMessageExtensionsChanged(String msgID, List<KeyValue> reactionExtensionList);

    void onRecvMessageExtensionsDeleted(String msgID, List<String> reactionExtensionKeyList);

    void onRecvMessageExtensionsAdded(String msgID, List<KeyValue> reactionExtensionList);
}
