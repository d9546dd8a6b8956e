/*
 * Shows the payment-success screen. On creation it reports result code 0 to the shared pay-result
 * callback manager. Leaving the screen, by its button or the system back key, posts a sticky
 * refresh event on RxBus, signals payment completion and closes the activity.
 */
package cn.sylato.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sylato.base.BaseSingleActivity;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.R;

import com.cysatec.interfaceManager.PayResultCallbackInterface_Manager;

public class PaySuccessActivity extends BaseSingleActivity {

    public Button backBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);
        PayResultCallbackInterface_Manager.getInstance().payResultCallback(0);
        initView();
    }

    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                PayResultCallbackInterface_Manager.getInstance().payCompleteCallback();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back is routed through the button's listener, so both ways out post the refresh
        // event and the completion callback before finishing.
        backBtn.performClick();
    }

}
