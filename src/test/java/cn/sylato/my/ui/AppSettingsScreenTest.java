/*
 * Checks the Mine tab's settings against the cloud and the device layer: talk mode and video
 * quality, the network check, logout and sign-out on an expired login. Most tests sign in through
 * MainScreenTest's helpers and then poll with waitFor, as results arrive from background calls.
 * The quality test walks the picker with pickQuality and markedRow, then opens the live view
 * through ARouter and reads the stream index the Device holds. StandInP4P and
 * DeviceManagerment.DeviceList are reached statically, so the tests that add to them reset or
 * clear them at the end.
 */
package cn.sylato.my.ui;

import static cn.sylato.device.FirmwareUpdateTest.tap;
import static cn.sylato.home.MainScreenTest.PASSWORD;
import static cn.sylato.home.MainScreenTest.cloud;
import static cn.sylato.home.MainScreenTest.inDialog;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.login.LoginActivity;
import cn.sylato.my.R;
import cn.sylato.player.activity.LiveActivity;
import cn.sylato.util.CountryCheckHandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.manager.DeviceManagerment;
import com.http.Base64;
import com.http.HttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request;

import org.json.JSONObject;
import org.junit.Test;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Mine tab's app settings, network check and logout. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsScreenTest {
    /**
     * Used both to sign in and to rebuild the login request that reads the saved settings back.
     */
    private static final String ACCOUNT = "settings@example.com";

    @Test
    public void talkModeChosenInSettingsIsSavedAtTheCloudOnLeaving() throws Exception {
        signIn(ACCOUNT);
        ActivityController<MySettingActivity> settings = Robolectric.buildActivity(MySettingActivity.class).setup();
        // Half duplex is chosen here, so the saved extra_info_json is expected to hold
        // full_duplex_intercom false.
        settings.get().findViewById(R.id.talk_duplex_half_view).performClick();
        // Pausing and stopping the screen is what leaving it means here; the cloud is read only
        // after these steps.
        settings.pause().stop();

        // The account's settings as the cloud gives them at sign-in.
        UbiaApiType_LoginV3Request login = new UbiaApiType_LoginV3Request();
        login.account = ACCOUNT;
        login.app = "uboxpro";
        // The password goes through hmac_sha1, Base64 and HttpClient's get_replace_str, so the
        // request carries it in the form the login call takes.
        login.password = new HttpClient().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(PASSWORD, ""))));
        // Re-sends the login until extra_info_json holds the saved talk mode; a null field or a
        // different value keeps waiting.
        assertNotNull(waitFor(() -> {
            String saved = ServerApiClient.getApiService().callLoginV3(login).blockingFirst().getData().extra_info_json;
            return saved != null && saved.contains("\"full_duplex_intercom\":false") ? saved : null;
        }));
    }

    /** SD picked in Video quality (after HD; the picker's mark shows the current one and moves to the tapped one) shows by name, and the live view asks the camera for stream 0 (SD). */
    @Test
    public void sdChosenInSettingsIsTheStreamTheLiveViewAsksFor() throws Exception {
        signIn("quality@example.com");
        ActivityController<MySettingActivity> settings = Robolectric.buildActivity(MySettingActivity.class).setup();
        // The mark starts on SD; the first pick moves it to HD and the second back to SD, so the
        // SD read below comes from a fresh choice rather than the starting value.
        pickQuality(settings.get(), "SD", "HD");
        pickQuality(settings.get(), "HD", "SD");
        assertEquals("SD", ((TextView) settings.get().findViewById(R.id.quality_tv)).getText().toString());
        settings.pause().stop();

        Application app = RuntimeEnvironment.getApplication();
        // The camera is added under the same UID and password as the Device built next.
        StandInP4P.addCamera(new StandInCamera("SICAM000000000011ABC", "view1234").ofKind("wifi", null));
        Device device = new Device(app, "SICAM000000000011ABC", "view1234");
        // The Device is put in DeviceManagerment's list before navigation, and its deviceInfo is
        // what the assertion reads after the live view's setup.
        DeviceManagerment.DeviceList.add(device);
        ARouter.getInstance().build("/player/live/activity/preview").withString("device_uid", "SICAM000000000011ABC")
                .withBoolean("isUnlockScreen", false).navigation(app);
        Robolectric.buildActivity(LiveActivity.class, nextStarted(LiveActivity.class)).setup();
        assertEquals(0, device.deviceInfo.getStreamIndex());
        // Clears the camera and device added above so later tests start without them.
        StandInP4P.reset();
        DeviceManagerment.DeviceList.clear();
    }

    @Test
    public void networkCheckShowsTheTimeOfEachCheck() throws Exception {
        signIn("netcheck@example.com");
        MyCheckNetActivity check = Robolectric.buildActivity(MyCheckNetActivity.class).setup().get();
        // The stand-in network answers every check in 1 ms.
        assertNotNull(waitFor(() -> "1ms".contentEquals(((TextView) check.findViewById(R.id.textView_11)).getText()) ? check : null));
        // Both fields must show 1ms; each is polled on its own, since they may fill at different
        // times.
        assertNotNull(waitFor(() -> "1ms".contentEquals(((TextView) check.findViewById(R.id.textView_1)).getText()) ? check : null));
    }

    /** A look-up naming a country the app's list lacks (South Sudan) still gives the check its results. */
    @Test
    public void networkCheckAnswersForACountryMissingFromTheList() throws Exception {
        // The handler on the main looper stores whatever int[] arrives as msg.obj; returning true
        // marks the message handled.
        AtomicReference<int[]> results = new AtomicReference<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            results.set((int[]) msg.obj);
            return true;
        });
        // onSuccess is called directly with a reply whose countryCode is "SS"; the other
        // constructor arguments are passed as they stand.
        new CountryCheckHandler(RuntimeEnvironment.getApplication(), 0x7ff, 1000 * 30, handler)
                .onSuccess(200, new JSONObject("{\"status\":\"success\",\"countryCode\":\"SS\"}"));
        // The test passes once any results array reaches the handler; its contents are not
        // checked.
        assertNotNull(waitFor(results::get));
    }

    @Test
    public void logoutOpensTheSignInScreenOnce() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, signIn("logout@example.com")).setup().get();
        tap(main, "Mine");
        tap(main, "Logout");
        // waitFor hands back the dialog's OK view once it is shown, and that view is clicked.
        waitFor(() -> inDialog("OK")).performClick();
        assertNotNull("logout opens the sign-in screen", nextStarted(LoginActivity.class));
        // Waits for main to finish, so any further start it makes is already queued before the
        // check below.
        waitFor(() -> main.isFinishing() ? true : null);
        // getNextStartedActivity takes the next queued start; with the sign-in start already
        // taken, null here means no second one was made.
        assertNull("and only one", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens Video quality, checks the mark is on the current quality's row, taps another and checks the mark moved there. */
    private static void pickQuality(MySettingActivity settings, String current, String chosen) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        settings.findViewById(R.id.quality_ll).performClick();
        Intent pick = nextStarted(ViewOfSettingSelect.class);
        ViewOfSettingSelect picker = Robolectric.buildActivity(ViewOfSettingSelect.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.setting_select_list);
        assertEquals(current, markedRow(list));
        // The click position is the chosen label's index in the intent's "item" array, so it
        // follows the same order the picker was given.
        list.performItemClick(null, Arrays.asList(pick.getStringArrayExtra("item")).indexOf(chosen), 0);
        assertEquals(chosen, markedRow(list));
        // Hands the picker's result back to the settings screen, as finishing the picker would, so
        // quality_tv shows the choice.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The text of the list's row whose mark shows a picture (each row bound as the list binds it). */
    private static String markedRow(ListView list) {
        // Each row is bound afresh with a null convertView, so the marks follow the adapter's
        // current selection; null is returned when no row shows one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView mark = row.findViewById(R.id.item_img);
            if (mark.getVisibility() == View.VISIBLE && mark.getDrawable() != null) {
                return ((TextView) row.findViewById(R.id.item_text)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void signingOutOnAnExpiredLoginClosesTheConnectionToACamera() throws Exception {
        StandInP4P.addCamera(new StandInCamera("SICAM000000000012ABC", "view1234"));
        Device device = new Device(RuntimeEnvironment.getApplication(), "SICAM000000000012ABC", "view1234");
        // The client is connected first, so there is an open session for the sign-out to close.
        device.startClient(false, false);
        assertNotNull(waitFor(() -> device.isConnectSuccess() ? true : null));
        // A 1 ms token lifetime makes the login expire almost at once, so the sign-in below leads
        // to the OK dialog; the finally puts back a thirty-day lifetime.
        cloud().setTokenLifetimeMillis(1);
        try {
            Intent main = signIn("expiredcam@example.com");
            Robolectric.buildActivity(MainActivity.class, main).setup();
            // Added after MainActivity's setup and before the dialog is confirmed, so the device
            // is in the list when the sign-out runs.
            DeviceManagerment.DeviceList.add(device);
            waitFor(() -> inDialog("OK")).performClick();
            assertNotNull("the sign-out stops the camera's client",
                    waitFor(() -> device.deviceHandleInfo.getSid() == 0 ? true : null));
        } finally {
            cloud().setTokenLifetimeMillis(30L * 24 * 3600 * 1000);
            StandInP4P.reset();
        }
    }
}
