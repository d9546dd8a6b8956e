package cn.sylato.home.activity.share;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.ManifestProviders;
import cn.sylato.stub.cloud.CloudStandIn;

import cn.sylato.util.UbiaUtil;

import com.http.ServerApiClient;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a camera to a second account through the share screens makes the share at the cloud; the
 * share screen's cancel takes it back, and so does a shared account's Stop sharing. On a phone-sized
 * window Next and Stop sharing lie within it while friends and permissions are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    private static final String OWNER = "sharer@example.com";
    private static final String FRIEND = "friend@example.com";
    private static final String SECOND = "second@example.com";
    private static final String THIRD = "third@example.com";
    private static final String PASSWORD = "Passw0rd1";
    private static final String UID = "SICAM000000000021MSX";

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void shareToASecondAccountIsMadeAndCancelledAtTheCloud() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        UbiaUtil.initLastClickTime(); // the app's double-tap guard starts fresh, as in a new process
        ApiService api = ServerApiClient.getApiService();
        register(api, cloud, FRIEND, PASSWORD);
        register(api, cloud, SECOND, PASSWORD);
        register(api, cloud, THIRD, PASSWORD);
        register(api, cloud, OWNER, PASSWORD);
        Intent main = signIn(OWNER, PASSWORD);
        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = "Porch";
        assertEquals(1, cloud.deviceCheckIn(api.callDeviceAddToken(add).blockingFirst().getData().temp_token, UID, null));
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNotNull(waitFor(() -> findText(home.getWindow().getDecorView(), "Porch")));

        // As the device list's share button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMainActivity.class).putExtra("uid", UID);
        Activity shareMain = Robolectric.buildActivity(ShareMainActivity.class, intent).setup().get();
        shareTo(shareMain, FRIEND, 0);

        // A share made closes the flow back to the share screen, which lists the shared account.
        Activity shared = Robolectric.buildActivity(ShareMainActivity.class, intent).setup().visible().get();
        assertEquals("1", sharedCount(shared, "1"));

        // The row's cancel takes the share back at the cloud; the list, reloaded from it, is empty.
        tap(shared, R.id.share_pause_tv);
        assertEquals("0", sharedCount(shared, "0"));
        assertNotNull("the last message is the success", findText(ShadowToast.getLatestToast().getView(),
                shared.getString(R.string.setting_share_cancel_success)));

        // A share to another account (the first is now a friend) goes to that account, listed with its time.
        shareTo(shared, SECOND, 1);
        Activity again = Robolectric.buildActivity(ShareMainActivity.class, intent).setup().visible().get();
        assertEquals("1", sharedCount(again, "1"));
        assertNotNull(findText(again.getWindow().getDecorView(), SECOND));
        String time = ((TextView) again.findViewById(R.id.share_time_tv)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // With both friends listed, a third account typed is shared too; its row opens its
        // permissions, whose Stop sharing takes the share back.
        shareTo(again, THIRD, 2);
        Activity third = Robolectric.buildActivity(ShareMainActivity.class, intent).setup().visible().get();
        assertEquals("2", sharedCount(third, "2"));
        ListView shares = third.findViewById(R.id.shared_lv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shares.performItemClick(shares.getChildAt(1), 1, 1);
        Activity friend = Robolectric.buildActivity(ShareFriendActivity.class, nextStarted(ShareFriendActivity.class)).setup().get();
        listed(friend, R.id.permission_lv, 1, R.id.share_cancel_btn);
        tap(friend, R.id.share_cancel_btn);
        assertNotNull(waitFor(() -> friend.isFinishing() ? friend : null));
        Activity left = Robolectric.buildActivity(ShareMainActivity.class, intent).setup().visible().get();
        assertEquals("1", sharedCount(left, "1"));
        assertNotNull(findText(left.getWindow().getDecorView(), SECOND));
    }

    /** The share button (its screen listing the friends), the account typed, then the permissions' next, which makes the share. */
    private static void shareTo(Activity shareMain, String account, int friends) throws InterruptedException {
        tap(shareMain, R.id.share_btn);
        Activity config = Robolectric.buildActivity(ShareConfigActivity.class, nextStarted(ShareConfigActivity.class)).setup().get();
        listed(config, R.id.friend_lv, friends, R.id.share_next_btn);
        ((TextView) config.findViewById(R.id.share_account_et)).setText(account);
        tap(config, R.id.share_next_btn);
        Activity permission = Robolectric.buildActivity(SharePermissionActivity.class,
                nextStarted(SharePermissionActivity.class)).setup().get();
        tap(permission, R.id.share_next_btn);
        assertNotNull(waitFor(() -> permission.isFinishing() ? permission : null));
    }

    private static String sharedCount(Activity screen, String expected) throws InterruptedException {
        return waitFor(() -> {
            CharSequence count = ((TextView) screen.findViewById(R.id.shared_num_tv)).getText();
            return expected.contentEquals(count) ? count.toString() : null;
        });
    }

    /** Waits for the screen's list to show at least rows rows, then asserts its button lies wholly within the window. */
    private static void listed(Activity screen, int list, int rows, int button) throws InterruptedException {
        ListView listView = screen.findViewById(list);
        assertNotNull(waitFor(() -> listView.getChildCount() >= rows ? listView : null));
        View shown = screen.findViewById(button);
        Rect seen = new Rect();
        assertTrue(shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight());
    }

    /** Taps a view once the screen takes taps again (it drops one that follows the last too closely). */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }
}
