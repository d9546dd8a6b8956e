package cn.sylato.device.ui.sim;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.pay.activity.QueryFlowActivity;
import cn.sylato.stub.cloud.CloudStandIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SIM card data screen of a 4G camera, opened from its tile's data button: it shows the
 * card's ICCID and the data left that the cloud holds for the card (a data plan the test grants).
 */
@RunWith(RobolectricTestRunner.class)
public class SimDataScreenTest {
    private static final String UID = "SICAM4G0000000001SIM";

    @Test
    public void theTilesDataButtonShowsTheCardsIccidAndDataLeft() throws Exception {
        Intent next = signIn("sim@example.com");
        CloudStandIn cloud = bindCamera("Gate", UID, "4g");
        cloud.grantCardData(UID, 1024);

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View data = waitFor(() -> {
            View v = main.findViewById(cn.sylato.home.R.id.tv_recharge);
            return v != null && v.isShown() ? v : null;
        });
        assertNotNull("the 4G camera's tile offers its data", data);
        data.performClick();
        Activity screen = Robolectric.buildActivity(QueryFlowActivity.class, nextStarted(QueryFlowActivity.class)).setup().get();
        View decor = screen.getWindow().getDecorView();
        assertNotNull(waitFor(() -> findText(decor, "1024M")));
        assertNotNull(findText(decor, ": " + cloud.iccid(UID)));
    }
}
