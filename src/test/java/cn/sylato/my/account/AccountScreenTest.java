/*
 * Checks that renaming through MyAccountActivity's nickname dialog reaches the cloud. It sets up
 * CloudStandIn and the manifest providers, then registers and signs in a fixed account. It
 * advances the main looper past the tap guard and submits a new nickname through the dialog.
 * Finally it signs in again through callLoginV3 and waits until the display_name returned matches
 * the new nickname.
 */
package cn.sylato.my.account;

import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import cn.sylato.host.ManifestProviders;
import cn.sylato.my.R;
import cn.sylato.stub.cloud.CloudStandIn;

import cn.sylato.util.UbiaUtil;

import com.http.Base64;
import com.http.HttpClient;
import com.http.ServerApiClient;
import com.http.hmac_sha1;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account screen's nickname row changes the nickname at the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    /**
     * A fixed account, unlike the time-stamped accounts of the sign-up and reset tests.
     */
    private static final String ACCOUNT = "nick@example.com";
    private static final String PASSWORD = "Passw0rd1";

    @Test
    public void nicknameRowChangesTheNicknameAtTheCloud() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        UbiaUtil.initLastClickTime(); // the app's double-tap guard starts fresh, as in a new process
        ApiService api = ServerApiClient.getApiService();
        register(api, cloud, ACCOUNT, PASSWORD);
        signIn(ACCOUNT, PASSWORD);

        // Built only after sign-in, so the screen opens for the signed-in account.
        Activity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The screen drops a tap that comes within a short time of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.nickname_rl).performClick();
        // The row click shows the nickname dialog; getLatestDialog returns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_view)).setText("Annie");
        // The rename is sent on this click; its reply is not awaited here but checked by signing
        // in below.
        dialog.findViewById(R.id.ok_btn).performClick();

        // The account's name as the cloud gives it at sign-in.
        UbiaApiType_LoginV3Request login = new UbiaApiType_LoginV3Request();
        login.account = ACCOUNT;
        login.app = "uboxpro";
        // The password is sent as the HMAC-SHA1 result, Base64-encoded and passed through
        // get_replace_str.
        login.password = new HttpClient().get_replace_str(new String(Base64.encode(hmac_sha1.getHmacSHA1(PASSWORD, ""))));
        // Each pass signs in again and reads display_name from the extra map; the lambda yields
        // null until the rename shows, so a late update is waited for.
        assertEquals("Annie", waitFor(() -> {
            Object name = api.callLoginV3(login).blockingFirst().getData().extra.get("display_name");
            return "Annie".equals(name) ? name : null;
        }));
    }
}
