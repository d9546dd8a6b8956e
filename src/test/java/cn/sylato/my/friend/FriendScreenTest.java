/*
 * Checks the friend screens against CloudStandIn: adding a friend by account on AddFriendActivity,
 * and handling devices shared to the signed-in account on MyFriendActivity. Accounts, cameras and
 * shares are set up through the API and the shared helpers, then each activity is built and driven
 * by clicks. The waitFor lambdas yield null until the list or message reaches the expected state.
 * inRow finds a text inside the list row that also shows a given name, so the share tests can
 * press Accept, Decline or Permissions on one camera's row.
 */
package cn.sylato.my.friend;

import static cn.sylato.home.MainScreenTest.PASSWORD;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.sylato.home.activity.share.ShareFriendActivity;
import cn.sylato.my.R;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_ShareDeviceRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A friend added by account on the add-friend screen is listed on the friend screen, from the cloud;
 * of two cameras shared to this account, one accepted there and one declined; a share's Permissions opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendScreenTest {
    private static final String FRIEND = "pal@example.com";

    @Test
    public void friendAddedByAccountIsListedOnTheFriendScreen() throws Exception {
        signIn("host@example.com");
        // The friend's account must exist at the cloud for the second add to succeed.
        register(ServerApiClient.getApiService(), CloudStandIn.startShared(), FRIEND, PASSWORD);

        // As the friend screen's add button opens it; an account nobody has is refused as unknown.
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.friend_name_et)).setText("nobody@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        add.findViewById(R.id.add_next_btn).performClick();
        // The refusal comes as a toast, so the toast's own view is searched rather than the
        // screen.
        assertNotNull(waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : findText(ShadowToast.getLatestToast().getView(), "Account does not exist")));
        ((TextView) add.findViewById(R.id.friend_name_et)).setText(FRIEND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        add.findViewById(R.id.add_next_btn).performClick();
        // The screen finishing is the sign that the add succeeded.
        assertNotNull("the friend is added and the screen closes", waitFor(() -> add.isFinishing() ? add : null));

        Activity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        ExpandableListView list = friends.findViewById(R.id.friend_lv);
        // Exactly one group: the friend just added.
        assertNotNull(waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1 ? list : null));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void oneShareAcceptedAndAnotherDeclinedOnTheFriendScreen() throws Exception {
        signIn("lender@example.com");
        bindCamera("Garden", "SICAMFRIEND00001ABCD");
        bindCamera("Porch", "SICAMFRIEND00002ABCD");
        register(ServerApiClient.getApiService(), CloudStandIn.startShared(), "borrower@example.com", PASSWORD);
        // Shares each camera to the borrower while the lender is signed in; no permissions are set
        // on these shares.
        for (String uid : new String[]{"SICAMFRIEND00001ABCD", "SICAMFRIEND00002ABCD"}) {
            UbiaApiType_ShareDeviceRequest share = new UbiaApiType_ShareDeviceRequest();
            share.device_uid = uid;
            share.account = "borrower@example.com";
            ServerApiClient.getApiService().callShareDevice(share).blockingFirst();
        }
        // The borrower receives both shares, so the friend screen now shows them from this side.
        signIn("borrower@example.com", PASSWORD);

        // visible() attaches the window, so the list lays out its rows as children.
        Activity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().visible().get();
        ExpandableListView list = friends.findViewById(R.id.friend_lv);
        // A single row before anything is expanded.
        assertNotNull(waitFor(() -> list.getChildCount() == 1 ? list : null));
        list.getChildAt(0).findViewById(R.id.root_layout).performClick(); // the friend's row opens its devices
        // Waited for, since the device rows appear only after the row click expands them.
        waitFor(() -> inRow(list, "Garden", "Accept")).performClick();
        assertNotNull(waitFor(() -> inRow(list, "Garden", "Accepted")));
        assertNull("accepted: its accept is gone", inRow(list, "Garden", "Accept"));
        inRow(list, "Porch", "Decline").performClick();
        // With the name as its own text, inRow gives null once no row shows Porch at all.
        assertNotNull("declined: the row leaves", waitFor(() -> inRow(list, "Porch", "Porch") == null ? list : null));
        // Declining Porch leaves Garden's accepted state in place.
        assertNotNull(inRow(list, "Garden", "Accepted"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aSharesPermissionsOpenTheSharesPermissionScreen() throws Exception {
        signIn("owner@example.com");
        bindCamera("Garden", "SICAMFRIEND00003ABCD");
        register(ServerApiClient.getApiService(), CloudStandIn.startShared(), "guest@example.com", PASSWORD);
        UbiaApiType_ShareDeviceRequest share = new UbiaApiType_ShareDeviceRequest();
        share.device_uid = "SICAMFRIEND00003ABCD";
        share.account = "guest@example.com";
        // The Permissions screen must receive this string unchanged as currSelState.
        share.permissions = "3,5";
        ServerApiClient.getApiService().callShareDevice(share).blockingFirst();

        // No sign-in switch follows, so the screen opens for the account that made the share.
        Activity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().visible().get();
        ExpandableListView list = friends.findViewById(R.id.friend_lv);
        assertNotNull(waitFor(() -> list.getChildCount() == 1 ? list : null));
        list.getChildAt(0).findViewById(R.id.root_layout).performClick();
        waitFor(() -> inRow(list, "Garden", "Permissions")).performClick();
        // The Permissions click started ShareFriendActivity; its extras carry the share's camera,
        // account and permission string.
        Intent shown = nextStarted(ShareFriendActivity.class);
        assertEquals("SICAMFRIEND00003ABCD", shown.getStringExtra("uid"));
        assertEquals("guest@example.com", shown.getStringExtra("share_accout"));
        assertEquals("3,5", shown.getStringExtra("currSelState"));
    }

    /** The text view showing text in the list's row that shows name, or null. */
    private static TextView inRow(ExpandableListView list, String name, String text) {
        // Only rows currently laid out as children are searched, so a row out of view is missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row showing name wins, and text is looked up in that same row; null can
            // mean the row exists without the text.
            if (findText(list.getChildAt(i), name) != null) return findText(list.getChildAt(i), text);
        }
        return null;
    }
}
