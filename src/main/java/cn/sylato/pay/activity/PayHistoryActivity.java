/*
 * Shows the user's order history and lets them filter it, pay an unpaid order or cancel one.
 * initData builds the list adapter and sends row clicks to the view model (checkCanPay, or
 * cancelOrder after a confirm dialog). registorUIChangeLiveDataCallBack listens for the view
 * model's showPayDialog event, which opens a payment-method sheet, and for its gotoAliPay event,
 * whose order string is paid off the main thread. Filter choices wait in activity fields until the
 * dialog's OK copies them into the view model and reloads the list. Payment results posted as
 * Integer events on the RxBus close the sheet, and a success also reloads.
 */
package cn.sylato.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.sylato.activity.BaseMvvmActivity;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.pay.BR;
import cn.sylato.pay.R;
import cn.sylato.pay.adapter.ServiceHistoryListAdapter;
import cn.sylato.pay.data.PayOrderItem;
import cn.sylato.pay.viewmodel.PayHistoryViewModel;
import cn.sylato.ubox.databinding.PayHistoryActivityMvBinding;

import com.alipay.sdk.app.PayTask;
import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.service.pay.alipay.util.PayResult;
import com.sylato.serverapi.type.UbiaApiType_OrderInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayHistoryActivity extends BaseMvvmActivity<PayHistoryActivityMvBinding, PayHistoryViewModel> implements View.OnClickListener {

    private final String TAG = "PayHistoryAct";
    /**
     * Views of the filter dialog, assigned each time showHistory inflates its layout; they are
     * null until the dialog has been opened once.
     */
    LinearLayout dropDownLayout;
    TextView tvSelectedDevice;
    LinearLayout filterDeviceNameContainer;
    /**
     * Device uid picked in the filter dialog but not yet applied; it is seeded from
     * viewModel.filterDeviceId when the dialog opens and copied back only when OK is pressed.
     */
    public String orderFilterDeviceUid;
    /**
     * Sends a click to onOrderTypeUI using the clicked view's id.
     */
    View.OnClickListener orderOnClickListener = v -> onOrderTypeUI(v.getId());
    /**
     * Service-category rows, each made of a background, a label and a check icon;
     * initServiceTypeUI resets all three to the unselected look.
     */
    RelativeLayout rl_4d_t;
    TextView tv_4d_t;
    ImageView iv_4d_t;
    RelativeLayout rl_ct_t;
    TextView tv_ct_t;
    ImageView iv_ct_t;
    RelativeLayout rl_all_t;
    TextView tv_all_t;
    ImageView iv_all_t;
    /** 待支付，生效中，已过期*/
    RelativeLayout rl_order_all,rl_order_activated,rl_order_expired,rl_order_unpaid,rl_order_refunded;
    TextView tv_order_all,tv_order_activated,tv_order_expired,tv_order_unpaid,tv_order_refunded;
    ImageView iv_order_all,iv_order_activated,iv_order_expired,iv_order_unpaid,iv_order_refunded;

    TextView ok,cancel;//筛选框的取消和确定
    /**
     * Filter dialog; showHistory replaces it with a new Dialog on every open, and onClick
     * dismisses it.
     */
    private Dialog simpleDialog;
    /**
     * Pending filter values, like orderFilterDeviceUid, which onClick copies into
     * viewModel.category and viewModel.orderCategory when OK is pressed.
     */
    public String lc_category;//服务类别
    public String order_category;//订单类别
    /**
     * Payment-method sheet built by showPay4GDialog; it is kept in a field so the RxBus pay-result
     * handler can dismiss it.
     */
    private Dialog bottomSheetDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.pay_activity_history;
    }

    @Override
    public int initVariableId() {
        // Data-binding variable id under which the layout receives the view model.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        binding.deTi.title.setText(R.string.pay_history);

        // A missing or empty uid means history across devices; showHistory then shows the device
        // filter row.
        viewModel.uid = getIntent().getStringExtra("uid");
        // The iccid extra put by start is read here only for logging.
        LogUtils.dTag(TAG,"initData json = "+getIntent().getStringExtra("iccid"));
        viewModel.orderAdapter = new ServiceHistoryListAdapter(this);//订单列表
        // Each row button resolves its order by adapter position at click time: paying hands the
        // order info to checkCanPay, and cancelling hands the whole PayOrderItem to cancelOrder
        // after the user confirms.
        viewModel.orderAdapter.setItemClickListener(new ServiceHistoryListAdapter.OnItemViewClickListener() {
            @Override
            public void onMakePaymentClick(int position) {
                UbiaApiType_OrderInfo order = ((PayOrderItem) viewModel.orderAdapter.getItem(position)).getOrderInfo();
                viewModel.checkCanPay(order);
            }

            @Override
            public void onCancelOrderClick(int position) {
                // The item is looked up inside the confirm callback, so the order taken is
                // whatever sits at that position when OK is tapped.
                DialogUtil.getInstance().showCommTipDialog(PayHistoryActivity.this, null, getString(R.string.pay_order_cancel_tip), getString(R.string.comm_cancel), getString(R.string.comm_ok), null, v -> {
                    PayOrderItem order = (PayOrderItem) viewModel.orderAdapter.getItem(position);
                    viewModel.cancelOrder(order);
                });
            }
        });
        binding.historyLv.setAdapter(viewModel.orderAdapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        binding.deTi.rightImage.setBackgroundResource(R.drawable.comm_ic_filter);
        binding.deTi.rightImage.setVisibility(View.VISIBLE);
        // The filter icon opens the filter dialog through the static helper.
        binding.deTi.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayHistoryActivity.openHistory(PayHistoryActivity.this);
            }
        });

        // Payment results from other screens arrive as Integer codes on the RxBus and are handled
        // on the main thread; the subscription is registered through addSubscribe.
        Observable<Integer> observable = RxBus.getDefault().toObservable(Integer.class);
        addSubscribe(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(payResultCode ->{
             LogUtils.iTag(TAG, "PAY_RESULT_SUCCESS " + payResultCode);
             // A success code closes the payment sheet and reloads the list so the paid order's
             // new state shows; a failure code only closes the sheet; any other code is ignored.
             if(ConstantsEvent.PAY_RESULT_SUCCESS == payResultCode){
                //支付结果回调
                bottomSheetDialog.dismiss();
                viewModel.getOrderHistory();
            }else if(ConstantsEvent.PAY_RESULT_FAILED == payResultCode){
                bottomSheetDialog.dismiss();
            }
        }));

        // The empty view stays hidden until the view model reports through checkListIsEmptyData
        // whether the list has no items.
        binding.historyEmptyView.setVisibility(View.GONE);
        viewModel.checkListIsEmptyData.observe(this,(isShow)->{
            LogUtils.iTag(TAG, "checkListIsEmptyData isShow=" + isShow);
            if(isShow){
                binding.historyEmptyView.setVisibility(View.VISIBLE);
            }else {
                binding.historyEmptyView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Puts every order-status row in the unselected look (gray background, gray text, hidden check
     * icon), so no status appears chosen.
     */
    private void initOrderTypeUI(){
        rl_order_all.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        rl_order_activated.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        rl_order_expired.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        rl_order_unpaid.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        rl_order_refunded.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        tv_order_all.setTextColor(getResources().getColor(R.color.gray));
        tv_order_activated.setTextColor(getResources().getColor(R.color.gray));
        tv_order_expired.setTextColor(getResources().getColor(R.color.gray));
        tv_order_unpaid.setTextColor(getResources().getColor(R.color.gray));
        tv_order_refunded.setTextColor(getResources().getColor(R.color.gray));
        iv_order_all.setVisibility(View.GONE);
        iv_order_activated.setVisibility(View.GONE);
        iv_order_expired.setVisibility(View.GONE);
        iv_order_unpaid.setVisibility(View.GONE);
        iv_order_refunded.setVisibility(View.GONE);
    }

    /**
     * Puts every service-category row in the unselected look, in the same way as initOrderTypeUI.
     */
    private void initServiceTypeUI(){
        rl_all_t.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        rl_ct_t.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        rl_4d_t.setBackgroundResource(R.drawable.pay_bg_pay_cloud_item_gray);
        tv_all_t.setTextColor(getResources().getColor(R.color.gray));
        tv_ct_t.setTextColor(getResources().getColor(R.color.gray));
        tv_4d_t.setTextColor(getResources().getColor(R.color.gray));
        iv_all_t.setVisibility(View.GONE);
        iv_ct_t.setVisibility(View.GONE);
        iv_4d_t.setVisibility(View.GONE);
    }

    private void onOrderTypeUI(int id){
    }

    private void onServiceTypeUI(int id){
    }

    /**
     * Static entry used by the filter-icon click to open the filter dialog on the given activity.
     */
    public static void openHistory(PayHistoryActivity activity) {
        activity.showHistory();
    }


    /**
     * Handles the filter dialog buttons by view id. OK commits the pending values and reloads;
     * Cancel only closes, and the pending device is dropped because the next showHistory re-seeds
     * it from the view model. Any other id goes to onServiceTypeUI.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            viewModel.category = lc_category;
            viewModel.orderCategory = order_category;
            viewModel.filterDeviceId = orderFilterDeviceUid;
            // The values are copied before getOrderHistory so that the reload uses the new filter.
            viewModel.getOrderHistory();
            simpleDialog.dismiss();
            return;
        } else if (v.getId() == R.id.cancel) {
            simpleDialog.dismiss();
            return;
        }
        onServiceTypeUI(v.getId());
    }

    /**
     * Static entry used by the dropdown click to open the device list anchored to that view.
     */
    public static void showDeviceDropdown(PayHistoryActivity activity, View dropDownLayout){
        activity.showListPopupWindow(dropDownLayout);
    }

    /**
     * Builds a fresh filter dialog on each call: it inflates the layout, shows the device row only
     * when no uid was given, seeds the pending device from the applied filter and shows its name,
     * then wires the dropdown. It must run before showListPopupWindow, which writes into
     * tvSelectedDevice.
     */
    private void showHistory() {
        View view = LayoutInflater.from(this).inflate(R.layout.pay_layout_history, null);

        dropDownLayout = view.findViewById(R.id.layout_device_dropdown);
        filterDeviceNameContainer = view.findViewById(R.id.filter_device_name_container);
        if(TextUtils.isEmpty(viewModel.uid)) {
            filterDeviceNameContainer.setVisibility(View.VISIBLE);
        } else {
            filterDeviceNameContainer.setVisibility(View.GONE);
        }

        tvSelectedDevice = view.findViewById(R.id.tv_device_selected);
        // The pending choice starts from the applied filter, so closing with Cancel leaves the
        // applied value unchanged.
        orderFilterDeviceUid = viewModel.filterDeviceId;
        tvSelectedDevice.setText(viewModel.getDeviceFilterName(orderFilterDeviceUid));
        dropDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayHistoryActivity.showDeviceDropdown(PayHistoryActivity.this, dropDownLayout);
            }
        });


        // The window background and decor are made transparent so only the layout's own background
        // shows; the width is fixed to the dp_670 dimension and the height wraps the content.
        simpleDialog = new Dialog(this, cn.sylato.UBell.R.style.Theme_Transparent);
        Window window = simpleDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        params.width = (int) this.getResources().getDimension(R.dimen.dp_670);
        Log.d("alex..","params.width="+params.width);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The same params are passed to setContentView, so the root view also gets that width.
        simpleDialog.setContentView(view, params);
        simpleDialog.show();
    }

    /**
     * Fills a dropdown with device names built in the same order as viewModel.deviceUids, so one
     * position indexes both lists; the pending uid's row is highlighted, and a pick updates only
     * the pending uid and the label.
     */
    private void showListPopupWindow(View anchor) {
        // 准备设备列表数据
        ListPopupWindow popup = new ListPopupWindow(this);
        final ArrayList<String> names = new ArrayList<>();
        for (String id : viewModel.deviceUids){
            names.add(viewModel.getDeviceFilterName(id));
        }
        DeviceFilterAdapter adapter = new DeviceFilterAdapter(this, android.R.layout.simple_list_item_1, names);
        // indexOf gives -1 when the pending uid is not in deviceUids; no row has position -1, so
        // then no row is highlighted.
        int index = viewModel.deviceUids.indexOf(orderFilterDeviceUid);
        adapter.setSelectedPosition(index);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        // The list is as wide as the anchor row, so it lines up under it.
        popup.setWidth(anchor.getWidth());
        // 设置高度
        int listHeight = getResources().getDimensionPixelSize(R.dimen.dp_264);
        popup.setHeight(listHeight);
        popup.setModal(true); // 使其行为类似 PopupWindow

        // 设置 PopupWindow 背景来模拟圆角效果
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bg_gray_corner12_f6);
        popup.setBackgroundDrawable(drawable);

        // Only the pending uid changes here; the view model's filter is updated later, when OK is
        // pressed in the filter dialog.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // position 就是被点击的项的索引
            String selectedName = names.get(position);
            tvSelectedDevice.setText(selectedName);
            orderFilterDeviceUid = viewModel.deviceUids.get(position);
            popup.dismiss();
        });

        // 设置偏移，让 PopupWindow 显示在 anchor 下方
        popup.setVerticalOffset(getResources().getDimensionPixelOffset(R.dimen.dp_8));

        // show must come before getListView, which returns the list only once the popup is
        // showing; the null check covers the case where it is not.
        popup.show();

        // **核心逻辑：为 ListView 设置圆角轮廓**
        View listView = popup.getListView();
        if (listView != null) {
            // Clipping to the outline cuts the rows to the rounded shape; the list's own
            // background is cleared so it does not fill the corners.
            listView.setClipToOutline(true);
            // 取消 ListView 本身的背景，让圆角有效
            listView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

            final float radius = getResources().getDimensionPixelSize(R.dimen.dp_12);
            listView.setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(View view, android.graphics.Outline outline) {
                    // The outline is rebuilt from the view's current size, so the rounded
                    // rectangle follows the list as it is laid out.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // invalidateOutline makes the view ask the provider again now that it is in place.
            listView.invalidateOutline();
        }
    }

    /**
     * 设备筛选下拉选项的自定义适配器
     */
    public class DeviceFilterAdapter extends ArrayAdapter<String> {

        /**
         * Position of the highlighted row; -1 means none.
         */
        public int selectedPosition = -1;

        public DeviceFilterAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView, so every row sets its background; without the
            // else branch a reused row would keep an old highlight.
            View view = super.getView(position, convertView, parent);
            if (position == selectedPosition) {
                view.setBackgroundColor(getResources().getColor(R.color.skin_color_customer_service_top_bg, null));
            } else {
                // 确保其他项的背景是透明的
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }
    }

    /**
     * Builds the payment sheet for one order. The web item (type 0) is always added and selected
     * first. For a cardflow product that is not a subscription, goToPayType becomes 1 and an
     * Alipay item is added. The check marks then follow goToPayType, and the activate button
     * dispatches on it.
     */
    private void showPay4GDialog(final UbiaApiType_OrderInfo orderInfo) {
        View blootView = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto, null);
        LinearLayout ll_pay_content = blootView.findViewById(R.id.ll_pay_content);
        ll_pay_content.removeAllViews();
        TextView tv_activate = blootView.findViewById(R.id.tv_activate);
        // goToPayType holds the selected method, and the item click handlers and the activate
        // button share it.
        viewModel.goToPayType = 0;
        ll_pay_content.addView(addItemViewByPay(ll_pay_content, 0));
        //有流量订阅 只能paypal
        if ("cardflow".equals(orderInfo.products.get(0).category) &&
                !orderInfo.products.get(0).is_subscription) {
            viewModel.goToPayType = 1;
            if (viewModel.getHelper().getConfig("CN_PAY").contains("wechat") && !orderInfo.products.get(0).category.equals("cardflow")) {
                ll_pay_content.addView(addItemViewByPay(ll_pay_content, 2));
                viewModel.goToPayType = 2;
            }
            ll_pay_content.addView(addItemViewByPay(ll_pay_content, 1));
        }
        TextView tv_total = blootView.findViewById(R.id.tv_total);
        // Amount and currency are joined with no separator, so for example an amount of 9.9 with
        // currency CNY shows as 9.9CNY.
        tv_total.setText(orderInfo.order_base_info.order_amount + orderInfo.order_base_info.order_currency);
        // Each item's tag holds its type, so the item whose tag equals goToPayType gets the
        // checked icon and the rest are cleared.
        for (int i = 0; i < ll_pay_content.getChildCount(); i++) {
            if ((Integer) ll_pay_content.getChildAt(i).getTag() == viewModel.goToPayType) {
                ImageView iv_cb = ll_pay_content.getChildAt(i).findViewById(R.id.iv_cb);
                iv_cb.setImageResource(R.drawable.comm_ic_dui_hao_checked);
            } else {
                ImageView iv_cb = ll_pay_content.getChildAt(i).findViewById(R.id.iv_cb);
                iv_cb.setImageResource(R.drawable.comm_ic_dui_hao_unchecked);
            }
        }

        tv_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the URL from getPayPalUrl (built from the token, the order id and
                // the first product's subscription flag) in WebActivity; types 1 and 2 hand the
                // order id to the view model's doAliPay or goWeixinPay.
                if (viewModel.goToPayType == 0) {
                    String url = viewModel.getPayPalUrl(viewModel.token,
                            orderInfo.order_base_info.order_id,
                            orderInfo.products.get(0).is_subscription);
                    LogUtils.dTag(TAG, "payurl = " + url);
                    Intent intent = new Intent(PayHistoryActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "");
                    startActivity(intent);
                } else if (viewModel.goToPayType == 1) {
                    viewModel.doAliPay(orderInfo.order_base_info.order_id);
                } else if (viewModel.goToPayType == 2) {
                    viewModel.goWeixinPay(orderInfo.order_base_info.order_id);
                }
            }
        });
        // A new sheet is made on every call and kept in bottomSheetDialog; it sits at the bottom
        // of the screen at full width with its height wrapping the content.
        bottomSheetDialog = new Dialog(this, R.style.ListDialogTransparentTheme);
        bottomSheetDialog.setContentView(blootView);
        // 点击外部能关闭
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Window window = bottomSheetDialog.getWindow();
        if (window != null) {
            // 设置窗口在屏幕底部
            window.setGravity(Gravity.BOTTOM);
            // 将窗口宽度设置为全屏
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bottomSheetDialog.show();
    }

    /**
     * Inflates one payment-option row (type 0 web, 1 Alipay, 2 WeChat) and stores the type as its
     * tag, which both this row's click handler and the check-mark loop in showPay4GDialog read
     * back. The caller adds the row; parent is used only at click time, to reach the sibling rows.
     */
    private View addItemViewByPay(LinearLayout parent, final int type) {
        final View itemView = LayoutInflater.from(this).inflate(R.layout.pay_layout_goto_item, null);
        ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
        LinearLayout ll_web = itemView.findViewById(R.id.ll_web);
        TextView tv_pay_name = itemView.findViewById(R.id.tv_pay_name);
        ImageView iv_cb = itemView.findViewById(R.id.iv_cb);
        iv_cb.setImageResource(R.drawable.comm_ic_dui_hao_unchecked);
        if (type == 0) {
            tv_pay_name.setText("Web pay online");
            ll_web.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
        } else {
            if (type == 1) {
                iv_icon.setImageResource(R.drawable.alipay);
                tv_pay_name.setText("Alipay");
            } else if (type == 2) {
                iv_icon.setImageResource(R.drawable.weixin);
                tv_pay_name.setText("WeChat");
            }
        }
        itemView.setTag(type);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click clears the check on every row in parent and then checks this one, so
                // exactly one row looks selected.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    ImageView iv_cb = parent.getChildAt(i).findViewById(R.id.iv_cb);
                    iv_cb.setImageResource(R.drawable.comm_ic_dui_hao_unchecked);
                }
                // This iv_cb is the row's own icon captured from the outer scope; the name inside
                // the loop refers to each sibling's icon.
                iv_cb.setImageResource(R.drawable.comm_ic_dui_hao_checked);
                viewModel.goToPayType = (Integer) itemView.getTag();
            }
        });
        return itemView;
    }

    /**
     * Opens the history screen; uid becomes viewModel.uid in initData, and an empty uid means
     * history across devices.
     */
    public static void start(Activity activity, String uid, String iccid) {
        Intent intent = new Intent(activity, PayHistoryActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("iccid", iccid);
        activity.startActivity(intent);
    }

    /**
     * Connects two view-model events to the UI: showPayDialog opens the payment sheet for the
     * posted order, and gotoAliPay carries the order string that is passed to the Alipay PayTask.
     */
    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        /**
         * 弹支付方式
         */
        final Observer<UbiaApiType_OrderInfo> showPayDialogObserver = item -> {
            showPay4GDialog(item);
        };

        /**
         * 调用支付宝支付
         */
        final Observer<String> gotoAliPayObserver = new Observer<String>() {
            @Override
            public void onChanged(String result) {
                payWithAliPay(result);
            }

            private void payWithAliPay(String result) {
                // payV2 blocks while the Alipay flow runs, so it runs on the io scheduler, and the
                // status is delivered on the main thread, where toasts and finish can run.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // 做请求
                        PayTask alipay = new PayTask(PayHistoryActivity.this);
                        LogUtils.dTag(TAG, "result.toString()=" + result);
                        //调用支付接口，获取支付结果
                        Map<String, String> map = alipay.payV2(result, true);
                        PayResult payResult = new PayResult(map);
                        LogUtils.dTag(TAG, "signOrder response:" + payResult.getResult());
                        String resultStatus = payResult.getResultStatus();
                        // Only the status string is passed on; the full result is just logged.
                        emitter.onNext(resultStatus);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String resultStatus) {
                        LogUtils.iTag(TAG, "gotoAliPay onNext " + resultStatus);
                        handlePayResult(resultStatus);
                    }


                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag(TAG, "gotoAliPay onError " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.iTag(TAG, "gotoAliPay onError ");
                    }

                    private void handlePayResult(String resultStatus) {
                        // A status of "9000" counts as success: a toast, a sticky refresh event on
                        // the RxBus, then the screen closes. Any other status shows the failure
                        // toast and keeps the screen open.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showToast(R.string.my_cloud_pay_success);
                            RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS);
                            finish();
                        } else {
                            showToast(R.string.my_cloud_pay_fail);
                        }
                    }
                });
            }
        };
        // Both observers use this activity as the lifecycle owner, so they stop receiving events
        // when it is destroyed.
        viewModel.uc.gotoAliPay.observe(this, gotoAliPayObserver);
        viewModel.uc.showPayDialog.observe(this, showPayDialogObserver);
    }
}
