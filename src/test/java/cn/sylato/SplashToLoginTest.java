/*
 * Drives the splash screen under Robolectric from first start to the sign-in screen. The test
 * builds the splash activity, clicks OK on the agreement dialog, then answers each permission
 * request it starts, granting every name, until no such request remains. It then runs two seconds
 * of main-looper time and checks that exactly one screen was started, the login one.
 */
package cn.sylato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import cn.sylato.login.LoginActivity;
import cn.sylato.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * First start: the splash screen shows the agreement dialog; agreeing (and allowing the permissions
 * the phone then asks for) leads, as ARouter routes /login/login, to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashToLoginTest {

    @Test
    public void agreeingOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("agreement dialog", dialog);
        View agree = dialog.findViewById(cn.sylato.UBell.R.id.ok_btn);
        agree.performClick();
        // The phone asks for notifications, then location: the user allows each.
        Intent next;
        // Each pass takes one started intent. Intents without a component are treated as
        // permission requests, and the loop stops at the first one that names a screen or when
        // none are left.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null && next.getComponent() == null) {
            String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] granted = new int[names.length];
            // The results array matches the names one to one, so every requested permission reads
            // as granted.
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Granting at the application as well lets later permission checks pass, not just the
            // callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            // The result carries the names and results extras that the permission callback reads.
            shadowOf(splash).receiveResult(next, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        }
        // Two seconds of idle time let delayed work posted after the grants, such as navigation,
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Taking a second intent after the first must give null, which proves only one screen
        // started.
        assertNull("one screen was started", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("a screen was started", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
