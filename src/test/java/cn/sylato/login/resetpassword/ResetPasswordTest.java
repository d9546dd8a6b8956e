/*
 * Walks the reset-password flow against CloudStandIn. It registers through the API, reaches the
 * code step from LoginActivity's forgot-password link, goes on to the new-password step, and then
 * checks sign-in directly. Codes are read back with lastCode, and a new code is recognised by
 * waiting until it differs from the one registration left. The rules test skips the code step's
 * screens: checkResetCode sends and validates a code, then ResetPasswordMvActivity is built with
 * the extras the code step passes. Each refused pair must show its message in red, and the old
 * password must keep working.
 */
package cn.sylato.login.resetpassword;

import static cn.sylato.home.MainScreenTest.cloud;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.inDialog;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.signInCode;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.host.ManifestProviders;
import cn.sylato.login.LoginActivity;
import cn.sylato.login.R;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;
import com.sylato.serverapi.type.UbiaApiType_ValidCodeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reset password from the sign-in screen's "Forgot password?": the code the cloud sends, a new
 * password, then signing in with it; and the password rules of the new-password step.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void resetWithTheSentCodeThenSignInWithTheNewPassword() throws Exception {
        CloudStandIn cloud = cloud();
        ManifestProviders.install();
        String account = "reset" + System.nanoTime() + "@example.com";
        register(com.http.ServerApiClient.getApiService(), cloud, account, "Passw0rd1");
        // The code registration sent; Send code must produce a different one.
        String captcha = cloud.lastCode(account);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_name)).setText(account);
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Built by hand from the started intent, since the click only records it.
        Activity first = Robolectric.buildActivity(ResetPasswordAccountMvActivity.class, nextStarted()).setup().get();
        View screen = first.getWindow().getDecorView();
        findText(screen, "Send code").performClick();
        // Yields the current code only once it differs from the registration code, so a stale code
        // is never submitted.
        String code = waitFor(() -> captcha.equals(cloud.lastCode(account)) ? null : cloud.lastCode(account));
        findText(screen, "Verification code").setText(code);
        first.findViewById(R.id.btn_login).performClick();

        Intent next = nextStarted();
        // The code was accepted, so the next screen started is the new-password step.
        assertEquals(ResetPasswordMvActivity.class.getName(), next.getComponent().getClassName());
        Activity second = Robolectric.buildActivity(ResetPasswordMvActivity.class, next).setup().get();
        ((TextView) second.findViewById(R.id.et_reset_password)).setText("NewPassw0rd2");
        ((TextView) second.findViewById(R.id.et_reset_password2)).setText("NewPassw0rd2");
        second.findViewById(R.id.btn_finish).performClick();
        // The success dialog is waited for, since it follows the cloud's reply.
        assertNotNull(waitFor(() -> inDialog("Your password has been reset. Sign in with the new password.")));

        // A result of 0 means the new password signs in; the old one now gets 20005 instead.
        assertEquals(0, signInCode(account, "NewPassw0rd2"));
        assertEquals(20005, signInCode(account, "Passw0rd1"));
    }

    @Test
    public void weakOrUnmatchedNewPasswordsAreRefusedBeforeTheCloud() throws Exception {
        CloudStandIn cloud = cloud();
        String account = "rules" + System.nanoTime() + "@example.com";
        register(com.http.ServerApiClient.getApiService(), cloud, account, "Passw0rd1");
        // Leaves a checked reset code at the cloud, so only the screen's own checks stand between
        // these passwords and a reset.
        checkResetCode(cloud, account);
        // As the code step opens the new-password step once the code is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordMvActivity.class)
                .putExtra("account", account).putExtra("type", 0);
        Activity screen = Robolectric.buildActivity(ResetPasswordMvActivity.class, intent).setup().get();

        // Each pair must be refused: "passw0rd1" lacks upper case, "Password" lacks a digit,
        // "Pa55" is 4 characters, and the last two strings differ.
        String[][] refused = {{"passw0rd1", "passw0rd1"}, {"Password", "Password"}, {"Pa55", "Pa55"},
                {"Passw0rd2", "Passw0rd3"}};
        // told[i] is the message expected for refused[i]: the rule message for the first three,
        // the match message for the last.
        String[] told = {"Use 8 to 32 characters with upper and lower case letters and a number", "Use 8 to 32 characters with upper and lower case letters and a number",
                "Use 8 to 32 characters with upper and lower case letters and a number", "The passwords do not match"};
        for (int i = 0; i < refused.length; i++) {
            ((TextView) screen.findViewById(R.id.et_reset_password)).setText(refused[i][0]);
            ((TextView) screen.findViewById(R.id.et_reset_password2)).setText(refused[i][1]);
            screen.findViewById(R.id.btn_finish).performClick();
            // Runs the click's queued work so the tip is shown before it is searched for.
            shadowOf(Looper.getMainLooper()).idle();
            TextView tip = findText(screen.getWindow().getDecorView(), told[i]);
            assertNotNull(refused[i][0] + " is refused with: " + told[i], tip);
            assertEquals(refused[i][0] + " is told in red", screen.getColor(R.color.red), tip.getCurrentTextColor());
        }
        // The checked code would have let a reset through: none was sent.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // A result of 0 means the old password still signs in, so none of the four clicks reset
        // it.
        assertEquals(0, signInCode(account, "Passw0rd1"));
    }

    /** Sends the account a reset code and checks it, as the code step does. */
    private static void checkResetCode(CloudStandIn cloud, String account) throws Exception {
        ApiService api = ServerApiClient.getApiService();
        String token = api.callGetTemporaryToken(new UbiaApiType_GetTemporaryTokenRequest()).blockingFirst().getData().token;
        // Puts the temporary token in the API context before the code is requested and checked.
        api.updateApiContextLoginInfo(token, "");
        RegisterJsonBean send = new RegisterJsonBean();
        send.setAccount(account);
        send.setToken(token);
        send.setType(2);
        send.setApp("uboxpro");
        // The code before sending, kept to tell the new one apart.
        String captcha = cloud.lastCode(account);
        // The handler does nothing with the reply; the sent code is read back from the cloud
        // instead.
        NewApiHttpClient.getInstance().getVerificationCode(RuntimeEnvironment.getApplication(), send, new JsonHttpResponseHandler());
        String code = waitFor(() -> captcha.equals(cloud.lastCode(account)) ? null : cloud.lastCode(account));
        UbiaApiType_ValidCodeRequest valid = new UbiaApiType_ValidCodeRequest();
        valid.account = account;
        valid.app = "uboxpro";
        valid.code = code;
        valid.type = 2L;
        valid.token = token;
        // The cloud must accept the code with result 0, otherwise the test stops here.
        assertEquals(0, api.callValidCode(valid).blockingFirst().getCode());
    }

    /**
     * Returns whichever intent the application started next, of any class; callers check its
     * component where it matters.
     */
    private static Intent nextStarted() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
