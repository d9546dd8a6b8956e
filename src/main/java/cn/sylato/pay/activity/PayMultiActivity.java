/*
 * Runs a checkout for several devices. The static start methods put the server beans in the shared
 * PayConfig holder and the plain values in intent extras, and initData copies both into
 * PayMultiViewModel before building the header and device rows. Checking a row edits
 * choose4GListV3 and asks the view model for the first charge, whose LiveData result fills the
 * totals. The view model's uc events open the pay-channel sheet, Alipay or tip dialogs. Outcomes
 * return as Integer codes on RxBus or as the web pay screen's result, where a failed web
 * subscription is cancelled on the server.
 */
package cn.sylato.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylato.activity.BaseMvvmActivity;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.BR;
import cn.sylato.pay.R;
import cn.sylato.pay.data.PayConfig;
import cn.sylato.pay.databinding.PayLayoutMultiItem4gV3Binding;
import cn.sylato.pay.utils.PayTrackUtil;
import cn.sylato.pay.utils.PayUtilsV2;
import cn.sylato.pay.utils.WxModule;
import cn.sylato.pay.viewmodel.PayMultiViewModel;
import cn.sylato.ubox.databinding.PayMultiActivityMvBinding;
import cn.sylato.util.ListUtils;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LogUtils;
import com.cysatec.Device;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.http.ServerApiClient;
import com.service.pay.alipay.AliPay;
import com.service.pay.alipay.util.PayResult;
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest;
import com.sylato.serverapi.type.UbiaApiType_CardAggregatedPackageItemV3;
import com.sylato.serverapi.type.UbiaApiType_CardFlowOrderDevice;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3ReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItemV3;
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItemV3;
import com.sylato.serverapi.type.UbiaApiType_NotifyOrderPayResultReq;
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData;
import com.sylato.serverapi.type.UbiaApiType_ProductV3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout for several devices at once. Pay modes 4 (single purchase) and 5 (subscription) are the
 * data-plan modes: the devices whose card suits carry the chosen package are listed, the user picks
 * them, the first charge is shown, and the order is placed and paid by web, Alipay or WeChat. The
 * other modes show the product they were opened with; only modes 4 and 5 place an order.
 */
public class PayMultiActivity extends BaseMvvmActivity<PayMultiActivityMvBinding, PayMultiViewModel> {

    private static final String TAG = "PayMultiActivity";
    /**
     * The pay-channel sheet. showPayDialog closes any earlier sheet before storing a new one, so
     * at most one is referenced here.
     */
    private Dialog bottomSheetDialog;
    /** The web-paid subscription order; cancelled when the web page reports a failed payment. */
    private String webPayId = "";

    /**
     * Opens the checkout for a cloud or AI product. The beans are handed over through PayConfig.
     */
    public static void start(Activity activity, int type, String name, String uid, String iccid, int days,
                             UbiaApiType_ProductV3 data, UbiaApiType_DeviceServicesReplyData.Data dataService,
                             UbiaApiType_ProductPurchasableReplyData.Data baseDataProp) {
        // initData reads PayConfig back, so it must be filled before startActivity; the extras
        // carry only the plain values.
        PayConfig config = PayConfig.get();
        config.productV3 = data;
        config.setSdata(dataService);
        config.setProductPurchasableData(baseDataProp);
        Intent intent = new Intent(activity, PayMultiActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("iccid", iccid);
        // Only this entry passes days, and only start4GV3 passes noadd. initData falls back to 30
        // days and false for whichever is missing.
        intent.putExtra("days", days);
        activity.startActivity(intent);
    }

    /**
     * Opens the data-plan checkout for the chosen package and the suits that carry it.
     */
    public static void start4GV3(Activity activity, int type, String name, String uid, String iccid, boolean noadd,
                                 UbiaApiType_CardAggregatedPackageItemV3 packageItemV3,
                                 List<UbiaApiType_CardSuitItemV3> suits,
                                 UbiaApiType_CardServicesReplyData.Data cardServices,
                                 UbiaApiType_CardPackageServicesV3ReplyData.Data data4GPlanV3,
                                 UbiaApiType_GetOrderSubscriptionReplyData.Data orderSubscription) {
        PayConfig config = PayConfig.get();
        config.setPackageItemV3(packageItemV3);
        config.setCardSuitItemV3s(suits);
        config.setCardServices(cardServices);
        config.setData4GPlanV3(data4GPlanV3);
        config.setOrderSubscription(orderSubscription);
        Intent intent = new Intent(activity, PayMultiActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("iccid", iccid);
        intent.putExtra("noadd", noadd);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.pay_activity_multi;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing type reads as 0, which isDataPlan treats as a non-data-plan mode.
        viewModel.type = intent.getIntExtra("type", 0);
        viewModel.name = intent.getStringExtra("name");
        viewModel.uid = intent.getStringExtra("uid");
        viewModel.iccid = intent.getStringExtra("iccid");
        viewModel.days = intent.getIntExtra("days", 30);
        viewModel.noadd = intent.getBooleanExtra("noadd", false);

        // The server beans come from the PayConfig holder that the start methods filled, not from
        // the intent.
        PayConfig config = PayConfig.get();
        viewModel.data = config.productV3;
        viewModel.packageItemV3 = config.getPackageItemV3();
        viewModel.cardSuitItemV3s = config.getCardSuitItemV3s();
        viewModel.cardServices4G = config.getCardServices();
        viewModel.data4GPlanV3 = config.getData4GPlanV3();
        viewModel.orderSubscription = config.getOrderSubscription();
        // pay4GDetail is only assigned when a package was handed over.
        if (viewModel.packageItemV3 != null) {
            viewModel.pay4GDetail = viewModel.packageItemV3.card_package_detail;
        }
        // Must follow the iccid and cardServices4G assignments above, because findAutoSubscribe
        // reads both.
        viewModel.autoSubscribe4GServer = findAutoSubscribe();
        // The agreement box starts ticked when the setting was never stored.
        viewModel.agreement.set(viewModel.getHelper().getBooleanConfig("pay_is_agreement", true));

        binding.deTi.back.setOnClickListener(v -> finish());
        binding.deTi.title.setText(TextUtils.isEmpty(viewModel.name) ? getString(R.string.pay_4G_data) : viewModel.name);
        // The product detail overlay starts hidden; its close button and its dark background both
        // hide it again.
        binding.overlayProductDetailContainer.setVisibility(View.GONE);
        binding.deleteDetail.setOnClickListener(v -> binding.overlayProductDetailContainer.setVisibility(View.GONE));
        binding.overlayBlackBg.setOnClickListener(v -> binding.overlayProductDetailContainer.setVisibility(View.GONE));

        // Order matters: the view model fields are set first because initDeviceList checks the
        // opened device's row, which fires onChooseDevice at once and requests a first charge.
        initProductView();
        initDeviceList();

        // Receives every Integer posted on the shared bus; only the pay results close the dialog.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // Both success codes close the sheet and the checkout. A failure only closes
                    // the sheet and leaves the checkout open.
                    if (code == ConstantsEvent.PAY_RESULT_SUCCESS
                            || code == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS) {
                        dismissPayDialog();
                        finish();
                    } else if (code == ConstantsEvent.PAY_RESULT_FAILED) {
                        dismissPayDialog();
                    }
                }));
    }

    /**
     * The activated auto-subscription the user owns on this device's card, if any. isAllDeviceSub4G
     * compares its cycle with the chosen package.
     */
    private com.sylato.serverapi.type.UbiaApiType_CardSubscriptionChannelProduct findAutoSubscribe() {
        // No auto-subscription is looked up without card services, their items or an iccid.
        if (viewModel.cardServices4G == null || viewModel.cardServices4G.items == null || TextUtils.isEmpty(viewModel.iccid)) {
            return null;
        }
        // Only the first card whose iccid equals the screen's iccid is used, and its last
        // auto_subscribe entry is returned; later cards with the same iccid are never looked at.
        for (UbiaApiType_CardService c : viewModel.cardServices4G.items) {
            if (c != null && viewModel.iccid.equals(c.iccid)) {
                return ListUtils.lastOrNull(c.auto_subscribe);
            }
        }
        return null;
    }

    private void initProductView() {
        UbiaApiType_CardAggregatedPackageItemV3 pkg = viewModel.packageItemV3;
        // The package header is filled only in modes 4 and 5 with a package. Other modes with a
        // product show the screen name and the days extra instead.
        if (isDataPlan() && pkg != null) {
            binding.tvTitle.setText(pkg.card_package_name);
            binding.tvBrief.setText(pkg.card_package_desc);
            binding.productName.setText(pkg.card_package_name);
            if (pkg.card_package_detail != null) {
                binding.productOriginPrice.setText(pkg.card_package_detail.amount + " " + pkg.card_package_detail.currency);
            }
            // Months take precedence over days. card_package_months 3 gives 90; months null or -1
            // with card_package_days 7 gives 7; both missing gives 0.
            long days = pkg.card_package_months == null || pkg.card_package_months == -1
                    ? (pkg.card_package_days == null ? 0 : pkg.card_package_days) : pkg.card_package_months * 30;
            binding.productDay.setText(String.valueOf(days));
        } else if (viewModel.data != null) {
            binding.tvTitle.setText(viewModel.name);
            binding.productDay.setText(String.valueOf(viewModel.days));
        }
    }

    private boolean isDataPlan() {
        return viewModel.type == 4 || viewModel.type == 5;
    }

    /**
     * One row per device in the suits that carry the chosen package. The device the screen was
     * opened for starts selected.
     */
    private void initDeviceList() {
        // The views and both lists are cleared first. Adding rows below checks one of them and
        // appends to choose4GListV3, so rebuilding without clearing would double the entries.
        binding.llContent.removeAllViews();
        viewModel.choose4GListV3.clear();
        viewModel.showDeviceLists.clear();
        if (isDataPlan()) {
            // Suits without iccid_infos or without packages give no rows. Only the first package
            // of each suit prices its rows and supplies their package id.
            for (UbiaApiType_CardSuitItemV3 suit : viewModel.getMatchCardSuitItems()) {
                if (suit.iccid_infos == null || suit.card_aggregated_packages.isEmpty()) {
                    continue;
                }
                UbiaApiType_CardAggregatedPackageItemV3 pkg = suit.card_aggregated_packages.get(0);
                for (UbiaApiType_IccidInfoItemV3 info : suit.iccid_infos) {
                    // Rows are keyed by device_id in choose4GListV3, so entries without one are
                    // skipped.
                    if (info == null || TextUtils.isEmpty(info.device_id)) {
                        continue;
                    }
                    binding.llContent.addView(initDeviceItemView(info, pkg));
                }
            }
        }
        // The empty tip shows when no row was added, which is always the case in modes other than
        // 4 and 5.
        binding.emptyTipTv.setVisibility(binding.llContent.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        // Refreshes the count even when nothing is checked, so it reads 0 after a rebuild with no
        // device chosen.
        updateChosen();
    }

    private View initDeviceItemView(UbiaApiType_IccidInfoItemV3 info, UbiaApiType_CardAggregatedPackageItemV3 pkg) {
        PayLayoutMultiItem4gV3Binding item = PayLayoutMultiItem4gV3Binding.inflate(getLayoutInflater(), binding.llContent, false);
        // A device unknown to DeviceManagerment still gets a row, named by its device_id, but is
        // not added to showDeviceLists.
        Device device = DeviceManagerment.getDevice(info.device_id);
        if (device != null) {
            viewModel.showDeviceLists.add(device);
        }
        item.deviceName.setText(device != null && device.deviceInfo != null ? device.deviceInfo.nickName : info.device_id);
        item.deviceIccid.setText(info.iccid);
        // Boolean.TRUE.equals treats a null is_new_purchase as not new.
        item.newLogo.setVisibility(Boolean.TRUE.equals(info.is_new_purchase) ? View.VISIBLE : View.GONE);
        if (pkg.card_package_detail != null) {
            item.itemPrice.setText(pkg.card_package_detail.amount + " " + pkg.card_package_detail.currency);
        }
        item.ivIccidCopy.setOnClickListener(v -> viewModel.copyTextToClipboard(info.iccid));
        // Captured once per row. It is null when the package has no detail, and the order entry
        // then carries a null package id.
        String packageId = pkg.card_package_detail != null ? pkg.card_package_detail.standard_package_id : null;
        item.cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onChooseDevice(info.device_id, packageId, isChecked);
        });
        // Tapping anywhere on the row toggles the box, which goes through the same change
        // listener.
        item.deviceContent.setOnClickListener(v -> item.cb.setChecked(!item.cb.isChecked()));
        // Set after the listener so the opened device's row is recorded as chosen. CompoundButton
        // fires the listener only on a change, so setting false on an unchecked box adds nothing.
        item.cb.setChecked(TextUtils.equals(info.device_id, viewModel.uid));
        return item.getRoot();
    }

    private void onChooseDevice(String deviceId, String packageId, boolean isChecked) {
        List<UbiaApiType_CardFlowOrderDevice> list = viewModel.choose4GListV3;
        // Every entry for this device is removed first, walking backwards so removals don't shift
        // the indexes still to visit; a checked box then appends one fresh entry. Example:
        // checking A and B gives [A, B], unchecking A gives [B], and checking A again gives [B,
        // A].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).device_id, deviceId)) {
                list.remove(i);
            }
        }
        if (isChecked) {
            UbiaApiType_CardFlowOrderDevice o = new UbiaApiType_CardFlowOrderDevice();
            o.device_id = deviceId;
            o.standard_package_id = packageId;
            list.add(o);
        }
        // The count is shown first, then a first charge is requested on every change, including a
        // change down to no devices.
        updateChosen();
        viewModel.getFirstCharge();
    }

    private void updateChosen() {
        int n = viewModel.choose4GListV3.size();
        binding.tvChosen.setText(String.valueOf(n));
        // Both count views show the same number of chosen devices.
        binding.productDeviceNum.setText(String.valueOf(n));
    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        viewModel.mGetFirstChargeData.observe(this, data -> {
            // No charge or an empty amount clears the total and hides the saving line.
            if (data == null || TextUtils.isEmpty(data.amount)) {
                binding.tvTotal.setText("");
                binding.tvSave.setVisibility(View.GONE);
                return;
            }
            binding.tvTotal.setText(data.amount + " " + data.currency);
            String discount = data.coupon_discount_amount;
            // A saving shows only when the discount parses above zero. "5.00" with currency "USD"
            // shows "-5.00 USD", while "0" or text that does not parse hides the line.
            if (!TextUtils.isEmpty(discount) && parseAmount(discount) > 0) {
                binding.tvSave.setVisibility(View.VISIBLE);
                binding.tvSave.setText("-" + discount + " " + data.currency);
                binding.productCouponAmount.setText("-" + discount + " " + data.currency);
            } else {
                binding.tvSave.setVisibility(View.GONE);
            }
        });
        viewModel.uc.gotoPay4GEvent.observe(this, v -> {
            // The sheet needs an order result from one of the view model's two order paths;
            // without either, the event is ignored.
            if (viewModel.resultNoAdd4GData != null || viewModel.result4GDataV3 != null) {
                showPayDialog();
            }
        });
        // The event carries the order info string that payWithAliPay hands to Alipay.
        viewModel.uc.gotoAliPay.observe(this, this::payWithAliPay);
        viewModel.uc.showUnpaidOrderTipEvent.observe(this, v -> {
            // The chosen device ids are handed to the order history screen opened by the check-out
            // button.
            List<String> devIds = new ArrayList<>();
            for (UbiaApiType_CardFlowOrderDevice o : viewModel.choose4GListV3) {
                devIds.add(o.device_id);
            }
            DialogUtil.getInstance().showCommTipDialog(this, null,
                    getString(R.string.pay_order_unpaid_tip),
                    getString(R.string.comm_cancel),
                    getString(R.string.pay_check_out),
                    null,
                    view -> PayHistoryActivityV2.Companion.start(this, "", "cardflow", false, true, devIds));
        });
        // Only informs: a single OK button with no action.
        viewModel.uc.showProcessTipEvent.observe(this, v -> {
            DialogUtil.getInstance().showCommTipDialog(this,
                    R.drawable.comm_ic_warning,
                    getString(R.string.player_ptz_ai_track_dialog_title),
                    getString(R.string.pay_there_are_currently_orders_being_processed),
                    null,
                    getString(R.string.comm_ok),
                    null,
                    null);
        });
        viewModel.uc.showCountryTipDialogEvent.observe(this, v -> {
            DialogUtil.getInstance().showCommTipDialog(this, null,
                    getString(R.string.pay_multi_country_tip),
                    getString(R.string.comm_cancel),
                    getString(R.string.comm_ok),
                    null,
                    view -> {
                        // The same rule as the activate button: no order without a price shown.
                        if (viewModel.mGetFirstChargeData.getValue() != null) {
                            viewModel.add4GOrder();
                        }
                    });
        });
        viewModel.uc.closeOverlayEvent.observe(this, v -> binding.overlayProductDetailContainer.setVisibility(View.GONE));
    }

    /**
     * Callers check for an empty string first; any text that is not a number counts as 0.
     */
    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The V3 order takes precedence over the no-add order when both exist; an empty id comes back
     * when neither does.
     */
    private String currentOrderId() {
        if (viewModel.result4GDataV3 != null) {
            return viewModel.result4GDataV3.order_id;
        }
        return viewModel.resultNoAdd4GData != null ? viewModel.resultNoAdd4GData.order_id : "";
    }

    /**
     * Bottom sheet with the pay channels. Web pay is always offered; Alipay and WeChat only where
     * the app and language allow them, the last one added being the default.
     */
    private void showPayDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto, null);
        LinearLayout llPayContent = view.findViewById(R.id.ll_pay_content);
        llPayContent.removeAllViews();
        TextView tvActivate = view.findViewById(R.id.tv_activate);
        // Example: in UboxPro or UCon, with a Chinese language and CN_PAY containing "wechat",
        // web, Alipay and WeChat are added in that order and goToPayType ends at WeChat.
        viewModel.goToPayType = PayMultiViewModel.goToPayType_WEB;
        llPayContent.addView(addItemViewByPay(llPayContent, PayMultiViewModel.goToPayType_WEB));
        // Alipay and WeChat are only considered in these two apps; elsewhere the sheet holds the
        // web row alone.
        if (UbiaAppUtils.isUboxPro() || UbiaAppUtils.isUCon()) {
            if (UbiaUtil.isLanguageCns() || AliPay.isInstalled(this)) {
                viewModel.goToPayType = PayMultiViewModel.goToPayType_ALIPAY;
                llPayContent.addView(addItemViewByPay(llPayContent, PayMultiViewModel.goToPayType_ALIPAY));
            }
            if (viewModel.getHelper().getConfig("CN_PAY").contains("wechat")
                    && (UbiaUtil.isLanguageCns() || WxModule.getInstance().isInstalled())) {
                viewModel.goToPayType = PayMultiViewModel.goToPayType_WXPAY;
                llPayContent.addView(addItemViewByPay(llPayContent, PayMultiViewModel.goToPayType_WXPAY));
            }
        }
        // Marks the row whose tag equals the preselected type; the tags were set in
        // addItemViewByPay.
        for (int i = 0; i < llPayContent.getChildCount(); i++) {
            ImageView check = llPayContent.getChildAt(i).findViewById(R.id.iv_cb);
            check.setImageResource((int) llPayContent.getChildAt(i).getTag() == viewModel.goToPayType
                    ? R.drawable.icon_selected : R.drawable.comm_pay_bg_cb);
        }
        TextView tvTotal = view.findViewById(R.id.tv_total);
        if (viewModel.result4GDataV3 != null) {
            // Amount and currency are joined with no space here, for example "9.9CNY".
            tvTotal.setText(viewModel.result4GDataV3.amount + viewModel.result4GDataV3.currency);
        } else if (viewModel.resultNoAdd4GData != null) {
            tvTotal.setText(viewModel.resultNoAdd4GData.amount + viewModel.resultNoAdd4GData.currency);
        }
        tvActivate.setOnClickListener(v -> {
            // The channel is read when Activate is tapped, so a row picked in the sheet takes
            // effect.
            String orderId = currentOrderId();
            if (viewModel.goToPayType == PayMultiViewModel.goToPayType_WEB) {
                // Subscriptions (mode 5) paid on the web are cancelled if the page reports failure.
                boolean isSub = viewModel.type == 5;
                // webPayId is kept only in mode 5 and cleared otherwise, so onActivityResult
                // cancels only subscription orders.
                webPayId = isSub ? orderId : "";
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", viewModel.getPayPalUrl(viewModel.token, orderId, isSub));
                intent.putExtra("title", "Web pay online");
                // onActivityResult matches this request code before it reads pay_status.
                startActivityForResult(intent, ConstantsEvent.REQUEST_CODE_PAY_WEB);
                PayTrackUtil.INSTANCE.trackPayStepWebPayOpen(orderId, isSub);
                PayTrackUtil.INSTANCE.trackPayStepWebPayLoad(orderId, false);
            } else if (viewModel.goToPayType == PayMultiViewModel.goToPayType_ALIPAY) {
                viewModel.doAliPay();
            } else if (viewModel.goToPayType == PayMultiViewModel.goToPayType_WXPAY) {
                viewModel.goWeixinPay();
            }
            // The chosen channel is recorded with the order id for every channel, after the pay
            // step has started.
            PayUtilsV2.INSTANCE.updatePayType(viewModel.goToPayType, orderId);
            if (viewModel.packageItemV3 != null) {
                PayTrackUtil.INSTANCE.trackPayActionClickTrafficConfirmClick(viewModel.packageItemV3,
                        viewModel.choose4GListV3.size());
            }
        });
        // Any earlier sheet is closed before the field is replaced; otherwise it would stay on
        // screen with no reference left to close it.
        dismissPayDialog();
        bottomSheetDialog = new Dialog(this, R.style.ListDialogTransparentTheme);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Window window = bottomSheetDialog.getWindow();
        if (window != null) {
            // Anchored to the bottom at full width and its own content height, so the dialog sits
            // like a bottom sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bottomSheetDialog.show();
    }

    private View addItemViewByPay(LinearLayout llContent, int payType) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto_item, null);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        LinearLayout llWeb = itemView.findViewById(R.id.ll_web);
        TextView tvPayName = itemView.findViewById(R.id.tv_pay_name);
        ImageView checkBox = itemView.findViewById(R.id.iv_cb);
        checkBox.setImageResource(R.drawable.comm_bg_cb);
        if (payType == PayMultiViewModel.goToPayType_WEB) {
            tvPayName.setText("Web pay online");
            llWeb.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
        } else if (payType == PayMultiViewModel.goToPayType_ALIPAY) {
            ivIcon.setImageResource(R.drawable.alipay);
            tvPayName.setText("Alipay");
        } else if (payType == PayMultiViewModel.goToPayType_WXPAY) {
            ivIcon.setImageResource(R.drawable.weixin);
            tvPayName.setText("WeChat");
        }
        // The tag holds the pay type; showPayDialog's loop and the click below read it back with
        // an int cast.
        itemView.setTag(payType);
        itemView.setOnClickListener(v -> {
            // Every row goes back to the unchecked picture before this one is marked, so only one
            // row shows as checked.
            for (int i = 0; i < llContent.getChildCount(); i++) {
                ImageView check = llContent.getChildAt(i).findViewById(R.id.iv_cb);
                check.setImageResource(R.drawable.comm_bg_cb);
            }
            checkBox.setImageResource(R.drawable.icon_selected);
            viewModel.goToPayType = (int) itemView.getTag();
            // The tracked word follows the raw value: 0 gives webview, 1 alipay, 2 wxpay, and
            // anything else an empty word.
            String payTypeWord = (viewModel.goToPayType == 0) ? "webview" : (viewModel.goToPayType == 1) ? "alipay" : (viewModel.goToPayType == 2) ? "wxpay" : "";
            PayTrackUtil.INSTANCE.trackPayActionClickSwitchPayChannel(payTypeWord);
        });
        return itemView;
    }

    private void dismissPayDialog() {
        // Does nothing when no sheet was built or it is already closed, so the bus subscriber and
        // showPayDialog can both call it.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Alipay blocks until its own screen returns, so it runs on a background thread; the result is
     * handled on the main thread.
     */
    private void payWithAliPay(String orderInfo) {
        new Thread(() -> {
            PayResult payResult = AliPay.aliPay(this, orderInfo);
            LogUtils.dTag(TAG, "aliPay result=" + payResult);
            runOnUiThread(() -> {
                // Only the status "9000" takes the success path; every other status is handled as
                // a failure.
                if (TextUtils.equals("9000", payResult.getResultStatus())) {
                    PayTrackUtil.INSTANCE.trackPayResult("success", PayUtilsV2.INSTANCE.getOrderId(), "alipay");
                    showToast(R.string.my_cloud_pay_success);
                    UbiaApiType_NotifyOrderPayResultReq req = PayUtilsV2.INSTANCE.getPostPayResult();
                    // When a pay result report is prepared, it is sent to the server first.
                    // Success is posted whether the report succeeds or fails, so the checkout
                    // closes either way; without a report, success is posted at once.
                    if (req != null) {
                        ServerApiClient.getApiService().callAppEventOrderPayResul(req)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_SUCCESS),
                                        error -> RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_SUCCESS));
                    } else {
                        RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_SUCCESS);
                    }
                } else {
                    PayTrackUtil.INSTANCE.trackPayResult("fail", PayUtilsV2.INSTANCE.getOrderId(), "alipay");
                    showToast(R.string.my_cloud_pay_fail);
                    // Through the bus subscriber, the failure code only closes the sheet and
                    // leaves the checkout open.
                    RxBus.getDefault().post(ConstantsEvent.PAY_RESULT_FAILED);
                }
            });
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a web screen closed without RESULT_OK and a missing result
        // intent.
        if (requestCode != ConstantsEvent.REQUEST_CODE_PAY_WEB || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Reads -1 when the web screen sent no pay_status.
        int payStatus = data.getIntExtra("pay_status", -1);
        if (payStatus == ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_FAILED && !TextUtils.isEmpty(webPayId)) {
            // A failed web subscription leaves an unpaid order behind; it is cancelled so the
            // next attempt is not blocked by it.
            String orderId = webPayId;
            // Cleared before the request so a later result cannot cancel the same order a second
            // time.
            webPayId = "";
            UbiaApiType_CancelOrderRequest request = new UbiaApiType_CancelOrderRequest();
            request.order_id = orderId;
            // Both consumers receive the activity and the order id, and addSubscribe ties the
            // request to the activity's subscriptions.
            addSubscribe(ServerApiClient.getApiService().callCancelOrder(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CancelOrderSuccessConsumer(this, orderId), new CancelOrderErrorConsumer(this, orderId)));
        }
    }
}
