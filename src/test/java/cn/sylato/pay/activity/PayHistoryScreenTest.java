package cn.sylato.pay.activity;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.listCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.pay.R;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Orders and subscriptions: the AI-cloud plan screen's "Pay history" opens the account's orders,
 * loaded from the cloud; the stand-in sells nothing, so both tabs list none.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHistoryScreenTest {
    private static final String UID = "SICAM000000000007ORD";

    @Test
    public void payHistoryFromThePlanScreenListsTheAccountsOrders() throws Exception {
        listCamera(signIn("orders@example.com"), "Yard", UID);

        ARouter.getInstance().build("/pay/main/ai_cloud").withInt("PAY_TYPE", 4)
                .navigation(RuntimeEnvironment.getApplication());
        Activity plans = Robolectric.buildActivity(PayAiCloudMainActivity.class, nextStarted()).setup().get();
        View history = waitFor(() -> findText(plans.getWindow().getDecorView(), "Pay history"));
        history.performClick();
        Intent started = waitFor(() -> shadowOf(plans).getNextStartedActivity());
        assertEquals(PayHistoryActivityV2.class.getName(), started.getComponent().getClassName());

        FragmentActivity screen = Robolectric.buildActivity(PayHistoryActivityV2.class, started).setup().get();
        // The subscriptions page, then the one-time purchases tab.
        for (String page : new String[]{"f0", "f1"}) {
            if (page.equals("f1")) screen.findViewById(R.id.single_purchase_tab).performClick();
            Fragment shown = waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(page));
            RecyclerView list = shown.getView().findViewById(R.id.history_list);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    private static Intent nextStarted() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
