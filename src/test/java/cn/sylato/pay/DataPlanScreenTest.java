package cn.sylato.pay;

import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sylato.pay.activity.PayDataPlanMainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The 4G data-plan screen as the Mine tab opens it (/pay/main/data_plan, PAY_TYPE 1), for a
 * signed-in user with a 4G camera, against the cloud stand-in, which sells a few data plans; and the
 * purchase check of the screen: nothing is ordered before the terms are accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPlanScreenTest {
    private static final String UID = "SICAM4G0000000001ABC";
    private static final String ICCID = "8986000000000000001";

    @Test
    public void dataPlanFromMineShowsThePlansOnSale() throws Exception {
        signIn("dp" + System.nanoTime() + "@example.com");
        UbiaApiType_DeviceAddV2Request add = new UbiaApiType_DeviceAddV2Request();
        add.device_uid = UID;
        add.icc_id = ICCID;
        assertEquals(0, ServerApiClient.getApiService().callDeviceAddV2(add).blockingFirst().getCode());
        Device camera = new Device(RuntimeEnvironment.getApplication(), UID, "view1234");
        camera.deviceInfo.iccid = ICCID;
        DeviceManagerment.DeviceList.clear();
        DeviceManagerment.DeviceList.add(camera);

        // As the Mine tab opens it; the context passed is the Application ARouter would use on a
        // phone (a test run keeps ARouter's first Application across tests).
        ARouter.getInstance().build("/pay/main/data_plan").withInt("PAY_TYPE", 1)
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the route opens a screen", started);
        assertEquals(PayDataPlanMainActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PayDataPlanMainActivity.class, started).setup().get();

        assertNotNull(waitFor(() -> {
            View plans = screen.findViewById(R.id.product_content);
            return plans != null && plans.isShown() ? plans : null;
        }));
        assertFalse(screen.findViewById(R.id.tv_empty_service_tips).isShown());
    }

    @Test
    public void noPlanIsOrderedBeforeTheTermsAreAccepted() throws Exception {
        signIn("dq" + System.nanoTime() + "@example.com");
        DeviceManagerment.DeviceList.clear();

        // A 4G camera that is not on the account yet, as the home screen opens its plans.
        ARouter.getInstance().build("/pay/main/data_plan").withString("uid", "SICAM4G0000000002ABC")
                .withString("iccid", ICCID).withString("name", "Gate").withBoolean("isNoAdd", true)
                .withInt("PAY_TYPE", 1).navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(PayDataPlanMainActivity.class, started).setup().get();
        View activate = screen.findViewById(R.id.tv_activate);
        assertNotNull(waitFor(() -> activate != null && activate.isShown() ? activate : null));

        activate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text);
        assertEquals(screen.getString(R.string.register_protocol_tip), toast.getText().toString());
    }
}
