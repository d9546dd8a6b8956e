/*
 * Binds coupon records into RecyclerView cards that show the discount, name, expiry date, a
 * collapsible rule text and a redeem button. onBindViewHolder sorts each coupon into usable, used
 * or expired through isCouponUsed and isCouponExpired. That class picks colours, button text and
 * background, while the expanded flag kept on each CouponBean picks the height and whether the
 * details show. Tapping redeem on a usable coupon filters the shared DeviceManagerment.DeviceList
 * for matching devices. The "cardflow" category then asks the server for package suits before
 * navigating, other categories navigate directly, and each dead end opens one no-available-device
 * dialog.
 */
package cn.sylato.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sylato.UBell.R;
import cn.sylato.bean.CouponBean;
import cn.sylato.manager.UsableCouponCache;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;
import cn.eldania.uboxpro.databinding.ItemCouponBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.cysatec.manager.DeviceManagerment;
import com.blankj.utilcode.util.LanguageUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesReplyData;
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesRequest;
import com.sylato.serverapi.type.UbiaApiType_CardSuitItem;
import com.sylato.serverapi.type.UbiaApiType_IccidInfoItem;
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.CouponViewHolder> {

    /**
     * The list is stored by reference, not copied. setNewData swaps it, and getItemCount treats a
     * null list as empty.
     */
    private List<CouponBean> mData;

    /**
     * Set from the parent in onCreateViewHolder and read for every string, colour, dimension and
     * dialog afterwards. The wait-dialog helpers act only when it is a BaseActivity.
     */
    private Context mContext;

    public MyCouponAdapter(List<CouponBean> data) {
        this.mData = data;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row rebinds.
     */
    public void setNewData(List<CouponBean> newData) {
        this.mData = newData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        ItemCouponBinding binding = ItemCouponBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new CouponViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        CouponBean item = mData.get(position);
        ItemCouponBinding binding = holder.binding;
        UbiaApiType_UserCouponInfo couponInfo = item.getCouponInfo();

        // 设置折扣文本
        String language = LanguageUtils.getSystemLanguage().getLanguage();
        // In Chinese the value is the remaining share of the price in tenths, with the 折 label.
        // discount_percent 20 gives (100 - 20) / 10.0 = 8.0, shown as "8"; 15 gives 8.5. Other
        // languages show the percent itself, e.g. "20%" with "off".
        if (language.equals("zh")) {
            double resultNumber = (100L - couponInfo.discount_percent) / 10.0;
            String number = String.valueOf(resultNumber);
            // Going through BigDecimal and stripTrailingZeros drops the ".0" that String.valueOf
            // gives for whole results. toPlainString keeps 10.0 as "10" instead of the exponent
            // form "1E+1" that stripping alone would produce.
            String discountText = new BigDecimal(number).stripTrailingZeros().toPlainString();
            binding.valueText.setText(discountText);
            binding.offLabelText.setText("折");
        } else {
            binding.valueText.setText(couponInfo.discount_percent.toString() + "%");
            binding.offLabelText.setText("off");
        }


        // 设置标题
        binding.titleText.setText(couponInfo.name);

        // 设置到期日期
        binding.dateText.setText(mContext.getText(R.string.coupon_expiration_date) + "：" +
                DateUtil.formatToNormalStyle(couponInfo.use_expire_at_utc * 1000L));

        // 构建使用规则
        setUsageRules(binding, couponInfo);

        // 设置按钮状态和卡片背景
        ViewGroup.LayoutParams layoutParams = binding.rootLayout.getLayoutParams();
        // A coupon is usable only when neither check matches. Used and expired coupons share the
        // grey styling and differ only in the button text.
        if (!isCouponUsed(couponInfo) && !isCouponExpired(couponInfo)) { // 可用优惠券
            binding.btnAction.setText(R.string.coupon_redeem);
            binding.btnAction.setBackgroundResource(R.drawable.bg_shape_red_btn);
            binding.btnAction.setTextColor(mContext.getResources().getColor(R.color.fff9ea, null));

            binding.valueText.setTextColor(mContext.getResources().getColor(R.color.red_e02020, null));
            binding.offLabelText.setTextColor(mContext.getResources().getColor(R.color.red_e02020, null));
            binding.titleText.setTextColor(mContext.getResources().getColor(R.color.black, null));
            binding.dateText.setTextColor(mContext.getResources().getColor(R.color.red_e02020, null));

            // The expanded flag lives on the CouponBean, not on the holder, so a recycled view
            // shows each coupon's own state. Expanded uses the dp_767 height with the details
            // visible; collapsed uses dp_283 with them gone.
            if (item.isExpanded()) {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_coupon_normal_expand);
                binding.arrowImage.setRotation(180f);
                binding.detailContentText.setVisibility(View.VISIBLE);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_767);
            } else {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_coupon_normal);
                binding.arrowImage.setRotation(0f);
                binding.detailContentText.setVisibility(View.GONE);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_283);
            }
        } else {
            // Used is checked first, so a coupon that matches both checks reads as used.
            if (isCouponUsed(couponInfo)) {
                binding.btnAction.setText(R.string.coupon_used);
            } else if (isCouponExpired(couponInfo)) {
                binding.btnAction.setText(R.string.coupon_expired);
            }
            binding.btnAction.setBackground(null);
            binding.btnAction.setTextColor(mContext.getResources().getColor(R.color.color_setting_title, null));

            binding.valueText.setTextColor(mContext.getResources().getColor(R.color.color_setting_title, null));
            binding.offLabelText.setTextColor(mContext.getResources().getColor(R.color.color_setting_title, null));
            binding.titleText.setTextColor(mContext.getResources().getColor(R.color.color_setting_title, null));
            binding.dateText.setTextColor(mContext.getResources().getColor(R.color.color_setting_title, null));

            if (item.isExpanded()) {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_coupon_unable_use_expand);
                binding.arrowImage.setRotation(180f);
                binding.detailContentText.setVisibility(View.VISIBLE);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_767);
            } else {
                binding.rootLayout.setBackgroundResource(R.drawable.bg_coupon_unable_use);
                binding.arrowImage.setRotation(0f);
                binding.detailContentText.setVisibility(View.GONE);
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_283);
            }
        }
        // Reassigning the params makes the view lay out again with the changed height.
        binding.rootLayout.setLayoutParams(layoutParams);

        // 点击展开/收起
        binding.usageToggle.setOnClickListener(v -> {
            // Flipping the flag and rebinding this row through notifyItemChanged redraws it with
            // the other background, arrow rotation, height and detail visibility.
            item.setExpanded(!item.isExpanded());
            notifyItemChanged(position);
        });


        // Set on every card, but it acts only for usable coupons; a tap on a used or expired one
        // does nothing.
        binding.btnAction.setOnClickListener(view -> {
            if (!isCouponUsed(couponInfo) && !isCouponExpired(couponInfo)) {
                // "cardflow" coupons need a server check for purchasable suits before any
                // navigation happens.
                if (TextUtils.equals(couponInfo.product_category, "cardflow")) {
                    List<Device> target4GDevice = findTarget4GDevices(couponInfo);
                    if (target4GDevice.isEmpty()) {
                        showNoAvailableDevice();
                        return;
                    }
                    getSuits(target4GDevice);
                } else {
                    // findTargetCloudDevices returns devices only for the "cloudstorage" and "all"
                    // categories, so any other category ends in the no-device dialog. A match goes
                    // straight to the route with PAY_TYPE 4.
                    List<Device> target4GDevice = findTargetCloudDevices(couponInfo);
                    if (target4GDevice.isEmpty()) {
                        showNoAvailableDevice();
                        return;
                    }
                    ARouter.getInstance().build("/pay/main/ai_cloud").withInt("PAY_TYPE", 4).navigation();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public ItemCouponBinding binding;
        public CouponViewHolder(ItemCouponBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    /**
     * 判断优惠券是否已使用
     */
    private boolean isCouponUsed(UbiaApiType_UserCouponInfo couponInfo) {
        // Used means the coupon ended with reason "used", or its state is "using" or "used".
        // TextUtils.equals lets a null state or reason simply fail to match.
        if (TextUtils.equals(couponInfo.state, "end") && TextUtils.equals(couponInfo.end_reason, "used")) {
            return true;
        }
        //以下状态的优惠券也显示已使用
        if (TextUtils.equals(couponInfo.state, "using") || TextUtils.equals(couponInfo.state, "used")) {
            return true;
        }
        return false;
    }

    /**
     * 判断优惠券是否过期
     */
    private boolean isCouponExpired(UbiaApiType_UserCouponInfo couponInfo) {
        // Expired means one of three cases: the coupon ended with reason "expired", its state is
        // "expired", or it is still "use_ready" with use_expire_at_utc in the past. The time test
        // applies to no other state. Example: use_expire_at_utc 1000 seconds becomes 1,000,000 ms,
        // which is earlier than the current clock, so a "use_ready" coupon with it counts as
        // expired.
        if (TextUtils.equals(couponInfo.state, "end") && TextUtils.equals(couponInfo.end_reason, "expired")) {
            return true;
        }
        //该状态的优惠券也显示已过期
        if (TextUtils.equals(couponInfo.state, "expired")) {
            return true;
        }
        long useExpiredAtUtc = couponInfo.use_expire_at_utc * 1000L;
        if (useExpiredAtUtc < System.currentTimeMillis() && TextUtils.equals(couponInfo.state, "use_ready")) {
            return true;
        }
        return false;
    }

    /**
     * 设置使用规则
     */
    private void setUsageRules(ItemCouponBinding binding, UbiaApiType_UserCouponInfo couponInfo) {
        // Builds one block of label-value lines: applicable devices, applicable package, valid
        // period, validity days, usage description and source. It sets the block on the detail
        // text that only expanded cards show.
        StringBuilder tipSbd = new StringBuilder();
        tipSbd.append(mContext.getString(R.string.coupon_applicable_devices))
                .append("：");
        boolean hasAvailableDevices = false;
        // A non-empty pids list or any non-null spec_vendor_id selects the partial-devices text.
        // With neither, the line reads as no available devices.
        if ((couponInfo.pids != null && !couponInfo.pids.isEmpty()) || couponInfo.spec_vendor_id != null) {
            hasAvailableDevices = true;
        }
        tipSbd.append(mContext.getString(hasAvailableDevices ? R.string.coupon_partial_devices : R.string.coupon_no_available_devices))
                .append("\n");

        tipSbd.append(mContext.getString(R.string.coupon_applicable_package))
                .append("：");
        // For each category, a months list containing "all" gives one general label. Otherwise the
        // branch writes a prefix and then each month through coupon_month_package_format, joined
        // by "/": months ["1", "3"] give prefix + fmt(1) + "/" + fmt(3). A category outside the
        // three leaves the package line empty after the colon.
        String allMonth = "all";
        if (TextUtils.equals(couponInfo.product_category, "all")) {
            if (couponInfo.months.contains(allMonth)) {
                tipSbd.append(mContext.getString(R.string.coupon_general_package));
            } else {
                tipSbd.append(mContext.getString(R.string.coupon_general));
                for (String month : couponInfo.months) {
                    tipSbd.append(mContext.getString(R.string.coupon_month_package_format, month)).append("/");
                }
                // This removes the "/" after the last month, when any month was appended.
                if (!couponInfo.months.isEmpty()) tipSbd.deleteCharAt(tipSbd.lastIndexOf("/"));
            }
        } else if (TextUtils.equals(couponInfo.product_category, "cloudstorage")) {
            if (couponInfo.months.contains(allMonth)) {
                tipSbd.append(mContext.getString(R.string.coupon_ai_cloud_plan));
            } else {
                tipSbd.append(mContext.getString(R.string.pay_ai_cloud_plan));
                for (String month : couponInfo.months) {
                    tipSbd.append(mContext.getString(R.string.coupon_month_package_format, month)).append("/");
                }
                if (!couponInfo.months.isEmpty()) tipSbd.deleteCharAt(tipSbd.lastIndexOf("/"));
            }
        } else if (TextUtils.equals(couponInfo.product_category, "cardflow")) {
            if (couponInfo.months.contains(allMonth)) {
                tipSbd.append(mContext.getString(R.string.coupon_data_plan));
            } else {
                tipSbd.append(mContext.getString(R.string.my_four_data_plan));
                for (String month : couponInfo.months) {
                    tipSbd.append(mContext.getString(R.string.coupon_month_package_format, month)).append("/");
                }
                if (!couponInfo.months.isEmpty()) tipSbd.deleteCharAt(tipSbd.lastIndexOf("/"));
            }
        }
        // The start and end of the valid period are seconds turned into milliseconds. The validity
        // days round valid_minutes / 1440: 4320 minutes shows 3, 2000 minutes (1.39) shows 1, and
        // 720 minutes (0.5) rounds up to 1.
        tipSbd.append("\n")
                .append(mContext.getString(R.string.coupon_valid_period))
                .append("：")
                .append(DateUtil.formatToEventDateStyle(couponInfo.valid_start_at_utc_sec * 1000L))
                .append("~")
                .append(DateUtil.formatToEventDateStyle(couponInfo.valid_end_at_utc_sec * 1000L))
                .append("\n")
                .append(mContext.getString(R.string.coupon_validity_period))
                .append("：")
                .append(mContext.getString(R.string.coupon_valid_days_tip, String.valueOf(Math.round(couponInfo.valid_minutes / 1440.0))))
                .append("\n")
                .append(mContext.getString(R.string.coupon_usage_description))
                .append("：")
                .append(couponInfo.usage_rules)
                .append("\n")
                .append(mContext.getString(R.string.coupon_source))
                .append("：")
                .append(couponInfo.coupon_source);
        binding.detailContentText.setText(tipSbd.toString());
    }

    /**
     * Keeps, in list order, the DeviceList entries that are non-null, have deviceInfo, pass
     * DeviceUtil.is4GDevice and UbiaUtil.isUbiaCard, and match the coupon through
     * UsableCouponCache.isCouponDeviceMatched. Failing any one check skips the device.
     */
    private List<Device> findTarget4GDevices(UbiaApiType_UserCouponInfo couponInfo) {
        List<Device> target4GDevices = new ArrayList<>();
        for (Device d : DeviceManagerment.DeviceList) {
            if (d == null || d.deviceInfo == null) {
                continue;
            }
            boolean is4G = DeviceUtil.is4GDevice(d.deviceInfo);
            if (!is4G) {
                continue;
            }
            if (!UbiaUtil.isUbiaCard(d)) {
                continue;
            }
            if (UsableCouponCache.isCouponDeviceMatched(couponInfo, d.deviceInfo)) {
                target4GDevices.add(d);
            }
        }
        return target4GDevices;
    }

    /**
     * A null coupon, or a category other than "cloudstorage" or "all", yields an empty list.
     * Devices whose no_cloud equals 1 are skipped before the coupon match is tried.
     */
    private List<Device> findTargetCloudDevices(UbiaApiType_UserCouponInfo couponInfo) {
        List<Device> target4GDevices = new ArrayList<>();
        if (couponInfo == null) {
            return target4GDevices;
        }
        if (TextUtils.equals(couponInfo.product_category, "cloudstorage") || TextUtils.equals(couponInfo.product_category, "all")) {
            for (Device d : DeviceManagerment.DeviceList) {
                if (d == null || d.deviceInfo == null) {
                    continue;
                }
                if (d.deviceInfo.no_cloud == 1) {
                    continue;
                }
                if (UsableCouponCache.isCouponDeviceMatched(couponInfo, d.deviceInfo)) {
                    target4GDevices.add(d);
                }
            }
        }
        return target4GDevices;
    }

    /**
     * Shows the wait dialog, runs the suit request on the io scheduler and handles the reply on
     * the main thread, where views and dialogs may be touched. The success path and the error path
     * both dismiss the wait dialog first.
     */
    @SuppressLint("CheckResult")
    private void getSuits(List<Device> target4GDevices) {
        showQueryPackageDialog();
        UbiaApiType_CardPackageServicesRequest request = new UbiaApiType_CardPackageServicesRequest();
        ServerApiClient.getApiService()
                .callCardPackageServicesV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissQueryPackageDialog();
                    // A non-zero code or missing data ends the same way as finding no purchasable
                    // suit.
                    if (response.getCode() != 0 || response.getData() == null) {
                        showNoAvailableDevice();
                        return;
                    }
                    UbiaApiType_CardPackageServicesReplyData.Data data = response.getData();
                    // The first device with a match in either the subscription suits or the
                    // single-purchase suits opens the data plan route with PAY_TYPE 1 and stops.
                    // Only when no device matches does the dialog appear.
                    for (Device d : target4GDevices) {
                        boolean hasPurchasable = hasPurchasableSuit(data.card_subscription_suits, d.getUid())
                                || hasPurchasableSuit(data.card_sgl_purchase_suits, d.getUid());
                        if (hasPurchasable) {
                            ARouter.getInstance().build("/pay/main/data_plan").withInt("PAY_TYPE", 1).navigation();
                            return;
                        }
                    }
                    showNoAvailableDevice();
                }, throwable -> {
                    // Any error from the call ends in the same dialog as an empty result.
                    dismissQueryPackageDialog();
                    showNoAvailableDevice();
                });

    }

    /**
     * Reports whether some suit lists deviceId among the device_id values of its iccid_infos. An
     * empty list or empty deviceId returns false at once, and null suits, null ICCID lists and
     * null items are skipped. Any exception inside is swallowed and also gives false.
     */
    private boolean hasPurchasableSuit(List<UbiaApiType_CardSuitItem> suits, String deviceId) {
        try {
            // Each suit's package list is checked for emptiness; only suits with packages have
            // their ICCIDs searched.
            if (suits == null || suits.isEmpty()) {
                return false;
            }
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            for (UbiaApiType_CardSuitItem suit : suits) {
                if (suit == null || suit.iccid_infos == null || suit.card_aggregated_packages == null
                        || suit.card_aggregated_packages.isEmpty()) {
                    continue;
                }
                for (UbiaApiType_IccidInfoItem item : suit.iccid_infos) {
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.equals(deviceId, item.device_id)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * With a context that is not a BaseActivity no wait dialog appears, and
     * dismissQueryPackageDialog then does nothing either.
     */
    private void showQueryPackageDialog() {
        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            String msg = mContext.getString(R.string.comm_com_wait);
            baseActivity.showDialog(msg);
        }
    }

    private void dismissQueryPackageDialog() {
        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            baseActivity.dismissDialog();
        }
    }

    /**
     * Remembered so that a second no-device dialog is not stacked on top of one that is still
     * visible.
     */
    private Dialog noAvailableDeviceDialog;

    private void showNoAvailableDevice() {
        // A new dialog is built only when none exists or the last one is no longer showing. The OK
        // handler dismisses whatever the field holds at click time, which is the dialog still on
        // screen.
        if (noAvailableDeviceDialog == null || !noAvailableDeviceDialog.isShowing()) {
            noAvailableDeviceDialog = com.cysatec.widget.DialogUtil.getInstance().showCommTipDialog(
                    mContext,
                    mContext.getString(R.string.coupon_no_available_devices),
                    mContext.getString(R.string.comm_ok),
                    view -> noAvailableDeviceDialog.dismiss());
        }
    }

}
