package cn.sylato.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.Base64;
import com.http.HttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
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
 * shows the camera bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String ACCOUNT = "owner@example.com";
    private static final String PASSWORD = "Passw0rd1";

    @Test
    public void signInShowsTheBoundCameraInTheDeviceList() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        ApiService api = ServerApiClient.getApiService();
        register(api, cloud, ACCOUNT, PASSWORD);
        Intent next = signIn(ACCOUNT, PASSWORD);
        assertNotNull("sign-in opens the main screen", next);

        // The camera reads the add-device token the signed-in app asks for and checks in.
        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = "Porch camera";
        String token = api.callDeviceAddToken(add).blockingFirst().getData().temp_token;
        assertEquals(1, cloud.deviceCheckIn(token, "SICAM000000000007MSX", null));

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull("the device list shows the camera",
                waitFor(() -> findText(main.getWindow().getDecorView(), "Porch camera")));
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
        register.password = new HttpClient().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(password, ""))));
        register.lbs_code = "E2";
        register.captcha = cloud.lastCode(account);
        assertEquals(0, api.callRegisterV3(register).blockingFirst().getCode());
    }

    /** The next screen the app starts of the given class (others it starts meanwhile are passed over). */
    public static Intent nextStarted(Class<?> screen) throws InterruptedException {
        return waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
            }
            return null;
        });
    }

    /** Lets time pass on the main looper and the wall clock (the app's requests answer) until a value comes. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return value.get();
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
