package com.service.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.service.pay.alipay.util.PayResult;

/**
 * Pays a signed order through the Alipay SDK. payV2 blocks until the payment page returns, so
 * aliPay must be called off the main thread.
 */
public class AliPay {
    private static final String TAG = "AliPay";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Pays orderInfo; a paid order ("9000") posts the pay-success event that refreshes the screens. */
    public static PayResult aliPay(Activity activity, String orderInfo) {
        PayTask payTask = new PayTask(activity);
        PayResult payResult = new PayResult(payTask.payV2(orderInfo, true));
        LogUtils.dTag(TAG, "aliPay result: " + payResult);
        if ("9000".equals(payResult.getResultStatus())) {
            RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
        }
        return payResult;
    }
}
