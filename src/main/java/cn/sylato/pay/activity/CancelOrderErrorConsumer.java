/*
 * Records a failed cancellation of an unpaid order: when the cancel request errors, accept sends a
 * "fail" tracking event for the stored order id, with no code and with the throwable's message.
 */
package cn.sylato.pay.activity;

import cn.sylato.pay.utils.PayTrackUtil;

import io.reactivex.functions.Consumer;

public class CancelOrderErrorConsumer implements Consumer<Throwable> {
    public final PayMultiActivity activity;
    public final String orderId;

    public CancelOrderErrorConsumer(PayMultiActivity activity,String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void accept(Throwable throwable) {
        PayTrackUtil.INSTANCE.trackPayStepCancelUnpaidOrder("fail",orderId,null,throwable.getMessage());
    }
}
