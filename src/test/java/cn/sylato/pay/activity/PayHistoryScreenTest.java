package cn.sylato.pay.activity;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.listCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.pay.R;
import cn.sylato.pay.fragment.PayAiCloudFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Orders and subscriptions: a plan checked out for a camera on the AI-cloud plan screen is ordered
 * at the cloud, unpaid (no payment provider here); the plan screen's "Pay history" then lists it
 * with its plan and camera, where it can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHistoryScreenTest {
    private static final String UID = "SICAM000000000007ORD";

    @Test
    public void anOrderPlacedAtCheckoutIsListedInPayHistory() throws Exception {
        listCamera(signIn("orders@example.com"), "Yard", UID);

        // As the camera's cloud row opens the plans; the first plan on sale is chosen.
        ARouter.getInstance().build("/pay/main/ai_cloud").withString("uid", UID).withInt("PAY_TYPE", 4)
                .navigation(RuntimeEnvironment.getApplication());
        FragmentActivity plans = Robolectric.buildActivity(PayAiCloudMainActivity.class, nextStarted()).setup().get();
        PayAiCloudFragment shown = waitFor(() -> {
            Fragment f = plans.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f instanceof PayAiCloudFragment && f.getView() != null
                    && ((PayAiCloudFragment) f).viewModel.getCurrentFirstCharge() != null ? (PayAiCloudFragment) f : null;
        });
        // Checkout: accept the terms and pay; the order is made and the payment choice shown.
        View root = shown.getView();
        root.findViewById(R.id.ic_agreement).performClick();
        if (root.findViewById(R.id.ic_ai_agreement).isShown()) root.findViewById(R.id.ic_ai_agreement).performClick();
        root.findViewById(R.id.purchase_activate).performClick();
        Dialog payment = waitFor(ShadowDialog::getLatestDialog);
        payment.dismiss();

        View history = waitFor(() -> findText(plans.getWindow().getDecorView(), "Pay history"));
        history.performClick();
        Intent started = waitFor(() -> shadowOf(plans).getNextStartedActivity());
        assertEquals(PayHistoryActivityV2.class.getName(), started.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(PayHistoryActivityV2.class, started).setup().get();
        Fragment subscriptions = waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("f0"));
        screen.findViewById(R.id.single_purchase_tab).performClick();
        Fragment purchases = waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("f1"));
        // An unpaid subscription is listed on the first tab, an unpaid one-time purchase on the second.
        assertNotNull("the unpaid order is listed", waitFor(() -> count(subscriptions) + count(purchases) == 1 ? screen : null));
        // The other page says it is empty; the order's "Check out" opens the payment choice, whose button reads "Activate".
        Fragment listed = count(purchases) == 0 ? subscriptions : purchases;
        // As a user turns to the order's tab: a page off the screen lays out no row.
        screen.findViewById(listed == subscriptions ? R.id.subscription_tab : R.id.single_purchase_tab).performClick();
        // The cloud order names its plan and how long it runs, and lists its camera under the plan's level.
        for (String text : new String[]{"Pay AI cloud plan — Monthly subscription", "Basic", "UID:" + UID}) {
            assertNotNull(text, waitFor(() -> findText(listed.getView(), text)));
        }
        assertNotNull(findText((listed == purchases ? subscriptions : purchases).getView(), "No orders yet"));
        findText(listed.getView(), "Check out").performClick();
        Dialog pay = waitFor(() -> ShadowDialog.getLatestDialog() != payment ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(findText(pay.getWindow().getDecorView(), "Activate"));
        // "Cancel order" cancels it at the cloud; the list, reloaded, no longer holds it.
        pay.dismiss();
        Thread.sleep(1000); // as a user takes a moment: the app reuses the answer of the same query within 0.8 s
        findText(listed.getView(), "Cancel order").performClick();
        assertNotNull("the order is cancelled", waitFor(() -> count(listed) == 0 ? screen : null));
    }

    @Test
    public void alexaOrdersAreListedInAlexasHistoryAndNotInTheCloudPlans() throws Exception {
        String uid = "SICAM000000000008ORD";
        listCamera(signIn("ordersapart@example.com"), "Yard", uid);
        // An Alexa year (202) and an AI-cloud Standard year (112) for the camera, both one-time purchases.
        for (long plan : new long[]{202, 112}) {
            UbiaApiType_CreateOrderV2Request order = new UbiaApiType_CreateOrderV2Request();
            order.sp_id = plan;
            order.uids = List.of(uid);
            ServerApiClient.getApiService().callCreateOrderV2(order).blockingFirst();
        }
        Fragment alexa = singlePurchases(true, "cloudstorage");
        assertEquals(1, count(alexa));
        assertNotNull(waitFor(() -> findText(alexa.getView(), "Alexa")));
        Fragment cloud = singlePurchases(false, "cloudstorage");
        assertEquals(1, count(cloud));
        assertNotNull(waitFor(() -> findText(cloud.getView(), "Pay AI cloud plan — Standard")));
        assertEquals("a history of every kind keeps both", 2, count(singlePurchases(false, "")));
    }

    /** Pay history as the Alexa screen (alexa) or a plan screen of the category opens it: its single-purchase page, once listed. */
    private static Fragment singlePurchases(boolean alexa, String category) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayHistoryActivityV2.class)
                .putExtra("product_category", category).putExtra("alexa_history", alexa);
        FragmentActivity screen = Robolectric.buildActivity(PayHistoryActivityV2.class, open).setup().get();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("f0"));
        screen.findViewById(R.id.single_purchase_tab).performClick();
        Fragment page = waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("f1"));
        return waitFor(() -> count(page) > 0 ? page : null);
    }

    private static int count(Fragment page) {
        return ((RecyclerView) page.getView().findViewById(R.id.history_list)).getAdapter().getItemCount();
    }

    private static Intent nextStarted() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
