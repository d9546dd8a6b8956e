/*
 * Receives Firebase Cloud Messaging callbacks. Data payloads are unpacked into strings and
 * forwarded to MessageDealReceiver, and refreshed registration tokens go to PushManagement under
 * the provider name "google". Messages without a data map are ignored.
 */
package cn.sylato.push.google;

import cn.sylato.UbiaApplication;
import cn.sylato.push.MessageDealReceiver;
import cn.sylato.push.PushManagement;

import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFCMService extends FirebaseMessagingService {
    private static final String TAG = "MyFCMService";

    /**
     * Runs when the system instantiates the service; it only logs.
     */
    public MyFCMService() {
        LogUtils.eTag("FCMService", "OnCreate");
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Notification-only messages have an empty data map and are dropped here.
        if (remoteMessage.getData().size() > 0) {

            LogUtils.dTag("guo..FCM", "Message data payload: " + remoteMessage.getData());
            // Map.get returns null for an absent key, so any missing field reaches the receiver as
            // null.
            String uid = remoteMessage.getData().get("device_uid");
            String event = remoteMessage.getData().get("event");
            String time = remoteMessage.getData().get("timestamp");
            String bty = remoteMessage.getData().get("battray");
            String zoneId = remoteMessage.getData().get("zone_id");
            String value = remoteMessage.getData().get("result");
            String msgBody = remoteMessage.getData().get("img");
            String deviceUUID = remoteMessage.getData().get("uuid");
            String deviceName = remoteMessage.getData().get("device_name");
            String preImg = remoteMessage.getData().get("preImg");
            String message = remoteMessage.getData().get("message_v2");
            String title = remoteMessage.getData().get("title_v2");
            String ubiaMsgId = remoteMessage.getData().get("ubia_msg_id");
            String ubiaMsgCategory = remoteMessage.getData().get("ubia_msg_category");
            // Argument order is context, uid, event, device name, message id, preview image,
            // category, title_v2, then the message_v2 text; the application context is passed, not
            // the service.
            MessageDealReceiver.getInstance().onReceivePassThroughMessageV2(UbiaApplication.getInstance().getApplicationContext(), uid, event, deviceName, ubiaMsgId, preImg, ubiaMsgCategory, title, message);
        }
    }

    @Override
    public void onNewToken(String s) {
        // Each new or rotated token is reported under "google".
        PushManagement.onProviderTokenAvailable(this, "google", s);
    }
}
