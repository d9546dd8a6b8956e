package cn.sylato.my.notificaton.activity;

import static cn.sylato.pay.DataPlanScreenTest.signIn;
import static cn.sylato.pay.DataPlanScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import cn.sylato.stub.cloud.CloudStandIn;

import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceInfoV2;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification settings as the Mine tab opens them: the master switch turns notices off for
 * every camera of the account at the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingScreenTest {
    private static final String[] UIDS = {"SICAM000000000007NT1", "SICAM000000000007NT2"};

    @BeforeClass
    public static void keepLocal() throws Exception {
        CloudStandIn.keepRunLocal();
    }

    @Test
    public void masterSwitchTurnsNoticesOffForAllCameras() throws Exception {
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ApiService api = signIn(cloud, "noti" + System.nanoTime() + "@example.com");
        DeviceManagerment.DeviceList.clear();
        for (String uid : UIDS) {
            api.callDeviceAddToken(new UbiaApiType_DeviceAddTokenRequest()).blockingFirst();
            assertEquals(1, cloud.checkInNewest(uid));
            // As the device list loads them: owned, notices on.
            Device camera = new Device(RuntimeEnvironment.getApplication(), uid, "view1234");
            camera.deviceInfo.owner = 1;
            camera.deviceInfo.notice = 1;
            DeviceManagerment.DeviceList.add(camera);
        }

        Activity screen = Robolectric.buildActivity(NotificationSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationSettingActivity.class)).setup().get();
        CheckBox all = screen.findViewById(cn.sylato.my.R.id.cb_noti);
        assertTrue(all.isShown() && all.isChecked());
        all.performClick();

        waitFor(() -> noticesOn(api).equals(List.of(false, false)));
        assertFalse(all.isChecked());
    }

    private static List<Boolean> noticesOn(ApiService api) {
        UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
        request.uids = List.of(UIDS);
        List<Boolean> on = new ArrayList<>();
        for (UbiaApiType_DeviceInfoV2 info : api.callGetDevicesInfo(request).blockingFirst().getData().items) {
            on.add(info.is_notice_enabled);
        }
        return on;
    }
}
