package cn.sylato.pay.activity

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.pay.R
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_DeviceFirstCharge
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import java.util.Locale

class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {
    private var singlePurchaseDialog: Dialog? = null

    /**
     * Show upgrade plan dialog
     */
    private fun showUpgradeSinglePurchaseDialog(payMultiServiceItem: PayMultiServiceItem, callback: (upgradeOnly: Boolean) -> Unit) {
        val upgradeDialog = Dialog(this, R.style.ListDialogTransparentTheme)
        val upgradeView = upgradeDialog.layoutInflater.inflate(R.layout.dialog_pay_upgrade_tip, null)

        // Set title to the corresponding device name
        val device = DeviceManagerment.getDevice(payMultiServiceItem.deviceService.uid)
        // When the device isn't found, the nickname argument is null and is passed to the format
        // as null.
        upgradeView.findViewById<TextView>(R.id.title).text = getString(R.string.pay_plan_has_over_180_days, device?.deviceInfo?.nickName).toString()

        // Set click events
        upgradeView.findViewById<TextView>(R.id.upgradeAndExtend).setOnClickListener {
            // The callback runs before dismissal. Cancel only dismisses and never invokes it.
            callback.invoke(false)
            upgradeDialog.dismiss()
        }

        upgradeView.findViewById<TextView>(R.id.upgradeOnly).setOnClickListener {
            callback.invoke(true)
            upgradeDialog.dismiss()
        }

        upgradeView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            upgradeDialog.dismiss()
        }

        upgradeDialog.setContentView(upgradeView)
        // Outside touches can't close the dialog, so the choice comes from the buttons. The back
        // key is not blocked here.
        upgradeDialog.setCanceledOnTouchOutside(false)
        upgradeDialog.show()
    }

    private fun singlePurchaseConfirmClick(view: View) {
        // The order is created before the dialog closes.
        createOrder()
        singlePurchaseDialog?.dismiss()
    }

    private fun singlePurchaseCancelClick(view: View) {
        singlePurchaseDialog?.dismiss()
    }

    private fun updateBottomDiscountText(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data?) {
        // Hidden when there is no first-charge data or its amount parses to exactly zero. An
        // amount that doesn't parse gives null, not 0.0, so the tip stays visible.
        binding.renewPriceTips.visibility = if (firstCharge == null)View.GONE else  if (firstCharge.amount.toDoubleOrNull() == 0.0) View.GONE else View.VISIBLE
        firstCharge?.let { data ->
            val price = data.original_amount + " " + data.currency
            // Only a subscription_month of exactly 1 picks the monthly wording. Any other value,
            // including a null product, falls back to the yearly text.
            binding.renewPriceTips.text = if (viewModel.initAiCloudProductItem?.productDetail?.subscription_month == 1){
                getString(R.string.pay_renew_monthly_tip, price, "1")
            }else{
                getString(R.string.pay_renew_year_tip, price, "1")
            }
        }
    }

    private fun updateDetailDiscountText(data: UbiaApiType_GetFirstChargeReplyData.Data) {
        val price = data.original_amount + " " + data.currency
        binding.productRenewTipsBottom.text = if (viewModel.initAiCloudProductItem?.productDetail?.subscription_month == 1){
            getString(R.string.pay_renew_monthly_tip, price, "1")
        }else{
            getString(R.string.pay_renew_year_tip, price, "1")
        }
    }

    private fun updateProductDetailView(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data) {
        if (viewModel.isSubscription) {
            updateSubscriptionProductDetailView(firstCharge)
            updateDetailDiscountText(firstCharge)
        }else {
            updateSinglePurchaseProductDetailView(firstCharge)
        }
    }

    private fun updateSinglePurchaseProductDetailView(firstCharge: UbiaApiType_GetFirstChargeReplyData.Data) {
        binding.newlyServicesContainer.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.inSubscriptionDevicesContainer.visibility = View.GONE
        binding.singlePurchaseDevicesContainer.visibility = View.VISIBLE
        // Cleared first so that repeated refreshes rebuild the list instead of adding duplicate
        // rows.
        binding.singlePurchaseDevicesContainer.removeAllViews()
        val headerItemView = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_title, null)
        // The header copies text already shown in the product views, so those must be filled
        // before this runs.
        headerItemView.findViewById<TextView>(R.id.product_name).text = binding.productInfoName.text
        headerItemView.findViewById<TextView>(R.id.product_price).text = binding.productPrice.text
        headerItemView.findViewById<TextView>(R.id.product_day).text = binding.productInfoDays.text
        headerItemView.findViewById<TextView>(R.id.product_device_num).text = "x" + viewModel.addOnDeviceNum

        binding.singlePurchaseDevicesContainer.addView(headerItemView)
        firstCharge.device_first_charges.forEach {
            val itemView = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_item_device, null)
            val device = DeviceManagerment.getDevice(it.device_id)
            itemView.findViewById<TextView>(R.id.device_name).text = device?.deviceInfo?.nickName
            // Only the first migrate product with the same device_id is used. Without one, the
            // price keeps the layout's default text.
            val migrateProduct = firstCharge.migrate_products.find { product -> product.device_id == it.device_id}
            if (migrateProduct != null) {
                itemView.findViewById<TextView>(R.id.device_price).setTextColor(getColor(R.color.orange_ee6816))
                itemView.findViewById<TextView>(R.id.device_price).text = getString(R.string.main_converted_toup) + " " + viewModel.getIdentText(viewModel.ident) + " + " + migrateProduct.days + getString(R.string.main_days)
            }

            binding.singlePurchaseDevicesContainer.addView(itemView)
        }

        //coupon
        val couponDiscountAmountValue = firstCharge.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
        // A null or non-numeric coupon_discount_amount counts as zero, so it shows the "pending"
        // or "no coupons" state rather than a discount.
        if (couponDiscountAmountValue == 0.0) {
            if (viewModel.currentChooseDeviceUsableCoupon.isNotEmpty()) {
                binding.couponPrice.text = getString(R.string.coupon_pending_use)
                binding.couponPrice.setTextColor(getColor(R.color.black_cc))
            }else {
                binding.couponPrice.text = getString(R.string.coupon_no_coupons_available)
                binding.couponPrice.setTextColor(getColor(R.color.black_4d))
            }
        }else {
            // Uses Double's own formatting with no space before the currency. For example, "5" and
            // "USD" give "-5.0USD".
            binding.couponPrice.text = "-" + (firstCharge.coupon_discount_amount?.toDoubleOrNull() ?: 0.0) + firstCharge.currency
            binding.couponPrice.setTextColor(getColor(R.color.red_e02020))
        }
        // total
        binding.payProductDetailTotal.productTotalPrice.text = binding.payPrice.text
    }

    private fun updateDetailNewlyServices(deviceFirstCharges: List<UbiaApiType_DeviceFirstCharge>, currency: String) {
        val servicesSubtitleView = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_title, null)
        servicesSubtitleView.findViewById<TextView>(R.id.product_name).text = binding.productInfoName.text
        servicesSubtitleView.findViewById<TextView>(R.id.product_price).text = binding.productPrice.text
        servicesSubtitleView.findViewById<TextView>(R.id.product_day).text = binding.productInfoDays.text
        servicesSubtitleView.findViewById<TextView>(R.id.product_device_num).text = "x" + viewModel.addOnDeviceNum
        val chargeViewList = ArrayList<View>()
        deviceFirstCharges.forEach {
            val servicesChargeItem = LayoutInflater.from(this).inflate(R.layout.pay_product_detail_item_device, null)
            val device = DeviceManagerment.getDevice(it.device_id)
            servicesChargeItem.findViewById<TextView>(R.id.device_name).text =  device?.deviceInfo?.nickName
            // Show the saving against the product price when both use the same currency
            val subtractPrice = (viewModel.initAiCloudProductItem?.productDetail?.amount?.toDoubleOrNull() ?: 0.0) - (it.amount.toDoubleOrNull()?: 0.0)
            if (subtractPrice > 0 && viewModel.initAiCloudProductItem?.productDetail?.currency == it.currency) {
                // The label uses the currency parameter. The equal-currency check above keeps it
                // consistent with it.currency.
                servicesChargeItem.findViewById<TextView>(R.id.device_price).text = "-" + "%.2f".format(Locale.US, subtractPrice) + " " + currency
            }
            chargeViewList.add(servicesChargeItem)
        }

        // The rows are built first and attached after the title, so the title always sits above
        // them.
        binding.newlyServicesContainer.addView(servicesSubtitleView)
        chargeViewList.forEach {
            binding.newlyServicesContainer.addView(it)
        }
    }

    private fun updateDetailUpgradeServices(deviceFirstCharges: List<UbiaApiType_DeviceFirstCharge>, currency: String) {
        val newDevices = ArrayList<UbiaApiType_DeviceFirstCharge>()
        deviceFirstCharges.forEach {
            // An empty upgrade level marks a device without a current plan. Only those devices get
            // the default tier rows.
            if (viewModel.getUpgradeLevelFromDevice(it.device_id) == "") {
                newDevices.add(it)
            }
        }

        if (newDevices.isNotEmpty()) {
            addDefaultInSubscriptionView(newDevices, "Basic", currency)
            addDefaultInSubscriptionView(newDevices, "Standard", currency)
            addDefaultInSubscriptionView(newDevices, "Premium", currency)
            addDefaultInSubscriptionView(newDevices, "Lite", currency)
        }

        // Runs for every charged device, including the ones collected in newDevices above.
        addUpgradeInSubscriptionView(deviceFirstCharges, "Premium", currency)
        addUpgradeInSubscriptionView(deviceFirstCharges, "Standard", currency)
        addUpgradeInSubscriptionView(deviceFirstCharges, "Basic", currency)
    }
}
