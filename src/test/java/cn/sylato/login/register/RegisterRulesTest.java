/*
 * Exercises two sign-up activities against CloudStandIn. The password test saves a country,
 * fetches a temporary token and a captcha image through ApiService, and builds
 * RegisterEmailMvActivity with the extras the account step would pass. It then submits twice
 * through signUp: once with a password that has no upper-case letter, once with a good password
 * and a wrong code. The support test opens the contact dialog on RegisterNameActivity and checks
 * that the intent started for FeedbackActivity carries the typed e-mail.
 */
package cn.sylato.login.register;

import static cn.sylato.home.MainScreenTest.cloud;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.signInCode;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.login.R;
import cn.sylato.stub.cloud.CloudStandIn;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.StringUtils;

import com.http.ServerApiClient;
import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.type.UbiaApiType_CaptchaCreateRequest;
import com.sylato.serverapi.type.UbiaApiType_GetTemporaryTokenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-up step with the password and the sent code: the password starts hidden, a password
 * against the rule or a wrong code is told on the screen, and no account is made. The account step's
 * support entry opens the support chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    @Test
    public void weakPasswordOrWrongCodeMakesNoAccount() throws Exception {
        CloudStandIn cloud = cloud();
        // System.nanoTime makes the account new on each run, so the final check cannot be met by
        // an account from an earlier run.
        String account = "signup" + System.nanoTime() + "@example.com";
        // The country chosen at first start, as the sign-in screen keeps it.
        ActivityHelper settings = new ActivityHelper(RuntimeEnvironment.getApplication());
        settings.saveConfig("COUNTRYNAME", "United States");
        // Stores the number StringUtils gives for US as upper-case hex; a number of 255, for
        // example, would be saved as FF.
        settings.saveConfig("COUNTRYCODE", Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber("US")).toUpperCase());
        // As the account step asks the cloud for the code, then opens this step.
        ApiService api = ServerApiClient.getApiService();
        UbiaApiType_CaptchaCreateRequest captcha = new UbiaApiType_CaptchaCreateRequest();
        captcha.account = account;
        captcha.app = "uboxpro";
        captcha.type = 1;
        // One fresh temporary token serves both the captcha request and the screen's tempToken
        // extra.
        captcha.token = api.callGetTemporaryToken(new UbiaApiType_GetTemporaryTokenRequest()).blockingFirst().getData().token;
        captcha.code = String.valueOf(System.currentTimeMillis());
        // The returned img reaches the screen as its captcha extra.
        String img = api.callCaptchaCreate(captcha).blockingFirst().getData().img;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterEmailMvActivity.class)
                .putExtra("name", account).putExtra("tempToken", captcha.token).putExtra("captcha", img);
        Activity screen = Robolectric.buildActivity(RegisterEmailMvActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The password starts hidden; its eye shows it.
        TextView password = screen.findViewById(R.id.et_reg_password);
        // getInstance returns one shared object, so equality here means the field masks its text.
        assertEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        screen.findViewById(R.id.iv_eye).performClick();
        // After the eye click, the field uses some other transformation or none.
        assertNotEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());

        // "passw0rd1" has no upper-case letter, so the rule message shows even though the code is
        // the real one.
        signUp(screen, "passw0rd1", cloud.lastCode(account));
        TextView told = findText(root, "Use 8 to 32 characters with upper and lower case letters and a number");
        assertNotNull(told);
        // The rule message is shown in the red colour resource, not just shown.
        assertEquals(screen.getColor(R.color.red), told.getCurrentTextColor());

        // Prefixing 0000 keeps a password that passes the rule but makes the code wrong, so the
        // code error is the only refusal left.
        signUp(screen, "Passw0rd1", "0000" + cloud.lastCode(account));
        assertNotNull(waitFor(() -> findText(root, "Verification code error")));
        // A non-zero sign-in result shows neither attempt created the account.
        assertNotEquals(0, signInCode(account, "Passw0rd1"));
    }

    /** A guest's support entry on the account step, with a contact e-mail given, opens the support chat. */
    @Test
    public void supportEntryOpensTheChat() throws Exception {
        cloud();
        RegisterNameActivity screen = Robolectric.buildActivity(RegisterNameActivity.class).setup().get();
        screen.findViewById(R.id.tv_vcs).performClick();
        // The tv_vcs click shows the contact dialog; getLatestDialog returns it.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.edit_view)).setText("guest@example.com");
        ask.findViewById(R.id.comfirm_btn).performClick();
        // The chat is started from the screen, so its own shadow records the intent.
        Intent chat = waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertNotNull("the support chat opens", chat);
        assertEquals(FeedbackActivity.class.getName(), chat.getComponent().getClassName());
        // The e-mail typed into the dialog must reach the chat as the send_email_phone extra.
        assertEquals("guest@example.com", chat.getStringExtra("send_email_phone"));
    }

    /**
     * Fills both password fields with the same value, so only the password rule or the code can
     * fail, and then enters the code.
     */
    private static void signUp(Activity screen, String password, String code) {
        ((TextView) screen.findViewById(R.id.et_reg_password)).setText(password);
        ((TextView) screen.findViewById(R.id.et_reg_password_repeat)).setText(password);
        ((TextView) screen.findViewById(R.id.et_validate_code)).setText(code);
        // Taps the view whose text is Ok and then runs the main looper, so a rule message is on
        // screen when the caller looks; the code error is instead waited for.
        findText(screen.getWindow().getDecorView(), "Ok").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
