package cn.sylato.my.map;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab's device-location row, shown once a GPS camera is bound, opens the devices map marking that camera. */
@RunWith(RobolectricTestRunner.class)
public class DevicesMapTest {
    private static final String UID = "SICAM000000000005GPS";

    @Test
    public void mineShowsTheGpsCameraOnTheDevicesMap() throws Exception {
        Intent next = signIn("map@example.com");
        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = "Van";
        ServerApiClient.getApiService().callDeviceAddToken(add).blockingFirst();
        CloudStandIn cloud = CloudStandIn.startShared();
        assertEquals(1, cloud.checkInNewest(UID, "gps"));
        cloud.reportPosition(UID, 51.50135, -0.14189);

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(waitFor(() -> main.findViewById(cn.sylato.home.R.id.list_settings_btn)));
        tap(findText(main.getWindow().getDecorView(), "Mine"));
        tap(waitFor(() -> findText(main.getWindow().getDecorView(), "Dev location")));
        Activity map = Robolectric.buildActivity(MapDeviceListActivity.class, nextStarted(MapDeviceListActivity.class)).setup().get();
        assertNotNull(waitFor(() -> findText(map.getWindow().getDecorView(), "Van")));
    }

    /** A tap on a label reaches the row or tab that holds it. */
    private static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }
}
