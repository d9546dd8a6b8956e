/*
 * Runs the camera sort screen against the loopback cloud. An account is registered and signed in,
 * and two cameras are bound to it through add-device tokens. The main screen is opened and awaited
 * before the sort screen is built. The second row is then moved to the top and saved, and the
 * cloud's device list is polled until its stored order starts with the moved camera.
 */
package cn.sylato.home.activity;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.home.R;
import cn.sylato.host.ManifestProviders;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceListV2Request;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sort screen: moving a camera to the top and saving stores the new order at the cloud. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSortingScreenTest {
    private static final String ACCOUNT = "sort@example.com";
    private static final String PASSWORD = "Passw0rd1";
    private static final String FIRST = "SICAM000000000011MSX";
    private static final String SECOND = "SICAM000000000012MSX";

    @Test
    public void movedCameraOrderIsSavedAtTheCloud() throws Exception {
        // These are the same four steps as MainScreenTest.cloud, done here directly; they come
        // before the first API call so that the calls reach the loopback cloud.
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        ApiService api = ServerApiClient.getApiService();
        register(api, cloud, ACCOUNT, PASSWORD);
        Intent main = signIn(ACCOUNT, PASSWORD);
        bind(api, cloud, "Porch", FIRST);
        bind(api, cloud, "Garden", SECOND);
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The sort screen is built only after the main screen shows Porch, that is, after the
        // device list request has answered.
        assertNotNull(waitFor(() -> findText(home.getWindow().getDecorView(), "Porch")));

        Activity sort = Robolectric.buildActivity(DeviceSortingActivity.class).setup().visible().get();
        // RecyclerView lays out its rows on the looper, and findViewHolderForAdapterPosition gives
        // null for a row not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = sort.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // With the rows in binding order (Porch, Garden), position 1 is Garden, and its top button
        // moves it up.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sort.findViewById(R.id.btnNext).performClick();

        // This polls for up to about 30 seconds (300 rounds of 100 ms) and gives null, failing the
        // assert, unless Garden's uid heads the stored order.
        assertEquals(SECOND, waitFor(() -> {
            List<String> order = api.callGetDeviceListV2(new UbiaApiType_DeviceListV2Request()).blockingFirst()
                    .getData().uids_sorting;
            return order != null && !order.isEmpty() && SECOND.equals(order.get(0)) ? order.get(0) : null;
        }));
    }

    /**
     * This checks in a camera under the current account; deviceCheckIn must answer 1.
     */
    private static void bind(ApiService api, CloudStandIn cloud, String name, String uid) {
        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = name;
        assertEquals(1, cloud.deviceCheckIn(api.callDeviceAddToken(add).blockingFirst().getData().temp_token, uid, null));
    }
}
