/*
 * Screen for adding a friend by account, typed or filled in from a QR scan. onCreate sets the
 * layout and wires the views in initView. A next-button click reaches handleNextClick through
 * performNextClick, which rejects double clicks and empty input before addFriend posts the
 * request. The response handler shows a wait dialog on start and dismisses it in every callback.
 * It finishes the screen on success or shows a message for the recognised error codes. gotoScan
 * opens the capture route for a result, and onActivityResult copies the returned id into the name
 * field.
 */
package cn.sylato.my.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sylato.activity.feedback.FragmentDialogContinueListener;
import cn.sylato.base.BaseSingleActivity;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.my.R;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.CommToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.http.NewApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddFriendActivity extends BaseSingleActivity {
    private final String TAG = "AddFriendAct";
    public Button nextBtn;
    public EditText friendNameTv;
    public LinearLayout scanBtn;
    private View addDeviceView;
    /**
     * Shared client instance used for the add-friend request.
     */
    private NewApiHttpClient httpClient = NewApiHttpClient.getInstance();

    public AddFriendActivity() {
    }

    private void addFriend() {
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        // The request carries the stored TOKEN config value, the action "1" and the account.
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        String friendid = friendNameTv.getText().toString();
        // The account is read afresh from the field and passed through UbiaUtil.lowCaseAccount
        // before sending, so the server receives the processed value rather than the raw input.
        friendid = UbiaUtil.lowCaseAccount(friendid);
        friendJsonBean.setAction("1");
        friendJsonBean.setAccount(friendid);
        this.httpClient.addFriend(AddFriendActivity.this, friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                AddFriendActivity.this.showWaitDialog();
            }

            @Override
            public void onFailure(Throwable error, JSONObject response) {
                AddFriendActivity.this.dismissWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "addFriend response:" + response.toString() + "");
                AddFriendActivity.this.dismissWaitDialog();
                // code 0 means the request was accepted. The body is then mapped to
                // FriendJsonBean.Result, and only a msg of exactly "success" closes the screen;
                // any other text is shown to the user.
                int code = response.optInt("code");
                if (code == 0) {
                    FriendJsonBean.Result result = new Gson().fromJson(response.toString(),
                            FriendJsonBean.Result.class);
                    String message = result.getMsg();
                    if (message.equals("success")) {
                        AddFriendActivity.this.finish();
                    } else {
                        AddFriendActivity.this.getHelper().showMessage(message);
                    }
                } else {
                    // 20001 and 20002 get a toast built from NewApiHttpClient.getErrMsg, and 10009
                    // gets the repeat-add string. Any other non-zero code only dismisses the
                    // dialog.
                    if (code == 20002 || code == 20001) {
                        CommToastUtil.showToast(AddFriendActivity.this, NewApiHttpClient.getErrMsg(AddFriendActivity.this, code), 0);
                    }

                    if (code == 10009) {//添加重复
                        AddFriendActivity.this.getHelper().showMessage(getString(R.string.comm_add_repeat));
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // This raw-bytes callback also dismisses the dialog, then defers to the
                // superclass. The dialog is therefore closed whichever success callback the
                // library delivers.
                LogUtils.dTag(TAG, "addFriend response:" + new String(responseBody));
                AddFriendActivity.this.dismissWaitDialog();
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Logs the HTTP status and error text, then dismisses the wait dialog so a network
                // failure does not leave it showing.
                LogUtils.dTag(TAG, "addFriend onFailure:" + error.getMessage() + ".." + statusCode);
                AddFriendActivity.this.dismissWaitDialog();
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    // Entry point used by the click listener of the next button.
    public static void performNextClick(AddFriendActivity activity, View view) {
        activity.handleNextClick(view);
    }

    private void initView() {
        setTitle(getString(R.string.my_friend_add));
        friendNameTv = findViewById(R.id.friend_name_et);
        nextBtn = findViewById(R.id.add_next_btn);
        scanBtn = findViewById(R.id.scan_ll);
        // The next button is wired here in code; the scan row has no listener set in this method.
        nextBtn.setOnClickListener(new FragmentDialogContinueListener(this, 7));
        friendNameTv.clearFocus();
    }

    private void handleNextClick(View v) {
        // UbiaUtil.isDoubleClick guards against a second tap starting a duplicate request.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String friendName = friendNameTv.getText().toString();
        // Blank input shows the add hint and sends nothing; only non-empty text reaches addFriend.
        if (StringUtils.isEmpty(friendName)) {
            getHelper().showMessage(R.string.my_friend_add_hint);
            return;
        }
        addFriend();

    }


    public void gotoScan(View view) {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        // Opens the capture screen for a result with request code 102, whose returned id is
        // handled in onActivityResult.
        ARouter.getInstance().build("/device/capture/capture")
                .withBoolean("isJustReturn", true)
                .withInt("qrcode_from", 3)
                .navigation(this, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK carrying a "result" extra fills the field.
        // For example, a returned "abc" sets the text and places the cursor at 3, the end.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String id = data.getStringExtra("result");
            if (id != null) {
                friendNameTv.setText(id);
                friendNameTv.setSelection(id.length());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, and before initView looks up
        // views in it.
        setContentView(R.layout.activity_my_friend_add);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
