package cn.sylato.home.activity;

import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylato.home.R;
import cn.sylato.stub.cloud.CloudStandIn;

import com.cysatec.manager.DeviceManagerment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The message centre as the home screen's message button opens it: the event the account's
 * camera recorded today is a device activity it lists, with the camera's name; its date opens the
 * calendar on the list's month, where another day picked shows that day without messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListScreenTest {
    private static final String UID = "SICAM000000000007MSG";

    @Test
    public void aRecordedEventIsListedAsADeviceActivity() throws Exception {
        signIn("msg" + System.nanoTime() + "@example.com");
        bindCamera("Back door", UID);
        // No camera of an earlier test may narrow the list to itself.
        DeviceManagerment.DeviceList.clear();
        DeviceManagerment.sortDeviceList.clear();
        CloudStandIn.startShared().addEvent(UID, "motion");

        Activity screen = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        assertNotNull(waitFor(() -> texts(root).contains("Motion detected") ? root : null));
        assertTrue(texts(root).contains("Back door"));

        // The date opens the calendar on the list's month (today's).
        root.findViewById(R.id.event_date).performClick();
        Calendar today = Calendar.getInstance();
        String month = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1);
        assertNotNull(waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(month) ? root : null));

        // A tap on another day of the grid, then OK: the list shows that day, which has no messages.
        Dialog calendar = ShadowDialog.getLatestDialog();
        View grid = waitFor(() -> calendar.findViewById(R.id.calendarView).getWidth() > 0 ? calendar.findViewById(R.id.calendarView) : null);
        Calendar picked = (Calendar) today.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        int cell = picked.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int day = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        picked.set(Calendar.DAY_OF_MONTH, day);
        cell += day - 1;
        float x = grid.getWidth() / 7f * (cell % 7 + 0.5f), y = grid.getHeight() / 7f * (cell / 7 + 1.5f);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        findText(calendar.getWindow().getDecorView(), "OK").performClick();
        String date = String.format(Locale.US, "%tF", picked);
        assertNotNull(waitFor(() -> texts(root).contains(date) && texts(root).contains("No messages on this day") ? root : null));
    }

    @Test
    public void theTitleBadgeShowsWhileAMessageIsUnread() throws Exception {
        Intent main = signIn("badge" + System.nanoTime() + "@example.com");
        bindCamera("Gate", "SICAM000000000007MSB");
        CloudStandIn.startShared().addEvent("SICAM000000000007MSB", "motion");

        View title = Robolectric.buildActivity(MainActivity.class, main).setup().get().getWindow().getDecorView();
        View badge = title.findViewById(R.id.home_message_unread);
        assertNotNull("a dot that shows", waitFor(() -> badge.isShown() && badge.getWidth() > 0 ? badge : null));

        // Read all in the message centre takes it away.
        Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get()
                .findViewById(R.id.right_tv).performClick();
        assertNotNull(waitFor(() -> badge.getVisibility() == View.GONE ? badge : null));
    }

    /** Today's list has no next day to step to: its button is off until the list goes a day back. */
    @Test
    public void nextDayIsOffOnTodaysList() throws Exception {
        signIn("nextday" + System.nanoTime() + "@example.com");
        Activity screen = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        String today = String.format(Locale.US, "%tF", Calendar.getInstance());
        assertNotNull(waitFor(() -> texts(root).contains(today) ? root : null));
        assertFalse(root.findViewById(R.id.next_day).isEnabled());

        root.findViewById(R.id.last_day).performClick();
        assertNotNull(waitFor(() -> root.findViewById(R.id.next_day).isEnabled() ? root : null));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
