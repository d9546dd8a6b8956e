/*
 * Exercises three screens of Mine's about and privacy area, each test building its activity
 * directly. The first clicks the logo five times, builds the debug screen from the intent that
 * started, and checks its live-debug switch turns the IS_SHOW_LIVE_DEBUG_INFO preference from
 * false to true. The second grants only fine location before opening the authority screen from the
 * secure screen's permission row, so location reads Allowed and microphone Not allowed. The third
 * clears the main guide flag, confirms the dialog and checks the flag is back, the result code is
 * 100 and the screen is finishing.
 */
package cn.sylato.my.ui;

import static cn.sylato.home.MainScreenTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sylato.activity.DebugActivity;
import cn.sylato.my.R;
import cn.sylato.util.SharedPreferencesMaganger;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The about screen: five quick taps on the logo open the debug screen, whose switches set their flags.
 * The authority screen shows each permission's state; the guide screen turns the guides back on.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    @Test
    public void fiveLogoTapsOpenTheDebugScreenWhoseSwitchSetsItsFlag() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View logo = about.findViewById(R.id.ivLogo);
        // Five clicks in a row, with no looper idling between them, count as the quick taps that
        // open the debug screen.
        for (int i = 0; i < 5; i++) logo.performClick();
        Intent next = nextStarted(DebugActivity.class);
        assertNotNull("the debug screen opens", next);

        Activity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        // The flag is asserted false first, so the true read after the click can only come from
        // the switch.
        assertFalse(SPUtils.getInstance().getBoolean("IS_SHOW_LIVE_DEBUG_INFO"));
        debug.findViewById(R.id.sw_live_debug_info).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("IS_SHOW_LIVE_DEBUG_INFO"));
    }

    @Test
    public void authorityScreenShowsWhichPermissionsAreAllowed() throws Exception {
        // Granted before the secure screen is built; the microphone is left ungranted so the two
        // rows show different states.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity secure = Robolectric.buildActivity(SecureAndAuthorityActivity.class).setup().get();
        secure.findViewById(R.id.rl_my_secure_permission).performClick();
        Activity authority = Robolectric.buildActivity(AuthorityActivity.class, nextStarted(AuthorityActivity.class)).setup().get();
        assertEquals("Allowed", ((TextView) authority.findViewById(R.id.tv_loc)).getText().toString());
        assertEquals("Not allowed", ((TextView) authority.findViewById(R.id.tv_mic)).getText().toString());
    }

    @Test
    public void guideConfirmedShowsTheGuidesAgain() {
        Activity guide = Robolectric.buildActivity(MyGuideActivity.class).setup().get();
        // Clearing the flag first means the true read after OK comes from the dialog's confirm and
        // not from an earlier value.
        SharedPreferencesMaganger.setGuided(guide, "GUIDE_MAIN", false);
        guide.findViewById(R.id.guide_more_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.sylato.UBell.R.id.ok_btn).performClick();
        assertTrue(SharedPreferencesMaganger.isNeedGuide(guide, "GUIDE_MAIN"));
        assertEquals("Mine replays its guide on this result", 100, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }
}
