/*
 * Renders the 4G data-plan purchase page for one bound device or for the no-bind flow, and turns
 * the user's choices into orders and payments. initData reads the arguments into Pay4GViewModel
 * and starts the service load. The view model then fires LiveData events, observed in
 * registorUIChangeLiveDataCallBack, that drive init4GView, which rebuilds the package list from
 * the no-bind packages or from the 7-day single-purchase or 30-day subscription lists selected by
 * viewModel.days. Item clicks store the chosen package on the view model, the activate event
 * places an order or opens PayMultiActivity, and gotoPay4GEvent opens a bottom sheet of payment
 * channels. Payment outcomes travel over RxBus as Integer constants, and sticky events from other
 * screens switch the page back to single purchase.
 */
package cn.sylato.pay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.manager.UsableCouponCache;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.BR;
import cn.sylato.pay.R;
import cn.sylato.pay.activity.PayDataPlanMainActivity;
import cn.sylato.pay.activity.PayHistoryActivityV2;
import cn.sylato.pay.activity.PayMultiActivity;
import cn.sylato.pay.activity.WebActivity;
import cn.sylato.pay.data.PayRestoreSinglePurchaseEvent;
import cn.sylato.pay.data.PaySubscriptionOrderFailureEvent;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.pay.utils.PayUtilsV2;
import cn.sylato.pay.utils.WxModule;
import cn.sylato.pay.viewmodel.Pay4GViewModel;
import cn.sylato.pay.viewmodel.PayDataPlanMainViewModel;
import cn.sylato.pay.viewmodel.PayMainViewModelV2;
import cn.sylato.ubox.databinding.FragmentPay4GMvBinding;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.CommonWebDialog;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.service.pay.alipay.AliPay;
import com.service.pay.alipay.util.PayResult;
import com.sylato.serverapi.UbiaH5Links;
import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_CardFlowPackageItem;
import com.sylato.serverapi.type.UbiaApiType_CardPackageDetailItem;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItemV3;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_GlobalCardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItem;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItemV3;
import com.sylato.serverapi.type.UbiaApiType_MatchedPackagePriceDetailItemV3;
import com.sylato.serverapi.type.UbiaApiType_NotifyOrderPayResultReq;
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Selection and mode live in view model fields such as days, choose4GPackageV3, choose4GSuitsV3,
 * choose4G and goToPayType. Item clicks and the payment sheet write these fields, and the activate
 * and payment handlers read them later, so a handler sees whatever the most recent render or click
 * left there.
 */
public class Pay4GFragment extends BaseCommFragment<FragmentPay4GMvBinding, Pay4GViewModel> {
    /**
     * The identity hash suffix keeps log lines from separate instances of this fragment apart.
     */
    private final String TAG = "Pay4GFragment@" + Integer.toHexString(hashCode());
    private SpannableString spanStringRenewal;
    private SpannableString spanStringPrivate;
    private SpannableString spanStringService;
    private SpannableString spanStringAnd;
    private SpannableString spanStringHead;
    /**
     * Payment-channel sheet built by showPay4GDialog; it stays null until that method first runs
     * and is replaced by a new dialog on each later call.
     */
    private Dialog bottomSheetDialog;
    /**
     * True from initData until the first showEmptyServiceTips call, which uses it to end the
     * initial loading indicator exactly once.
     */
    private boolean isLoadingService;
    /**
     * Activity-scoped view model shared with the host; it receives the card services after each
     * load and supplies the subscription order value passed to PayMultiActivity.
     */
    private PayMainViewModelV2 shareViewModel;
    private Dialog specialOfferDialog;
    private static final String SPECIAL_OFFER_DEVICE_KEY_PREFIX = "special_offer_dialog_shown_";

    /**
     * Set only while a non-empty 30-day subscription list is rendered and cleared on every
     * rebuild, so updateSubscriptionRenewalTip does nothing in the other modes.
     */
    private TextView subscriptionRenewalTipView;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.pay_layout_4g;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The host activity decides which view model class is shared, and the one picked must be a
        // PayMainViewModelV2 to fit this field. It is assigned before super.initData(), so it
        // already exists for anything the base class runs from there.
        shareViewModel = (requireActivity() instanceof PayDataPlanMainActivity) ?
                new ViewModelProvider(requireActivity()).get(PayDataPlanMainViewModel.class)
                :
                new ViewModelProvider(requireActivity()).get(PayMainViewModelV2.class);
        super.initData();
        // The arguments are read without a null check, so the fragment must always be created with
        // a bundle. Of these keys, only isNoAdd has an explicit default.
        viewModel.name = getArguments().getString("name");
        viewModel.uid = getArguments().getString("uid");
        viewModel.iccid = getArguments().getString("iccid");
        viewModel.isNoBindDev = getArguments().getBoolean("isNoAdd", false);
        viewModel.isChinaMainLand = UbiaUtil.isChinaMainland(getActivity());
        // An empty or missing iccid marks the page as opened without a specific card.
        viewModel.isFromMine = TextUtils.isEmpty(viewModel.iccid);
        String dataServiceString = getArguments().getString("dataService");
        viewModel.dataService = GsonUtils.fromJson(dataServiceString, UbiaApiType_DeviceServicesReplyData.Data.class);
        // The JSON string is dropped from the arguments once it is parsed, so the bundle kept with
        // the fragment no longer carries it.
        getArguments().remove("dataService");
        // Paired with showEmptyServiceTips, which ends this loading state on its first call.
        // Inside PayDataPlanMainActivity no wait dialog is opened here, because that method
        // finishes the host's own loading indicator instead.
        isLoadingService = true;
        if (!(requireActivity() instanceof PayDataPlanMainActivity)) {
            showWaitDialog();
        }
        // Starts the load. Its outcome arrives later as init4GViewEvent or as one of the ucBase
        // events observed in registorUIChangeLiveDataCallBack.
        viewModel.getService();
        LogUtils.dTag(TAG, "Pay4G initData .uid=" + viewModel.uid + " .iccid=" + viewModel.iccid + ",name=" + viewModel.name + ",noadd=" + viewModel.isNoBindDev);

        //初始化view
        binding.shorttipImg.setOnClickListener(v -> {
            // Tapping the arrow swaps which tip is shown, and the arrow points up while the long
            // tip is open; init4GView reads longtipTv's visibility to keep this state across
            // rebuilds.
            if (binding.shorttipTv.getVisibility() == View.VISIBLE) {
                binding.shorttipTv.setVisibility(View.GONE);
                binding.longtipTv.setVisibility(View.VISIBLE);
                binding.shorttipImg.setBackgroundResource(R.drawable.arrow_up_blue);
            } else {
                binding.shorttipTv.setVisibility(View.VISIBLE);
                binding.longtipTv.setVisibility(View.GONE);
                binding.shorttipImg.setBackgroundResource(R.drawable.arrow_down_blue);
            }
        });
        initProtocolText();

        // The no-bind flow always shows the total, while the bound flow shows it only for direct
        // purchase, in init4GView.
        if (viewModel.isNoBindDev) {
            binding.totalPriceContainer.setVisibility(View.VISIBLE);
        }

        // Receives every Integer posted on the bus and reacts only to the two payment result
        // constants, including those posted from the Alipay worker thread in gotoAliPay. observeOn
        // moves the dialog and toast work onto the main thread.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    LogUtils.iTag(TAG, "PAY_RESULT_SUCCESS " + String.valueOf(value));
                    if (ConstantsEvent.PAY_RESULT_SUCCESS == value) {
                        // bottomSheetDialog is only created by showPay4GDialog, so it may still be
                        // null when a result event arrives.
                        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
                        showToast(R.string.my_cloud_pay_success, 2);
                        // Posted as sticky so that a listener subscribing later still receives the
                        // refresh after a successful payment.
                        RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                    } else if (ConstantsEvent.PAY_RESULT_FAILED == value) {
                        showToast(R.string.my_cloud_pay_fail);
                        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
                    }
                }));
    }


    public void initPageShow() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.dTag(TAG, "4G onHiddenChanged show ");
            // Runs each time the fragment goes from hidden back to shown.
            initPageShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handling the failure event rebuilds and selects items from the plan data, so it is
        // skipped until the first load has filled data4GPlanV3.
        if (viewModel.data4GPlanV3 != null) {
            checkAndHandleSubscriptionFailureEvent();
        }
    }

    /**
     * 初始化关于协议
     */
    private void initProtocolText() {
        // Builds the text "head privacy , service and renewal" in tvAgreement, where the last
        // three fragments are underlined blue links. Each span covers its whole fragment and opens
        // its own page.
        spanStringHead = new SpannableString(getString(R.string.pay_subscription_before));
        spanStringPrivate = new SpannableString(getString(R.string.pay_agree_privacy));
        spanStringService = new SpannableString(getString(R.string.pay_agree_protocol));
        spanStringAnd = new SpannableString(getString(R.string.comm_protocol_and));
        spanStringRenewal = new SpannableString(getString(R.string.pay_agree_renewal));
        spanStringPrivate.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringPrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStringService.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showTermService();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_00c2f3));
                ds.setUnderlineText(true);
            }

        }, 0, spanStringService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStringRenewal.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showRenewalAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_00c2f3));
                ds.setUnderlineText(true);
            }

        }, 0, spanStringRenewal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The text view is appended to rather than replaced, so this method must run only once per
        // view or the sentence repeats.
        binding.tvAgreement.append(spanStringHead);
        binding.tvAgreement.append(" ");
        binding.tvAgreement.append(spanStringPrivate);
        binding.tvAgreement.append(" , ");
        binding.tvAgreement.append(spanStringService);
        binding.tvAgreement.append(" ");
        binding.tvAgreement.append(spanStringAnd);
        binding.tvAgreement.append(" ");
        binding.tvAgreement.append(spanStringRenewal);
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Right-to-left locales align the agreement text to the right edge, and all other locales
        // align it to the left.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.tvAgreement.setGravity(Gravity.RIGHT);
        } else {
            binding.tvAgreement.setGravity(Gravity.LEFT);
        }
        // The agreement starts unchecked, and the activate handler refuses to order while it is
        // false.
        viewModel.agreement.set(false);//协议是否同意、默认不同意
    }

    public void showPrivacy() {
        // When isSoliomPlus() holds, a plain string resource is used as the URL. Otherwise a
        // template is filled with a fixed product key. The page then opens through the
        // /my/WebHelper route without the help button.
        String url;
        if (UbiaAppUtils.isSoliomPlus()) {
            url = getString(R.string.privacy_url);
        } else {
            url = String.format(getString(R.string.comm_privacy_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", url).withString("title", getString(R.string.login_agree_privacy)).withBoolean("is_show_help", false).navigation();

    }

    public void showTermService() {
        // Fast repeated taps are dropped so the page opens only once.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String url;
        if (UbiaAppUtils.isSoliomPlus()) {
            url = getString(R.string.term_service_url);
        } else {
            url = String.format(getString(R.string.comm_term_service_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", url).withString("title", getString(R.string.pay_agree_protocol)).withBoolean("is_show_help", false).navigation();
    }



    public void showRenewalAgreement() {
        // Unlike the other two links, the renewal URL has no app-specific branch and always fills
        // the template.
        String url = String.format(getString(R.string.comm_renewal_agreement_url), "uboxpro");
        ARouter.getInstance().build("/my/WebHelper")
            .withString("url", url)
            .withString("title", getString(R.string.pay_agree_renewal))
            .withBoolean("is_show_help", false)
            .navigation();
    }

    //非订阅模块
    public void showNonSubscriptionTotalUI(){
    }

    //订阅模块
    public void showSubscriptionTotalUI(){
    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        // A true value follows a successful load: the list is rendered and the 4G card services
        // are published to the shared model. A false value shows the network error message
        // instead.
        viewModel.uc.init4GViewEvent.observe(this, aBoolean -> {
            if (aBoolean) {
                init4GView();
                shareViewModel.updateShowCardService(viewModel.cardServices4G);
            } else {
                getHelper().showMessage(getString(R.string.login_neterror));
            }
        });
        viewModel.ucBase.activateViewEvent.observe(this, o -> {
            // Nothing is ordered while the agreement is unchecked, and the blocked tap is tracked
            // with its reason.
            if (Boolean.FALSE.equals(viewModel.agreement.get())) {
                PayTrackUtil.INSTANCE.trackPayActionClickPayBlocked("agreement_not_checked");
                showToast(getString(R.string.register_protocol_tip));
                return;
            }
            // Three routes are checked in order: the no-bind order, the direct-purchase order,
            // then the multi-device purchase screen. If no package or service data is available
            // for that last route, the tap does nothing.
            if (viewModel.isNoBindDev) {
                viewModel.add4GOrderNotAdd();
                UbiaApiType_CardFlowPackageItem selected = viewModel.choose4G;
                if (selected != null) {
                    PayTrackUtil.INSTANCE.trackPayActionClickActivateClickTrafficNoAdd(selected);
                }
            } else if (isDirectPurchase()) {
                viewModel.addDirectPurchaseOrder();
                UbiaApiType_CardAggregatedPackageItemV3 selected = viewModel.choose4GPackageV3;
                if (selected != null) {
                    PayTrackUtil.INSTANCE.trackPayActionClickActivateClickTraffic(selected);
                }
            } else if (viewModel.choose4GPackageV3 == null || viewModel.dataService == null) {
                //ignore
            } else {
                // Mode 4 is used for the 7-day single-purchase list and 5 for every other value;
                // for example, days 30 gives 5.
                int payMode = viewModel.days == 7 ? 4 : 5;
                PayMultiActivity.start4GV3(getActivity(), payMode, viewModel.name, viewModel.uid, viewModel.iccid, viewModel.isNoBindDev, viewModel.choose4GPackageV3, viewModel.choose4GSuitsV3, viewModel.cardServices4G, viewModel.data4GPlanV3, shareViewModel.getOrderSubscription());
                UbiaApiType_CardAggregatedPackageItemV3 selected = viewModel.choose4GPackageV3;
                if (selected != null) {
                    PayTrackUtil.INSTANCE.trackPayActionClickActivateClickTraffic(selected);
                }
            }
        });
        viewModel.ucBase.initSubscriptionViewEvent.observe(this, v -> {
            // Subscription mode renders the 30-day lists.
            viewModel.days = 30;
            init4GView();
        });
        viewModel.ucBase.initNonSubscriptionViewEvent.observe(this, v -> {
            // Single-purchase mode; the 30-day toggle flags are cleared after the render.
            viewModel.days = 7;
            init4GView();
            viewModel.isDays30_1.set(false);
            viewModel.is7dayVisibility.set(Boolean.TRUE);
            viewModel.is30dayVisibility.set(Boolean.FALSE);
        });
        viewModel.ucBase.daysSwitchViewEvent.observe(this, v -> {
            // days has already changed by the time this event arrives. The list is rebuilt, and
            // isDays30_1 follows days, true for any value other than 7.
            init4GView();
            if (viewModel.days == 7) {
                viewModel.isDays30_1.set(false);
            } else {
                viewModel.isDays30_1.set(true);

            }
        });
        viewModel.ucBase.nonSubscriptAndNoOnePayEvent.observe(this, v -> {
            // Neither product kind is offered, so both toggles hide and the empty-service tip
            // replaces the product list.
            viewModel.isDays30_1.set(false);
            viewModel.is7dayVisibility.set(Boolean.FALSE);
            viewModel.is30dayVisibility.set(Boolean.FALSE);
            shareViewModel.updateShowCardService(viewModel.cardServices4G);
            showEmptyServiceTips(true, false);
        });
        viewModel.uc.gotoPay4GEvent.observe(this, v -> {
            // The payment sheet opens only when an order result exists from either the bound (V3)
            // or the no-bind order call.
            if (viewModel.resultNoAdd4GData != null || viewModel.result4GDataV3 != null) {
                showPay4GDialog();
            }
        });
        viewModel.uc.directPurchaseFirstChargeEvent.observe(this, data -> {
            // An empty charge is ignored. For example, amount "19.9" with currency "USD" shows
            // "19.90 USD".
            if (data == null || TextUtils.isEmpty(data.amount)) {
                return;
            }
            binding.totalPriceTv.setText(getFormat2f(data.amount) + " " + data.currency);
        });
        viewModel.uc.gotoAliPay.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // payV2 blocks until the payment flow returns, so it runs on a new thread. The
                // outcome gets back to the main thread through RxBus and the observeOn in
                // initData.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(requireActivity());
                        LogUtils.dTag(TAG, "result.toString()=" + s);
                        Map<String, String> result = alipay.payV2(s, true);
                        PayResult payResult = new PayResult(result);
                        LogUtils.dTag(TAG, "payResult.toString()=" + payResult.toString());
                        // A "9000" result status takes the success branch; any other status, null
                        // included, posts PAY_RESULT_FAILED.
                        if (TextUtils.equals("9000", payResult.getResultStatus())) {
                            PayTrackUtil.INSTANCE.trackPayResult("success", PayUtilsV2.INSTANCE.getOrderId(), "alipay");
                            // When a notify request is available, the server is told of the result
                            // first. Success is posted whether that call succeeds or fails, so the
                            // page's outcome depends only on the payment status.
                            UbiaApiType_NotifyOrderPayResultReq req = PayUtilsV2.INSTANCE.getPostPayResult();
                            if (req != null) {
                                // The wait dialog must be shown from the main thread, hence
                                // runOnUiThread from this worker thread.
                                requireActivity().runOnUiThread(() -> showWaitDialog());
                                ServerApiClient.getApiService().callAppEventOrderPayResul(req)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(respones -> {
                                                    RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_SUCCESS);
                                                    dismissDialog();
                                                },
                                                error -> {
                                                    RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_SUCCESS);
                                                    dismissDialog();
                                                });
                            } else {
                                RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_SUCCESS);
                            }
                        } else {
                            RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_FAILED);
                            PayTrackUtil.INSTANCE.trackPayResult("fail", PayUtilsV2.INSTANCE.getOrderId(), "alipay");
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
        viewModel.uc.showUnpaidOrderTipEvent.observe(this, v -> {
            // The history screen opens filtered to cardflow orders of this device only.
            List<String> devIds = new ArrayList<>();
            devIds.add(viewModel.uid);
            DialogUtil.getInstance().showCommTipDialog(requireContext(), null,
                    getString(R.string.pay_order_unpaid_tip),
                    getString(R.string.comm_cancel),
                    getString(R.string.pay_check_out),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PayHistoryActivityV2.Companion.start(requireActivity(), "", "cardflow", false, true, devIds);
                        }
                    });
        });
        viewModel.uc.showProcessTipEvent.observe(this, v -> {
            // Warning-style dialog with only a confirm button that takes no action.
            DialogUtil.getInstance().showCommTipDialog(requireContext(),
                    R.drawable.comm_ic_warning,
                    getString(R.string.player_ptz_ai_track_dialog_title),
                    getString(R.string.pay_there_are_currently_orders_being_processed),
                    null,
                    getString(R.string.comm_ok),
                    null,
                    null);
        });
        viewModel.uc.waitDialog.observe(this, v -> {
            if(v){
                showWaitDialog();
            }else{
                dismissWaitDialog();
            }
        });
    }

    /**
     * 初始化4G界面
     */
    private void init4GView() {
        //视情况隐藏7/30---流量
        if (viewModel.isChinaMainLand || viewModel.isNoBindDev) {//中国不用区分流量
            // Mainland or no-bind pages have no 30-day choice, so its toggle is hidden and the
            // 30-day flag cleared before each render.
            viewModel.is30dayVisibility.set(Boolean.FALSE);
            viewModel.isDays30_1.set(Boolean.FALSE);
        }
        LogUtils.dTag(TAG, "init4GView 4G ,isChinaMainLand=" + viewModel.isChinaMainLand + ",is30dayVisibility=" + viewModel.is30dayVisibility.get());

        //记住重建前长提示是否展开
        boolean isLongShow = (binding.longtipTv.getVisibility() == View.VISIBLE);


        // Item rows are rebuilt from scratch. The tip view reference is nulled with them because
        // the old view is detached, and a new one is added only for a non-empty 30-day list.
        binding.llContent.removeAllViews();
        subscriptionRenewalTipView = null;
        // The no-bind list comes from dataNoAdd, and no renewal tip is added in this branch, so
        // every child here has an rl_content view.
        if (viewModel.isNoBindDev) {
            if (viewModel.dataNoAdd != null && viewModel.dataNoAdd.packages != null) {
                for (int i = 0; i < viewModel.dataNoAdd.packages.size(); i++) {
                    binding.llContent.addView(initNoAddItemView(viewModel.dataNoAdd.packages.get(i), i));
                }
                binding.shorttipTv.setText(viewModel.dataNoAdd.short_tip);
                binding.longtipTv.setText(viewModel.dataNoAdd.long_tip);
                // The tip bar shows when either tip is non-empty.
                if (!TextUtils.isEmpty(viewModel.dataNoAdd.short_tip)) {
                    binding.tipRl.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(viewModel.dataNoAdd.long_tip)) {
                    binding.tipRl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (viewModel.data4GPlanV3 != null) {
                // Direct purchase reveals the total price row, which
                // directPurchaseFirstChargeEvent fills in.
                if (isDirectPurchase()) {
                    binding.totalPriceContainer.setVisibility(View.VISIBLE);
                }
                binding.shorttipTv.setText(viewModel.data4GPlanV3.short_tip);
                binding.longtipTv.setText(viewModel.data4GPlanV3.long_tip);
                // The expand arrow appears only when both tips exist. The isLongShow value
                // captured before the rebuild keeps an open long tip open; otherwise the long tip
                // is hidden.
                if (!TextUtils.isEmpty(viewModel.data4GPlanV3.short_tip) && !TextUtils.isEmpty(viewModel.data4GPlanV3.long_tip)) {
                    binding.shorttipImg.setVisibility(View.VISIBLE);

                    if (isLongShow) {
                        binding.shorttipTv.setVisibility(View.GONE);
                        binding.longtipTv.setVisibility(View.VISIBLE);
                        binding.shorttipImg.setBackgroundResource(R.drawable.arrow_up_blue);
                    } else {
                        binding.longtipTv.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(viewModel.data4GPlanV3.short_tip)) {
                    binding.tipRl.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(viewModel.data4GPlanV3.long_tip)) {
                    binding.tipRl.setVisibility(View.VISIBLE);
                }
            }
            // days picks the source lists: 7 uses the single-purchase lists and 30 the
            // subscription lists, while any other value renders no rows. Each branch needs both
            // the packages and their suits to be non-null.
            if (viewModel.days == 7) {
                if (viewModel.data4GPlanV3 != null && viewModel.data4GPlanV3.card_sgl_purchase_global_packages != null && viewModel.data4GPlanV3.card_sgl_purchase_suits != null) {
                    for (int i = 0; i < viewModel.data4GPlanV3.card_sgl_purchase_global_packages.size(); i++) {
                        binding.llContent.addView(initItemViewV3(viewModel.data4GPlanV3.card_sgl_purchase_global_packages, viewModel.data4GPlanV3.card_sgl_purchase_suits, i));
                    }
                }
            } else if (viewModel.days == 30) {
                if (viewModel.data4GPlanV3 != null && viewModel.data4GPlanV3.card_subscription_global_packages != null && viewModel.data4GPlanV3.card_subscription_suits != null) {
                    for (int i = 0; i < viewModel.data4GPlanV3.card_subscription_global_packages.size(); i++) {
                        binding.llContent.addView(initItemViewV3(viewModel.data4GPlanV3.card_subscription_global_packages, viewModel.data4GPlanV3.card_subscription_suits, i));
                    }
                    // The renewal tip is appended after the rows, so it is the last child. It is
                    // filled from the current selection, which the first row sets during this
                    // build.
                    if (binding.llContent.getChildCount() > 0) {
                        addSubscriptionRenewalTipView();
                        updateSubscriptionRenewalTip(viewModel.choose4GPackageV3);
                    }
                }
            }
        }
        // Runs after every render so a pending subscription-failure event can switch modes and
        // select its row. showEmptyServiceTips(false, false) then reveals the product list and
        // ends the initial loading state.
        checkAndHandleSubscriptionFailureEvent();
        showEmptyServiceTips(false, false);
    }

    private void addSubscriptionRenewalTipView() {
        // A plain TextView with no tag and no rl_content child; the item click loop and the
        // failure-event scan both skip it through their null checks.
        subscriptionRenewalTipView = new TextView(requireContext());
        subscriptionRenewalTipView.setTextColor(getResources().getColor(R.color.blue_00c2f3));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_32), getResources().getDimensionPixelSize(R.dimen.dp_40), 0, 0);
        binding.llContent.addView(subscriptionRenewalTipView, layoutParams);
    }

    //判断是否符合优惠条件
    private boolean isNeedToOfferV3(List<UbiaApiType_IccidInfoItemV3> coveredIccidInfos) {
        // The first-cycle offer never applies in 7-day mode or without an iccid. Each entry in
        // subscription_with_1_st_cycle_discount is matched by iccid substring against
        // viewModel.iccid. When the device's deviceInfo has both using_card_is_esim and
        // is_ubia_esim set, the entry is matched by equal esim_eid instead.
        if(viewModel.days == 7){
            return false;
        }
        if (TextUtils.isEmpty(viewModel.iccid)) {
            return false;
        }
        for (UbiaApiType_IccidInfoItem subDisc : viewModel.data4GPlanV3.subscription_with_1_st_cycle_discount) {
            Device dev = DeviceManagerment.getDevice(viewModel.uid);
            DeviceInfo device = dev == null ? null : dev.deviceInfo;
            if(device == null || !device.using_card_is_esim || !device.is_ubia_esim){
                if (viewModel.iccid.contains(subDisc.iccid)) {
                    return true;
                }
            }else{
                if(StringUtils.equals(device.esim_eid,subDisc.esim_eid)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one row for the package at index. The price comes from price_replacement_info when
     * present, otherwise from card_package_detail. The first row built into an empty list becomes
     * the default selection.
     */
    private View initItemViewV3(List<UbiaApiType_GlobalCardAggregatedPackageItemV3> tempCardSglPrchsGlblPkgV3, List<UbiaApiType_CardSuitItemV3> tempChoose4GSuitsV3, int index) {
        UbiaApiType_GlobalCardAggregatedPackageItemV3 data = tempCardSglPrchsGlblPkgV3.get(index);
        //数组里面有任意item是特殊流量优惠
        boolean isAnyItemHasSuperPkg = false;
        // If any package in the list carries a special match price, the struck-through original
        // price is hidden on every row, so the whole list is scanned for each row built.
        for (int i = 0; i < tempCardSglPrchsGlblPkgV3.size(); i++) {
            isAnyItemHasSuperPkg = tempCardSglPrchsGlblPkgV3.get(i).price_replacement_info != null && tempCardSglPrchsGlblPkgV3.get(i).price_replacement_info.is_special_match_price;
            if (isAnyItemHasSuperPkg) {
                break;
            }
        }
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_layout_item_4g, null);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        TextView tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        TextView tvMoneyLimit = itemView.findViewById(R.id.tv_describe);
        ImageView ivHot = itemView.findViewById(R.id.iv_hot);
        ImageView newLogo = itemView.findViewById(R.id.new_logo);
        View specialFlagRl = itemView.findViewById(R.id.special_flag_rl);
        TextView specialFlagTv = itemView.findViewById(R.id.special_flag_tv);
        TextView productCoupon = itemView.findViewById(R.id.product_coupon);


        // Only the first row gets the hot badge.
        ivHot.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        // The original price is always drawn struck through, whatever text it later receives.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //直购时不使用特殊流量包
        UbiaApiType_MatchedPackagePriceDetailItemV3 supperPkg = isDirectPurchase() ? null : data.price_replacement_info;
        UbiaApiType_CardAggregatedPackageItemV3 selfPkg = data.card_aggregated_package;
        UbiaApiType_CardPackageDetailItem commonPkg = selfPkg.card_package_detail;
        // A replacement price entry takes over the row's price even when is_special_match_price is
        // not set; the flag only adds the promotion page and the special badge.
        if (supperPkg != null) {
            //存在特殊流量包的处理
            if (supperPkg.is_special_match_price) {
                // When a promotion page URL is present, it is extended with the platform, user
                // token, app version, stored user uuid and fixed theme and product keys, then
                // shown once in a web dialog. versionName falls back to "0.0.0" if the package
                // lookup fails.
                if (supperPkg.promotion_url != null && !supperPkg.promotion_url.isBlank()) {
                    String token = UserManager.getInstance().getUser().getUserToken();
                    String versionName = null;
                    try {
                        versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = "0.0.0";
                    }
                    String uuid = PreferenceUtil.getInstance().getString("USER_UUID");
                    String specialPriceUrl = UbiaH5Links.appendDiscountInfoModalPageString(
                            supperPkg.promotion_url,
                            "android",
                            token,
                            versionName,
                            uuid,
                            "light",
                            "uboxpro"
                    );
                    LogUtils.iTag(TAG, "specialUrl: " + supperPkg.promotion_url);
                    showSpecialOfferDialogOnce(specialPriceUrl);
                }

                // Special-price rows show the promotional flag and hide the new-offer and coupon
                // badges at this point.
                specialFlagRl.setVisibility(View.VISIBLE);
                specialFlagTv.setText(R.string.pay_special_promotional_price);

                newLogo.setVisibility(View.GONE);
                productCoupon.setVisibility(View.GONE);
            }
            double priceDouble = 0;
            //原价显示逻辑：优先显示original_amount，再次显示amount。显示逻辑
            if (!isDirectPurchase() && isPositive(supperPkg.original_amount) && !isAnyItemHasSuperPkg) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(supperPkg.original_amount + supperPkg.currency);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }
            {
                List<UbiaApiType_IccidInfoItemV3> coveredIccidInfos = get4GCombinedIccidInfos(selfPkg, tempChoose4GSuitsV3);
                // In 7-day mode isNeedToOfferV3 returns false, so only qualifying subscription
                // rows take this path. The per-device saving is subtracted: amount "30" with
                // amount_can_save_per_dev "10" shows "20.00 USD".
                boolean showNewLogo7day = !isDirectPurchase() && isNeedToOfferV3(coveredIccidInfos);
                if (showNewLogo7day) {
                    newLogo.setVisibility(View.VISIBLE);
                    priceDouble = Double.parseDouble(supperPkg.amount) - Double.parseDouble(supperPkg.amount_can_save_per_dev);
                } else {
                    priceDouble = Double.parseDouble(supperPkg.amount);
                }
            }
            tvPrice.setText(getFormat2f(String.valueOf(priceDouble)) + " " + supperPkg.currency);

        } else if (commonPkg != null) {
            // The name may wrap to two lines beside the flag only for country-priced products
            // outside direct purchase.
            positionNameBeforeSpecialFlag(tvName, specialFlagRl, !isDirectPurchase() && Boolean.TRUE.equals(commonPkg.is_product_country_price));
            double originalPriceDouble;
            double priceDouble;
            //选中的是常规流量包，则使用常规流量包逻辑
            List<UbiaApiType_IccidInfoItemV3> coveredIccidInfos = get4GCombinedIccidInfos(selfPkg, tempChoose4GSuitsV3);
            // Applies the same first-cycle rule as the replacement branch, here to the regular
            // package price.
            boolean showNewLogo30day = !isDirectPurchase() && isNeedToOfferV3(coveredIccidInfos);
            if (showNewLogo30day) {
                newLogo.setVisibility(View.VISIBLE);
                priceDouble = Double.parseDouble(commonPkg.amount) - Double.parseDouble(commonPkg.amount_can_save_per_dev);
            } else{
                priceDouble = Double.parseDouble(commonPkg.amount);
            }

            // An empty or unparsable original_amount counts as 0. The strikethrough then stays
            // hidden, because isPositive also treats such input as not positive.
            if (!TextUtils.isEmpty(commonPkg.original_amount)) {
                try {
                    originalPriceDouble = Double.parseDouble(commonPkg.original_amount);
                } catch (NumberFormatException e) {
                    originalPriceDouble = 0;
                    e.printStackTrace();
                }
            } else {
                originalPriceDouble = 0;
            }
            tvPrice.setText(getFormat2f(String.valueOf(priceDouble)) + " " + commonPkg.currency);
            //原价显示逻辑，
            if (!isDirectPurchase() && isPositive(commonPkg.original_amount) && !isAnyItemHasSuperPkg) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                // The parsed double is printed here; for example, "19.9" with "USD" shows
                // "19.9USD".
                tvOriginalPrice.setText(originalPriceDouble + commonPkg.currency);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }
            specialFlagRl.setVisibility(View.GONE);
            {

                List<DeviceInfo> devicesList = new ArrayList<>();
                // Devices for the coupon lookup. With no uid, these are every locally known device
                // behind the covered iccids; otherwise only this device is used. Ids with no local
                // device or deviceInfo are skipped.
                if (TextUtils.isEmpty(viewModel.uid)) {
                    for (UbiaApiType_IccidInfoItemV3 icc : coveredIccidInfos) {
                        Device d = DeviceManagerment.getDevice(icc.device_id);
                        if (d != null && d.deviceInfo != null) {
                            devicesList.add(d.deviceInfo);
                        }
                    }
                } else {
                    Device d = DeviceManagerment.getDevice(viewModel.uid);
                    if (d != null && d.deviceInfo != null) {
                        devicesList.add(d.deviceInfo);
                    }
                }

                String cardPkgMonthAsString;
                // A months value of -1 marks a day-based package, whose month count is
                // card_package_days divided by 30.
                if (Objects.equals(selfPkg.card_package_months, (long) -1)) {
                    //日流量
                    cardPkgMonthAsString = String.valueOf(selfPkg.card_package_days / 30);
                } else {
                    cardPkgMonthAsString = selfPkg.card_package_months.toString();
                }
                // Coupons are never applied in direct purchase. Otherwise the first entry of the
                // sorted usable cardflow coupons for these devices and this month count is taken.
                List<UbiaApiType_UserCouponInfo> couponL = isDirectPurchase() ? new ArrayList<>() : UsableCouponCache.getSortedUsableCoupons("cardflow", devicesList, cardPkgMonthAsString);
                UbiaApiType_UserCouponInfo maxBenefitCoupon = couponL.isEmpty() ? null : couponL.get(0);
                if (maxBenefitCoupon != null) {
                    // The coupon price is computed from the full amount and replaces any
                    // first-cycle price set above. For example, amount "30" with discount_percent
                    // 20 gives 30 - 30 * 0.2 = 24.0, shown as "24.00" plus currency, with "30.0"
                    // plus currency struck through.
                    double originalAmount = Double.parseDouble(commonPkg.amount);
                    priceDouble = originalAmount - originalAmount * (maxBenefitCoupon.discount_percent / 100D);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setText(originalAmount + commonPkg.currency);
                    tvPrice.setText(getFormat2f(String.valueOf(priceDouble)) + commonPkg.currency);
                    productCoupon.setVisibility(View.VISIBLE);
                    if (LanguageUtils.getSystemLanguage().getLanguage().equals("zh")) {
                        // Chinese labels give the paid share in tenths. A discount of 20 gives
                        // (100 - 20) / 10 = 8.0, stripped to "8" and shown as "8折", while a
                        // discount of 15 gives "8.5折". Other languages show, for example,
                        // "20%off".
                        Double tenthsPaid = (100 - maxBenefitCoupon.discount_percent) / 10D;
                        BigDecimal d = new BigDecimal(String.valueOf(tenthsPaid));
                        String s = d.stripTrailingZeros().toPlainString();
                        productCoupon.setText(s + "折");
                    } else {
                        productCoupon.setText(maxBenefitCoupon.discount_percent + "%off");
                    }
                } else {
                    productCoupon.setVisibility(View.GONE);
                }
            }
        }
        tvMoneyLimit.setText(selfPkg.card_package_desc);
        tvName.setText(selfPkg.card_package_name);
        // The caller adds this row only after it returns, so an empty list means this is the first
        // row, which becomes the default selection with the blue background. In 7-day mode the
        // direct-purchase total is also requested for it.
        if (binding.llContent.getChildCount() == 0) {
            if (viewModel.days == 30) {
                viewModel.choose4GPackageV3 = selfPkg;
                viewModel.choose4GSuitsV3 = tempChoose4GSuitsV3;
                itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_data_plan_item_blue);
            } else if (viewModel.days == 7) {
                viewModel.choose4GPackageV3 = selfPkg;
                viewModel.choose4GSuitsV3 = tempChoose4GSuitsV3;
                itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_data_plan_item_blue);
                updateDirectPurchaseTotal(selfPkg);
            }
        }
        // The package and its suits are stored as tags so the click handler and
        // checkAndHandleSubscriptionFailureEvent can recover them from the view. The default tag
        // is the same object later held in choose4GPackageV3, which updateSubscriptionRenewalTip
        // matches by reference.
        itemView.setTag(data.card_aggregated_package);
        itemView.setTag(R.id.pay_4g_data_suits_id, tempChoose4GSuitsV3);
        itemView.setOnClickListener(view -> {
            viewModel.choose4GPackageV3 = (UbiaApiType_CardAggregatedPackageItemV3) view.getTag();
            viewModel.choose4GSuitsV3 = (List<UbiaApiType_CardSuitItemV3>) view.getTag(R.id.pay_4g_data_suits_id);
            updateDirectPurchaseTotal(viewModel.choose4GPackageV3);
            // A click resets every row to gray before marking this one blue. Children without
            // rl_content, such as the renewal tip, are skipped.
            for (int i = 0; i < binding.llContent.getChildCount(); i++) {
                View fourG = binding.llContent.getChildAt(i).findViewById(R.id.rl_content);
                if (fourG != null) {
                    fourG.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
                }
            }
            itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_data_plan_item_blue);
            // Refreshes the renewal tip for the new choice; outside 30-day mode the call returns
            // without change.
            updateSubscriptionRenewalTip(viewModel.choose4GPackageV3);
            if (viewModel.choose4GPackageV3 != null) {
                PayTrackUtil.INSTANCE.trackPayActionClickTrafficProduct(
                        viewModel.choose4GPackageV3,
                        viewModel.days == 30
                );
            }
        });
        return itemView;
    }


    /**
     * Builds a row for a no-bind package from its price, original_price, note and name. The first
     * row is preselected and writes the total price text.
     */
    private View initNoAddItemView(UbiaApiType_CardFlowPackageItem data, int index) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_layout_item_4g, null);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        TextView tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        TextView tvMoneyLimit = itemView.findViewById(R.id.tv_describe);
        ImageView ivHot = itemView.findViewById(R.id.iv_hot);

        ivHot.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //原价信息
        double originalPriceDouble;
        // The original price is parsed leniently: empty or unparsable input counts as 0.
        if (!TextUtils.isEmpty(data.original_price)) {
            try {
                originalPriceDouble = Double.parseDouble(data.original_price);
            } catch (NumberFormatException e) {
                originalPriceDouble = 0;
                e.printStackTrace();
            }
        } else {
            originalPriceDouble = 0;
        }
        tvPrice.setText(getFormat2f(String.valueOf(data.price)) + " " + data.currency);
        // The strikethrough price shows only when it is non-zero and differs from the price; for
        // example, price 9.9 with original "19.9" shows "19.90" plus currency.
        if (data.price != originalPriceDouble && originalPriceDouble != 0) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(getFormat2f(data.original_price) + data.currency);
        }

        tvMoneyLimit.setText(data.note);
        tvName.setText(data.name);
        // Index 0 is the default choice, so the total matches it before any tap.
        if (index == 0) {
            viewModel.choose4G = data;
            itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_data_plan_item_blue);
            binding.totalPriceTv.setText(viewModel.choose4G.price.toString() + " " + viewModel.choose4G.currency);
        }

        itemView.setTag(data);
        itemView.setOnClickListener(view -> {
            viewModel.choose4G = (UbiaApiType_CardFlowPackageItem) view.getTag();
            // Every child in the no-bind list is an item row, so each has an rl_content to reset.
            for (int i = 0; i < binding.llContent.getChildCount(); i++) {
                View fourG = binding.llContent.getChildAt(i).findViewById(R.id.rl_content);
                fourG.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
            }
            itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_data_plan_item_blue);
            binding.totalPriceTv.setText(viewModel.choose4G.price.toString() + " " + viewModel.choose4G.currency);
            if (viewModel.choose4G != null) {
                PayTrackUtil.INSTANCE.trackPayActionClickTrafficProductNoAdd(
                        viewModel.choose4G,
                        viewModel.days == 30
                );
            }
        });
        return itemView;
    }

    /**
     * Builds one payment-channel row tagged with its type: 0 web, 1 Alipay, 2 WeChat.
     * showPay4GDialog compares this tag with goToPayType to mark the default, and a click copies
     * the tag into goToPayType.
     */
    private View addItemViewByPay(LinearLayout llContent, int payType) {
        View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.pay_layout_goto_item, null);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        LinearLayout llWeb = itemView.findViewById(R.id.ll_web);
        TextView tvPayName = itemView.findViewById(R.id.tv_pay_name);
        ImageView checkBox = itemView.findViewById(R.id.iv_cb);
        checkBox.setImageResource(R.drawable.comm_bg_cb);
        if (payType == 0) {
            tvPayName.setText("Web pay online");
            llWeb.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
        } else if (payType == 1) {
            ivIcon.setImageResource(R.drawable.alipay);
            tvPayName.setText("Alipay");
        } else if (payType == 2) {
            ivIcon.setImageResource(R.drawable.weixin);
            tvPayName.setText("WeChat");
        }
        itemView.setTag(payType);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click unchecks every row in the sheet, checks this one, stores its type and
                // tracks the channel name. A type outside 0 to 2 would be tracked as an empty
                // string.
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    ImageView check = llContent.getChildAt(i).findViewById(R.id.iv_cb);
                    check.setImageResource(R.drawable.comm_bg_cb);
                }
                checkBox.setImageResource(R.drawable.icon_selected);
                viewModel.goToPayType = (int) itemView.getTag();
                String payTypeWord = (viewModel.goToPayType == 0) ? "webview" : (viewModel.goToPayType == 1) ? "alipay" : (viewModel.goToPayType == 2) ? "wxpay" : "";
                PayTrackUtil.INSTANCE.trackPayActionClickSwitchPayChannel(payTypeWord);
            }
        });
        return itemView;
    }

    /**
     * Switches between the product list and the empty tip on the main thread. The first call after
     * initData also ends the loading state: inside PayDataPlanMainActivity the host's loading is
     * finished and the dialog dismissal skipped; elsewhere the wait dialog is dismissed.
     */
    public void showEmptyServiceTips(boolean isShowEmptyServiceTips, boolean isBlackUser) {
        getActivity().runOnUiThread(() -> {
            if (isShowEmptyServiceTips) {
                binding.productContent.setVisibility(View.GONE);
                binding.tvEmptyServiceTips.setVisibility(View.VISIBLE);
            } else {
                binding.productContent.setVisibility(View.VISIBLE);
                binding.tvEmptyServiceTips.setVisibility(View.GONE);
            }
            if (isLoadingService) {
                isLoadingService = false;
                if(requireActivity() instanceof PayDataPlanMainActivity){
                    ((PayDataPlanMainActivity) requireActivity()).finishDataPlanLoading();
                    return;
                }
                dismissDialog();
            }
        });
    }

    /**
     * 去支付4G弹出框
     */
    private void showPay4GDialog() {
        // A fresh sheet view is inflated on each call, so the channel rows and the default choice
        // are rebuilt every time.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.pay_layout_goto, null);
        LinearLayout llPayContent = view.findViewById(R.id.ll_pay_content);
        llPayContent.removeAllViews();


        TextView tvActivate = view.findViewById(R.id.tv_activate);
        // Channels are added in the order 0, 1, 2, and each addition overwrites goToPayType, so
        // the default is the last channel offered. When UbiaAppUtils.isUboxPro() or isUCon()
        // holds, isLanguageCns() is true and CN_PAY contains "wechat", all three rows appear with
        // WeChat preselected; otherwise only the web row is added.
        viewModel.goToPayType = 0;
        llPayContent.addView(addItemViewByPay(llPayContent, 0));
        if (UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) {
            if (UbiaUtil.isLanguageCns()) {
                viewModel.goToPayType = 1;
                llPayContent.addView(addItemViewByPay(llPayContent, 1));
            } else if (AliPay.isInstalled(requireContext())) {
                viewModel.goToPayType = 1;
                llPayContent.addView(addItemViewByPay(llPayContent, 1));
            }
            if (getHelper().getConfig("CN_PAY").contains("wechat") && UbiaUtil.isLanguageCns()) {
                llPayContent.addView(addItemViewByPay(llPayContent, 2));
                viewModel.goToPayType = 2;
            } else if (getHelper().getConfig("CN_PAY").contains("wechat") && !UbiaUtil.isLanguageCns() && WxModule.getInstance().isInstalled()) {
                llPayContent.addView(addItemViewByPay(llPayContent, 2));
                viewModel.goToPayType = 2;
            }
        }

        TextView tvTotal = view.findViewById(R.id.tv_total);
        // The total prefers the bound order result over the no-bind one and joins amount and
        // currency without a space.
        if (viewModel.result4GDataV3 != null) {
            tvTotal.setText(viewModel.result4GDataV3.amount + viewModel.result4GDataV3.currency);
        } else if (viewModel.resultNoAdd4GData != null) {
            tvTotal.setText(viewModel.resultNoAdd4GData.amount + viewModel.resultNoAdd4GData.currency);
        }

        // Checks the row whose tag equals the default type and shows every other row unchecked.
        for (int i = 0; i < llPayContent.getChildCount(); i++) {
            if ((int) llPayContent.getChildAt(i).getTag() == viewModel.goToPayType) {
                ImageView check = llPayContent.getChildAt(i).findViewById(R.id.iv_cb);
                check.setImageResource(R.drawable.icon_selected);
            } else {
                ImageView check = llPayContent.getChildAt(i).findViewById(R.id.iv_cb);
                check.setImageResource(R.drawable.comm_pay_bg_cb);
            }
        }
        tvActivate.setOnClickListener(v -> {
            // Web payment opens the URL built from the token and order id in WebActivity and
            // tracks the page open and load. Types 1 and 2 hand off to the view model's app
            // payment calls.
            if (viewModel.goToPayType == 0) {
                String orderId = viewModel.result4GDataV3 != null ? viewModel.result4GDataV3.order_id : viewModel.resultNoAdd4GData.order_id;
                String payurl = viewModel.getPayPalUrl(viewModel.token, orderId, false);
                LogUtils.dTag(TAG, "payurl = " + payurl);
                Intent intent = new Intent(requireContext(), WebActivity.class);
                intent.putExtra("url", payurl);
                intent.putExtra("title", "Web pay online");
                requireContext().startActivity(intent);
                PayTrackUtil.INSTANCE.trackPayStepWebPayOpen(orderId, false);
                PayTrackUtil.INSTANCE.trackPayStepWebPayLoad(orderId, false);
            } else if (viewModel.goToPayType == 1) {
                viewModel.doAliPay();
            } else if (viewModel.goToPayType == 2) {
                viewModel.goWeixinPay();
            }
            String orderId = viewModel.result4GDataV3 != null ? viewModel.result4GDataV3.order_id : viewModel.resultNoAdd4GData.order_id;
            // The chosen channel is recorded against the order id, whichever type was used.
            PayUtilsV2.INSTANCE.updatePayType(viewModel.goToPayType, orderId);
            // For tracking, direct purchase with a chosen package tracks that package and stops;
            // otherwise the no-bind package is tracked if one is chosen.
            if (isDirectPurchase()) {
                UbiaApiType_CardAggregatedPackageItemV3 selected = viewModel.choose4GPackageV3;
                if (selected != null) {
                    PayTrackUtil.INSTANCE.trackPayActionClickTrafficConfirmClick(
                            selected,
                            1
                    );
                    return;
                }
            }
            UbiaApiType_CardFlowPackageItem selected = viewModel.choose4G;
            if (selected != null) {
                PayTrackUtil.INSTANCE.trackPayActionClickTrafficConfirmClickNoAdd(
                        selected,
                        1
                );
            }
        });
        // A bottom-anchored, full-width dialog that closes when the user taps outside it.
        bottomSheetDialog = new Dialog(requireContext(), R.style.ListDialogTransparentTheme);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Window window = bottomSheetDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bottomSheetDialog.show();
    }

    private boolean isDirectPurchase() {
        // Null plan data or a null flag counts as not direct purchase.
        return viewModel.data4GPlanV3 != null && Boolean.TRUE.equals(viewModel.data4GPlanV3.is_direct_purchase);
    }

    /**
     * For example, "12.5" is positive, while "0", "-1", "" and "abc" are not.
     */
    private boolean isPositive(String amount) {
        return parseAmount(amount).compareTo(BigDecimal.ZERO) > 0;
    }

    //无法解析时按0处理
    private BigDecimal parseAmount(String amount) {
        // Empty, null or non-numeric input gives zero instead of an exception.
        if (TextUtils.isEmpty(amount)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void updateDirectPurchaseTotal(UbiaApiType_CardAggregatedPackageItemV3 selected) {
        // Only direct purchase needs a fresh first charge. The result comes back through
        // directPurchaseFirstChargeEvent, which writes the total price.
        if (!isDirectPurchase() || selected == null || selected.card_package_detail == null) {
            return;
        }
        viewModel.getDirectPurchaseFirstCharge();
    }

    private void updateSubscriptionRenewalTip(UbiaApiType_CardAggregatedPackageItemV3 selected) {
        // Acts only in 30-day mode while the tip view exists and the package has price details.
        if (viewModel.days != 30 || subscriptionRenewalTipView == null || selected == null || selected.card_package_detail == null) {
            return;
        }
        UbiaApiType_MatchedPackagePriceDetailItemV3 superPkg = null;
        if (viewModel.data4GPlanV3 != null && viewModel.data4GPlanV3.card_subscription_global_packages != null) {
            // Finds the subscription entry that holds this very object (a reference match, not
            // equals) so that its replacement price, if any, is used.
            for (UbiaApiType_GlobalCardAggregatedPackageItemV3 item : viewModel.data4GPlanV3.card_subscription_global_packages) {
                if (item != null && item.card_aggregated_package == selected) {
                    superPkg = item.price_replacement_info;
                    break;
                }
            }
        }
        UbiaApiType_CardPackageDetailItem commonPkg = selected.card_package_detail;
        String month = Objects.equals(selected.card_package_months, (long) -1) ? String.valueOf(selected.card_package_days / 30) : selected.card_package_months.toString();
        String amount;
        if (superPkg != null) {
            amount = getFormat2f(superPkg.amount) + " " + superPkg.currency;
        } else {
            amount = getFormat2f(commonPkg.amount) + " " + commonPkg.currency;
        }
        // For example, amount "9.9" in USD for a 1-month package fills the tip with "9.90 USD" and
        // "1". The tip uses the listed amount, without first-cycle or coupon reductions.
        subscriptionRenewalTipView.setText(getString(R.string.pay_renew_month_tip, amount, month));
    }

    /**
     * 处理订阅下单失败事件：切换到单次购买，并选中对应月份的流量包
     */
    public void checkAndHandleSubscriptionFailureEvent() {
        // Direct purchase has no subscription to fall back from, so the event is left in place.
        if (isDirectPurchase()) {
            return;
        }
        PaySubscriptionOrderFailureEvent event = RxBus.getDefault().getStickyEvent(PaySubscriptionOrderFailureEvent.class);
        // Cloud-service events are left for another page, and only this page's kind is consumed.
        // Because the sticky event is removed before the command runs, any nested call, such as
        // one through init4GView, finds nothing and returns.
        if (event != null && !event.isCloud()) {
            RxBus.getDefault().removeStickyEvent(PaySubscriptionOrderFailureEvent.class);
            viewModel.days7ClickCommand.execute();
            // For example, a 90-day event selects the 3-month row. Day-based rows with months -1
            // and the untagged renewal tip never match.
            int monthValue = event.getDays() / 30;
            // Posting defers the scan to a later pass of the list's message queue instead of
            // reading the children right after the command. The matching row is clicked like a
            // user tap and scrolled into view.
            binding.llContent.post(() -> {
                for (int i = 0; i < binding.llContent.getChildCount(); i++) {
                    View itemView = binding.llContent.getChildAt(i);
                    UbiaApiType_CardAggregatedPackageItemV3 tag = (UbiaApiType_CardAggregatedPackageItemV3) itemView.getTag();
                    if (tag != null && tag.card_package_months == monthValue) {
                        itemView.performClick();
                        binding.scroll.smoothScrollTo(0, itemView.getTop());
                        break;
                    }
                }
            });
        }
    }

    /**
     * 将名称TextView的最大宽度限制为父容器宽度减去特殊标志宽度和30dp
     */
    private void positionNameBeforeSpecialFlag(TextView nameView, View specialFlagRl, boolean enableName2) {
        // Without the flag, any earlier width cap is lifted. With it, the name may wrap to two
        // lines, and its width is capped once layout has measured the flag and its parent: a 1000
        // px parent, a 200 px flag and dp_30 at 90 px leave 710 px. The cap is skipped while
        // either width is zero or when the result is not positive.
        if (!enableName2) {
            nameView.setMaxWidth(Integer.MAX_VALUE);
            return;
        }
        nameView.setSingleLine(false);
        nameView.setMaxLines(2);
        specialFlagRl.post(() -> {
            View container = (View) specialFlagRl.getParent();
            if (container == null || container.getWidth() <= 0 || specialFlagRl.getWidth() <= 0) {
                return;
            }

            int margin30dp = getResources().getDimensionPixelSize(R.dimen.dp_30);
            int availableWidth = container.getWidth() - specialFlagRl.getWidth() - margin30dp;

            if (availableWidth > 0) {
                nameView.setMaxWidth(availableWidth);
            }
        });
    }

    /**
     * 获取两位小数
     */
    public String getFormat2f(String dataStr) {
        // Empty or null input gives "0.00"; any other input must parse as a BigDecimal and is
        // shown with exactly two decimals, so "12.5" gives "12.50" and "7" gives "7.00".
        if (TextUtils.isEmpty(dataStr)) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(new BigDecimal(dataStr));
        }
    }

    private void showSpecialOfferDialogOnce(String url) {
        // The flag is a single key in a private preferences file, so the dialog appears once for
        // the whole app data, whichever package or device triggered it. The flag is written right
        // after show is requested, and a detached fragment skips the whole step.
        if (getActivity() != null) {
            boolean hasShow = requireContext().getSharedPreferences("pay_4g_special_offer", Context.MODE_PRIVATE).getBoolean("hasShow", false);
            if (!hasShow) {
                CommonWebDialog dialog = CommonWebDialog.newInstance(url);
                dialog.show(getChildFragmentManager(), "CommonWebDialog");
                requireContext().getSharedPreferences("pay_4g_special_offer", Context.MODE_PRIVATE).edit().putBoolean("hasShow", true).apply();
            }
        }
    }

    /**
     * Collects the iccid infos of every suit that offers a package with the same month count or
     * the same day count as the selected one. Null suits, package lists and entries are skipped,
     * and a null suits list gives an empty result. A suit is added once even if several of its
     * packages match, but infos repeated across suits are kept.
     */
    private List<UbiaApiType_IccidInfoItemV3> get4GCombinedIccidInfos(UbiaApiType_CardAggregatedPackageItemV3 selected4GPlan, List<UbiaApiType_CardSuitItemV3> suits) {
        // 收集所有匹配的 iccidInfos
        List<UbiaApiType_IccidInfoItemV3> combinedIccidInfos = new ArrayList<>();
        if (suits == null) {
            return combinedIccidInfos;
        }
        for (UbiaApiType_CardSuitItemV3 suit : suits) {
            if (suit == null || suit.card_aggregated_packages == null) {
                continue;
            }
            boolean matched = false;
            for (UbiaApiType_CardAggregatedPackageItemV3 aggregatedPackage : suit.card_aggregated_packages) {
                if (aggregatedPackage == null) {
                    continue;
                }
                if (aggregatedPackage.card_package_months != null && aggregatedPackage.card_package_months.equals(selected4GPlan.card_package_months)) {
                    matched = true;
                    break;
                }
                if (aggregatedPackage.card_package_days != null && aggregatedPackage.card_package_days.equals(selected4GPlan.card_package_days)) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                if (suit.iccid_infos != null) {
                    combinedIccidInfos.addAll(suit.iccid_infos);
                }
            }
        }
        return combinedIccidInfos;
    }

    private void handleRestoreSinglePurchaseEvent(PayRestoreSinglePurchaseEvent event) {
        // Cloud-service events are ignored and left in place. For this page, single purchase is
        // restored for the event's device ids, the sticky copy is removed and the service result
        // is checked again.
        if (event != null && !event.isCloud()) {
            viewModel.restoreSinglePurchaseAfterSubscriptionFailure(event.getDeviceIds());
            RxBus.getDefault().removeStickyEvent(PayRestoreSinglePurchaseEvent.class);
            viewModel.checkServiceResult();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Delivered on the main thread because the handler updates the view model and then
        // rechecks the service result.
        addSubscribe(RxBus.getDefault().toObservable(PayRestoreSinglePurchaseEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> {
                handleRestoreSinglePurchaseEvent(event);
            }));
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is closed before the base class tears the fragment down.
        if (specialOfferDialog != null && specialOfferDialog.isShowing()) {
            specialOfferDialog.dismiss();
        }
        super.onDestroy();
    }

}
