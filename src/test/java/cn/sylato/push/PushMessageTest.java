package cn.sylato.push;

import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.my.ui.MyCouponActivity;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.push.vivo.PushMessageReceiverImpl;
import cn.sylato.util.PreferenceUtil;

import com.cysatec.database.DeviceDB;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vivo.push.model.UnvarnishedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A push as FCM hands it to the app: the service the manifest names for MESSAGING_EVENT gets the
 * data message, and MessageDealReceiver rings the call page for a camera event (the user chose
 * calls) and posts a notification that opens the coupons for a coupon; a camera event after it
 * rings again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static RemoteMessage message(String uid, String event, String deviceName, String text) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("device_uid", uid).addData("event", event).addData("device_name", deviceName)
                .addData("title_v2", deviceName).addData("message_v2", text).build();
    }

    @Test
    public void cameraEventRingsCallPageAndCouponPostsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DeviceDB(app).addDevice("Front door", "UBOX-0001", "", "admin", "pw", 1, 0, 0, 1,
                "", "", 0, 0, "", 0, 0, 0, 0, 0);
        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", 1);
        ResolveInfo fcm = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        FirebaseMessagingService service = Robolectric.buildService(Class.forName(fcm.serviceInfo.name)
                .asSubclass(FirebaseMessagingService.class)).create().get();

        // A camera event (1, motion): the call page, showing the message.
        long sent = System.nanoTime();
        service.onMessageReceived(message("UBOX-0001", "1", "Front door", "Someone is at the door"));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), call.getComponent().getClassName());
        PhoneCallActivity page = Robolectric.buildActivity(PhoneCallActivity.class, call).setup().get();
        assertEquals("Someone is at the door",
                ((TextView) page.findViewById(R.id.camera_event_tv)).getText().toString());

        // A coupon (6021), once the call page's 2 s check is over: a notification that opens the coupons.
        Thread.sleep(Math.max(0, 2100 - (System.nanoTime() - sent) / 1_000_000));
        service.onMessageReceived(message("", "6021", "", "A coupon is waiting"));
        Notification coupon = null;
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if ("A coupon is waiting".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                coupon = n;
            }
        }
        assertTrue(coupon != null);
        assertEquals(MyCouponActivity.class.getName(),
                shadowOf(coupon.contentIntent).getSavedIntent().getComponent().getClassName());

        // After a service message, a camera event rings the call page again.
        shadowOf(app).clearNextStartedActivities();
        service.onMessageReceived(message("UBOX-0001", "1", "Front door", "Someone is at the door"));
        assertEquals(PhoneCallActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCouponWithinTheCallChecksTwoSecondsLeavesTheCameraNotificationOnTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", 1);
        ResolveInfo fcm = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        FirebaseMessagingService service = Robolectric.buildService(Class.forName(fcm.serviceInfo.name)
                .asSubclass(FirebaseMessagingService.class)).create().get();

        // A camera event whose call page does not show, then a coupon before the 2 s check: the
        // camera event's notification opens the camera's events, not the main screen.
        service.onMessageReceived(message("UBOX-0001", "1", "Front door", "Someone is at the gate"));
        service.onMessageReceived(message("", "6021", "", "A coupon is waiting"));
        Notification camera = waitFor(() -> {
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if ("Someone is at the gate".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    return n;
                }
            }
            return null;
        });
        assertNotNull(camera);
        assertEquals(LiveActivity.class.getName(),
                shadowOf(camera.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A vivo pass-through message is not shown to the user as a toast of its payload. */
    @Test
    public void vivoPassThroughMessageShowsNoToast() {
        new PushMessageReceiverImpl().onTransmissionMessage(RuntimeEnvironment.getApplication(), new UnvarnishedMessage());
        assertNull(ShadowToast.getLatestToast());
    }
}
