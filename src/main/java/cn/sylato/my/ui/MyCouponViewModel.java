/*
 * Loads the user's coupons from the server API and posts them to the coupon screen as collapsed
 * CouponBean items. When the screen was opened with a message id extra, loadData also marks that
 * system-notification message as read in a separate fire-and-forget call. A progress dialog is
 * shown at the start of loading and dismissed when the list reply or its error arrives.
 */
package cn.sylato.my.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import cn.sylato.bean.CouponBean;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.StringUtils;

import com.cysatec.widget.DialogUtil;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_ListUserCouponsReplyData;
import com.sylato.serverapi.type.UbiaApiType_ListUserCouponsRequest;
import com.sylato.serverapi.type.UbiaApiType_MarkMessagesReadRequest;
import com.sylato.serverapi.type.UbiaApiType_MessageCategoryEnum;
import com.sylato.serverapi.type.UbiaApiType_MessageReference;
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyCouponViewModel extends BaseAbViewModel<DemoRepository> {
    /**
     * Set by loadData from the ubia_msg_id extra; markMessageRead sends it as is.
     */
    public String messageId;

    public MyCouponViewModel(@NonNull Application application) {
        super(application);
    }

    public MyCouponViewModel(@NonNull Application application, DemoRepository model) {
        super(application, model);
    }

    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * SingleLiveEvent hands each posted list to its observer once, so it is not replayed to a
     * re-created screen.
     */
    public class UIChangeObservable {
        //优惠券列表加载完成
        public SingleLiveEvent<List<CouponBean>> couponListEvent = new SingleLiveEvent<>();
    }

    /**
     * Sends one message reference in the system-notification category; both the reply and any
     * error are ignored, so a failed mark leaves the coupon load unaffected.
     */
    private void markMessageRead() {
        UbiaApiType_MarkMessagesReadRequest request = new UbiaApiType_MarkMessagesReadRequest();
        UbiaApiType_MessageReference messageReference = new UbiaApiType_MessageReference();
        request.items = new ArrayList<>();
        messageReference.category = UbiaApiType_MessageCategoryEnum.MessageCategorySystemNotification.getValue();
        messageReference.message_id = messageId;
        request.items.add(messageReference);
        ServerApiClient
                .getApiService()
                .callMarkMessagesRead(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    public void loadData(Activity activity) {
        showTimeDialog();
        messageId = activity.getIntent().getStringExtra("ubia_msg_id");
        // Marking read only runs when StringUtils reports the id as non-empty.
        if (!StringUtils.isEmpty(messageId)) {
            markMessageRead();
        }
        UbiaApiType_ListUserCouponsRequest request = new UbiaApiType_ListUserCouponsRequest();
        ServerApiClient
                .getApiService()
                .callListUserCoupons(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 is success: each coupon becomes a collapsed CouponBean, and the list
                    // is posted only when data is present, so a success without data posts nothing
                    // and the screen keeps its current state.
                    if (response.getCode() == 0) {
                        List<CouponBean> couponBeans = new ArrayList<>();
                        UbiaApiType_ListUserCouponsReplyData.Data data = response.getData();
                        if (data != null) {
                            for (UbiaApiType_UserCouponInfo couponInfo : data.list) {
                                CouponBean couponBean = new CouponBean();
                                couponBean.setCouponInfo(couponInfo);
                                couponBean.setExpanded(false);
                                couponBeans.add(couponBean);
                            }
                            uc.couponListEvent.postValue(couponBeans);
                        }
                    }else if (response.getCode() == 10004) {
                        // A 10004 reply shows the login-timeout dialog; any other code posts
                        // nothing.
                        DialogUtil.getInstance().showLoginTimeoutDialog(activity);
                    }
                    // The progress dialog is closed in both the reply and error paths.
                    dismissDialog();
                }, throwable -> {
                    dismissDialog();
                });
    }
}
