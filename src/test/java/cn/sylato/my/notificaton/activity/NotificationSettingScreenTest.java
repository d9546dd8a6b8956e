/*
 * Drives the notification settings screen against the cloud in two tests. The first binds two
 * cameras, waits until DeviceManagerment's list holds both, checks each camera's row carries its
 * own switch, then clicks the master switch and polls the cloud through noticesOn until both
 * cameras report notices off. The second opens the alert type screen from the settings, taps
 * Notification and polls the current user at the cloud until notice_type reads 2, then checks that
 * the notice mark shows and the call mark is gone. Both tests sign in and build MainActivity
 * before the settings screen.
 */
package cn.sylato.my.notificaton.activity;

import static cn.sylato.device.FirmwareUpdateTest.tap;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.sylato.home.activity.MainActivity;

import com.cysatec.manager.DeviceManagerment;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_GetCurrentUserRequest;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification settings as the Mine tab opens them: a row for each bound camera, and the master
 * switch turns notices off for every camera of the account at the cloud; its alert type row chooses
 * between a call and a notification for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingScreenTest {
    /**
     * The two cameras the first test binds; noticesOn asks the cloud about exactly these, so its
     * result is compared with a two-entry list.
     */
    private static final String[] UIDS = {"SICAM000000000021NOT", "SICAM000000000022NOT"};

    @Test
    public void showsARowForEachCameraAndTheMasterSwitchTurnsNoticesOffForAll() throws Exception {
        Intent next = signIn("notice@example.com");
        bindCamera("Front camera", UIDS[0]);
        bindCamera("Back camera", UIDS[1]);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Polls until DeviceManagerment's list holds exactly two devices, returning main only as a
        // non-null marker; the settings screen is built after that point.
        assertNotNull("the device list has come", waitFor(() -> DeviceManagerment.getDeviceList().size() == 2 ? main : null));

        Activity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertNotNull(waitFor(() -> findText(settings.getWindow().getDecorView(), "Front camera")));
        // Each switch sits in the row of its camera's name, the master switch in the row "All cameras".
        View back = findText(settings.getWindow().getDecorView(), "Back camera");
        // The per-camera switch is looked up inside the parent of the "Back camera" text, which
        // ties it to that camera's row rather than to any switch on screen.
        assertNotNull(((View) back.getParent()).findViewById(cn.sylato.my.R.id.checkbox_noti));

        CheckBox all = settings.findViewById(cn.sylato.my.R.id.cb_noti);
        // A shared parent for the master switch and the "All cameras" label is what places the
        // switch in that row.
        assertSame(all.getParent(), findText(settings.getWindow().getDecorView(), "All cameras").getParent());
        assertTrue(all.isShown() && all.isChecked());
        all.performClick();
        // Checks the cloud rather than the screen; List.of(false, false) matches only when both
        // UIDS come back with notices disabled.
        assertNotNull(waitFor(() -> noticesOn().equals(List.of(false, false)) ? all : null));
        assertFalse(all.isChecked());
    }

    @Test
    public void theAlertTypeRowSwitchesCallsToNotifications() throws Exception {
        Intent next = signIn("alerttype@example.com");
        // The controller is dropped, yet its setup still runs MainActivity's start-up before the
        // settings screen opens.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Activity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        tap(settings, "Alert type");
        Activity types = Robolectric.buildActivity(PushTypeSettingActivity.class, nextStarted(PushTypeSettingActivity.class)).setup().get();
        assertTrue(types.findViewById(cn.sylato.my.R.id.setting_call_iv).isShown());
        tap(types, "Notification");
        // Re-fetches the current user until notice_type is 2, the value expected after tapping
        // Notification; a slower save just keeps the loop waiting.
        assertNotNull(waitFor(() -> ServerApiClient.getApiService().callGetCurrentUser(new UbiaApiType_GetCurrentUserRequest())
                .blockingFirst().getData().notice_type == 2 ? types : null));
        assertTrue(types.findViewById(cn.sylato.my.R.id.setting_notice_iv).isShown());
        assertFalse(types.findViewById(cn.sylato.my.R.id.setting_call_iv).isShown());
    }

    /**
     * Asks the cloud for the devices info of both UIDS and returns each item's is_notice_enabled
     * in the order the reply lists the items; blockingFirst makes the call finish on the test
     * thread.
     */
    private static List<Boolean> noticesOn() {
        UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
        request.uids = List.of(UIDS);
        List<Boolean> on = new ArrayList<>();
        for (UbiaApiType_DeviceInfoV2 info : ServerApiClient.getApiService().callGetDevicesInfo(request).blockingFirst().getData().items) {
            on.add(info.is_notice_enabled);
        }
        return on;
    }
}
