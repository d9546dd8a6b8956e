package cn.sylato.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.home.MainScreenTest;
import cn.sylato.manager.UserManager;
import cn.sylato.pay.activity.PayHistoryActivityV2;
import cn.sylato.pay.activity.PayMultiActivityV2;
import cn.sylato.pay.activity.PayAiCloudMainActivity;
import cn.sylato.pay.fragment.PayAiCloudFragment;
import cn.sylato.pay.viewmodel.PayAiCloudViewModel;
import cn.sylato.stub.cloud.CloudStandIn;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.http.ServerApiClient;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceAddTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_OrderInfo;
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequest;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_LoginV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request;
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A camera's cloud-storage entry: its route opens the AI-cloud plan screen, which lists the plans on
 * sale; checking out the chosen plan creates the order at the cloud, which stays unpaid (no payment
 * provider here), so the camera gets no plan.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCloudPlanScreenTest {
    private static final String ACCOUNT = "cloudplan@example.com";
    private static final String PASSWORD = "aGFzaGVkLXBhc3N3b3Jk";
    private static final String UID = "SICAM000000000007PLN";

    @BeforeClass
    public static void keepLocal() throws Exception {
        CloudStandIn.keepRunLocal();
    }

    @Test
    public void aPlanChosenForTheCameraIsOrderedButStaysUnpaid() throws Exception {
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        signInWithCamera(cloud);

        // As the camera's basic settings' cloud row does. The router keeps the first test application it
        // was set up with (its state outlives a test here), so the current one is passed.
        ARouter.getInstance().build("/pay/main/ai_cloud").withString("uid", UID).withString("name", "Garden")
                .withInt("PAY_TYPE", 4)
                .navigation(RuntimeEnvironment.getApplication());
        // The router runs its interceptors on its own thread, then starts the screen on the main one.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PayAiCloudMainActivity.class.getName(), next.getComponent().getClassName());

        // A failure in the screen's coroutines reaches the main thread's handler, not the test.
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        PayAiCloudMainActivity activity = Robolectric.buildActivity(PayAiCloudMainActivity.class, next).setup().get();
        Fragment fragment = null;
        for (int i = 0; i < 100 && !(fragment instanceof PayAiCloudFragment && fragment.getView() != null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        assertTrue(fragment instanceof PayAiCloudFragment);
        PayAiCloudViewModel plansModel = ((PayAiCloudFragment) fragment).viewModel;
        for (int i = 0; i < 100 && plansModel.getProductPurchasableData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The plans on sale are listed, and one is chosen for the camera.
        RecyclerView plans = fragment.getView().findViewById(R.id.product_list);
        for (int i = 0; i < 100 && (plans.getAdapter().getItemCount() == 0 || plansModel.getCurrentFirstCharge() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, plans.getVisibility());
        assertTrue(plans.getAdapter().getItemCount() > 0);
        assertTrue(fragment.getView().findViewById(R.id.purchase_price).isShown()); // the camera's price, before any tap

        // Checkout: accept the terms and pay; the cloud holds the order, unpaid, and grants no plan.
        View root = fragment.getView();
        root.findViewById(R.id.ic_agreement).performClick();
        if (root.findViewById(R.id.ic_ai_agreement).isShown()) root.findViewById(R.id.ic_ai_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.purchase_activate).performClick();
        List<UbiaApiType_OrderInfo> orders = List.of();
        for (int i = 0; i < 100 && orders.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            orders = ServerApiClient.getApiService().callOrdersAndSubscriptions(new UbiaApiType_OrdersAndSubscriptionsRequest())
                    .blockingFirst().getData().reply_get_user_orders.infos;
        }
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).order_base_info.is_paid);
        assertEquals(List.of(UID), orders.get(0).products.get(0).device_uids);
        UbiaApiType_DeviceServicesRequest services = new UbiaApiType_DeviceServicesRequest();
        services.uids = List.of(UID);
        assertEquals(Integer.valueOf(0), ServerApiClient.getApiService().callGetDeviceServices(services)
                .blockingFirst().getData().items.get(0).services.CloudV2.status);
        assertNull(crash[0]);
    }

    /** Mine's "Pay AI cloud plan" checkout for all cameras chooses both; a tap on a camera's tick leaves it out; Activate offers the pay choice for those chosen. */
    @Test
    public void aCameraUntickedAtTheCheckoutIsLeftOut() throws Exception {
        Intent main = MainScreenTest.signIn("checkout@example.com");
        MainScreenTest.bindCamera("Garden", "SICAM000000000008CKA");
        MainScreenTest.listCamera(main, "Porch", "SICAM000000000009CKB");
        View root = openAllCamerasPlans().getView();
        assertFalse(root.findViewById(R.id.purchase_title).isShown()); // no direct purchase for all cameras: no Total
        root.findViewById(R.id.ic_agreement).performClick();
        root.findViewById(R.id.purchase_activate).performClick();
        Activity checkout = Robolectric.buildActivity(PayMultiActivityV2.class, nextStarted(PayMultiActivityV2.class)).setup().get();
        TextView chosen = checkout.findViewById(R.id.choose_num);
        RecyclerView rows = checkout.findViewById(R.id.add_on_devices_list);
        assertNotNull(waitFor(() -> "Choose:2".contentEquals(chosen.getText()) && rows.getChildCount() > 0 ? rows : null));
        // the price and the terms box stay in the window under the scrolling list
        assertTrue(checkout.findViewById(R.id.pay_price).getGlobalVisibleRect(new Rect()));
        assertTrue(checkout.findViewById(R.id.ic_agreement).getGlobalVisibleRect(new Rect()));
        // See details shows the price details (each camera) over the dimmed page; a tap on the dim closes them
        View details = checkout.findViewById(R.id.overlay_product_detail_container);
        assertFalse(details.isShown());
        checkout.findViewById(R.id.pay_detail).performClick();
        assertNotNull(waitFor(() -> details.isShown() ? MainScreenTest.findText(details, "Porch") : null));
        checkout.findViewById(R.id.overlay_black_bg).performClick();
        assertNotNull(waitFor(() -> details.isShown() ? null : details));
        // Activate orders both and offers the pay choice for their total
        checkout.findViewById(R.id.activate).performClick();
        assertNotNull(waitFor(() -> MainScreenTest.inDialog("5.98USD")));
        ShadowDialog.getLatestDialog().dismiss();
        // a finger's tap on the first camera's tick goes to the nearest clickable view around it
        View tick = rows.getChildAt(0).findViewById(R.id.select_cb);
        while (!tick.isClickable()) tick = (View) tick.getParent();
        tick.performClick();
        assertNotNull(waitFor(() -> "Choose:1".contentEquals(chosen.getText()) ? chosen : null));
        Thread.sleep(500); // Activate takes no second tap within half a second
        checkout.findViewById(R.id.activate).performClick();
        assertNotNull(waitFor(() -> MainScreenTest.inDialog("2.99USD")));
        // Pay history lists both cameras under the order for both, one under the other order
        ShadowDialog.getLatestDialog().dismiss();
        MainScreenTest.findText(root.getRootView(), "Pay history").performClick();
        PayHistoryActivityV2 history = Robolectric.buildActivity(PayHistoryActivityV2.class, nextStarted(PayHistoryActivityV2.class)).setup().get();
        RecyclerView orders = waitFor(() -> {
            Fragment f = history.getSupportFragmentManager().findFragmentByTag("f0");
            RecyclerView list = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.history_list);
            return list != null && list.getAdapter().getItemCount() == 2 ? list : null;
        });
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rowsOf = (RecyclerView.Adapter<RecyclerView.ViewHolder>) orders.getAdapter();
        int lines = 0;
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = rowsOf.createViewHolder(orders, rowsOf.getItemViewType(i)); // the screen shows one row at a time
            rowsOf.bindViewHolder(row, i);
            for (String uid : List.of("SICAM000000000008CKA", "SICAM000000000009CKB")) {
                if (MainScreenTest.findText(row.itemView, "UID:" + uid) != null) lines++;
            }
        }
        assertEquals(3, lines);
    }

    /** A camera without a plan has Lite as its lowest level: the Lite tab lists the Lite plans, and its checkout orders one. */
    @Test
    public void theLiteTabOrdersALitePlan() throws Exception {
        MainScreenTest.listCamera(MainScreenTest.signIn("lite@example.com"), "Garden", "SICAM000000000010LTA");
        PayAiCloudFragment f = openAllCamerasPlans();
        View root = f.getView();
        assertTrue(root.findViewById(R.id.lite_text).isShown());
        root.findViewById(R.id.lite_text).performClick();
        assertNotNull(waitFor(() -> "1.99".equals(f.viewModel.getCurrentSelectProduct().getProductDetail().amount) ? f : null));
        root.findViewById(R.id.ic_agreement).performClick();
        root.findViewById(R.id.purchase_activate).performClick();
        Activity checkout = Robolectric.buildActivity(PayMultiActivityV2.class, nextStarted(PayMultiActivityV2.class)).setup().get();
        TextView price = checkout.findViewById(R.id.pay_price);
        assertNotNull(waitFor(() -> "1.99 USD".contentEquals(price.getText()) ? price : null));
        checkout.findViewById(R.id.activate).performClick();
        assertNotNull(waitFor(() -> MainScreenTest.inDialog("1.99USD")));
    }

    /** Mine's "Pay AI cloud plan": the plan screen for all cameras, once its plans have loaded and one is picked. */
    private static PayAiCloudFragment openAllCamerasPlans() throws Exception {
        ARouter.getInstance().build("/pay/main/ai_cloud").withInt("PAY_TYPE", 4).navigation(RuntimeEnvironment.getApplication());
        PayAiCloudMainActivity plans = Robolectric.buildActivity(PayAiCloudMainActivity.class,
                nextStarted(PayAiCloudMainActivity.class)).setup().get();
        return waitFor(() -> {
            Fragment f = plans.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f instanceof PayAiCloudFragment && ((PayAiCloudFragment) f).viewModel.getCurrentSelectProduct() != null
                    ? (PayAiCloudFragment) f : null;
        });
    }

    private static void signInWithCamera(CloudStandIn cloud) {
        ApiService api = ServerApiClient.getApiService();
        UbiaApiType_CaptchaCreateRequest captcha = new UbiaApiType_CaptchaCreateRequest();
        captcha.account = ACCOUNT;
        captcha.app = "uboxpro";
        captcha.type = 1;
        captcha.token = api.callGetTemporaryToken(new UbiaApiType_GetTemporaryTokenRequest()).blockingFirst().getData().token;
        captcha.code = "1";
        api.callCaptchaCreate(captcha).blockingFirst();
        UbiaApiType_RegisterV3Request register = new UbiaApiType_RegisterV3Request();
        register.account = ACCOUNT;
        register.app = "uboxpro";
        register.password = PASSWORD;
        register.account_type = 0;
        register.lbs_code = "E2";
        register.captcha = cloud.lastCode(ACCOUNT);
        api.callRegisterV3(register).blockingFirst();
        UbiaApiType_LoginV3Request login = new UbiaApiType_LoginV3Request();
        login.account = ACCOUNT;
        login.password = PASSWORD;
        login.app = "uboxpro";
        UbiaApiType_LoginV3ReplyData.Data signedIn = api.callLoginV3(login).blockingFirst().getData();
        UserManager.getInstance().getUser().setUserToken(signedIn.Token);
        api.updateApiContextLoginInfo(signedIn.Token, signedIn.uuid);

        UbiaApiType_DeviceAddTokenRequest add = new UbiaApiType_DeviceAddTokenRequest();
        add.name = "Garden";
        String temp = api.callDeviceAddToken(add).blockingFirst().getData().temp_token;
        cloud.deviceCheckIn(temp, UID, null);
        Device camera = new Device(RuntimeEnvironment.getApplication(), UID, "view1234");
        camera.deviceInfo.owner = 1;
        camera.deviceInfo.nickName = "Garden";
        // The device list is the app's static one; an earlier test's cameras would stay in it.
        DeviceManagerment.DeviceList.clear();
        DeviceManagerment.DeviceList.add(camera);
    }
}
