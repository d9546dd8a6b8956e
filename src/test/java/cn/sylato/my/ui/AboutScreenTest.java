package cn.sylato.my.ui;

import static cn.sylato.home.MainScreenTest.nextStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sylato.activity.DebugActivity;
import cn.sylato.my.R;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen: five quick taps on the logo open the debug screen, whose switches set their flags. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    @Test
    public void fiveLogoTapsOpenTheDebugScreenWhoseSwitchSetsItsFlag() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View logo = about.findViewById(R.id.ivLogo);
        for (int i = 0; i < 5; i++) logo.performClick();
        Intent next = nextStarted(DebugActivity.class);
        assertNotNull("the debug screen opens", next);

        Activity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        assertFalse(SPUtils.getInstance().getBoolean("IS_SHOW_LIVE_DEBUG_INFO"));
        debug.findViewById(R.id.sw_live_debug_info).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("IS_SHOW_LIVE_DEBUG_INFO"));
    }
}
