package cn.sylato.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.home.fragment.CustomerFragment;
import cn.sylato.home.fragment.MainCameraFragment;
import cn.sylato.host.ManifestProviders;
import cn.sylato.login.LoginActivity;
import cn.sylato.stub.cloud.CloudStandIn;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.http.Base64;
import com.http.HttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request;
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * Signing in on the sign-in screen at the loopback cloud opens the main screen, whose device list
 * shows the camera bound to the account and whose Device support tab is the support page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String ACCOUNT = "owner@example.com";
    public static final String PASSWORD = "Passw0rd1";

    @Test
    public void signInShowsTheBoundCameraInTheDeviceList() throws Exception {
        Intent next = signIn(ACCOUNT);
        bindCamera("Porch camera", "SICAM000000000007MSX");

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View tile = waitFor(() -> findText(main.getWindow().getDecorView(), "Porch camera"));
        assertNotNull("the device list shows the camera", tile);
        while (tile.findViewById(R.id.list_kefu_rl) == null) tile = (View) tile.getParent();
        for (String label : new String[]{"Playback", "Alarm", "Share", "Customer service"}) {
            assertNotNull("the camera's tile has a button reading " + label, findText(tile, label));
        }
    }

    @Test
    public void aPublishedNoticeShowsInTheBarAndItsXClosesIt() throws Exception {
        Intent next = signIn("notice@example.com");
        View none = noticeBar(Robolectric.buildActivity(MainActivity.class, next).setup().get());
        assertFalse("no notice came: no notice bar", none.isShown());
        cloud().publishNotice("notice@example.com", "7", "top_hint", "Service", "Maintenance tonight");
        View bar = noticeBar(Robolectric.buildActivity(MainActivity.class, next).setup().get());
        TextView text = bar.findViewById(R.id.notice_context);
        assertNotNull("the notice shows in the bar",
                waitFor(() -> bar.isShown() && text.getText().toString().startsWith("Maintenance tonight") ? text : null));
        bar.findViewById(R.id.notice_cancel).performClick();
        assertFalse("its X closes the bar", bar.isShown());
    }

    private static View noticeBar(MainActivity main) throws Exception {
        MainCameraFragment list = waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainCameraFragment && f.getView() != null && f.getView().isShown()) return (MainCameraFragment) f;
            }
            return null;
        });
        return list.getView().findViewById(R.id.ll_notice);
    }

    @Test
    public void theSupportPageFillsTheDeviceSupportTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("support@example.com")).setup().get();
        ViewGroup page = waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomerFragment && f.getView() != null && f.getView().getHeight() > 0) return (ViewGroup) f.getView();
            }
            return null;
        });
        View web = page.findViewById(R.id.iv_bottom_logo_webView);
        assertEquals("the page takes all of the tab below its one title bar",
                page.getHeight() - page.getChildAt(0).getHeight(), web.getHeight());
    }

    /**
     * Registers the account at the shared loopback cloud, signs in with it on the sign-in screen and
     * gives the intent of the main screen that the sign-in screen opens.
     */
    public static Intent signIn(String account) throws Exception {
        register(ServerApiClient.getApiService(), cloud(), account, PASSWORD);
        Intent next = signIn(account, PASSWORD);
        assertNotNull("sign-in opens the main screen", next);
        return next;
    }

    /** Starts (once) the loopback cloud, keeps the run local, points the app at it and creates the manifest's providers. */
    public static CloudStandIn cloud() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        return cloud;
    }

    /** The camera reads the add-device token the signed-in app asks for and checks in. */
    public static void bindCamera(String name, String uid) throws Exception {
        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = name;
        String token = ServerApiClient.getApiService().callDeviceAddToken(add).blockingFirst().getData().temp_token;
        assertEquals(1, CloudStandIn.startShared().deviceCheckIn(token, uid, null));
    }

    /** Binds a camera of a kind (CloudStandIn.checkInNewest: wifi, 4g, ptz, pet, gps) through the add-device token; gives the cloud. */
    public static CloudStandIn bindCamera(String name, String uid, String kind) throws Exception {
        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = name;
        ServerApiClient.getApiService().callDeviceAddToken(add).blockingFirst();
        CloudStandIn cloud = CloudStandIn.startShared();
        assertEquals(1, cloud.checkInNewest(uid, kind));
        return cloud;
    }

    /** Binds the camera and opens the main screen (the intent signIn gives), whose device list loads it; gives the app's camera. */
    public static Device listCamera(Intent main, String name, String uid) throws Exception {
        bindCamera(name, uid);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        return waitFor(() -> DeviceManagerment.getDevice(uid));
    }

    /** Signs in on the sign-in screen; returns the main screen it opens (null if it opens none). */
    public static Intent signIn(String account, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(cn.sylato.login.R.id.et_login_name)).setText(account);
        ((TextView) login.findViewById(cn.sylato.login.R.id.et_login_password)).setText(password);
        login.findViewById(cn.sylato.login.R.id.btn_login).performClick();
        return nextStarted(MainActivity.class);
    }

    /** Registers the account at the cloud stand-in with the code it sends. */
    public static void register(ApiService api, CloudStandIn cloud, String account, String password) {
        UbiaApiType_CaptchaCreateRequest captcha = new UbiaApiType_CaptchaCreateRequest();
        captcha.account = account;
        captcha.app = "uboxpro";
        captcha.type = 1;
        captcha.token = api.callGetTemporaryToken(new UbiaApiType_GetTemporaryTokenRequest()).blockingFirst().getData().token;
        api.callCaptchaCreate(captcha).blockingFirst();
        UbiaApiType_RegisterV3Request register = new UbiaApiType_RegisterV3Request();
        register.account = account;
        register.app = "uboxpro";
        // The password as the sign-in screen sends it.
        register.password = hashed(password);
        register.lbs_code = "E2";
        register.captcha = cloud.lastCode(account);
        assertEquals(0, api.callRegisterV3(register).blockingFirst().getCode());
    }

    /** The password as the sign-up, sign-in and reset screens send it. */
    private static String hashed(String password) {
        return new HttpClient().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(password, ""))));
    }

    /** The cloud's reply code to signing in with this password (0: signed in). */
    public static int signInCode(String account, String password) {
        UbiaApiType_LoginV3Request login = new UbiaApiType_LoginV3Request();
        login.account = account;
        login.password = hashed(password);
        login.app = "uboxpro";
        return ServerApiClient.getApiService().callLoginV3(login).blockingFirst().getCode();
    }

    /** The next screen the app starts of the given class (others it starts meanwhile are passed over). */
    public static Intent nextStarted(Class<?> screen) throws InterruptedException {
        return waitFor(() -> startedSoFar(screen));
    }

    /** The first screen of the given class that the app has started so far (others are passed over), or null. */
    public static Intent startedSoFar(Class<?> screen) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Lets time pass on the main looper and the wall clock (the app's requests answer) until a value comes. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return value.get();
    }

    /** The visible text view under view that shows text, or (while empty) has it as its hint. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (text.contentEquals(tv.getText())
                    || tv.getText().length() == 0 && tv.getHint() != null && text.contentEquals(tv.getHint())) return tv;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text view of a showing dialog that shows text, or null. */
    public static TextView inDialog(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView found = d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }
}
