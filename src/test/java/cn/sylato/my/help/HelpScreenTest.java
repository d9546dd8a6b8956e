package cn.sylato.my.help;

import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sylato.host.ManifestProviders;
import cn.sylato.my.R;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_GetAppUserGroupsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help center's customer-service row opens a support conversation at the cloud. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {
    private static final String ACCOUNT = "help@example.com";
    private static final String PASSWORD = "Passw0rd1";

    @Test
    public void customerServiceRowOpensASupportConversation() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        ApiService api = ServerApiClient.getApiService();
        register(api, cloud, ACCOUNT, PASSWORD);
        signIn(ACCOUNT, PASSWORD);

        // As the Mine tab's help row opens it (/my/WebHelper).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebHelpActivity.class)
                .putExtra("url", "https://help.example.invalid/en/?app=UBoxPro")
                .putExtra("title", "Help center")
                .putExtra("is_show_help", true);
        Activity help = Robolectric.buildActivity(WebHelpActivity.class, intent).setup().get();
        ((View) help.findViewById(R.id.tv_customer_service).getParent()).performClick();

        assertNotNull("a support conversation is opened", waitFor(() -> {
            java.util.List<?> groups = api.callGetAppUserGroups(new UbiaApiType_GetAppUserGroupsRequest())
                    .blockingFirst().getData().ubia_groups_info;
            return groups == null || groups.isEmpty() ? null : groups;
        }));
    }
}
