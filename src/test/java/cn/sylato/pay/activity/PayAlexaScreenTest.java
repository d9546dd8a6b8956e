package cn.sylato.pay.activity;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.listCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.pay.R;
import cn.sylato.pay.fragment.PayAlexaFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Mine tab's Alexa row opens the Alexa service screen: it loads the account's device services
 * and lists the Alexa plans the cloud has on sale (the stand-in's: 30 and 365 days).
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
}
