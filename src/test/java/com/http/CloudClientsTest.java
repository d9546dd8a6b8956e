/*
 * Points the app's two HTTP clients at loopback servers and checks what arrives and what is
 * parsed. These are the ApiService from ServerApiClient, whose calls return observables read with
 * blockingFirst, and NewApiHttpClient, whose replies go to async handlers. Some tests use the
 * shared CloudStandIn, with API_URL saved through ActivityHelper. Others start a recorder
 * HttpServer that keeps each request's headers by path and answers 200 with no body. Async results
 * are awaited by polling: sleep, then run the main looper so that handler callbacks posted there
 * run. Static state that a test changes is reset around it: NewApiHttpClient.activityHelper before
 * every test, BASE_URL_CN and UserManager's user in finally blocks.
 */
package com.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.sylato.bean.json.MTool;
import cn.sylato.bean.json.SupportInfo;
import cn.sylato.bean.json.sobot.TicketBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.manager.UserManager;
import cn.sylato.stub.cloud.CloudStandIn;
import cn.sylato.util.ActivityHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.sylato.serverapi.ApiServiceBase;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountReplyData;
import com.sylato.serverapi.type.UbiaApiType_IsRegisteredAccountRequest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import okhttp3.OkHttpClient;

import org.apache.http.Header;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Both of the app's HTTP clients reach the cloud at the address of the app's API_URL setting (here
 * the loopback stand-in) and parse its replies into the beans.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudClientsTest {

    @BeforeClass
    public static void keepLocal() throws Exception {
        // Runs once, before any test in the class and so before every startShared call.
        CloudStandIn.keepRunLocal();
    }

    /**
     * A phone's process runs one Application; here each test has its own, so the client's settings
     * helper is made anew for this test's.
     */
    @Before
    public void freshSettings() {
        NewApiHttpClient.activityHelper = null;
    }

    @Test
    public void bothClientsReachTheCloudAtApiUrl() throws Exception {
        CloudStandIn cloud = CloudStandIn.startShared();
        Application app = RuntimeEnvironment.getApplication();
        ActivityHelper helper = new ActivityHelper(app);
        // The saved API_URL is read back just below for ServerApiClient; the NewApiHttpClient call
        // later in this test is expected to reach the same address.
        helper.saveConfig("API_URL", cloud.baseUrl());

        // The serverapi ApiService, set up from the setting as MainViewModel.resetServerApiInfo does.
        ServerApiClient.initServerApiCompanion();
        ServerApiClient.setServiceApiUrl(helper.getConfig("API_URL"));
        // The account is not registered with the loopback cloud, so every registration it reports
        // is expected to be false.
        UbiaApiType_IsRegisteredAccountRequest req = new UbiaApiType_IsRegisteredAccountRequest();
        req.account = "nobody@example.com";
        // Two app ids are asked about, so two registrations come back; the second, for app id 21,
        // is expected to be unregistered.
        req.app_ids = Arrays.asList(1, 21);
        BaseResponse<UbiaApiType_IsRegisteredAccountReplyData.Data> reply =
                ServerApiClient.getApiService().callIsRegisteredAccount(req).blockingFirst();
        assertEquals(0, reply.getCode());
        assertEquals(2, reply.getData().registrations.size());
        assertEquals(Integer.valueOf(21), reply.getData().registrations.get(1).app_id);
        assertFalse(reply.getData().registrations.get(1).is_registered);

        // NewApiHttpClient (the sign-in screen's support-chat guest).
        AtomicReference<ResultBase<ResultImGuestInfo>> got = new AtomicReference<>();
        Map<String, String> map = new HashMap<>();
        map.put("guest_id", "phone-1");
        NewApiHttpClient.getInstance().getIMGuestInfo(app, map,
                new GsonHttpResponseHandler<ResultImGuestInfo>(ResultImGuestInfo.class) {
                    @Override
                    public void onSuccess(int statusCode, ResultBase<ResultImGuestInfo> result) {
                        got.set(result);
                    }

                });
        // At most 100 rounds of 50 ms; each round runs the main looper so that a callback posted
        // to it can deliver the result.
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("NewApiHttpClient's reply", got.get());
        // The expected id is the guest_id with a "guest-" prefix, as the loopback cloud answers
        // it.
        assertEquals("guest-phone-1", got.get().getData().getOpenim_user_id());
        // The token is checked only as non-empty, since its value is the cloud's choice.
        assertFalse(got.get().getData().getToken().isEmpty());
    }

    /**
     * The user token goes with the app's own API requests and a support ticket's token with the
     * ticket only: a later request to another host (the region look-up at the URL the cloud names)
     * carries neither.
     */
    @Test
    public void tokensGoToNoOtherHost() throws Exception {
        // Keyed by path, so a second request to the same path would replace the first one's
        // headers.
        Map<String, Headers> seen = new ConcurrentHashMap<>();
        HttpServer server = recorder(seen);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The recorder acts as the app's API base, so app API paths and the region path all
            // land on one server and differ only by path.
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            new ActivityHelper(app).saveConfig("API_URL", base);
            // Set before any request so that the app's own API request has a user token to carry.
            UserManager.getInstance().getUser().setUserToken("user-token-1");
            NewApiHttpClient api = NewApiHttpClient.getInstance();
            api.getSupportInfo(app, new SupportInfo(), IGNORE);
            // The ticket request is sent, but its headers are not asserted; the point is that its
            // token must not show up on the region request.
            api.submitTicket(app, "ticket-token-1", new TicketBean(), IGNORE);
            // The region URL lies outside the app's API paths, so its headers show what a non-API
            // request carries.
            api.getParseRegion(app, base + "/region", IGNORE);
            // Waits for at least two recorded paths; the wait gives up after about five seconds,
            // and the null checks below then name the one missing.
            awaitRequests(seen, 2);
            Headers own = seen.get("/api/app/customer_support_info");
            Headers other = seen.get("/region");
            assertNotNull("the own API request", own);
            assertNotNull("the region request", other);
            assertEquals("user-token-1", own.getFirst("X-Ubia-Auth-UserToken"));
            // The header names "token" and "X-Ubia-Auth-UserToken" are both checked absent,
            // covering the ticket token and the user token.
            assertNull(other.getFirst("token"));
            assertNull(other.getFirst("X-Ubia-Auth-UserToken"));
        } finally {
            // Clears the user in the UserManager singleton, so the token set above does not reach
            // later tests.
            UserManager.getInstance().setUser(null);
            server.stop(0);
        }
    }

    /** A loopback server that keeps each request's headers by its path. */
    private static HttpServer recorder(Map<String, Headers> seen) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress; backlog
        // 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            seen.put(ex.getRequestURI().getPath(), ex.getRequestHeaders());
            // Status 200 with length -1 sends no body, so the clients only ever see an empty
            // success.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        return server;
    }

    private static void awaitRequests(Map<String, Headers> seen, int count) throws Exception {
        // Unlike a hard wait, this returns without failing when the count is not reached; the
        // callers assert on the map themselves.
        for (int i = 0; i < 100 && seen.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Discards both outcomes, for tests that check only what the server receives.
     */
    private static final AsyncHttpResponseHandler IGNORE = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        }
    };

    /** A support ticket's file upload leaves no content type behind on the requests that follow it. */
    @Test
    public void ticketFileUploadLeavesNoContentType() throws Exception {
        // Nothing answers the upload in this test; only the region request's headers are recorded.
        Map<String, Headers> seen = new ConcurrentHashMap<>();
        HttpServer server = recorder(seen);
        try {
            // An empty temp file is enough for the upload; deleteOnExit removes it when the JVM
            // ends.
            File file = File.createTempFile("ticket", ".txt");
            file.deleteOnExit();
            NewApiHttpClient api = NewApiHttpClient.getInstance();
            api.uploadTicketFile(file, "ticket-token-1", IGNORE);
            // The region request goes through the same client instance after the upload, which is
            // where a content type left over from the upload would show.
            api.getParseRegion(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/region", IGNORE);
            awaitRequests(seen, 1);
            assertNotNull("the region request", seen.get("/region"));
            assertNull(seen.get("/region").getFirst("Content-Type"));
        } finally {
            server.stop(0);
        }
    }

    /** The mtool calls go to their paths under the production China API base. */
    @Test
    public void mtoolCallsGoUnderTheChinaApi() throws Exception {
        Map<String, Headers> seen = new ConcurrentHashMap<>();
        HttpServer server = recorder(seen);
        // Saved first, so that finally restores the production base for other tests.
        String cn = NewApiHttpClient.BASE_URL_CN;
        try {
            // BASE_URL_CN is a writable static, so the base moves to the recorder; the /api suffix
            // matches the path the assertion expects.
            NewApiHttpClient.BASE_URL_CN = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            NewApiHttpClient.getInstance().loginMtool(RuntimeEnvironment.getApplication(), new MTool.User(), IGNORE);
            awaitRequests(seen, 1);
            // Exactly one path is recorded: mt-login directly under the base's /api.
            assertEquals("[/api/mt-login]", seen.keySet().toString());
        } finally {
            NewApiHttpClient.BASE_URL_CN = cn;
            server.stop(0);
        }
    }

    /** A self-signed certificate for portal.api.example, which no trusted authority issued. */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBkTCCATegAwIBAgIUGDHdC/IIi8uNQ/aZox85vMuM2u4wCgYIKoZIzj0EAwIw\n"
            + "HTEbMBkGA1UEAwwScG9ydGFsLmFwaS5leGFtcGxlMCAXDTI2MTIxNzExMzI1OFoY\n"
            + "DzIxMjYxMTIzMTEzMjU4WjAdMRswGQYDVQQDDBJwb3J0YWwuYXBpLmV4YW1wbGUw\n"
            + "WTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASbopefKDeYnX0hrjKASYJfE0x37iIJ\n"
            + "IZ9p/84nV66Lfz8ifrwU9hcs+oKmXzPXeNWRjxgGM5VivCIvI4MLh2l+o1MwUTAd\n"
            + "BgNVHQ4EFgQUFvhlWe1SXkxAmitRPlL61ga2MFEwHwYDVR0jBBgwFoAUFvhlWe1S\n"
            + "XkxAmitRPlL61ga2MFEwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBF\n"
            + "AiEAl3RtH9Q/nxF7K1SkelVmH7yhFtoDdUtVdIlYw9pSTKACIC+LR0wjCMkHwmFT\n"
            + "fXCmz/trvXYmT4YjPJY9h5aAieZh\n"
            + "-----END CERTIFICATE-----\n";

    /** The serverapi's client helper keeps the certificate and host name checks of the client it is given. */
    @Test
    public void serverApiHelperClientChecksCertificatesAndHosts() throws Exception {
        // The default client's trust manager and host name verifier are what the helper's client
        // is checked against.
        OkHttpClient given = new OkHttpClient();
        OkHttpClient client = ApiServiceBase.Companion.getCloseSSLVerifyClient(given);
        // The PEM text is parsed into a certificate object to hand to the trust manager.
        X509Certificate selfSigned = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes()));
        // The certificate was issued by no authority in the trust store, so checkServerTrusted
        // must throw CertificateException.
        assertThrows(CertificateException.class, () -> client.x509TrustManager()
                .checkServerTrusted(new X509Certificate[]{selfSigned}, "ECDHE_ECDSA"));
        // assertSame: the very same verifier object as the given client's, not just an equal one.
        assertSame(given.hostnameVerifier(), client.hostnameVerifier());
    }
}
