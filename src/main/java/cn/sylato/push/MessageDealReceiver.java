/*
 * Turns incoming push payloads into Android notifications, an incoming-call screen, local database
 * updates and delivery records. The two entry points sort each event code into service events and
 * device alarms and store the answer in the shared isPortal flag. The routing, gating and posting
 * methods all read that flag afterwards, so it must be set before startPush, startPushV2 or either
 * show method runs. The first entry point also drops repeats by timestamp and records each
 * delivery through pushAct. The second goes straight to the picture-capable notification or the
 * call screen. The instance from getInstance keeps the repeat-tracking fields between messages.
 */
package cn.sylato.push;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.json.OamPushAckBean;
import cn.sylato.device.ui.relay.AddevRelayRouterActivity;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.activity.OfflineSettingActivity;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.my.ui.MyCouponActivity;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.PushDB;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.interfaceManager.DeviceShareCallbackInterface_Manager;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.sylato.IOTC.EventNotify;

import java.util.Timer;
import java.util.TimerTask;

/**
 * onReceive is empty, so work arrives through the public onReceivePassThroughMessage methods on
 * the shared instance. Those methods are synchronized, so isPortal and the tracking fields change
 * under the receiver's own lock.
 */
public class MessageDealReceiver extends BroadcastReceiver {

    String TAG = "MessageDealReceiver";
    private static MessageDealReceiver messageDealReceiver;
    /**
     * True while the message being handled is a service event. Each entry point sets it before
     * routing, and the delayed check in callPhoneInfoCallBackV2 flips it for a moment and then
     * restores it.
     */
    private boolean isPortal;//是否OAM事件推送
    /**
     * Holds the stored timestamp, in seconds, of the last accepted alarm that had no AI result; it
     * is reloaded from preferences on every such alarm. Together with lastEvent, lastUid and
     * lastAiResult it lets a repeat through only when something has changed.
     */
    long lastTime = 0;
    String lastEvent = "";
    String lastUid = "";
    String lastAiResult = "";
    /**
     * Holds the newest accepted service-event time. Service events and AI-result alarms both read
     * and overwrite these lastPortal fields, so each kind of message moves the other kind's repeat
     * check.
     */
    long lastPortalTime = 0;
    String lastPortalEvent = "";
    String lastPortalUid = "";
    String  lastPortalAiResult = "";

    /**
     * Created only by the first getInstance call, with the application context; until then pushAct
     * stores nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private static PushDB pushDB;

    /**
     * Event codes arrive as decimal strings and are matched against String.valueOf of these
     * constants; for example, a share event arrives as "201".
     */
    public static final int MSG_SHARE = 201;
    public static final int MSG_CANCEL_SHARE = 202;
    public static final int MSG_ONLINE = 203;//设备上线
    public static final int MSG_OFFLINE = 204;//设备下线

    public static final int MSG_NEWFW = 501;
    public static final int MSG_NEWAPP = 502;
    public static final int MSG_FRIEND = 101;
    public static final int MSG_TICKET = 503;

    public static final int MSG_PUSH = 0;
    public static final int MSG_PIR = 1;
    public static final int MSG_PLUG = 2;
    public static final int MSG_AIRESULT = 401;

    public static final int MSG_SERVICE = 301;

    public static final int MSG_CLOUD = 6014;//云服务到期
    public static final int MSG_AOV_SLEEP_MODE =6016;
    public static final int MSG_AOV_CAPTURE=6017;
    public static final int MSG_AOV_RECORDING =6018;

    public static final int MSG_OPENIM_2 = 6002;
    public static final int MSG_OPENIM = 6003;
    public static final int ActionDeviceRecordingToSleep=1005;//会话激活状态变为休眠状态
    public static final int ActionDeviceSleepToRecording=1006;//会话休眠状态变为激活状态

    public static final int MSG_COUPON =6021;//优惠券提醒
    public static final int MSG_COUPON_EXPIRE =6022;//优惠券即将到期

    /**
     * Lazily creates the shared instance and, on that same first call only, the push database that
     * pushAct writes through.
     */
    public static MessageDealReceiver getInstance() {
        if (messageDealReceiver == null) {
            messageDealReceiver = new MessageDealReceiver();
            pushDB = new PushDB(UbiaApplication.context);
        }
        return messageDealReceiver;
    }

    /**
     * Static wrapper that lets the delayed fallback in callPhoneInfoCallBackV2 reach the private
     * showNotificationV2; devicename becomes the notification title.
     */
    public static void showNotificationForReceiver(MessageDealReceiver messageDealReceiver,final Context context,String fromUid,String type,String devicename,String originMessage,String message,String uri,String messageId,String category) {
        messageDealReceiver.showNotificationV2(context,fromUid,type,devicename,originMessage,message,uri,messageId,category);
    }

    /**
     * Gates device alarms before notifying, while service events skip every check. Arguments
     * arrive shifted: callers pass their aiResult into originMessage and their uri into aiResult.
     * This method then forwards originMessage as showNotification's devicename, devicename as its
     * originMessage, state as its message and aiResult as its url. So an alarm with AI result
     * "unknown", device name "Door" and state "25" reaches showNotification as devicename
     * "unknown", originMessage "Door" and message "25". Any exception is printed and the message
     * is dropped.
     */
    private void startPush(Context context, String fromUid, String type, String devicename, String time, String state, String value,String preImg, String aiResult,String originMessage,String message,String groupId) {

        try {
            // Reset for every message that reaches this method, before any gate can return.
            ActivityManager.isFinishMainActivity = false;
            // isPortal is instance state set by the caller just before this call.
            if (!isPortal){//abum推送发送
                // A null uid, or a stored push state of 0 for that device, silences its alarms.
                if (fromUid == null || SharedPreferencesMaganger.getPushState(context, fromUid) == 0)
                    return;
                String currentDeviceLive = UbiaApplication.currentDeviceLive;
                if (currentDeviceLive == null || currentDeviceLive.equals(fromUid))//没有直播设备或正在直播的设备不发送
                    return;
                // A uid missing from the local device table is treated as stale: its notification
                // tag is removed and EventNotify is told to unsubscribe it before the message is
                // dropped.
                Device d = new DeviceDB(context).getLocalDevice(fromUid);
                if(d == null){
                    LogUtils.eTag("dev..startPush","没有找到设备，移除tag:"+fromUid);
                    NotificationTagManager.getInstance().removeTag(fromUid);
                    EventNotify.UBIE_UnSubscribe(fromUid);
                    return;
                }
                // Devices whose permission info lacks the receive-message permission are skipped
                // without notice.
                if (!PermissionUtil.hasUbiaPermission(d.deviceInfo, PermissionUtil.permission_recvmsg)) {
                    return;
                }
            }
            showNotification(context, fromUid, type, originMessage, devicename, state, aiResult, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Chooses between the call screen and a notification. The call screen opens only when the
     * stored MESSAGETYPE_CHECK setting is 1 and the event is a device alarm; any other combination
     * posts a notification. devicename is passed as both the title and the originMessage argument,
     * so the caller's originMessage only reaches the call-screen path.
     */
    private void startPushV2(Context context, String fromUid, String type,String originMessage, String devicename, String uri, String message,String messageId,String category) {
        // Falls back to the application's DefaultReceiverType when the preference has never been
        // written.
        int messageType = PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK", UbiaApplication.DefaultReceiverType);
        LogUtils.dTag("dev..startPushV2 ","isPortal="+isPortal+" ,pushType="+messageType);
        if (messageType==1){
            if(isPortal){
                showNotificationV2(context, fromUid, type,devicename, devicename, message, uri,messageId,category);
            }else {//abum 弹电话页面
                callPhoneInfoCallBackV2(context, fromUid, type, devicename,originMessage,message, uri,messageId,category);
            }
        }
        else {
            showNotificationV2(context, fromUid, type, devicename,devicename, message, uri,messageId,category);
        }



    }

    /**
     * Posts a notification whose tap target depends on isPortal and the event code. When uri is
     * non-empty, it then loads the image on a worker thread and reposts under the same ID in
     * picture style. The title falls back to originMessage when empty, and a null or empty message
     * becomes an empty string. Uid, message ID and category ride in the extras for the opened
     * screen.
     */
    private void showNotificationV2(Context mContext, String uid, String event, String title,String originMessage, String message, String uri,String messageId,String category) {
        Context applicationContext = UbiaApplication.getInstance().getApplicationContext();
        // Seconds since the epoch serve as both the notification ID and the PendingIntent request
        // code; two posts in the same second share an ID, and the later one replaces the earlier.
        int pushID = (int) (System.currentTimeMillis() / 1000L);
        title = StringUtils.isEmpty(title) ? originMessage : title;
        message = StringUtils.isEmpty(message) ? "" : message;
        String notifyName = "DefaultAlarm";
        NotificationManager manager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null){
            int actType;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", uid);
            bundle.putString("ubia_msg_id", messageId);
            bundle.putString("ubia_msg_category", category);
            bundle.putBoolean("NotificationManager", true);
            intent.putExtras(bundle);
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
            // removes screens stacked above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                if (isPortal){
                    // Cloud-expiry events open a screen chosen by device type, with the device's
                    // iccid attached. If the uid is not in the local table, d is null and the
                    // dereference throws; the catch below then logs it and returns without posting
                    // anything.
                    if (event.equals(String.valueOf(MSG_CLOUD))){
                        Device d = new DeviceDB(mContext).getLocalDevice(uid);
                        intent.putExtra("iccid",d.deviceInfo.iccid);
                        intent.putExtra("ubia_msg_id", messageId);
                        if (DeviceUtil.isRelayRouter(d.deviceInfo.deviceType)){
                            actType = AddevRelayRouterActivity.ZERO;
                            intent.setClass(mContext, AddevRelayRouterActivity.class);
                        }else {
                            actType = OfflineSettingActivity.DEFAULT_VALUE;
                            intent.setClass(mContext, OfflineSettingActivity.class);
                        }

                    } else if (event.equals(String.valueOf(MSG_COUPON))||event.equals(String.valueOf(MSG_COUPON_EXPIRE))){
                        actType = MyCouponActivity.zeroValue;
                        intent.setClass(mContext, MyCouponActivity.class);
                    }else {
                        actType = MainActivity.DEFAULT_INDEX;
                        intent.setClass(mContext, MainActivity.class);
                    }
                }else {
                    // Device alarms always open the live view.
                    actType = LiveActivity.EVENT_LIST_TYPE_CLOUD;
                    intent.setClass(mContext, LiveActivity.class);
                }
            } catch (Exception e) {
                LogUtils.dTag(TAG, e.getMessage());
                return;
            }
            // UPDATE_CURRENT makes a reused request code carry this intent's new extras; an
            // explicit mutability flag such as IMMUTABLE is required on recent Android versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, pushID, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            // Creating a channel whose ID already exists leaves its first settings in place, so
            // repeating this on every post is harmless.
            NotificationChannel notifyChannel = new NotificationChannel(notifyName, notifyName, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notifyChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, notifyName);
            builder.setSmallIcon(R.drawable.mipush_small_notification).setContentIntent(pendingIntent).setTicker(title).setContentTitle(title).setContentText(message).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH);
            // The text version is posted first, so the event shows even if the image below loads
            // slowly or fails.
            manager.notify(pushID,builder.build());
            if (!StringUtils.isEmpty(uri)) {
                final String finalTitle = title;
                final String finalMessage = message;
                int finalPushID = pushID;
                //加载图片后用大图样式重新发送同一条通知
                new Thread(() -> {
                    try {
                        // submit().get() blocks until Glide has decoded the bitmap, which is why
                        // this runs on its own thread. Any failure is only logged, and the text
                        // notification stays.
                        Bitmap mbitmap = Glide.with(applicationContext).asBitmap().load(uri).submit().get();
                        if (mbitmap != null) {
                            NotificationCompat.Builder pictureBuilder = new NotificationCompat.Builder(applicationContext, notifyName);
                            // bigLargeIcon(null) hides the thumbnail while the notification is
                            // expanded, so the bitmap is not shown twice.
                            pictureBuilder.setSmallIcon(R.drawable.mipush_small_notification).setContentIntent(pendingIntent).setTicker(finalTitle).setContentTitle(finalTitle).setContentText(finalMessage).
                                            setLargeIcon(mbitmap).setStyle(//设置大图标
                                            new NotificationCompat.BigPictureStyle().bigPicture(mbitmap).bigLargeIcon((Bitmap) null).setBigContentTitle(finalTitle).setSummaryText(finalMessage)).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH);
                            // Reuses the first post's ID, so the picture version replaces it
                            // instead of adding a second entry.
                            manager.notify(finalPushID, pictureBuilder.build());
                        }
                    } catch (Exception e) {
                        LogUtils.dTag(TAG, e.getMessage());
                    }
                }).start();
            }
        }
    }


    /**
     * Builds the title (gname) and text (msg) for one event, then picks a channel from the
     * account's ring and vibration settings and posts. msg starts as groupId, so any branch that
     * leaves it alone shows groupId as the text. As callers fill the slots, devicename holds the
     * AI result, originMessage the device name, message the state and url the image address.
     * Online, offline and unrecognised service events return without posting.
     */
    private void showNotification(Context mContext, String fromUid, String type, String devicename, String originMessage, String message, String url,String groupId) {
        String gname = "";
        String msg = groupId;
        int pushID = (int) (System.currentTimeMillis() / 1000L);
        int actType;
        NotificationManager manager = (NotificationManager) UbiaApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        if (!isPortal){//abum推送发送
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", fromUid);
            bundle.putBoolean("NotificationManager", true);
            intent = new Intent();
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                actType = LiveActivity.EVENT_LIST_TYPE_CLOUD;
                intent.setClass(mContext, LiveActivity.class);


            } catch (Exception e) {
                LogUtils.dTag(TAG, e.getMessage());
            }
            // For ring, plug and motion codes, the text is a generic event string unless the
            // AI-result slot is non-empty. The literal "unknown" gives the stranger wording, and
            // any other value becomes a name prefix; for example, "guest" on a ring event gives
            // "guest " plus the ring string.
            if (type.equals(String.valueOf(MSG_PUSH))) {
                msg = UbiaApplication.getInstance().getString(R.string.cloud_type_R);
                if (!devicename.equals("")) {
                    if (devicename.equals("unknown"))
                        msg = mContext.getString(R.string.comm_stranger) + " " + mContext.getString(R.string.event_ring);
                    else
                        msg = devicename + " " + mContext.getString(R.string.event_ring);
                }
                gname = originMessage;
            } else if (type.equals(String.valueOf(MSG_PLUG))) {
                msg = UbiaApplication.getInstance().getString(R.string.cloud_type_A);
                if (!devicename.equals("")) {
                    if (devicename.equals("unknown"))
                        msg = mContext.getString(R.string.comm_stranger) + " " + mContext.getString(R.string.event_plug);
                    else
                        msg = devicename + " " + mContext.getString(R.string.event_plug);
                }
                gname = originMessage;
            } else if (type.equals(String.valueOf(MSG_PIR))) {
                msg = UbiaApplication.getInstance().getString(R.string.event_type_P);
                if (!devicename.equals("")) {
                    if (devicename.equals("unknown"))
                        msg = mContext.getString(R.string.comm_stranger) + " " + mContext.getString(R.string.event_visit);
                    else
                        msg = devicename + " " + mContext.getString(R.string.event_visit);
                }
                gname = originMessage;
            } else if (type.equals("battery")) {
                LogUtils.dTag("dev..", "电量 ：" + message);
                int power = 0;
                // Battery alerts only fire when groupId is empty. The level comes from message: 1
                // to 19 gives level 1, and 20 to 27 gives level 2. For example, 25 gives level 2,
                // while 0, 28 or non-numeric input gives no notification. When groupId is set, it
                // is kept as the text instead.
                if(StringUtils.isEmpty(groupId)) {
                    try {
                        // message here carries the caller's state value, so the battery level is
                        // parsed from that field.
                        power = Integer.valueOf(message);//(0,20) : 1级, [20, 28): 2级.
                        if (power > 0 && power < 20) {
                            msg = UbiaApplication.getInstance().getString(R.string.comm_push_lowerpower_level_1);
                        } else if (power >= 20 && power < 28) {
                            msg = UbiaApplication.getInstance().getString(R.string.comm_push_lowerpower_level_2);
                        }else{
                            return;//其余电量不通知
                        }
                    } catch (Exception e) {
                        return;
                    }

                }
                gname = originMessage;
            } else if (type.equals("lock")) {
                gname = UbiaApplication.getInstance().getString(R.string.comm_push_lock);
                msg = "";
            } else if (type.equals("vibrate")) {
                msg = UbiaApplication.getInstance().getString(R.string.comm_push_vibration);
                gname = originMessage;
            }else if (type.equals("4g")){
                if(StringUtils.isEmpty(groupId)){
                    msg = "";
                } else {
                    gname = originMessage;
                }
            } else {
                // Unrecognised alarm types still post, with an empty title and text.
                msg = "";
            }
        }
        else {//OAM服务推送
            Bundle bundle = new Bundle();
            bundle.putString("device_uid", fromUid);
            bundle.putBoolean("NotificationManager", true);
            intent = new Intent();
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // For firmware notices, fromUid is treated as the model number and originMessage (the
            // caller's device name) as the version text. The dialog flag for that version is reset
            // to 0, and the version is stored for that model.
            if (type.equals(String.valueOf(MSG_NEWFW))) {
                intent.putExtra("modelnum", fromUid);
                gname = mContext.getString(R.string.event_type_501);
                msg = originMessage;
                SharedPreferencesMaganger.setFwDialogFlag(mContext, originMessage, 0);
                SharedPreferencesMaganger.setFwVer(mContext, fromUid, originMessage);
            } else if (type.equals(String.valueOf(MSG_TICKET))) {
                msg = "";
            } else if (type.equals(String.valueOf(MSG_FRIEND))) {
                msg = mContext.getString(R.string.event_type_101);
                gname = devicename;
                DeviceShareCallbackInterface_Manager.getInstance().OnDeviceFriendCallback();
                SharedPreferencesMaganger.setBadge(mContext, new ActivityHelper(mContext).getConfig("USER_NAME"), true);
            } else if (type.equals(String.valueOf(MSG_CANCEL_SHARE))) {
                msg = devicename + " " + String.format(mContext.getString(R.string.event_type_202));
                gname = originMessage;
                //解除其他用户分享设备后   本地删除
                new DeviceDB(mContext).removeDeviceByUID(fromUid);
                SharedPreferencesMaganger.setBadge(mContext, new ActivityHelper(mContext).getConfig("USER_NAME"), false);
            } else if (type.equals(String.valueOf(MSG_SHARE))) {
                msg = devicename + " " + String.format(mContext.getString(R.string.event_type_201));
                gname = originMessage;
                DeviceShareCallbackInterface_Manager.getInstance().OnDeviceShareCallback(mContext);
                SharedPreferencesMaganger.setBadge(mContext, new ActivityHelper(mContext).getConfig("USER_NAME"), true);
            } else if (type.equals(String.valueOf(MSG_ONLINE))) {
                new DeviceDB(mContext).updateDeviceStatus(fromUid, 1);
                LogUtils.dTag("dev..push", "设备上线:" + originMessage);

                return;
            } else if (type.equals(String.valueOf(MSG_OFFLINE))) {
                new DeviceDB(mContext).updateDeviceStatus(fromUid, 0);
                LogUtils.dTag("dev..push", "设备下线:" + originMessage);

                return;
            } else if (type.equals(String.valueOf(MSG_SERVICE))) {
                // The service text is formatted with the uid, the devicename slot and url as its
                // three arguments.
                msg = String.format(mContext.getString(R.string.event_type_301), fromUid, devicename, url);
                gname = String.format(mContext.getString(R.string.event_type_301_title));
            } else if (type.equals(String.valueOf(MSG_NEWAPP))) {
                msg = mContext.getString(R.string.event_type_502);
                gname = originMessage;
            } else if (type.equals(String.valueOf(MSG_OPENIM))){
                intent.putExtra("device_uid", fromUid);
                intent.putExtra("openim_group_id", groupId);
                intent.putExtra("event", type);
                msg = originMessage;
                try {
                    Device device = new DeviceDB(mContext).getLocalDevice(fromUid);
                    if (device != null){
                        gname  = device.deviceInfo.nickName;
                    } else {
                        gname = fromUid;
                    }
                }catch (Exception e){
                    //查询失败时标题留空
                }
            } else if (type.equals(String.valueOf(ActionDeviceRecordingToSleep))){//会话激活状态变为休眠状态
                msg = mContext.getString(R.string.event_type_1005);
                gname = originMessage;
            } else if (type.equals(String.valueOf(ActionDeviceSleepToRecording))){//会话休眠状态变为激活状态
                msg = mContext.getString(R.string.event_type_1006);
                gname = originMessage;
            } else if (type.equals(String.valueOf(MSG_OPENIM_2))){
                intent.putExtra("device_uid", fromUid);
                intent.putExtra("openim_group_id", groupId);
                intent.putExtra("event", type);
                msg = originMessage;
                try {
                    Device device = new DeviceDB(mContext).getLocalDevice(fromUid);
                    if (device != null){
                        gname  = device.deviceInfo.nickName;
                    } else {
                        gname = fromUid;
                    }
                }catch (Exception e){
                    //查询失败时标题留空
                }
            }else{
                return;
            }
        }

        // Sets the session-state wording again after both branches, so these two codes get their
        // text even if they arrive as device alarms and land in the empty-text branch above.
        if (type.equals(String.valueOf(ActionDeviceRecordingToSleep))) {//会话激活状态变为休眠状态
            msg = mContext.getString(R.string.event_type_1005);
            gname = originMessage;
        } else if (type.equals(String.valueOf(ActionDeviceSleepToRecording))) {//会话休眠状态变为激活状态
            msg = mContext.getString(R.string.event_type_1006);
            gname = originMessage;
        }
        // Only FLAG_IMMUTABLE is set, so if a PendingIntent with the same request code and target
        // screen already exists, Android hands back that one with its original extras.
        PendingIntent contentIntent = PendingIntent.getActivity(UbiaApplication.getInstance().getApplicationContext(), pushID, intent, PendingIntent.FLAG_IMMUTABLE);

        // Four channel IDs cover the ring and vibration settings. Muted with vibrate true uses
        // MuteAlarm, and muted with vibrate false uses MuteVibrationAlarm with a 200 ms on/off
        // pattern. Unmuted with vibrate false uses DefaultVibrationAlarm with the same pattern,
        // and unmuted with vibrate true uses DefaultAlarm. Android fixes a channel's sound and
        // vibration once it is created, so each combination needs its own ID.
        String notifyName = "DefaultAlarm";
        NotificationChannel notifyChannel = null;
        boolean defaultAlarmRingMute = SharedPreferencesMaganger.getDefaultAlarmRingMute(mContext, new ActivityHelper(mContext).getConfig("USER_NAME"));
        boolean defaultAlarmVibrate = SharedPreferencesMaganger.getDefaultAlarmVibrate(mContext, new ActivityHelper(mContext).getConfig("USER_NAME"));
        if (defaultAlarmRingMute) {
            notifyName = "MuteAlarm";
            notifyChannel = new NotificationChannel(notifyName, notifyName, NotificationManager.IMPORTANCE_DEFAULT);
            if (!defaultAlarmVibrate) {
                notifyName = "MuteVibrationAlarm";
                notifyChannel = new NotificationChannel(notifyName, notifyName, NotificationManager.IMPORTANCE_DEFAULT);
                long[] pattern = {200, 200, 200, 200};
                notifyChannel.setVibrationPattern(pattern);
            }
            // Removes the sound from whichever muted channel was built above.
            notifyChannel.setSound(null, null);


        } else {
            if (!defaultAlarmVibrate) {
                notifyName = "DefaultVibrationAlarm";
                notifyChannel = new NotificationChannel(notifyName, notifyName, NotificationManager.IMPORTANCE_DEFAULT);
                long[] pattern = {200, 200, 200, 200};
                notifyChannel.setVibrationPattern(pattern);
            } else
                notifyChannel = new NotificationChannel(notifyName, notifyName, NotificationManager.IMPORTANCE_DEFAULT);
        }
        if (manager != null)
            manager.createNotificationChannel(notifyChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, notifyName);
        builder.setSmallIcon(R.drawable.mipush_small_notification).setContentIntent(contentIntent).//设置点哪里跳哪里
                setTicker(gname).setContentTitle(gname).//这是标题
                setContentText(msg).setAutoCancel(true);//当设为true的时候，你可以通过滑动把 Notification 清掉

        manager.notify(pushID, builder.build());
        LogUtils.dTag(TAG, "Receive onReceive message...8.0 " + (defaultAlarmRingMute));
    }



    /**
     * Opens the full-screen call page for an alarm and schedules a fallback. After 2 seconds, if
     * UbiaUtil.phoneMessageActivity is still null, the page is taken as not shown and a
     * notification is posted instead. Otherwise the reference is cleared, so the next call starts
     * from null. The page's data travels in the shared PushMessage instance, which is also put
     * into the intent as a Serializable extra.
     */
    public void callPhoneInfoCallBackV2(Context context, String uid, String event, String devicename,String originMessage, String message, String url,String messageId,String category) {
      Timer timer= new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locks the same monitor that the synchronized entry points use, so forcing
                // isPortal to false (which routes the fallback to the live view) cannot interleave
                // with a new message; finally puts the earlier value back.
                synchronized (MessageDealReceiver.this) {
                    boolean savedPortal = isPortal;
                    isPortal = false;
                    try {
                        if ( UbiaUtil.phoneMessageActivity == null) {
                            showNotificationForReceiver(MessageDealReceiver.this,context,uid,event,devicename,devicename,message,url,messageId,category);//显示通知不重复显示电话
                        } else {
                            UbiaUtil.phoneMessageActivity = null;
                        }
                    } finally {
                        isPortal = savedPortal;
                        // Cancelling the timer ends its background thread once the single check
                        // has run.
                        timer.cancel();
                    }
                }
            }
        }, 2000);//2秒后检查电话页面是否已显示，否则改为发送通知
        LogUtils.dTag("dev..push", "callphoneInfoCallBack ,uid =" + uid);
        // Null text fields become empty strings, while uid, device name, message ID and category
        // are stored as given.
        PushMessage pm = PushMessage.getInstance();
        pm.setUid(uid);
        pm.setDeviceName(devicename);
        pm.setPreImg(url == null ? "" : url);
        pm.setMassage(message == null ? "" : message);
        pm.setTitle(originMessage == null ? "" : originMessage);
        pm.setEvent(event == null ? "" : event);
        pm.setMessageId(messageId);
        pm.setMessageCategory(category);
        LogUtils.dTag("dev..push", " Message.getInstance() :" + pm);
        Intent intent = new Intent(context, PhoneCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", pm);
        intent.putExtras(bundle);
        // NEW_TASK lets the call page start from a receiver or application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * 接收服务器推送的透传消息
     */
    public synchronized void onReceivePassThroughMessage(Context context, String uid, String message_type, String devicename, String time, String state, String value, String preImg, String uri, String aiResult, String uuid, String message, String platform, String groupId) {
        // Entry point for the first payload format. time must parse as a long, because this log
        // line already calls Long.valueOf on it outside any try.
        LogUtils.dTag("dev..push", "本地时间:" + DateUtil.formatToNormalStyle(System.currentTimeMillis()) + ";  消息时间:" + DateUtil.formatToNormalStyle(Long.valueOf(time) * 1000L) + ";  平台:" + platform + ";  app:" + context.getString(R.string.app_name) + ";  UID:" + uid +  ";  事件:" + message_type +  ";  State:" + state  +  ";  设备名称:" + devicename + ";  msg:" + groupId +";  uuid:" +uuid+ ";  上次消息时间:" + DateUtil.formatToNormalStyle(lastTime * 1000L));
        // A null type drops the message. The names push, pir and plug become codes 0, 1 and 2, and
        // an empty type counts as motion (1).
        if (message_type != null) {
            if (message_type.equals("push"))
                message_type = String.valueOf(MSG_PUSH);
            if (message_type.equals("pir"))
                message_type = String.valueOf(MSG_PIR);
            if (message_type.equals("plug"))
                message_type = String.valueOf(MSG_PLUG);
            if (StringUtils.isEmpty(message_type))
                message_type = String.valueOf(MSG_PIR);
            try {
                // Records the delivery before any filtering, with time truncated to int. A
                // non-numeric time, or a null platform with a time of eight or more characters,
                // throws here and drops the message.
                pushAct(context, uid, (int) Long.parseLong(time), message_type, uuid, platform);
                if (aiResult == null)
                    aiResult = "";
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.dTag("dev..push", e.getMessage());
                return;
            }
            // Only the exact value "nknown " is rewritten; every other AI result passes unchanged.
            aiResult = aiResult.equals("nknown ") ? "unknown " : aiResult;
            // These codes are service events; everything else is handled as a device alarm.
            if (message_type.equals(String.valueOf(MSG_FRIEND)) ||
                message_type.equals(String.valueOf(MSG_CANCEL_SHARE)) ||
                message_type.equals(String.valueOf(MSG_SHARE)) ||
                message_type.equals(String.valueOf(MSG_SERVICE)) ||
                message_type.equals(String.valueOf(MSG_OFFLINE)) ||
                message_type.equals(String.valueOf(MSG_ONLINE)) ||
                message_type.equals(String.valueOf(MSG_TICKET)) ||
                message_type.equals(String.valueOf(MSG_NEWFW)) ||
                message_type.equals(String.valueOf(MSG_NEWAPP)) ||

                message_type.equals(String.valueOf(MSG_OPENIM)) ||
                message_type.equals(String.valueOf(MSG_OPENIM_2)) ||
                message_type.equals(String.valueOf(ActionDeviceRecordingToSleep))||//会话激活状态变为休眠状态
                message_type.equals(String.valueOf(ActionDeviceSleepToRecording))){//会话休眠状态变为激活状态
                isPortal = true;
                // When isOppo() is true, the message skips the repeat check and startPush's gates
                // and posts at once, with arguments in the same shifted order startPush uses.
                if(UbiaApplication.isOppo()){
                    showNotification(context, uid, message_type, aiResult, devicename, state, uri,groupId);
                    return;
                }
                // Ticket events never count as repeats. Any other code is dropped when the same
                // event for the same uid arrives with a time no newer than the last accepted one.
                // For example, after 203 for uid X at 500, another at 500 is dropped and one at
                // 501 passes.
                if ((!message_type.equals(String.valueOf(MSG_TICKET))) && (lastPortalTime >= Long.valueOf(time) &&
                    lastPortalEvent.equals(message_type) &&
                    lastPortalUid.equals(uid)))
                    return;
                // Saved before startPush's gates run, so an event that startPush later rejects
                // still blocks its own repeats.
                lastPortalTime = Long.valueOf(time);
                lastPortalEvent = message_type;
                lastPortalUid = uid;
                startPush(context, uid, message_type, devicename, time, state, value, preImg, uri, aiResult, message, groupId);
            } else {
                if(UbiaApplication.isOppo()){
                    showNotification(context, uid, message_type, aiResult, devicename, state, uri,groupId);
                    return;
                }
                // Alarms without an AI result pass when the per-device timestamp stored in
                // preferences is older than the incoming time, or when the event, uid or AI result
                // differs from the last accepted alarm. For example, with 500 stored and the same
                // uid and event as last time, 500 is dropped, while 501 passes and is stored.
                if (aiResult.equals("")) {
                    long oldTime = lastTime = SharedPreferencesMaganger.getPushTimestamp(context, uid);
                    if (oldTime < Long.valueOf(time)  ||
                        !lastEvent.equals(message_type)  ||
                        !lastUid.equals(uid) ||
                        !lastAiResult.equals(aiResult)) {
                        SharedPreferencesMaganger.setPushTimeStamp(context, uid, Long.valueOf(time));
                        lastEvent = message_type;
                        lastUid = uid;
                        lastAiResult = aiResult;
                    } else
                        return;
                } else {
                    // Alarms with an AI result use the lastPortal fields and ignore the event
                    // code: same uid, same AI result and a time no newer than lastPortalTime are
                    // dropped.
                    long oldPortalTime = lastPortalTime;
                    if (oldPortalTime < Long.valueOf(time) || !lastPortalUid.equals(uid) || !lastPortalAiResult.equals(aiResult)) {
                        lastPortalTime = Long.valueOf(time);
                        lastPortalUid = uid;
                        lastPortalAiResult = aiResult;
                    } else {
                        return;
                    }
                }
                // Assigned only after the repeat checks, right before startPush, so the flag
                // matches this alarm when the gates read it.
                isPortal = false;
                startPush(context, uid, message_type, devicename, time, state, value, preImg, uri, aiResult, message, groupId);
            }
        }
    }


    /**
     * Entry point for the second payload format, with no repeat check and no delivery record.
     * message_type must be non-null, because equals is called on it directly. The service set adds
     * MSG_CLOUD, the MSG_AOV codes and both coupon codes to the first entry point's list.
     */
    public synchronized void onReceivePassThroughMessageV2(Context context, String uid, String message_type, String devicename, String messageId, String preImg, String category, String originMessage, String message){
        //OAM事件按服务推送处理
        if (message_type.equals(String.valueOf(MSG_FRIEND)) ||
        message_type.equals(String.valueOf(MSG_CANCEL_SHARE)) ||
        message_type.equals(String.valueOf(MSG_SHARE)) ||
        message_type.equals(String.valueOf(MSG_SERVICE)) ||
        message_type.equals(String.valueOf(MSG_OFFLINE)) ||
        message_type.equals(String.valueOf(MSG_ONLINE)) ||
        message_type.equals(String.valueOf(MSG_TICKET)) ||
        message_type.equals(String.valueOf(MSG_NEWFW)) ||
        message_type.equals(String.valueOf(MSG_NEWAPP)) ||
        message_type.equals(String.valueOf(MSG_OPENIM)) ||
        message_type.equals(String.valueOf(MSG_OPENIM_2)) ||
        message_type.equals(String.valueOf(MSG_CLOUD))||
        message_type.equals(String.valueOf(MSG_AOV_CAPTURE))||
        message_type.equals(String.valueOf(MSG_AOV_SLEEP_MODE))||
        message_type.equals(String.valueOf(MSG_AOV_RECORDING))||
        message_type.equals(String.valueOf(MSG_COUPON)) ||
        message_type.equals(String.valueOf(MSG_COUPON_EXPIRE))||
        message_type.equals(String.valueOf(ActionDeviceRecordingToSleep))||
        message_type.equals(String.valueOf(ActionDeviceSleepToRecording))){
            isPortal = true;
        } else {
            isPortal = false;
        }
        LogUtils.dTag("dev..onReceivePassThroughMessageV2 ","event="+message_type);
        // preImg goes into startPushV2's uri slot, where it drives the picture repost.
        startPushV2(context,uid,message_type,originMessage,devicename,preImg,message,messageId,category);
    }


    /**
     * Stores one delivery record only when time has at least eight decimal characters (12345678
     * qualifies, 1234567 does not) and the database exists. The channel code comes from the
     * platform name: the first three named cases give 1, 4 and 5, the fourth keeps 3, and any
     * other name gives 0. A null platform throws from the switch. devicetype is stored as the
     * record's uuid, and the account comes from the USER_NAME config.
     */
    public void pushAct(Context context, String uid, int time, String event, String devicetype, String platform) {
        int channel = 3;
        if (String.valueOf(time).length() >= 8) {
            switch (platform) {
                case "Google":
                    channel = 1;
                    break;
                case "Xiaomi":
                    channel = 4;
                    break;
                case "Huawei":
                    channel = 5;
                    break;
                case "JPush":
                    break;
                default:
                    channel = 0;
                    break;
            }
            if (pushDB != null) {
                OamPushAckBean.ListBean vdb = new OamPushAckBean().new ListBean();
                vdb.setDevice_uid(uid);
                vdb.setEvent_time(time);
                vdb.setType(event);
                vdb.setChannel(channel);
                vdb.setUuid(devicetype);
                vdb.setAccount(new ActivityHelper(context).getConfig("USER_NAME"));
                pushDB.addPushInfo(vdb);
            }
        }
    }


}
