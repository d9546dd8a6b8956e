package cn.sylato.activity.feedback;

import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseSingleActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The support ticket of a camera: its issue list (a popup) lets a finger pick the third issue. */
@RunWith(RobolectricTestRunner.class)
public class TicketScreenTest {
    private static final String UID = "SICAM000000000011TKT";

    @Test
    @Config(qualifiers = "w411dp-h891dp-420dpi")
    public void picksTheThirdIssue() throws Exception {
        signIn("ticket" + System.nanoTime() + "@example.com");
        bindCamera("Hall", UID);
        // As a camera tile's customer-service button opens it while the camera has no support group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)
                .putExtra("device_id", UID).putExtra("kufu", 4);
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
        TextView issue = ticket.findViewById(R.id.edit_title);
        PopupWindow list = waitFor(() -> {
            issue.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() ? popup : null;
        });
        TextView third = waitFor(() -> findText(list.getContentView(), "No video"));
        assertNotNull("the list shows the third issue", third);
        tap((View) third.getParent());
        assertEquals("No video", issue.getText().toString());
    }

    /** A chat video whose file the server no longer has: the wait for its address ends, the screen is not left blocked. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-420dpi")
    public void aVideoTheServerCannotFindEndsTheWait() throws Exception {
        signIn("preview" + System.nanoTime() + "@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(PreviewActivity.MEDIA_URL, "im/gone.mp4").putExtra(PreviewActivity.FILE_TYPE, PreviewActivity.FILE_TYPE_VIDEO);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertNotNull("the wait dialog closes", waitFor(() -> {
            Dialog wait = BaseSingleActivity.getProgressDialog(preview);
            return wait != null && !wait.isShowing() ? wait : null;
        }));
    }

    /** A finger's tap at the middle of the view, through its window (a view out of the window is missed). */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the list takes the tap once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
