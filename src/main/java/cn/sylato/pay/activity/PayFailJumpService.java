package cn.sylato.pay.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.sylato.activity.feedback.Constant;
import cn.sylato.activity.feedback.FeedbackActivity;
import cn.sylato.base.BaseSingleActivity;

import com.blankj.utilcode.util.LogUtils;

/**
 * Opened by the payment page's "contact customer service" link (ucloud://contact_customer_service):
 * takes the user to the support chat with the order in question and closes itself.
 */
public class PayFailJumpService extends BaseSingleActivity {
    private static final String TAG = "PayFailJumpService";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra("order_id");
        String deviceId = getIntent().getStringExtra("device_id");
        LogUtils.dTag(TAG, "contact customer service order_id=" + orderId + ", device_id=" + deviceId);
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("group_id", Constant.groupID);
        intent.putExtra("send_email_phone", getHelper().getConfig("USER_NAME"));
        intent.putExtra("kufu", 1);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
        finish();
    }
}
