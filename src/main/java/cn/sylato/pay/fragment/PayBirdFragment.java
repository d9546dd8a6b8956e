/*
 * Shows the bird-detection service packages a user can buy and starts checkout for the chosen one.
 * initData copies the fragment arguments into the view model, asks it for the server service list
 * and shows a wait dialog. When the view model fires finishGetServerEvent, initAllTabView chooses
 * between one-time billing and subscription billing and fills llContent with one row per product
 * through initItemView. The view-model field subscriptionType is shared by every step: 0 means
 * subscription and 1 means one-time, and it decides which product list is built and which
 * chosen-product field a tap writes. activateViewEvent then opens PayMultiActivity with mode 3 for
 * a subscription or 2 for a one-time payment.
 */
package cn.sylato.pay.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.sylato.base.BaseCommFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.pay.BR;
import cn.sylato.pay.R;
import cn.sylato.pay.activity.PayMultiActivity;
import cn.sylato.pay.viewmodel.PayBaseAbViewModel;
import cn.sylato.pay.viewmodel.PayBirdViewModel;
import cn.sylato.ubox.databinding.FragmentPayBirdMvBinding;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_DeviceService;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;
import com.sylato.serverapi.type.UbiaApiType_ServiceV3;

import java.util.Locale;

public class PayBirdFragment extends BaseCommFragment<FragmentPayBirdMvBinding, PayBirdViewModel> {
    /**
     * The identity hash in hex keeps log lines from two live instances of this fragment apart.
     */
    private final String TAG = "PayBirdFragment" + "@" + Integer.toHexString(hashCode());



    /**
     * Expects arguments carrying name, uid, iccid and dataService. The fields are set before
     * getAllServiceList runs, so they are in place when the finish event reaches initAllTabView,
     * which reads uid and isChinaMainLand.
     */
    @Override
    public void initData() {
        super.initData();
        viewModel.name = getArguments().getString("name");
        viewModel.uid = getArguments().getString("uid");
        viewModel.iccid = getArguments().getString("iccid");
        String dataService = getArguments().getString("dataService");
        viewModel.isChinaMainLand = UbiaUtil.isChinaMainland(getActivity());//是否中国大陆环境
        // dataService arrives as a JSON string and is turned by Gson into the Data object that is
        // later handed to PayMultiActivity.
        viewModel.dataService = GsonUtils.fromJson(dataService, UbiaApiType_DeviceServicesReplyData.Data.class);//解析传入的服务数据
        viewModel.getAllServiceList();//请求服务器订阅数据,才会走LiveData事件
        // The dialog stays up until initAllTabView dismisses it when the server list arrives.
        showWaitDialog();
        // initProtocolText appends to tvAgreement, so calling it a second time would show the
        // agreement sentence twice; it runs once, here.
        initProtocolText();
        LogUtils.dTag(TAG, "PayBirdFragment initData " + ".uid=" + viewModel.uid + " .iccid=" + viewModel.iccid + ",name=" + viewModel.name);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.pay_layout_bird;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible does anything; initPageShow has no body, so showing the page
        // only logs.
        if (!hidden) {
            //展示页操作
            LogUtils.dTag(TAG, "onHiddenChanged show ");
            initPageShow();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the empty-service tip until initAllTabView decides whether it is needed.
        onViewInit();
    }

    @Override
    public void registerRxBus() {
    }

    /**
     * Decides which billing the page offers, checking in this order. Mainland gets one-time
     * billing only. When a uid is given and isUidDeviceOwner returns false, the page shows either
     * the "in effect" tip, if that device already has Bird, or one-time billing. Without a uid,
     * one-time billing is used unless some owned device has bird > 0. Finally, with no bird
     * subscription package, one-time billing is used; otherwise the current subscriptionType is
     * rendered.
     */
    private void initAllTabView() {
        LogUtils.dTag(TAG, "init AllTabView  isChinaMainLand=" + viewModel.isChinaMainLand + ",tab=" + viewModel.subscriptionType + "，uid=" + viewModel.uid);
        // Ends the wait dialog that initData opened.
        dismissWaitDialog();
        viewModel.topTabVisibility.set(true);//show tab
        binding.singleForm.setVisibility(View.VISIBLE);
        // Mainland forces type 1 and hides the subscription form before any device checks run.
        if (viewModel.isChinaMainLand) {//国内仅单次计费，无需列表
            viewModel.subscriptionType = 1;//一次性计费
            initOnePayUI();
            binding.subscriptionForm.setVisibility(View.GONE);
            return;
        }
        binding.subscriptionForm.setVisibility(View.VISIBLE);
        boolean hasSubscribe = viewModel.isHasBirdSubcribe();
        if (!TextUtils.isEmpty(viewModel.uid)) {//指定了设备
            // The device is read here only for the nickname in the log line.
            Device device = DeviceManagerment.getDevice(viewModel.uid);
            boolean shareDevice = viewModel.isUidDeviceOwner(viewModel.uid);//是否为主设备
            LogUtils.dTag(TAG, "init AllTabView  有观鸟订阅列表=" + hasSubscribe + ",是否分享=" + shareDevice + ",,nickName=" + device.deviceInfo.nickName);
            // For an owner uid the method falls through to the package check below.
            if (!shareDevice) {
                UbiaApiType_DeviceService deviceService = viewModel.getDeviceServiceByUid();
                // The device already has Bird, so both forms are hidden and the tip uses
                // isAllSubscribe false, which selects the pay_service_subscribed_in_effect text.
                if (deviceService != null && viewModel.hasServiceBeenSubscribed(deviceService, PayBaseAbViewModel.ServiceType.Bird)) {
                    binding.singleForm.setVisibility(View.GONE);
                    binding.subscriptionForm.setVisibility(View.GONE);
                    showEmptyServiceTips(true, false);
                    return;
                } else {//只显示一次性
                    viewModel.subscriptionType = 1;//一次性计费
                    initOnePayUI();
                    binding.subscriptionForm.setVisibility(View.GONE);
                    return;
                }
            }
        } else {//未指定设备，遍历设备列表
            boolean hasBirdDevice = false;
            // Stops at the first device whose deviceInfo has owner == 1 and bird > 0; devices with
            // a null deviceInfo are skipped.
            for (Device device : DeviceManagerment.DeviceList) {
                DeviceInfo deviceInfo = device.deviceInfo;
                if (deviceInfo != null && deviceInfo.owner == 1 && deviceInfo.bird > 0) {//主设备,and 开通了
                    hasBirdDevice = true;
                    break;
                }
            }
            if (!hasBirdDevice) {
                viewModel.subscriptionType = 1;//一次性计费
                initOnePayUI();
                binding.subscriptionForm.setVisibility(View.GONE);
                return;
            }
        }

        // Reached for an owner uid, or with no uid when some owned device has bird > 0.
        if (!hasSubscribe) { //列表没有观鸟订阅套餐  只显示一次性购买
            LogUtils.dTag(TAG, "init AllTabView  列表没有观鸟订阅套餐 只显示一次性购买");
            viewModel.subscriptionType = 1;//一次性计费
            initOnePayUI();
            binding.subscriptionForm.setVisibility(View.GONE);
            return;
        }
        // Keeps whatever type is current, for example 0 after initSubscriptionViewEvent has run.
        if (viewModel.subscriptionType == 0) {//订阅计费
            initSubscriptionUI();
        } else {
            initOnePayUI();
        }
    }

    /**
     * Inflates one product row. Index 0 gets the hot badge. Prices come from the first detail that
     * fits the mode: subscription mode needs is_subscription and number_of_subscription_devices ==
     * 1, while one-time mode checks only the device count. Example: amount "30.00" with a discount
     * of 5 shows the price as getFormat2f("25.0"), keeps "30.00" struck through, and sets the save
     * text to end in "5.0" plus the currency.
     */
    private View initItemView(UbiaApiType_ProductV3 product, int i) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_layout_item, null);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tvOPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
        // Strike-through makes the original price read as crossed out whenever it is shown beside
        // a discounted one.
        tvOPrice.setPaintFlags(tvOPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        ImageView ivHot = (ImageView) itemView.findViewById(R.id.iv_hot);
        ImageView ivBlue = (ImageView) itemView.findViewById(R.id.iv_blue_save);
        View viewSave = (RelativeLayout) itemView.findViewById(R.id.rl_discounts);
        TextView tvSave = (TextView) itemView.findViewById(R.id.tv_discounts);
        // The savings badge stays hidden unless a discount above zero is found below.
        viewSave.setVisibility(View.GONE);
        //初始化服务内容项
        tvName.setText(String.format(getString(R.string.pay_event_triggers_days), product.days + ""));
        ivHot.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        // A product with no details gets no prices, no click handler, and is never preselected.
        if (product.product_details.size() > 0) {
            for (UbiaApiType_ProductDetailV3 productDetailV3 : product.product_details) {//订阅
                if (productDetailV3.is_subscription && viewModel.subscriptionType == 0 && productDetailV3.number_of_subscription_devices == 1) {//单设备订阅
                    tvOPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                    tvPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                    // Discounts are looked up only when a uid is set; without one the
                    // original-price view keeps its inflated visibility.
                    if (!TextUtils.isEmpty(viewModel.uid)) {
                        double disCount = viewModel.getDiscounts(productDetailV3, viewModel.uid, "bird_detection");//促销优惠
                        if (disCount > 0) {
                            tvPrice.setText(viewModel.getFormat2f((Double.valueOf(productDetailV3.amount) - disCount) + "") + " " + productDetailV3.currency);
                            tvOPrice.setVisibility(View.VISIBLE);
                            viewSave.setVisibility(View.VISIBLE);
                            tvSave.setText(getString(R.string.pay_discounts_save) + " " + disCount + " " + productDetailV3.currency);
                        } else {
                            tvOPrice.setVisibility(View.GONE);
                        }
                    }
                    // break keeps the first matching detail, so later details never overwrite the
                    // prices.
                    break;
                } else if (viewModel.subscriptionType == 1 && productDetailV3.number_of_subscription_devices == 1) {//一次性计费
                    tvOPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                    tvPrice.setText(productDetailV3.amount + " " + productDetailV3.currency);
                    if (!TextUtils.isEmpty(viewModel.uid)) {
                        double disCount = viewModel.getDiscounts(productDetailV3, viewModel.uid, "bird_detection");//促销优惠
                        if (disCount > 0) {
                            tvPrice.setText(viewModel.getFormat2f((Double.valueOf(productDetailV3.amount) - disCount) + "") + " " + productDetailV3.currency);
                            tvOPrice.setVisibility(View.VISIBLE);
                            viewSave.setVisibility(View.VISIBLE);
                            tvSave.setText(getString(R.string.pay_discounts_save) + " " + disCount + " " + productDetailV3.currency);
                        } else {
                            tvOPrice.setVisibility(View.GONE);
                        }
                    }
                    break;
                }

            }

            // Callers clear llContent and add each row after this method returns, so the count is
            // 0 only while building index 0. That first product becomes the default choice for the
            // current mode and is drawn blue.
            if (binding.llContent.getChildCount() == 0) {
                if (viewModel.subscriptionType == 0) {
                    viewModel.subscriptionBirdChoose = product;
                    showSubscriptionTotalUI();
                    itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                } else {
                    viewModel.nonSubscriptionBirdChoose = product;
                    showNonSubscriptionTotalUI();
                    itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                }
            }
            // The product rides on the view tag so the shared click handler can read it back from
            // v.
            itemView.setTag(product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap stores the product in the choice field for the current mode, the same
                    // field activateViewEvent reads.
                    if (viewModel.subscriptionType == 0) {
                        viewModel.subscriptionBirdChoose = (UbiaApiType_ProductV3) v.getTag();
                        showSubscriptionTotalUI();
                    } else {
                        viewModel.nonSubscriptionBirdChoose = (UbiaApiType_ProductV3) v.getTag();
                        showNonSubscriptionTotalUI();
                    }
                    // Resets every row first: the row with the hot badge (index 0) goes yellow and
                    // the rest gray. The tapped row is then set blue, so tapping row 2 of 3 leaves
                    // row 0 yellow, row 1 gray and row 2 blue.
                    int count = binding.llContent.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View childView = binding.llContent.getChildAt(i);
                        if (childView.findViewById(R.id.iv_hot).getVisibility() == View.VISIBLE) {
                            childView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_yellow);
                        } else {
                            childView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
                        }
                    }

                    itemView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                }
            });
        }

        return itemView;
    }

    /**
     * Called after each one-time selection; its body is empty, so a selection only updates the
     * view-model field.
     */
    public void showNonSubscriptionTotalUI() {

    }

    /**
     * Subscription counterpart of showNonSubscriptionTotalUI, also with an empty body.
     */
    public void showSubscriptionTotalUI() {

    }


    /**
     * Rebuilds the list from nonSubscriptionBird, one row per product; a null service or product
     * list leaves llContent empty. The expiry line stays hidden in this mode.
     */
    private void initOnePayUI() {
        binding.tvExpire.setVisibility(View.GONE);
        binding.llContent.removeAllViews();
        UbiaApiType_ServiceV3 detectionDevice = viewModel.nonSubscriptionBird;
        if (detectionDevice != null && detectionDevice.products != null) {
            for (int i = 0; i < viewModel.nonSubscriptionBird.products.size(); i++) {
                UbiaApiType_ProductV3 product = viewModel.nonSubscriptionBird.products.get(i);
                binding.llContent.addView(initItemView(product, i));
            }
        }

    }

    private void onViewInit() {
        LogUtils.dTag(TAG, "onViewInit bird ");
        showEmptyServiceTips(false, false);
    }

    /**
     * Built once in initProtocolText and appended to tvAgreement.
     */
    private SpannableString spanStringHead;
    private SpannableString spanStringPrivate;
    private SpannableString spanStringService;
    private SpannableString spanStringAnd;
    private SpannableString spanStringRenewal;

    /**
     * Composes "head privacy , service" followed by the "and" text and the renewal text. Each of
     * the three links is a ClickableSpan covering its whole string, drawn in the primary blue with
     * an underline, and opens its matching web page.
     */
    private void initProtocolText() {
        spanStringHead = new SpannableString(getString(R.string.pay_subscription_before));
        spanStringPrivate = new SpannableString(getString(R.string.pay_agree_privacy));
        spanStringService = new SpannableString(getString(R.string.pay_agree_protocol));
        spanStringAnd = new SpannableString(getString(R.string.comm_protocol_and));
        spanStringRenewal = new SpannableString(getString(R.string.pay_agree_renewal));
        spanStringPrivate.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringPrivate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStringService.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showTermService();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStringRenewal.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showRenewalAgreement();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                ds.setUnderlineText(true);
            }
        }, 0, spanStringRenewal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAgreement.append(spanStringHead);
        binding.tvAgreement.append(" ");
        binding.tvAgreement.append(spanStringPrivate);
        binding.tvAgreement.append(" , ");
        binding.tvAgreement.append(spanStringService);
        binding.tvAgreement.append(spanStringAnd);
        binding.tvAgreement.append(spanStringRenewal);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan onClick
        // methods.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Aligns the sentence to the reading direction of the default locale: right for RTL, left
        // otherwise.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.tvAgreement.setGravity(Gravity.RIGHT);
        } else {
            binding.tvAgreement.setGravity(Gravity.LEFT);
        }
        // The agreement starts unaccepted, so activateViewEvent blocks checkout until it becomes
        // true.
        viewModel.agreement.set(false);
    }

    /**
     * Double-click guard first, then the URL depends on isSoliomPlus: either the full
     * term_service_url or comm_term_service_url with its %s filled by a fixed value. The page
     * opens through the ARouter /my/WebHelper route with the help button off.
     */
    public void showTermService() {
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String url;
        if (UbiaAppUtils.isSoliomPlus()) {
            url = getString(R.string.term_service_url);
        } else {
            url = String.format(getString(R.string.comm_term_service_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
                .withString("title", getString(R.string.pay_agree_protocol))
                .withBoolean("is_show_help", false).navigation();
    }

    /**
     * Same URL choice as showTermService, for privacy, but without the double-click check.
     */
    public void showPrivacy() {
        String url;
        if (UbiaAppUtils.isSoliomPlus()) {
            url = getString(R.string.privacy_url);
        } else {
            url = String.format(getString(R.string.comm_privacy_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
                .withString("title", getString(R.string.pay_agree_privacy))
                .withBoolean("is_show_help", false).navigation();
    }

    /**
     * The renewal URL always comes from the comm template, whatever isSoliomPlus returns.
     */
    public void showRenewalAgreement() {
        String url = String.format(getString(R.string.comm_renewal_agreement_url), "uboxpro");
        ARouter.getInstance().build("/my/WebHelper").withString("url", url)
                .withString("title", getString(R.string.pay_agree_renewal))
                .withBoolean("is_show_help", false).navigation();
    }

    private void initPageShow() {

    }


    /**
     * The observers are tied to this fragment's lifecycle, so events only reach it while it is
     * active.
     */
    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        viewModel.ucBase.finishGetServerEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                //支付方式显示逻辑
                initAllTabView();
            }
        });

        viewModel.ucBase.initSubscriptionViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                // Switches to subscription mode. If the one-time form is not visible,
                // subscriptionVisibility is set to INVISIBLE before the list is rebuilt.
                viewModel.subscriptionType = 0;
                if (binding.singleForm.getVisibility() != View.VISIBLE) {
                    viewModel.subscriptionVisibility.set(View.INVISIBLE);
                }
                initSubscriptionUI();
            }
        });

        //单次付费
        viewModel.ucBase.initNonSubscriptionViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                // Mirror of the subscription handler: type 1, subscription-form visibility check,
                // then rebuild the one-time list.
                viewModel.subscriptionType = 1;
                if (binding.subscriptionForm.getVisibility() != View.VISIBLE) {
                    viewModel.nonSubscriptionVisibility.set(View.INVISIBLE);
                }
                initOnePayUI();
            }
        });

        viewModel.ucBase.activateViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                // Boolean.FALSE.equals lets a null agreement value pass; only an explicit false
                // shows the toast.
                if (Boolean.FALSE.equals(viewModel.agreement.get())) {
                    showToast(getString(R.string.register_protocol_tip));
                    return;
                }
                // Nothing is chosen in either mode, for example when every product lacked details,
                // so there is nothing to pay for.
                if (viewModel.subscriptionBirdChoose == null && viewModel.nonSubscriptionBirdChoose == null) {
                    return;
                }
                // Mode 3 sends the subscription choice and mode 2 the one-time choice, together
                // with the arguments saved in initData.
                if (viewModel.subscriptionType == 0) {
                    PayMultiActivity.start(getActivity(), 3, viewModel.name, viewModel.uid, viewModel.iccid, viewModel.days, viewModel.subscriptionBirdChoose, viewModel.dataService, null);
                } else {
                    PayMultiActivity.start(getActivity(), 2, viewModel.name, viewModel.uid, viewModel.iccid, viewModel.days, viewModel.nonSubscriptionBirdChoose, viewModel.dataService, null);
                }
            }
        });

    }

    /**
     * Posts to the UI thread so callers on any thread can use it. show false hides the tip;
     * isAllSubscribe picks between the all-subscribed text and the in-effect text.
     */
    public void showEmptyServiceTips(boolean show, boolean isAllSubscribe) {
        getActivity().runOnUiThread(() -> {
            if (show) {
                binding.tvEmptyServiceTips.setVisibility(View.VISIBLE);
                if (isAllSubscribe) {
                    binding.tvEmptyServiceTips.setText(getString(R.string.pay_all_devices_have_subscribed));
                } else {
                    binding.tvEmptyServiceTips.setText(getString(R.string.pay_service_subscribed_in_effect));
                }
            } else {
                binding.tvEmptyServiceTips.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the list only when isHasBirdSubcribe is true; otherwise the current rows stay and
     * the expiry line is hidden. When rebuilt, the expiry line is shown and one row is added per
     * subscriptionBird product.
     */
    private void initSubscriptionUI() {
        binding.tvExpire.setVisibility(View.GONE);
        if (viewModel.isHasBirdSubcribe()) {//显示服务订阅列表
            binding.llContent.removeAllViews();
            binding.tvExpire.setVisibility(View.VISIBLE);
            UbiaApiType_ServiceV3 birdDevice = viewModel.subscriptionBird;
            if (birdDevice != null && birdDevice.products != null) {
                for (int i = 0; i < viewModel.subscriptionBird.products.size(); i++) {
                    UbiaApiType_ProductV3 product = viewModel.subscriptionBird.products.get(i);
                    binding.llContent.addView(initItemView(product, i));
                }
            }
        }
    }


}
