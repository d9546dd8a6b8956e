/*
 * Edits one name in one of two modes, chosen by the "is_my_friend" intent extra: the user's own
 * display name, prefilled from the USER_NICKNAME config, or a remark for the friend given by the
 * "uuid" extra, prefilled from "my_friend_name". The save button rejects empty text and then sends
 * the name either through NewApiHttpClient with a JSON callback or through an RxJava call to
 * ServerApiClient. A wait dialog is shown before each request. A server code of 0 shows a success
 * message and closes the screen, and in nickname mode it also updates the cached user.
 */
package cn.sylato.my.account;

import HeavenTao.Media.PostcardParams;
import HeavenTao.Media.ThrowableText;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.json.UpdateUserInfoJsonBean;
import cn.sylato.device.LanSearchCbConsumer;
import cn.sylato.device.LanSearchErrConsumer;
import cn.sylato.manager.UserManager;
import cn.sylato.my.R;
import cn.sylato.my.databinding.ActivityMyAccountUpdateBinding;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.CommToastUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.http.NewApiHttpClient;
import com.http.ServerApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_UpdateFriendRemarkRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.http.Header;
import org.json.JSONObject;


public class MyAccountActivityUpdate extends BaseSingleActivity implements View.OnClickListener {

    private final String TAG = "MyAccountActUpdate";
    /**
     * Read once in onCreate before initViewData runs, and then used by both initViewData and
     * onClick to pick a branch; false means nickname mode.
     */
    private boolean isFriendMode = false;
    /**
     * Set only in friend mode and sent as friends_uuid, so it stays null in nickname mode.
     */
    private String uuid;

    private ActivityMyAccountUpdateBinding binding;

    // Entry points used by the remark request's result consumers
    public static void dispatchRemarkError(MyAccountActivityUpdate update, Throwable throwable) {
        update.handleRemarkError(throwable);
    }

    public static void dispatchRemarkResponse(MyAccountActivityUpdate update, BaseResponse response) {
        update.handleRemarkResponse(response);
    }

    private void initViewData() {
        setTitle(getString(R.string.comm_change_username));
        // A missing extra or config value leaves the field empty, and onClick then refuses to save
        // until text is entered.
        if (isFriendMode) {
            uuid = getIntent().getStringExtra("uuid");
            String remark = getIntent().getStringExtra("my_friend_name");
            if (remark != null) {
                binding.nicknameEt.setText(remark);
            } else {
                binding.nicknameEt.setText("");
            }
        } else {
            String nickname = getHelper().getConfig("USER_NICKNAME");
            if (nickname != null) {
                binding.nicknameEt.setText(nickname);
            } else {
                binding.nicknameEt.setText("");
            }
        }

    }


    private void handleRemarkResponse(BaseResponse response) {
        dismissDialog();
        // A null response only closes the dialog; no message is shown and the screen stays open.
        if (response != null) {
            int code = response.getCode();
            if (code == 0) {
                LogUtils.iTag(TAG, "updateRemark onSuccess");
                getHelper().showMessage(R.string.comm_success, 2);
                finish();
            } else {
                String message = response.getMessage();
                getHelper().showMessage(message);
            }
        }
    }

    private void handleRemarkError(Throwable throwable) {
        // Failures are only logged, so the user sees the dialog close while the entered text stays
        // in the field.
        LogUtils.eTag(TAG, ThrowableText.appendThrowable(throwable, new StringBuilder("updateRemark onFailure throwable:")));
        dismissDialog();
    }


    private void updateNickname() {

        UpdateUserInfoJsonBean userInfo = new UpdateUserInfoJsonBean();
        // This string is captured before the request and is the same value written to the cached
        // user when the request succeeds.
        String nickname = binding.nicknameEt.getText().toString();
        userInfo.setDisplay_name(nickname);
        NewApiHttpClient client = NewApiHttpClient.getInstance();
        client.updateUserInfo(this, userInfo, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {

                showWaitDialog();
            }

            @Override
            public void onSuccess(int arg0, JSONObject response) {
                dismissWaitDialog();
                int resp_code = response.optInt("code");
                LogUtils.dTag("guo..", PostcardParams.appendJson(response,new  StringBuilder("updateNickname response:")));
                if (resp_code == 0) {
                    // Keeps the UserManager copy of the user in step with the server before the
                    // screen closes.
                    UserManager.getInstance().getUser().setUserNickName(nickname);
                    getHelper().showMessage(R.string.comm_success, 2);
                    finish();
                } else {
                    // Example: a code of 1002 shows the comm_fail text followed by ":1002".
                    getHelper().showMessage(getString(R.string.comm_fail) + ":" + resp_code);
                }
                super.onSuccess(arg0, response);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable throwable) {
                dismissWaitDialog();
                // The failure is logged only, and the screen stays open for another attempt.
                LogUtils.dTag("guo..", ThrowableText.appendThrowable(throwable, new StringBuilder("updateNickname onFailure:")));

                super.onFailure(arg0, arg1, arg2, throwable);
            }

        });
    }

    @SuppressLint({"CheckResult"})
    private void updateRemark() {

        String remark = binding.nicknameEt.getText().toString();
        UbiaApiType_UpdateFriendRemarkRequest request = new UbiaApiType_UpdateFriendRemarkRequest();
        request.friend_remark_name = remark;
        request.friends_uuid = uuid;
        showWaitDialog();
        // The disposable returned by subscribe is discarded, which is why the CheckResult lint
        // warning is suppressed on this method; because results are observed on the main thread,
        // both consumers run on the UI thread.
        ServerApiClient.getApiService().callUpdateFriendRemark(request)
                .subscribeOn(Schedulers.io())// 在 IO 线程中进行网络请求
                .observeOn(AndroidSchedulers.mainThread())// 回到 Android 主线程更新 UI
                .subscribe(new LanSearchCbConsumer(this, 8), new LanSearchErrConsumer(this, 8));
    }

    @Override
    public void onClick(View v) {
        if (!isFriendMode) { //如果不是朋友模式
            // Both modes reject only empty text; they differ just in the toast shown and the
            // request sent.
            if (StringUtils.isEmpty(binding.nicknameEt.getText().toString())) {
                CommToastUtil.showToast(R.string.comm_username_nil);
                return;
            }
            updateNickname();
        } else {
            if (StringUtils.isEmpty(binding.nicknameEt.getText().toString())) {
                CommToastUtil.showToast(R.string.comm_remark_nil);
                return;
            }
            updateRemark();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the app-wide ActivityManager before anything else in
        // onCreate.
        ActivityManager.getAppManager().addActivity(this);
        binding = ActivityMyAccountUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding root is set as content first, so the base onCreate finds the views already
        // attached.
        super.onCreate(savedInstanceState);
        // The mode has to be read before initViewData, which branches on it to choose the source
        // of the prefilled text.
        isFriendMode = getIntent().getBooleanExtra("is_my_friend", false);
        binding.saveBtn.setOnClickListener(this);

        initViewData();

        setupTouchOutsideHideKeyboard();
    }
}
