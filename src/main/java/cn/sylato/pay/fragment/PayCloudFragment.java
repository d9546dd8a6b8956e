/*
 * Shows the cloud-storage purchase page for one device (uid given) or for all of the account's
 * devices (uid empty), offering recurring subscription packages, one-time packages, or both.
 * initData reads the arguments into the view model, starts the product request and shows a wait
 * dialog; when the view model fires finishGetServerEvent, initAllTabView picks the mode
 * (subscriptionType 0 recurring, 1 one-time) from region, ownership and existing subscriptions.
 * initSubscriptionUIMore or initOnePayUI then fills llContent with rows built by initItemView, and
 * the first row becomes the default choice. The view model holds the state these steps share:
 * subscriptionType, days, subscriptionChoose and nonSubscriptionChoose. Tab, day-switch and
 * activate events rebuild the list or, once the agreement is accepted, hand the choice to
 * PayMultiActivity.
 */
package cn.sylato.pay.fragment;

import android.app.Dialog;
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
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.pay.BR;
import cn.sylato.pay.R;
import cn.sylato.pay.activity.PayMultiActivity;
import cn.sylato.pay.viewmodel.PayBaseAbViewModel;
import cn.sylato.pay.viewmodel.PayCloudViewModel;
import cn.sylato.ubox.databinding.FragmentPayCloudMvBinding;
import cn.sylato.util.UbiaUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.serverapi.type.UbiaApiType_DeviceService;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;
import com.sylato.serverapi.type.UbiaApiType_SubscriptionChannelProduct;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 支持多设备 uid为空时候， 走多设备流程
 */
public class PayCloudFragment extends BaseCommFragment<FragmentPayCloudMvBinding, PayCloudViewModel> {
    /**
     * The identity hash in hex tells log lines from different fragment instances apart; static
     * code reads it through getLogTag.
     */
    private final String TAG = "PayCloudFragment@" + Integer.toHexString(hashCode());

    /**
     * Set only in the non-mainland branch of initAllTabView from view model lookups, so they stay
     * null on the mainland path; item30 and item7 choose which of the three filtering cases
     * initSubscriptionUIMore uses.
     */
    UbiaApiType_DeviceService item30, item7, itemNo, itemTrial;
    /**
     * The server entry for the single device named by uid; set in the single-device path of
     * initAllTabView and reset to null in the multi-device path so later observers never read a
     * stale entry.
     */
    UbiaApiType_DeviceService itemUidService;

    Dialog tapsDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.pay_layout_cloud;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Runs each time onHiddenChanged reports the fragment shown again; the body is empty, so
     * re-showing keeps the current list and selection as they are.
     */
    public void initPageShow() {
    }

    @Override
    public void initData() {
        // The arguments Bundle must be set before this runs, since getString is called on it
        // directly; a missing key gives a null field, and a null or empty uid sends every later
        // step down the multi-device path.
        super.initData();
        //使用 Bundle 初始化数据
        viewModel.name = getArguments().getString("name");
        viewModel.uid = getArguments().getString("uid");
        viewModel.iccid = getArguments().getString("iccid");
        // On the mainland flag, initAllTabView offers only one-time purchases and hides the
        // subscription form.
        viewModel.isChinaMainLand = UbiaUtil.isChinaMainland(getActivity());
        LogUtils.dTag(TAG, "PayCloudFragment initData .uid=" + viewModel.uid + " .iccid=" + viewModel.iccid + ",name=" + viewModel.name);
        // The service list arrives as a JSON string and is parsed into the server reply type;
        // initOnePayUI walks its items to detect an existing one-time Ucloud30 purchase, and
        // gotoPayCloudSubscription forwards it unchanged to PayMultiActivity.
        String dataService = getArguments().getString("dataService");
        viewModel.dataService = GsonUtils.fromJson(dataService, UbiaApiType_DeviceServicesReplyData.Data.class);
        // The request finishes by firing ucBase.finishGetServerEvent, whose observer runs
        // initAllTabView, and that closes the wait dialog opened on the next line.
        viewModel.getAllServiceList();
        showWaitDialog();
        // Every call appends another copy of the agreement text to tvAgreement, so it is built
        // only here, once per initData.
        initProtocolText();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//切换显示的前后台
            LogUtils.dTag(TAG, "onHiddenChanged show ");
            initPageShow();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-service tip starts hidden; only initAllTabView shows it, for a shared device
        // that already has an active subscription.
        onViewInit();
    }

    private void onViewInit() {
        LogUtils.dTag(TAG, "onViewInit cloud ");
        showEmptyServiceTips(false, false);
    }

    @Override
    public void registerRxBus() {

    }

    /**
     * Overload for ordinary rows; only the upgrade case in the subscription builders passes true.
     */
    private View initItemView(UbiaApiType_ProductV3 subscriptionChoose, int itmePosition) {
        return initItemView(subscriptionChoose, itmePosition, false);
    }

    /**
     * Builds one package row: the days label, a hot badge when itmePosition is 0, and a price
     * taken from the product detail that fits the current subscriptionType. The first row added to
     * an empty llContent also becomes the default choice, so callers must clear llContent before
     * rebuilding.
     */
    private View initItemView(UbiaApiType_ProductV3 subscriptionChoose, int itmePosition, boolean isUpgrade) {
        // Inflated without a parent; the caller attaches it with llContent.addView after this
        // returns.
        View option = LayoutInflater.from(getActivity()).inflate(R.layout.pay_layout_item, null);
        TextView tvPrice = (TextView) option.findViewById(R.id.tv_name);
        TextView tvOriginalPrice = (TextView) option.findViewById(R.id.tv_original_price);
        // OR-ing keeps the paint flags already set and adds strike-through, so the original price
        // shows crossed out next to the discounted one.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        TextView tvNewPrice = (TextView) option.findViewById(R.id.tv_price);
        ImageView hot = (ImageView) option.findViewById(R.id.iv_hot);
        ImageView blueSaveImg = (ImageView) option.findViewById(R.id.iv_blue_save);
        RelativeLayout rlDiscounts = option.findViewById(R.id.rl_discounts);
        TextView tvDiscountsSave = option.findViewById(R.id.tv_discounts);
        // The discount badge starts hidden and is shown only when a device-specific discount of at
        // least 0.01 applies.
        rlDiscounts.setVisibility(View.GONE);
        // Concatenating with "" turns the int days into the String argument the format resource
        // expects.
        tvPrice.setText(String.format(getString(R.string.pay_event_triggers_days), subscriptionChoose.days + ""));
        //推荐位置 第一个位置
        hot.setVisibility(itmePosition == 0 ? View.VISIBLE : View.GONE);
        //显示价格 + 设置点击事件
        if (subscriptionChoose.product_details.size() > 0) {
            // In recurring mode nothing breaks the loop, so each matching detail overwrites the
            // labels and the last single-device subscription detail wins; in one-time mode the
            // loop stops at the first single-device detail. If no detail matches, both price views
            // keep their layout text.
            for (UbiaApiType_ProductDetailV3 details : subscriptionChoose.product_details) {
                // Recurring mode accepts only details flagged is_subscription and priced for
                // exactly one device.
                if (details.is_subscription && viewModel.subscriptionType == 0 && details.number_of_subscription_devices == 1) {
                    tvOriginalPrice.setText(details.amount + " " + details.currency);
                    tvNewPrice.setText(details.amount + " " + details.currency);
                    // Discounts are looked up per device, so the multi-device flow (empty uid)
                    // shows the list price and leaves tvOriginalPrice at its layout visibility.
                    if (!TextUtils.isEmpty(viewModel.uid)) {
                        double discounts = viewModel.getDiscounts(details, viewModel.uid, "cloudstorage");
                        // The 0.01 floor treats sub-cent discounts as none. Example: amount "10"
                        // with discount 2.5 gives 10.0 - 2.5 = 7.5, so getFormat2f("7.5") plus the
                        // currency becomes the new price, the crossed-out "10" stays visible and
                        // the save text ends in "2.5" and the currency.
                        if (discounts >= 0.01) {
                            tvNewPrice.setText(viewModel.getFormat2f(Double.valueOf(details.amount) - discounts + "") + " " + details.currency);
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                            rlDiscounts.setVisibility(View.VISIBLE);
                            tvDiscountsSave.setText(getString(R.string.pay_discounts_save) + " " + discounts + " " + details.currency);
                        } else {
                            tvOriginalPrice.setVisibility(View.GONE);
                        }
                    }
                } else if (viewModel.subscriptionType == 1 && details.number_of_subscription_devices == 1) {//一次性购买
                    tvOriginalPrice.setText(details.amount + " " + details.currency);
                    tvNewPrice.setText(details.amount + " " + details.currency);
                    if (!TextUtils.isEmpty(viewModel.uid)) {//设备id 不为空
                        double discounts = viewModel.getDiscounts(details, viewModel.uid, "cloudstorage");
                        if (discounts >= 0.01) {
                            tvNewPrice.setText(viewModel.getFormat2f(Double.valueOf(details.amount) - discounts + "") + " " + details.currency);
                            tvOriginalPrice.setVisibility(View.VISIBLE);
                            rlDiscounts.setVisibility(View.VISIBLE);
                            tvDiscountsSave.setText(getString(R.string.pay_discounts_save) + " " + discounts + " " + details.currency);
                        } else {
                            tvOriginalPrice.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }

            // The row has not been added yet, so a child count of 0 means this is the first row of
            // the current rebuild; it is stored as the mode's choice and drawn blue as the
            // selected one.
            if (binding.llContent.getChildCount() == 0) {
                if (viewModel.subscriptionType == 0) {
                    viewModel.subscriptionChoose = subscriptionChoose;
                    showSubscriptionTotalUI();
                    option.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                } else {
                    viewModel.nonSubscriptionChoose = subscriptionChoose;
                    showNonSubscriptionTotalUI();
                    option.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
                }
            }

            // The product rides on the view tag so the shared click handler can recover it; rows
            // whose product has no details get no listener and never become the default.
            option.setTag(subscriptionChoose);
            // A tap stores the tagged product as the choice for the current mode and then repaints
            // every row, so exactly one row ends up blue.
            option.setOnClickListener(v -> {
                if (viewModel.subscriptionType == 0) {
                    viewModel.subscriptionChoose = (UbiaApiType_ProductV3) v.getTag();
                    showSubscriptionTotalUI();
                } else {
                    viewModel.nonSubscriptionChoose = (UbiaApiType_ProductV3) v.getTag();
                    showNonSubscriptionTotalUI();
                }
                // Rows with a visible hot badge, the position-0 rows, go back to yellow and all
                // others to gray, clearing the previous selection.
                for (int i = 0; i < binding.llContent.getChildCount(); i++) {
                    View childView = binding.llContent.getChildAt(i);
                    if (childView.findViewById(R.id.iv_hot).getVisibility() == View.VISIBLE) {
                        childView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_yellow);
                    } else {
                        childView.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
                    }
                }
                // The tapped row is painted last so it overrides the reset the loop just gave it.
                option.findViewById(R.id.rl_content).setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_blue);
            });
        }
        return option;
    }

    /**
     * 购买
     */
    private void gotoPayCloudSubscription() {
        // The int passed to PayMultiActivity.start is 1 for a recurring subscription and 0 for a
        // one-time purchase, each paired with that mode's chosen product.
        if (viewModel.subscriptionType == 0) { //订阅套餐
            PayMultiActivity.start(getActivity(), 1, viewModel.name, viewModel.uid, viewModel.iccid, viewModel.days, viewModel.subscriptionChoose, viewModel.dataService, viewModel.baseDataProp);
        } else {//一次性购买
            PayMultiActivity.start(getActivity(), 0, viewModel.name, viewModel.uid, viewModel.iccid, viewModel.days, viewModel.nonSubscriptionChoose, viewModel.dataService, viewModel.baseDataProp);
        }
    }


    /**
     * Runs once server data is loaded: sets both tab bars visible, then picks the mode and which
     * forms to show, returning as soon as a list has been built.
     */
    private void initAllTabView() {
        LogUtils.dTag(TAG, "init AllTabView  isChinaMainLand=" + viewModel.isChinaMainLand + ",tab=" + viewModel.subscriptionType + "，uid=" + viewModel.uid);
        // Closes the wait dialog that initData opened when the request started.
        dismissWaitDialog();
        viewModel.belowTabVisibility.set(true);
        viewModel.topTabVisibility.set(true);
        // Mainland users get only one-time packages: the mode is forced to 1 before the list is
        // built and the subscription form is hidden.
        if (viewModel.isChinaMainLand) { //中国
            viewModel.subscriptionType = 1;
            runInitOnePayUI(this);
            binding.subscriptionForm.setVisibility(View.GONE);
            binding.singleForm.setVisibility(View.VISIBLE);
        } else {
            binding.subscriptionForm.setVisibility(View.VISIBLE);
            binding.singleForm.setVisibility(View.VISIBLE);
            //订阅套餐
            item7 = viewModel.getDeviceServiceByAutoSubscribe7();
            item30 = viewModel.getDeviceServiceByAutoSubscribe30();
            itemNo = viewModel.getDeviceServiceByNo();
            itemTrial = viewModel.getDeviceServiceWithTrial();
            //过滤服务器返回的dataService
            if (!TextUtils.isEmpty(viewModel.uid)) {//设备id不为空, 所有进来全部是单设备
                itemUidService = viewModel.getDeviceServiceByUid();
                Device device = DeviceManagerment.getDevice(viewModel.uid);
                // A device the user does not own cannot take a new subscription: with an active
                // Ucloud subscription both forms and the lower tab are hidden and a tip is shown;
                // without one, the mode is forced to one-time.
                if (!viewModel.isUidDeviceOwner(viewModel.uid)) {//设备不是主账号
                    if (itemUidService != null && viewModel.hasServiceBeenSubscribed(itemUidService, PayBaseAbViewModel.ServiceType.Ucloud)) {
                        LogUtils.iTag(TAG, "进入 被分享者:" + (device != null ? device.deviceInfo.nickName : null) + ", 订阅生效 不能一次性购买");
                        viewModel.belowTabVisibility.set(false);
                        binding.singleForm.setVisibility(View.GONE);
                        binding.subscriptionForm.setVisibility(View.GONE);
                        // isAll false selects the "service subscribed in effect" text rather than
                        // the all-devices text.
                        showEmptyServiceTips(true, false);
                        return;
                    } else {
                        //强行切换到一次性购买
                        viewModel.subscriptionType = 1;
                        binding.subscriptionForm.setVisibility(View.GONE);
                        LogUtils.dTag(TAG, "进入 被分享者:" + (device != null ? device.deviceInfo.nickName : null) + ", 无订阅， 也不能订阅 强行切换到一次性购买");
                        runInitOnePayUI(this);
                        return;
                    }
                } else {//设备是主账号
                    // The owner always lands in subscription mode; the only difference an active
                    // Ucloud subscription makes is hiding the one-time form.
                    if (itemUidService != null && viewModel.hasServiceBeenSubscribed(itemUidService, PayBaseAbViewModel.ServiceType.Ucloud)) {
                        LogUtils.iTag(TAG, " 进入 主号设备:" + (device != null ? device.deviceInfo.nickName : null) + ", 有订阅 套餐为：" + itemUidService.services.Ucloud.service_ident);
                        viewModel.subscriptionType = 0;
                        binding.singleForm.setVisibility(View.GONE);
                        runInitSubscriptionUIMore(this);
                        return;
                    } else {
                        LogUtils.iTag(TAG, " 进入 主号设备:" + (device != null ? device.deviceInfo.nickName : null) + ", 无订阅 ");
                        viewModel.subscriptionType = 0;
                        runInitSubscriptionUIMore(this);
                        return;
                    }
                }
            } else { //设备id为空, 多个设备进来（设备列表）
                // Clearing the single-device entry keeps the subscription observers from treating
                // this multi-device page as an owned, subscribed device.
                itemUidService = null;
                LogUtils.dTag(TAG, "init AllTabView  多设备");
                // Scans the locally stored devices; the first one whose owner field is 1 keeps the
                // view model's current subscriptionType and builds that mode's list. When no owned
                // device is found, the code after the loop forces one-time mode and hides the
                // subscription form.
                DeviceDB deviceDB = new DeviceDB(requireContext());
                Iterator<Device> iterator = deviceDB.getDeviceFormDatabase().iterator();
                while (iterator.hasNext()) {
                    Device next = iterator.next();
                    if (next.deviceInfo != null && next.deviceInfo.owner == 1) {//有可用主账号
                        if (viewModel.subscriptionType == 0) {
                            runInitSubscriptionUIMore(this);
                        } else {
                            runInitOnePayUI(this);
                        }
                        return;
                    }
                }
                viewModel.subscriptionType = 1;
                runInitOnePayUI(this);
                binding.subscriptionForm.setVisibility(View.GONE);
            }
        }
    }

    private void initProtocolText() {
        // Fresh span strings are built on each call and kept in fields; the three clickable ones
        // get spans covering their whole text.
        spanStringHead = new SpannableString(getString(R.string.pay_subscription_before));
        spanStringPrivate = new SpannableString(getString(R.string.pay_agree_privacy));
        spanStringService = new SpannableString(getString(R.string.pay_agree_protocol));
        spanStringAnd = new SpannableString(getString(R.string.comm_protocol_and));
        spanStringRenewal = new SpannableString(getString(R.string.pay_agree_renewal));
        // The span spans the whole privacy string; a tap opens the privacy page and the draw state
        // colors it primary blue with an underline.
        spanStringPrivate.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                //设置下划线
                ds.setUnderlineText(true);
            }
        }, 0, spanStringPrivate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same styling as the privacy link; a tap opens the terms of service, which has its own
        // double-click guard.
        spanStringService.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showTermService();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                //设置下划线
                ds.setUnderlineText(true);
            }
        }, 0, spanStringService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same styling again; a tap opens the renewal agreement page.
        spanStringRenewal.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showRenewalAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.skin_color_primary_blue_00c2f3));
                //设置下划线
                ds.setUnderlineText(true);
            }
        }, 0, spanStringRenewal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The pieces are appended in a fixed order with " " and " , " separators; no spacing is
        // added around spanStringAnd, so that text carries its own.
        binding.tvAgreement.append(spanStringHead);
        binding.tvAgreement.append(" ");
        binding.tvAgreement.append(spanStringPrivate);
        binding.tvAgreement.append(" , ");
        binding.tvAgreement.append(spanStringService);
        binding.tvAgreement.append(spanStringAnd);
        binding.tvAgreement.append(spanStringRenewal);
        // Without LinkMovementMethod the ClickableSpans would still draw but their onClick would
        // never receive taps.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
//设置LinkMovementMethod 使所链接的文本可以点击
        int directionLeading = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (directionLeading == View.LAYOUT_DIRECTION_RTL) {//阿拉伯语系
            binding.tvAgreement.setGravity(Gravity.RIGHT);
        } else {
            binding.tvAgreement.setGravity(Gravity.LEFT);
        }
        // The agreement starts unaccepted, so the activate observer refuses to proceed until it is
        // set.
        viewModel.agreement.set(false);
    }

    /**
     * Built by initProtocolText and appended to tvAgreement; holding them in fields keeps the span
     * objects reachable after the method returns.
     */
    private SpannableString spanStringHead;
    private SpannableString spanStringPrivate;
    private SpannableString spanStringService;
    private SpannableString spanStringRenewal;
    private SpannableString spanStringAnd;

    public void showPrivacy() {
        String url;
        // The URL comes from one of two resources depending on isSoliomPlus; the second is a
        // format string filled with "uboxpro".
        if (UbiaAppUtils.isSoliomPlus()) {
            url = getString(R.string.privacy_url);
        } else {
            url = String.format(getString(R.string.comm_privacy_url), "uboxpro");
        }
        // Opens the in-app web page route with the URL and title, with the help button turned off.
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.pay_agree_privacy))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    public void showTermService() {
        // When UbiaUtil.isDoubleClick() reports true the tap is dropped, so a rapid second tap
        // does not open a second page; only this link has the guard.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        String url;
        if (UbiaAppUtils.isSoliomPlus()) {
            url = getString(R.string.term_service_url);
        } else {
            url = String.format(getString(R.string.comm_term_service_url), "uboxpro");
        }
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.pay_agree_protocol))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    public void showRenewalAgreement() {
        // Unlike privacy and terms, the renewal URL always comes from the formatted common
        // resource.
        String url = String.format(getString(R.string.comm_renewal_agreement_url), "uboxpro");
        ARouter.getInstance().build("/my/WebHelper")
                .withString("url", url)
                .withString("title", getString(R.string.pay_agree_renewal))
                .withBoolean("is_show_help", false)
                .navigation();
    }

    /**
     * 一次性套餐数据
     */
    private void initOnePayUI() {
        // Builds the one-time package list; the rows come from nonSubscription7 or
        // nonSubscription30 as viewModel.days selects.
        LogUtils.dTag(TAG, "init initOnePayUI isChinaMainLand=" + viewModel.isChinaMainLand);
        // The 7-day toggle is shown unless the scan below finds an active one-time 30-day
        // purchase.
        viewModel.is7dayVisibility.set(true);
        // Clearing first makes the first new row the default choice in initItemView.
        binding.llContent.removeAllViews();
        // The expiry text belongs to subscription mode; initSubscriptionUIMore shows it again.
        binding.tvExpire.setVisibility(View.GONE);
        //如果设备有30天的，那么是没有7天的
        if (!TextUtils.isEmpty(viewModel.uid)) {
            // Requires dataService to have been parsed from the arguments, since its items are
            // read without a null check.
            List<UbiaApiType_DeviceService> dataService = viewModel.dataService.items;
            for (UbiaApiType_DeviceService item : dataService) {
                // Only entries for this uid that carry a Ucloud service count.
                if (item != null && viewModel.uid.equals(item.uid) && item.services != null && item.services.Ucloud != null) {
                    List<UbiaApiType_SubscriptionChannelProduct> auto_subscribe = item.services.Ucloud.auto_subscribe;
                    // Entries with auto-renewing products are skipped, so only non-renewing
                    // purchases can lock the day length.
                    if (auto_subscribe != null && !auto_subscribe.isEmpty()) {//自动续费
                        continue;
                    } else {//不是自动续费
                        // An active (status 1) non-renewing Ucloud30 forces 30 days and hides the
                        // 7-day toggle. Example: one matching item with ident "Ucloud30", status 1
                        // and an empty auto_subscribe leaves days at 30, so only nonSubscription30
                        // rows are built.
                        if (item.services.Ucloud.status == 1 && item.services.Ucloud.service_ident.equals("Ucloud30")) {
                            LogUtils.dTag(TAG, "单设备 ，已单次购买Ucloud30 隐藏7天循环");
                            viewModel.is7dayVisibility.set(false);
                            viewModel.days = 30;
                            viewModel.isDays30.set(true);
                        }
                    }
                }
            }
        }
        // Only the group matching days is listed; j is passed as the position so the first row
        // gets the hot badge.
        if (viewModel.days == 7) {
            if (viewModel.nonSubscription7 != null) {
                if (viewModel.nonSubscription7.products != null) {
                    for (int j = 0; j < viewModel.nonSubscription7.products.size(); j++) {
                        binding.llContent.addView(initItemView(viewModel.nonSubscription7.products.get(j), j));
                    }
                }
            }
        }
        if (viewModel.days == 30) {
            if (viewModel.nonSubscription30 != null) {
                if (viewModel.nonSubscription30.products != null) {
                    for (int j = 0; j < viewModel.nonSubscription30.products.size(); j++) {
                        binding.llContent.addView(initItemView(viewModel.nonSubscription30.products.get(j), j));
                    }
                }
            }
        }
    }


    //订阅套餐列表，按已有的30天/7天订阅过滤
    private void initSubscriptionUIMore() {
        // Builds the recurring list in three cases: an existing 30-day subscription, only a 7-day
        // one, or none; the expiry text is shown for all of them.
        binding.llContent.removeAllViews();
        viewModel.is7dayVisibility.set(true);
        binding.tvExpire.setVisibility(View.VISIBLE);
        // index counts rows across all products in the 30-day case, so only the first row added
        // gets position 0 and the hot badge.
        int index = 0;
        int months;
        // An existing 30-day subscription hides the 7-day toggle, forces 30 days, and keeps only
        // single-device subscription details whose subscription_month is at least the current
        // term. Example: a current term of 3 months hides 1-month plans and lists 3, 6 and 12.
        if (item30 != null) {
            //当前某个设备中有30天的套餐，那就屏蔽7天的
            viewModel.is7dayVisibility.set(false);
            viewModel.days = 30;
            months = viewModel.getServiceSubcribeMonth(item30);
            if (item30.services != null) {
                if (item30.services.Ucloud != null) {
                    LogUtils.iTag(TAG, " 多设备规则 有30天订阅 月期为：" + months + ",套餐=" + item30.services.Ucloud.service_ident);
                }
            }
            if (viewModel.subscription30 != null) {
                List<UbiaApiType_ProductV3> products = viewModel.subscription30.products;
                if (products != null) {
                    for (UbiaApiType_ProductV3 product : products) {
                        if (product != null) {
                            List<UbiaApiType_ProductDetailV3> details = product.product_details;
                            if (details == null) continue;
                            for (UbiaApiType_ProductDetailV3 detail : details) {
                                if (detail != null && detail.is_subscription && detail.number_of_subscription_devices == 1) {
                                    if (detail.subscription_month >= months) {
                                        binding.llContent.addView(initItemView(product, index));
                                        index++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (item7 != null) {//只有7天的套餐
            months = viewModel.getServiceSubcribeMonth(item7);
            if (item7.services != null) {
                if (item7.services.Ucloud != null) {
                    LogUtils.iTag(TAG, "使用多设备规则 有7天订阅 月期为：" + months + ",套餐:" + item7.services.Ucloud.service_ident);
                }
            }
            if (viewModel.days == 30) {
                if (viewModel.subscription30 != null) {
                    List<UbiaApiType_ProductV3> products = viewModel.subscription30.products;
                    if (products != null) {
                        int j = 0;
                        for (UbiaApiType_ProductV3 product : products) {
                            if (product != null) {
                                List<UbiaApiType_ProductDetailV3> details = product.product_details;
                                if (details == null) continue;
                                for (UbiaApiType_ProductDetailV3 detail : details) {
                                    if (detail != null && detail.is_subscription && detail.number_of_subscription_devices == 1) {
                                        if (detail.subscription_month == months) {
                                            // isUpgrade is set true when an upgrade row is found
                                            // and is not cleared by this method.
                                            viewModel.isUpgrade.set(true);
                                            binding.llContent.addView(initItemView(product, j, true));
                                            j++;
                                        } else if (detail.subscription_month > months) {
                                            binding.llContent.addView(initItemView(product, j));
                                            j++;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // In the 7-day list, plans of the current term or longer are kept, as in the 30-day
            // case.
            if (viewModel.days == 7) {
                if (viewModel.subscription7 != null) {
                    List<UbiaApiType_ProductV3> products = viewModel.subscription7.products;
                    if (products != null) {
                        int j = 0;
                        for (UbiaApiType_ProductV3 product : products) {
                            if (product != null) {
                                List<UbiaApiType_ProductDetailV3> details = product.product_details;
                                if (details == null) continue;
                                for (UbiaApiType_ProductDetailV3 detail : details) {
                                    if (detail != null && detail.is_subscription && detail.number_of_subscription_devices == 1) {
                                        if (detail.subscription_month >= months) {
                                            binding.llContent.addView(initItemView(product, j));
                                            j++;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } else {
            //无订阅
            if (viewModel.days == 7) {
                // With no subscription at all, the whole group for the current day length is
                // listed without filtering.
                if (viewModel.subscription7 != null) {
                    if (viewModel.subscription7.products != null) {
                        for (int j = 0; j < viewModel.subscription7.products.size(); j++) {
                            binding.llContent.addView(initItemView(viewModel.subscription7.products.get(j), j));
                        }
                    }
                }
            }
            if (viewModel.days == 30) {
                if (viewModel.subscription30 != null) {
                    if (viewModel.subscription30.products != null) {
                        for (int j = 0; j < viewModel.subscription30.products.size(); j++) {
                            binding.llContent.addView(initItemView(viewModel.subscription30.products.get(j), j));
                        }
                    }
                }
            }
        }
    }

    //当前设备id中 是否有订阅的Ucloud30
    private void initSubscriptionUIOnlyOne() {
        // Same three-case rules as initSubscriptionUIMore, but the case comes from the single
        // device's own service_ident instead of the multi-device item30 and item7 lookups.
        binding.llContent.removeAllViews();
        viewModel.is7dayVisibility.set(true);
        binding.tvExpire.setVisibility(View.VISIBLE);
        //判断当前设备
        String subscripeType = "";
        // The ident is read only when the device's Ucloud service is subscribed; otherwise it
        // stays empty and the no-subscription branch runs.
        if (itemUidService != null && viewModel.hasServiceBeenSubscribed(itemUidService, PayBaseAbViewModel.ServiceType.Ucloud)) {
            subscripeType = itemUidService.services.Ucloud.service_ident;
        }
        LogUtils.dTag(TAG, "init initSubscriptionUI OnlyOne subscripeType=" + subscripeType);
        // months is read before branching and serves as the lower bound on subscription_month in
        // the filtered branches.
        int months = viewModel.getServiceSubcribeMonth(itemUidService);
        if ("Ucloud30".equals(subscripeType)) {//1，有订阅30
            //当前某个设备中有30天的套餐，那就屏蔽7天的
            viewModel.is7dayVisibility.set(false);
            viewModel.days = 30;
            viewModel.isDays30.set(true);
            int j = 0;
            // This branch reads subscription30.products without a null check, so it expects the
            // 30-day product group to be loaded.
            for (UbiaApiType_ProductV3 product : viewModel.subscription30.products) {
                if (product != null) {
                    List<UbiaApiType_ProductDetailV3> details = product.product_details;
                    if (details == null) continue;
                    for (UbiaApiType_ProductDetailV3 detail : details) {
                        if (detail != null && detail.is_subscription && detail.number_of_subscription_devices == 1) {
                            if (detail.subscription_month >= months) {
                                //判断subscription_month
                                binding.llContent.addView(initItemView(product, j));
                                j++;
                            }
                        }
                    }
                }
            }
        } else if ("Ucloud7".equals(subscripeType)) {//2，有订阅7
            // A 7-day subscriber keeps the day toggle: the 30-day list marks the same-month plan
            // as an upgrade and drops shorter ones, and the 7-day list keeps plans of the current
            // term or longer.
            if (viewModel.days == 30) {
                int j = 0;
                for (UbiaApiType_ProductV3 product : viewModel.subscription30.products) {
                    if (product != null) {
                        List<UbiaApiType_ProductDetailV3> details = product.product_details;
                        if (details == null) continue;
                        for (UbiaApiType_ProductDetailV3 detail : details) {
                            if (detail != null && detail.is_subscription && detail.number_of_subscription_devices == 1) {
                                if (months == detail.subscription_month) {
                                    viewModel.isUpgrade.set(true);
                                    binding.llContent.addView(initItemView(product, j, true));
                                    j++;
                                } else if (detail.subscription_month > months) {
                                    binding.llContent.addView(initItemView(product, j));
                                    j++;
                                }

                            }
                        }
                    }
                }
            } else if (viewModel.days == 7) {
                int j = 0;
                for (UbiaApiType_ProductV3 product : viewModel.subscription7.products) {
                    if (product != null) {
                        List<UbiaApiType_ProductDetailV3> details = product.product_details;
                        if (details == null) continue;
                        for (UbiaApiType_ProductDetailV3 detail : details) {
                            if (detail != null && detail.is_subscription && detail.number_of_subscription_devices == 1) {
                                if (detail.subscription_month >= months) {
                                    //判断subscription_month
                                    binding.llContent.addView(initItemView(product, j));
                                    j++;
                                }

                            }
                        }
                    }
                }
            }
        } else {//3，无订阅
            // No subscription on this device: the selected day group is listed whole, with null
            // checks on the group and its products.
            if (viewModel.days == 7) {
                if (viewModel.subscription7 != null) {
                    if (viewModel.subscription7.products != null) {
                        for (int j = 0; j < viewModel.subscription7.products.size(); j++) {
                            binding.llContent.addView(initItemView(viewModel.subscription7.products.get(j), j));
                        }
                    }
                }
            }
            if (viewModel.days == 30) {
                if (viewModel.subscription30 != null) {
                    if (viewModel.subscription30.products != null) {
                        for (int j = 0; j < viewModel.subscription30.products.size(); j++) {
                            binding.llContent.addView(initItemView(viewModel.subscription30.products.get(j), j));
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on every selection change and for each default choice; the body is empty, so no total
     * is drawn from here.
     */
    public void showSubscriptionTotalUI() {
    }

    public void showNonSubscriptionTotalUI() {
    }

    /**
     * Static accessors reach private members from an instance passed in; the activate observer
     * uses this one for its log tag.
     */
    public static String getLogTag(PayCloudFragment fragment) {
        return fragment.TAG;
    }

    /**
     * The static run wrappers below forward to the private builders and are what initAllTabView
     * and the observers call.
     */
    public static void runGotoPayCloudSubscription(PayCloudFragment fragment) {
        fragment.gotoPayCloudSubscription();
    }

    public static void runInitAllTabView(PayCloudFragment fragment) {
        fragment.initAllTabView();
    }

    public static void runInitOnePayUI(PayCloudFragment fragment) {
        fragment.initOnePayUI();
    }

    public static void runInitSubscriptionUIMore(PayCloudFragment fragment) {
        fragment.initSubscriptionUIMore();
    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        // Each observer is bound to this fragment's lifecycle; together they connect the view
        // model's tab, day-switch and activate events to the list builders.
        super.registorUIChangeLiveDataCallBack();
        //监听ViewModel中UI的改变
        //网络下载结束
        viewModel.ucBase.finishGetServerEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void result) {
                // The end of the server request is the single trigger for choosing the mode and
                // building the first list.
                runInitAllTabView(PayCloudFragment.this);
            }
        });
        viewModel.ucBase.initSubscriptionViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void result) {
                // Switching to the subscription tab forces mode 0; an owner with an active
                // subscription skips the visibility change, and both paths end by rebuilding the
                // subscription list.
                viewModel.subscriptionType = 0;
                //uid有效并且是当前主账户, 且当前订阅有效
                if (!TextUtils.isEmpty(viewModel.uid) && viewModel.isUidDeviceOwner(viewModel.uid)) {
                    if (itemUidService != null && viewModel.hasServiceBeenSubscribed(itemUidService, PayBaseAbViewModel.ServiceType.Ucloud)) {
                        runInitSubscriptionUIMore(PayCloudFragment.this);
                        return;
                    }
                }
                // When the one-time form is hidden, subscriptionVisibility is set to INVISIBLE.
                if (binding.singleForm.getVisibility() != View.VISIBLE) {
                    viewModel.subscriptionVisibility.set(View.INVISIBLE);
                }
                runInitSubscriptionUIMore(PayCloudFragment.this);
            }
        });
        viewModel.ucBase.initNonSubscriptionViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void result) {
                // Switching to the one-time tab forces mode 1; nonSubscriptionVisibility is set to
                // INVISIBLE when the subscription form is hidden, then the one-time list is
                // rebuilt.
                viewModel.subscriptionType = 1;
                if (binding.subscriptionForm.getVisibility() != View.VISIBLE) {
                    viewModel.nonSubscriptionVisibility.set(View.INVISIBLE);
                }
                runInitOnePayUI(PayCloudFragment.this);
            }
        });
        viewModel.ucBase.daysSwitchViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void result) {
                // A day toggle rebuilds the list for the current mode; every subscription-mode
                // path calls the same builder, which reads viewModel.days.
                if (viewModel.subscriptionType == 0) {
                    //当前是否显示 uid有效并且是当前主账户
                    if (!TextUtils.isEmpty(viewModel.uid) && viewModel.isUidDeviceOwner(viewModel.uid)) {
                        //当前订阅UID(Ucloud30/Ucloud7) 是否存在有效
                        if (itemUidService != null && viewModel.hasServiceBeenSubscribed(itemUidService, PayBaseAbViewModel.ServiceType.Ucloud)) {
                            runInitSubscriptionUIMore(PayCloudFragment.this);
                            return;
                        }
                    }
                    runInitSubscriptionUIMore(PayCloudFragment.this);
                } else {//一次性购买
                    runInitOnePayUI(PayCloudFragment.this);
                }
            }
        });
        //激活
        viewModel.ucBase.activateViewEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void result) {
                // Only an explicit FALSE blocks with a toast; a null agreement value passes this
                // check, because Boolean.FALSE.equals(null) is false.
                if (Boolean.FALSE.equals(viewModel.agreement.get())) {
                    showToast(getString(R.string.register_protocol_tip));
                    return;
                }
                // With neither choice set there is nothing to buy, so the tap is ignored without a
                // message.
                if (viewModel.subscriptionChoose == null && viewModel.nonSubscriptionChoose == null) return;
                LogUtils.dTag(getLogTag(PayCloudFragment.this), "click activateViewEvent  subscriptionType=" + viewModel.subscriptionType);
                runGotoPayCloudSubscription(PayCloudFragment.this);
            }
        });
    }


    /**
     * The update is posted through the hosting activity onto the UI thread, so the fragment must
     * be attached when this is called; isAll picks the all-devices message over the single-service
     * one, and false hides the tip.
     */
    public void showEmptyServiceTips(boolean isVisible, boolean isAll) {
        PayCloudFragment.this.getActivity().runOnUiThread(() -> {
            if (isVisible) {
                binding.tvEmptyServiceTips.setVisibility(View.VISIBLE);
                if (isAll) {
                    binding.tvEmptyServiceTips.setText(getString(R.string.pay_all_devices_have_subscribed));
                } else {
                    binding.tvEmptyServiceTips.setText(getString(R.string.pay_service_subscribed_in_effect));
                }
            } else {
                binding.tvEmptyServiceTips.setVisibility(View.GONE);
            }

        });
    }

}
