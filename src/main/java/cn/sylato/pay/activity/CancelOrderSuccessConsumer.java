/*
 * Turns the server's reply to an unpaid-order cancellation into a tracking event: a response code
 * of 0 is reported as "success" with no code or message, and any other code is reported as "fail"
 * together with that code and the server's message.
 */
package cn.sylato.pay.activity;

import cn.sylato.pay.utils.PayTrackUtil;

import com.sylato.serverapi.type.BaseResponse;

import io.reactivex.functions.Consumer;

public class CancelOrderSuccessConsumer implements Consumer<BaseResponse> {
    public final PayMultiActivity activity;
    public final String orderId;

    public CancelOrderSuccessConsumer(PayMultiActivity activity,String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void accept(BaseResponse baseResponse) {
        if(0 == baseResponse.getCode()){
            PayTrackUtil.INSTANCE.trackPayStepCancelUnpaidOrder("success",orderId,null,null);
        }else{
            PayTrackUtil.INSTANCE.trackPayStepCancelUnpaidOrder("fail",orderId,baseResponse.getCode(),baseResponse.getMessage());
        }
    }
}
