package cn.sylato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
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
        PermissionsRequest answered = null;
        for (PermissionsRequest asked; (asked = shadowOf(splash).getLastRequestedPermission()) != answered; ) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            answered = asked;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertNotNull("a screen was started", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
