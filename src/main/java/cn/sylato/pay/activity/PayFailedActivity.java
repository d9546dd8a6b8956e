package cn.sylato.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.pay.R;

import com.cysatec.interfaceManager.PayResultCallbackInterface_Manager;

/**
 * Shown when the payment page reports a failed payment (ucloud://ucloud/1). "Continue" goes back
 * to the plans to try again; "Back" ends the purchase.
 */
public class PayFailedActivity extends BaseSingleActivity {

    public Button backBtn;
    public Button continueBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_failed);
        super.onCreate(savedInstanceState);
        // Any code other than 0 is a failed payment for the listener.
        PayResultCallbackInterface_Manager.getInstance().payResultCallback(1);
        initView();
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        continueBtn = findViewById(R.id.continue_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayResultCallbackInterface_Manager.getInstance().payCompleteCallback();
                finish();
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
