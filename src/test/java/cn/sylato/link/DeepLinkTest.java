package cn.sylato.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An https coupon transfer link opens the link handler, which takes it and closes. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void httpsLinkOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://applink.vendor-net.example/uboxpro/h5page/en/coupon/transfer"
                + "?event=coupon&coupon_id=7&jump_link=https%3A%2F%2Fwww.eldania.com%2Fcoupon"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(LinkHandlerActivity.class.getName(), handler.activityInfo.name);

        // It hands the link on and closes (with the app closed, it starts the app first).
        assertTrue(Robolectric.buildActivity(LinkHandlerActivity.class, link).setup().get().isFinishing());
    }
}
