package cn.sylato.my.help;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** The help center's customer-service row opens the support chat, where a sent text is listed. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    private static final String ACCOUNT = "help@example.com";
    private static final String PASSWORD = "Passw0rd1";

    @Test
    public void customerServiceOpensTheChatWhereASentTextIsListed() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        register(ServerApiClient.getApiService(), cloud, ACCOUNT, PASSWORD);
        signIn(ACCOUNT, PASSWORD);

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

        Activity chat = Robolectric.buildActivity(FeedbackActivity.class, chatIntent).setup().get();
        ((TextView) chat.findViewById(cn.sylato.UBell.R.id.chatInput)).setText("My camera is offline");
        chat.findViewById(cn.sylato.UBell.R.id.chatSend).performClick();
        assertNotNull("the sent text is listed", waitFor(() -> findText(chat.getWindow().getDecorView(), "My camera is offline")));

        // Opened again, the chat lists it from the conversation's history.
        Activity again = Robolectric.buildActivity(FeedbackActivity.class, chatIntent).setup().get();
        assertNotNull("the history lists it", waitFor(() -> findText(again.getWindow().getDecorView(), "My camera is offline")));
    }
}
