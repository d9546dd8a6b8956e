/*
 * Walks the account flow against the shared loopback cloud. It fetches a temporary token, then
 * asks for a code for the account. It registers first with a wrong code and then with the code the
 * cloud recorded, and signs in first with a wrong password and then with the registered one. Every
 * call blocks on blockingFirst, so the steps run strictly in sequence on the test thread, and each
 * step's result code is asserted before the next.
 */
package com.sylato.serverapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_LoginV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_LoginV3Request;
import com.sylato.serverapi.type.UbiaApiType_RegisterV3Request;
import com.sylato.serverapi.type.BaseResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up with the code the cloud sends, then sign-in, through the ApiService that ServerApiClient
 * hands the app, at the loopback cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpAndSignInTest {
    private static final String ACCOUNT = "ann@example.com";
    private static final String PASSWORD = "aGDnpXQnGQZzs0P7v5Yz";

    @BeforeClass
    public static void keepLocal() throws Exception {
        CloudStandIn.keepRunLocal();
    }

    @Test
    public void signsUpWithTheSentCodeThenSignsIn() throws Exception {
        CloudStandIn cloud = CloudStandIn.startShared();
        // The service is fetched from ServerApiClient only after this, and the login reply's
        // api_dn is later expected to equal this cloud's base URL.
        cloud.pointAppAt();
        ApiService api = ServerApiClient.getApiService();

        String temp = api.callGetTemporaryToken(new UbiaApiType_GetTemporaryTokenRequest()).blockingFirst().getData().token;
        UbiaApiType_CaptchaCreateRequest captcha = new UbiaApiType_CaptchaCreateRequest();
        captcha.account = ACCOUNT;
        captcha.app = "uboxpro";
        captcha.type = 1;
        // The token from the first call is passed as the code request's token.
        captcha.token = temp;
        captcha.code = "1";
        assertEquals(0, api.callCaptchaCreate(captcha).blockingFirst().getCode());

        UbiaApiType_RegisterV3Request register = new UbiaApiType_RegisterV3Request();
        register.account = ACCOUNT;
        register.app = "uboxpro";
        register.password = PASSWORD;
        register.account_type = 0;
        register.lbs_code = "E2";
        register.captcha = "wrong";
        // 10008 is the code expected for a wrong code.
        assertEquals(10008, api.callRegisterV3(register).blockingFirst().getCode());
        // lastCode returns the code the cloud issued to this account in the callCaptchaCreate
        // step.
        register.captcha = cloud.lastCode(ACCOUNT);
        assertEquals(0, api.callRegisterV3(register).blockingFirst().getCode());

        UbiaApiType_LoginV3Request login = new UbiaApiType_LoginV3Request();
        login.account = ACCOUNT;
        login.password = "wrong";
        login.app = "uboxpro";
        // 20005 is the code expected for a wrong password on an account that exists.
        assertEquals(20005, api.callLoginV3(login).blockingFirst().getCode());
        login.password = PASSWORD;
        BaseResponse<UbiaApiType_LoginV3ReplyData.Data> reply = api.callLoginV3(login).blockingFirst();
        assertEquals(0, reply.getCode());
        assertFalse(reply.getData().Token.isEmpty());
        // The service location in the reply must name the same loopback base URL.
        assertEquals(cloud.baseUrl(), reply.getData().svcloc.api_dn);
    }
}
