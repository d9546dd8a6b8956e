package cn.sylato.my.ui;

import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.my.R;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Mine tab's coupon row opens the user's coupons, loaded from the cloud; the cloud stand-in
 * gives no coupon, so the list is empty and the no-coupons state shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponScreenTest {

    @Test
    public void couponsFromMineShowTheEmptyState() throws Exception {
        signIn("coupon@example.com");

        // As MyFragment's coupon row; the router keeps its first test's application, so the current one is passed.
        ARouter.getInstance().build("/my/Coupon").navigation(RuntimeEnvironment.getApplication());
        Intent started = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MyCouponActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MyCouponActivity.class, started).setup().get();

        RecyclerView list = screen.findViewById(R.id.coupon_list);
        assertNotNull("the cloud's coupon list reached the screen", waitFor(list::getAdapter));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(screen.findViewById(R.id.empty_container).isShown());
    }
}
