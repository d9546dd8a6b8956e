package cn.sylato.my.help;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.host.ManifestProviders;
import cn.sylato.my.R;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The help center's customer-service row opens the support chat, where a sent text is listed and the service is rated. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    private static final String ACCOUNT = "help@example.com";
    private static final String PASSWORD = "Passw0rd1";

    @Test
    public void customerServiceOpensTheChatWhereASentTextIsListed() throws Exception {
        Intent chatIntent = openChat(ACCOUNT);
        Activity chat = Robolectric.buildActivity(FeedbackActivity.class, chatIntent).setup().get();
        ((TextView) chat.findViewById(cn.sylato.UBell.R.id.chatInput)).setText("My camera is offline");
        chat.findViewById(cn.sylato.UBell.R.id.chatSend).performClick();
        assertNotNull("the sent text is listed", waitFor(() -> findText(chat.getWindow().getDecorView(), "My camera is offline")));

        // Opened again, the chat lists it from the conversation's history.
        Activity again = Robolectric.buildActivity(FeedbackActivity.class, chatIntent).setup().get();
        assertNotNull("the history lists it", waitFor(() -> findText(again.getWindow().getDecorView(), "My camera is offline")));
    }

    /** The chat's Rate sheet sends the stars touched on each row: satisfaction 4, the agent 2. */
    @Test
    public void rateSendsTheStarsTouched() throws Exception {
        Activity chat = Robolectric.buildActivity(FeedbackActivity.class, openChat("rater@example.com")).setup().get();
        chat.findViewById(cn.sylato.UBell.R.id.service_review_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("the sheet's title", "Rate", ((TextView) sheet.findViewById(cn.sylato.UBell.R.id.tv_service_rate_title)).getText().toString());
        // A finger on the answer's word "Yes" (solved) reaches the answer under it.
        touch(findText(sheet.getWindow().getDecorView(), "Yes"));
        touchStar(sheet.findViewById(cn.sylato.UBell.R.id.rating_stars_satisfaction), 4);
        touchStar(sheet.findViewById(cn.sylato.UBell.R.id.rating_stars_attitude), 2);
        sheet.findViewById(cn.sylato.UBell.R.id.btn_service_submit).performClick();
        CloudStandIn cloud = CloudStandIn.startShared();
        assertNotNull("the cloud gets 4 and 2 stars", waitFor(() -> cloud.supportRatings("rater@example.com")
                .stream().filter(r -> r[0] == 4 && r[1] == 2).findFirst().orElse(null)));
    }

    /** A cancelled result that comes back while no file pick is pending leaves the help center open. */
    @Test
    public void aCancelledResultWithNoPendingPickKeepsTheHelpCenterOpen() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn.startShared().pointAppAt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebHelpActivity.class)
                .putExtra("url", "https://help.example.invalid/en/?app=UBoxPro")
                .putExtra("title", "Help center");
        WebHelpActivity help = Robolectric.buildActivity(WebHelpActivity.class, intent).setup().get();
        help.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(help.isFinishing());
    }

    /** The page's file input hands the camera app a content URI of the photo file, not a file URI (refused from Android 7 on). */
    @Test
    public void fileInputHandsTheCameraAContentUri() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn.startShared().pointAppAt();
        // The phone has a camera app, and its shared storage holds the Pictures folder (as on the phone;
        // Robolectric keeps the two apart).
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.name = "com.example.camera.Capture";
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebHelpActivity.class)
                .putExtra("url", "https://help.example.invalid/en/?app=UBoxPro")
                .putExtra("title", "Help center");
        WebHelpActivity help = Robolectric.buildActivity(WebHelpActivity.class, intent).setup().get();
        shadowOf(help.mWebview).getWebChromeClient().onShowFileChooser(help.mWebview, uris -> { }, null);
        Intent chooser = shadowOf(help).getNextStartedActivity();
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** A finger taps the Nth of the five stars (30 dp, 8 dp apart, centred in the row). */
    private static void touchStar(View stars, int n) {
        float x = stars.getWidth() / 2f + 38 * (n - 3) * stars.getResources().getDisplayMetrics().density;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, stars.getHeight() / 2f, 0));
        }
    }

    /** A finger taps the middle of the view, the touch sent to its window (the click runs once the looper idles). */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the account in and opens the help center's customer service, which gives the support chat's intent. */
    private static Intent openChat(String account) throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        register(ServerApiClient.getApiService(), cloud, account, PASSWORD);
        signIn(account, PASSWORD);

        // As the Mine tab's help row opens it (/my/WebHelper).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebHelpActivity.class)
                .putExtra("url", "https://help.example.invalid/en/?app=UBoxPro")
                .putExtra("title", "Help center")
                .putExtra("is_show_help", true);
        Activity help = Robolectric.buildActivity(WebHelpActivity.class, intent).setup().get();
        ((View) help.findViewById(R.id.tv_customer_service).getParent()).performClick();
        Intent chatIntent = waitFor(() -> shadowOf(help).getNextStartedActivity());
        assertNotNull("the support chat opens", chatIntent);
        assertEquals(FeedbackActivity.class.getName(), chatIntent.getComponent().getClassName());
        return chatIntent;
    }
}
