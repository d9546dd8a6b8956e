package cn.sylato.my.friend;

import static cn.sylato.home.MainScreenTest.PASSWORD;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.sylato.my.R;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A friend added by account on the add-friend screen is listed on the friend screen, from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreenTest {
    private static final String FRIEND = "pal@example.com";

    @Test
    public void friendAddedByAccountIsListedOnTheFriendScreen() throws Exception {
        signIn("host@example.com");
        register(ServerApiClient.getApiService(), CloudStandIn.startShared(), FRIEND, PASSWORD);

        // As the friend screen's add button opens it; an account nobody has is refused as unknown.
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.friend_name_et)).setText("nobody@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        add.findViewById(R.id.add_next_btn).performClick();
        assertNotNull(waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : findText(ShadowToast.getLatestToast().getView(), "Account does not exist")));
        ((TextView) add.findViewById(R.id.friend_name_et)).setText(FRIEND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        add.findViewById(R.id.add_next_btn).performClick();
        assertNotNull("the friend is added and the screen closes", waitFor(() -> add.isFinishing() ? add : null));

        Activity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        ExpandableListView list = friends.findViewById(R.id.friend_lv);
        assertNotNull(waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1 ? list : null));
    }
}
