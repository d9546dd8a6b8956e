package cn.sylato.my.notificaton;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.waitFor;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.signIn;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.my.notificaton.activity.NotificationSettingActivity;

import com.cysatec.manager.DeviceManagerment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification settings screen, opened from Mine, has a row for each bound camera. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingScreenTest {

    @Test
    public void showsARowForEachBoundCamera() throws Exception {
        Intent next = signIn("notice@example.com");
        bindCamera("Front camera", "SICAM000000000021NOT");
        bindCamera("Back camera", "SICAM000000000022NOT");
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull("the device list has come", waitFor(() -> DeviceManagerment.getDeviceList().size() == 2 ? main : null));

        Activity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertNotNull(waitFor(() -> findText(settings.getWindow().getDecorView(), "Front camera")));
        assertNotNull(findText(settings.getWindow().getDecorView(), "Back camera"));
    }
}
