/*
 * Checks that a push-token retry reaches the log client under its own event name rather than as a
 * live end, by swapping the shared client for one that records each report's event name.
 */
package cn.sylato.player.util;

import static org.junit.Assert.assertEquals;

import com.cysatec.Device;
import com.http.NewApiHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The events the app reports to its log service, each under its own name. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    @After
    public void tearDown() {
        // The client is a static field shared across tests, so resetting it stops this test's
        // recording client from outliving the test.
        NewApiHttpClient.httpClient = null;
    }

    @Test
    public void aPushTokenRetryIsNotReportedAsALiveEnd() {
        List<String> events = new ArrayList<>();
        NewApiHttpClient.httpClient = new NewApiHttpClient() {
            @Override
            public void updateLog(Map<String, String> params) {
                // Only the "_e" entry, which holds the event name, is kept; the other report
                // parameters are ignored.
                events.add(params.get("_e"));
            }
        };
        Device device = new Device("CAM0001", RuntimeEnvironment.getApplication());
        ReportUtils.reportLiveEnd(device, false, "", 0, 10, "wifi", "1.0", "M1", "", "", "");
        ReportUtils.reportPushTokenRetry(device, false, "", 0, 10, "wifi", "1.0", "M1", "", "", "");
        // List equality also checks order: the live-end report must come first, then the retry, as
        // called above.
        assertEquals(List.of("live_end", "android_push_token_retry"), events);
    }
}
