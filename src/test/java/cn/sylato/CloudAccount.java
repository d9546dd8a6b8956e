package cn.sylato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.ManifestProviders;
import cn.sylato.login.LoginActivity;
import cn.sylato.manager.UserManager;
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
import com.sylato.serverapi.type.UbiaApiType_LoginV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request;
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request;
import com.sylato.serverapi.type.BaseResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * A test's account at the loopback cloud stand-in, signed up and signed in as the app's sign-up and
 * sign-in screens send it, and waiting for the app's replies on the main looper.
 */
public final class CloudAccount {
    private CloudAccount() {
    }

    /**
     * Starts (once) the cloud stand-in, keeps the run local and points the app at it. ARouter keeps
     * the Application of the run's first test, where the screens it opens without a context would
     * start; a phone has one Application, so it is pointed at this test's.
     */
    public static CloudStandIn cloud() throws Exception {
        java.lang.reflect.Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        return cloud;
    }

    /** The password as the sign-up, sign-in and reset screens send it. */
    public static String hashed(String password) {
        return new HttpClient().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(password, ""))));
    }

    /** Signs the account up with the captcha the cloud sent, as the sign-up screens do. */
    public static void register(CloudStandIn cloud, String account, String password) {
        ApiService api = ServerApiClient.getApiService();
        UbiaApiType_CaptchaCreateRequest captcha = new UbiaApiType_CaptchaCreateRequest();
        captcha.account = account;
        captcha.app = "uboxpro";
        captcha.type = 1;
        captcha.token = api.callGetTemporaryToken(new UbiaApiType_GetTemporaryTokenRequest()).blockingFirst().getData().token;
        captcha.code = "1";
        api.callCaptchaCreate(captcha).blockingFirst();
        UbiaApiType_RegisterV3Request register = new UbiaApiType_RegisterV3Request();
        register.account = account;
        register.app = "uboxpro";
        register.password = hashed(password);
        register.lbs_code = "E2";
        register.captcha = cloud.lastCode(account);
        assertEquals(0, api.callRegisterV3(register).blockingFirst().getCode());
    }

    /** The cloud's reply code to signing in with this password (0: signed in). */
    public static int signInCode(String account, String password) {
        return login(account, password).getCode();
    }

    /** Signs up and signs in, then keeps the session as the sign-in screen does. */
    public static ApiService signIn(CloudStandIn cloud, String account, String password) {
        register(cloud, account, password);
        UbiaApiType_LoginV3ReplyData.Data data = login(account, password).getData();
        UserManager.getInstance().getUser().setUserToken(data.Token);
        ApiService api = ServerApiClient.getApiService();
        api.updateApiContextLoginInfo(data.Token, data.uuid);
        return api;
    }

    /**
     * Signs up, then signs in on the sign-in screen, which keeps the session and the account's
     * settings as it does on a phone; gives the main screen's intent.
     */
    public static Intent signInOnScreen(CloudStandIn cloud, String account, String password) throws Exception {
        register(cloud, account, password);
        ManifestProviders.install();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(cn.sylato.login.R.id.et_login_name)).setText(account);
        ((TextView) login.findViewById(cn.sylato.login.R.id.et_login_password)).setText(password);
        login.findViewById(cn.sylato.login.R.id.btn_login).performClick();
        Intent main = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /**
     * Binds a camera to the signed-in account as the add-device flow ends (the camera reads the
     * add token and checks in), and makes it the app's only device.
     */
    public static Device bindCamera(CloudStandIn cloud, ApiService api, String uid, String name) {
        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = name;
        assertEquals(1, cloud.deviceCheckIn(api.callDeviceAddToken(add).blockingFirst().getData().temp_token, uid, null));
        Device camera = new Device(RuntimeEnvironment.getApplication(), uid, "view1234");
        camera.deviceInfo.owner = 1;
        camera.deviceInfo.nickName = name;
        DeviceManagerment.DeviceList.clear();
        DeviceManagerment.DeviceList.add(camera);
        return camera;
    }

    private static BaseResponse<UbiaApiType_LoginV3ReplyData.Data> login(String account, String password) {
        UbiaApiType_LoginV3Request login = new UbiaApiType_LoginV3Request();
        login.account = account;
        login.password = hashed(password);
        login.app = "uboxpro";
        return ServerApiClient.getApiService().callLoginV3(login).blockingFirst();
    }

    /** Lets time pass on the main looper and the wall clock (the app's requests answer) until a value comes. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return value.get();
    }

    /** The text view of a showing dialog that shows text, or null. */
    public static TextView inDialog(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView found = d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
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
}
