package cn.sylato.pay;

import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.pay.activity.PayDataPlanMainActivity;
import cn.sylato.pay.activity.PayMultiActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddV2Request;
import com.sylato.serverapi.type.UbiaApiType_OrderInfo;
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The 4G data-plan screen as the Mine tab opens it (/pay/main/data_plan, PAY_TYPE 1), for a
 * signed-in user with a 4G camera, against the cloud stand-in, which sells a few data plans; the
 * purchase check of the screen: nothing is ordered before the terms are accepted; and a plan checked
 * out for the camera is ordered at the cloud, where it stays unpaid (no payment provider here).
 */
@RunWith(RobolectricTestRunner.class)
public class DataPlanScreenTest {
    private static final String UID = "SICAM4G0000000001ABC";
    private static final String ICCID = "8986000000000000001";

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void dataPlanFromMineListsThePlansAndOpensTheCheckout() throws Exception {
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

        assertNotNull("the plans are listed", listedPlans(screen));
        assertTrue(screen.findViewById(R.id.product_content).isShown());
        assertFalse(screen.findViewById(R.id.tv_empty_service_tips).isShown());
        // For all cameras a plan is checked out on the checkout screen, where the cameras are chosen.
        screen.findViewById(R.id.iv_agreement).performClick();
        screen.findViewById(R.id.tv_activate).performClick();
        Activity checkout = Robolectric.buildActivity(PayMultiActivity.class, nextStarted(PayMultiActivity.class)).setup().get();
        // The checkout is titled, and its terms box with the terms and Activate lie wholly within the window.
        assertEquals(checkout.getString(R.string.pay_4G_data), ((TextView) checkout.findViewById(R.id.title)).getText().toString());
        for (View v : new View[]{checkout.findViewById(R.id.iv_agreement), checkout.findViewById(R.id.tv_agreement), checkout.findViewById(R.id.tv_activate)}) {
            Rect seen = new Rect();
            assertTrue(v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight());
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPlanCheckedOutForTheCameraIsOrderedButStaysUnpaid() throws Exception {
        String uid = "SICAM4G0000000003ABC";
        Intent main = signIn("dr" + System.nanoTime() + "@example.com");
        bindCamera("Gate", uid, "4g");
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Device camera = waitFor(() -> DeviceManagerment.getDevice(uid));

        // As the SIM card data screen's charge button opens it (QueryFlowViewModel.jumpToPay).
        ARouter.getInstance().build("/pay/main/data_plan").withString("uid", uid).withString("iccid", camera.deviceInfo.iccid)
                .withString("name", "Gate").withInt("PAY_TYPE", 1).navigation(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(PayDataPlanMainActivity.class, nextStarted(PayDataPlanMainActivity.class)).setup().get();
        ViewGroup plans = listedPlans(screen);
        assertNotNull("the plans are listed", plans);
        // Below the camera's details, its plans, the terms box and Activate lie wholly within the window.
        for (View v : new View[]{screen.findViewById(R.id.device_iccid), plans.getChildAt(0), screen.findViewById(R.id.iv_agreement), screen.findViewById(R.id.tv_activate)}) {
            Rect seen = new Rect();
            assertTrue(v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight());
        }

        screen.findViewById(R.id.iv_agreement).performClick();
        screen.findViewById(R.id.tv_activate).performClick();
        List<UbiaApiType_OrderInfo> orders = waitFor(() -> {
            List<UbiaApiType_OrderInfo> infos = ServerApiClient.getApiService().callOrdersAndSubscriptions(
                    new UbiaApiType_OrdersAndSubscriptionsRequest()).blockingFirst().getData().reply_get_user_orders.infos;
            return infos.isEmpty() ? null : infos;
        });
        assertNotNull("the plan is ordered", orders);
        assertFalse(orders.get(0).order_base_info.is_paid);
        assertEquals(List.of(uid), orders.get(0).products.get(0).device_uids);
    }

    /** The screen's list of plans once it holds one (null if none comes). */
    private static ViewGroup listedPlans(Activity screen) throws InterruptedException {
        return waitFor(() -> {
            ViewGroup plans = screen.findViewById(R.id.ll_content);
            return plans != null && plans.getChildCount() > 0 ? plans : null;
        });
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
        // The button is the plans fragment's, which the screen adds once the plans load.
        View activate = waitFor(() -> {
            View v = screen.findViewById(R.id.tv_activate);
            return v != null && v.isShown() ? v : null;
        });
        assertNotNull(activate);

        activate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text);
        assertEquals(screen.getString(R.string.register_protocol_tip), toast.getText().toString());
    }
}
