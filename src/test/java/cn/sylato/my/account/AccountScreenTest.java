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

import com.http.ServerApiClient;
import com.sylato.serverapi.ApiService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account screen's nickname row changes the nickname at the cloud, and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    private static final String ACCOUNT = "nick@example.com";
    private static final String PASSWORD = "Passw0rd1";

    @Test
    public void nicknameRowChangesTheNicknameAtTheCloud() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        ApiService api = ServerApiClient.getApiService();
        register(api, cloud, ACCOUNT, PASSWORD);
        signIn(ACCOUNT, PASSWORD);

        Activity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The screen drops a tap that comes within a short time of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.nickname_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_view)).setText("Annie");
        dialog.findViewById(R.id.ok_btn).performClick();

        // The label changes only when the cloud took the new nickname (reply code 0).
        assertEquals("Annie", waitFor(() -> {
            CharSequence shown = ((TextView) screen.findViewById(R.id.my_nickname_tv)).getText();
            return "Annie".contentEquals(shown) ? shown.toString() : null;
        }));
    }
}
