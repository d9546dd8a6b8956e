package cn.sylato.pay.activity;

import static cn.sylato.device.FirmwareUpdateTest.tap;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.inDialog;
import static cn.sylato.home.MainScreenTest.listCamera;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.pay.R;
import cn.sylato.pay.fragment.PayAlexaFragment;
import cn.sylato.stub.cloud.CloudStandIn;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.manager.DeviceManagerment;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_DeviceDelV2Request;
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_OrderInfo;
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The Mine tab's Alexa row opens the Alexa service screen: it loads the account's device services
 * and lists the Alexa plans the cloud has on sale (the stand-in's: 30 and 365 days). A plan's
 * Activate opens the device screen, which connects the camera, orders and, once paid, sets up the
 * camera's Alexa.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAlexaScreenTest {

    @Test
    public void alexaFromMineListsThePlansOnSale() throws Exception {
        // The Mine tab shows its Alexa row only for a camera that supports Alexa.
        listCamera(signIn("alexa@example.com"), "Hall", "SICAM000000000007ALX").deviceInfo.alexaSupport = 1;

        ARouter.getInstance().build("/pay/main/alexa").navigation(RuntimeEnvironment.getApplication());
        Intent started = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PayAlexaMainActivity.class.getName(), started.getComponent().getClassName());
        PayAlexaMainActivity screen = Robolectric.buildActivity(PayAlexaMainActivity.class, started).setup().get();

        Fragment plans = waitFor(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f instanceof PayAlexaFragment && f.getView() != null ? f : null;
        });
        assertNotNull("the account's services loaded and the plans page shows", plans);
        assertNotNull(findText(screen.getWindow().getDecorView(), screen.getString(R.string.my_cloud_alexa)));
        RecyclerView products = plans.getView().findViewById(R.id.product_list);
        assertEquals(Integer.valueOf(2), waitFor(() -> products.getAdapter().getItemCount() > 0 ? products.getAdapter().getItemCount() : null));
        // Opened from Mine, for no one camera: no camera block.
        assertFalse(screen.findViewById(R.id.device_info_container).isShown());
    }

    /**
     * The 12-month plan's device screen prices the preselected camera at the plan's price; Activate
     * connects the camera once the user agrees and offers pay for the order, which stays unpaid. Once
     * the test pays it and the pay page returns, the camera takes the Alexa id the cloud gives, the
     * cloud turns the camera's Alexa on, and the app offers to link Alexa.
     */
    @Test
    public void activateConnectsTheCameraOrdersAndOncePaidSetsUpAlexa() throws Exception {
        String uid = "SICAM000000000008ALX";
        Intent main = signIn("alexapay@example.com");
        CloudStandIn cloud = bindCamera("Hall", uid, "wifi");
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(uid, cloud.viewPassword(uid)).ofKind("wifi", null));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        waitFor(() -> DeviceManagerment.getDevice(uid));

        ARouter.getInstance().build("/pay/main/alexa").navigation(RuntimeEnvironment.getApplication());
        PayAlexaMainActivity plans = Robolectric.buildActivity(PayAlexaMainActivity.class, nextStarted(PayAlexaMainActivity.class)).setup().get();
        tap(plans, "12 months of service");
        plans.findViewById(R.id.ic_agreement).performClick();
        plans.findViewById(R.id.purchase_activate).performClick();
        PayAlexaDeviceSelectActivity devices = Robolectric.buildActivity(PayAlexaDeviceSelectActivity.class,
                nextStarted(PayAlexaDeviceSelectActivity.class)).setup().get();
        TextView price = devices.findViewById(R.id.purchase_price);
        assertNotNull(price.getText().toString(), waitFor(() -> "19.99 USD".contentEquals(price.getText()) ? price : null));

        devices.findViewById(R.id.purchase_activate).performClick();
        TextView ok = waitFor(() -> inDialog(devices.getString(R.string.comm_ok)));
        assertNotNull(inDialog("Connect to the camera first."));
        ((View) ok).performClick();
        assertNotNull("the pay dialog", waitFor(() -> inDialog("Web pay online")));
        List<UbiaApiType_OrderInfo> orders = ServerApiClient.getApiService().callOrdersAndSubscriptions(
                new UbiaApiType_OrdersAndSubscriptionsRequest()).blockingFirst().getData().reply_get_user_orders.infos;
        assertEquals(List.of(uid), orders.get(0).products.get(0).device_uids);
        assertFalse(orders.get(0).order_base_info.is_paid);

        cloud.payOrder(orders.get(0).order_base_info.order_id);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_activate).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(WebActivity.class)).setup().get();
        WebView page = web.findViewById(cn.sylato.UBell.R.id.web_view);
        // The pay page returns paid.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ucloud://ucloud/0");
        assertNotNull("the link prompt", waitFor(() -> inDialog(web.getString(R.string.comm_link_alexa))));
        assertEquals("ALEXA" + uid, camera.alexaId);
        UbiaApiType_GetDevicesInfoRequest request = new UbiaApiType_GetDevicesInfoRequest();
        request.uids = List.of(uid);
        assertEquals(Integer.valueOf(1), ServerApiClient.getApiService().callGetDevicesInfo(request).blockingFirst().getData().items.get(0).alexa_status);
    }

    /**
     * A camera deleted on another phone is still in this phone's list: the cloud refuses the
     * services of the page that holds it, and the Alexa screen still shows its plans.
     */
    @Test
    public void alexaPlansShowWhileACameraDeletedElsewhereIsStillListed() throws Exception {
        Intent main = signIn("alexadeleted@example.com");
        listCamera(main, "Hall", "SICAM000000000009ALX").deviceInfo.alexaSupport = 1;
        listCamera(main, "Porch", "SICAM000000000010ALX");
        UbiaApiType_DeviceDelV2Request delete = new UbiaApiType_DeviceDelV2Request();
        delete.device_uid = "SICAM000000000010ALX";
        ServerApiClient.getApiService().callDeviceDelV2(delete).blockingFirst();

        ARouter.getInstance().build("/pay/main/alexa").navigation(RuntimeEnvironment.getApplication());
        PayAlexaMainActivity screen = Robolectric.buildActivity(PayAlexaMainActivity.class, nextStarted(PayAlexaMainActivity.class)).setup().get();
        Fragment plans = waitFor(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f instanceof PayAlexaFragment && f.getView() != null ? f : null;
        });
        assertNotNull("the plans page shows", plans);
        RecyclerView products = plans.getView().findViewById(R.id.product_list);
        assertEquals(Integer.valueOf(2), waitFor(() -> products.getAdapter().getItemCount() > 0 ? products.getAdapter().getItemCount() : null));
    }
}
