package cn.sylato.pay.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.pay.R
import cn.sylato.pay.adapter.PayMultiAddOnAdapter
import cn.sylato.pay.adapter.PayMultiInSubscriptionAdapter
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.googleplay.GooglePlayPurchaseController
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import cn.sylato.util.ActivityHelper
import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_DeviceFirstCharge
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {

    private var googlePlayPurchaseController: GooglePlayPurchaseController? = null

    private val addOnDevicesAdapter by lazy {
        PayMultiAddOnAdapter(onAddOnDeviceCheckedChange = { item, isChecked ->
            if (item.product.productDetail.is_timing) {
                viewModel.updateAddOnDeviceChecked(item, isChecked)
                viewModel.calculateDays()
            } else {
                viewModel.updateAddOnDeviceChecked(item, isChecked)
            }
            showProductFeeInfo()
            setEnableCreateOrderButton()
        })
    }

    private val devicesInSubscriptionAdapter by lazy {
        PayMultiInSubscriptionAdapter(
            onCopyUid = {
                copyTextToClipboard(it)
                helper.showMessage(R.string.add_uid_number_copied_successfully, 2)
            },
            onCheckForUpdates = { serviceItemConfig ->
                showDeviceUpdateDialog(serviceItemConfig)
            }
        )
    }

    private val helper by lazy {
        ActivityHelper(this)
    }

    private fun addUpgradeInSubscriptionView(
        devices: List<UbiaApiType_DeviceFirstCharge>,
        targetLevel: String,
        currencyString: String
    ) {
        // Only devices whose upgrade level matches targetLevel are listed. If none match, no
        // header is added at all.
        val filteredDevices = devices.filter {
            val targetUpgradeLevel = viewModel.getUpgradeLevelFromDevice(it.device_id)
            targetUpgradeLevel == targetLevel
        }
        if (filteredDevices.isEmpty()) return
        val productUpdateView = LayoutInflater.from(this)
            .inflate(R.layout.pay_product_detail_title, null)
        val productNameTextView: TextView = productUpdateView.findViewById(R.id.product_name)
        // An unrecognised level leaves the header title empty.
        val productName = when (targetLevel) {
            "Basic" -> getString(R.string.pay_upgrade_to_basic)
            "Premium" -> getString(R.string.pay_upgrade_to_premium)
            "Standard" -> getString(R.string.pay_upgrade_to_standard)
            else -> ""
        }
        productNameTextView.text = productName
        val productPriceTextView: TextView = productUpdateView.findViewById(R.id.product_price)
        productPriceTextView.text = "${viewModel.getLevelProductOriginPrice(targetLevel)} $currencyString"

        // The header shows the same day count as the main product info.
        productUpdateView.findViewById<TextView>(R.id.product_day).text = binding.productInfoDays.text
        productUpdateView.findViewById<TextView>(R.id.product_device_num).text = "x${filteredDevices.size}"
        binding.inSubscriptionDevicesContainer.addView(productUpdateView)
        filteredDevices.forEach { device ->
            val productUpdateDevice =
                LayoutInflater.from(this).inflate(R.layout.pay_product_detail_item_device, null)
            val tutkDevice = DeviceManagerment.getDevice(device.device_id)
            val deviceNameTextView: TextView = productUpdateDevice.findViewById(R.id.device_name)
            val deviceName = tutkDevice?.deviceInfo?.nickName
                ?: viewModel.getDeviceInOrderSubscriptionName(device.device_id)
            deviceNameTextView.text = deviceName
            // An unparseable price counts as 0.0. Only the first "Upgrade" charge is subtracted:
            // 59.99 minus a paid 19.99 is shown as -40.00 followed by the currency.
            val targetUpgradePrice = viewModel.getLevelProductOriginPrice(targetLevel).toDoubleOrNull() ?: 0.0
            // Price of the target level minus what the device already paid for its upgrade
            val discount = targetUpgradePrice - (device.first_charges.filter { it.charge_type == "Upgrade"}.firstOrNull()?.amount?.toDoubleOrNull() ?: 0.0)
            if (discount > 0) {
                val productPriceText: TextView = productUpdateDevice.findViewById(R.id.device_price)
                // Locale.US keeps '.' as the decimal separator whatever the device locale is.
                productPriceText.text = String.format(Locale.US, "%.2f", -discount) + " $currencyString"
            }
            val productPriceText: TextView = productUpdateDevice.findViewById(R.id.device_price)
            productPriceText.text = String.format(Locale.US, "%.2f", -discount) + " $currencyString"
            binding.inSubscriptionDevicesContainer.addView(productUpdateDevice)

        }
    }

    private fun copyTextToClipboard(textToCopy: String) {
        // Failures are only printed. The caller still shows the copied message.
        try {
            val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (Build.VERSION.SDK_INT >= 33) clipboard.clearPrimaryClip()
                val clip = ClipData.newPlainText("Copied Text", textToCopy)
                clipboard.setPrimaryClip(clip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createOrder() {
        // Google Play is used only for non-subscription products, and only when the config flag,
        // device Google support and the controller all agree; a null controller counts as
        // unsupported.
        val googlePlayEnabled = !viewModel.isSubscription &&
                helper.getBooleanConfig(
                    "GOOGLE_PLAY",
                    false
                ) &&
                UbiaAppUtils.isSupportGoogle(this) &&
                googlePlayPurchaseController?.isSupported() == true
        // Set before getCreateOrder so the order is created with the current payment choice.
        viewModel.googlePlayPaymentEnabled = googlePlayEnabled
        viewModel.getCreateOrder()
    }

    private fun getDaysUntil(targetDateString: String?): Long? {
        if (targetDateString.isNullOrBlank()) return null
        return try {
            val targetDate = LocalDate.parse(targetDateString, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            val today = LocalDate.now()
            // Only a date today or later yields a count: today gives 0, tomorrow gives 1, and a
            // past date gives null, as do blank or unparseable input.
            val days = ChronoUnit.DAYS.between(today, targetDate)
            if (days >= 0) days else null
        } catch (e: Exception) { null }
    }

    private fun initAddOnDevices() {
        binding.addOnDevicesList.apply {
            adapter = addOnDevicesAdapter
            layoutManager = LinearLayoutManager(this@PayMultiActivityV2, RecyclerView.VERTICAL, false)
        }
    }

    private fun initAiProtocolText() {
        // The AI data-sharing agreement is shown only for Standard and Premium.
        binding.aiAgreementContainer.isVisible = viewModel.ident in listOf("Standard", "Premium")
        binding.aiContentAgreement.text = getString(R.string.cloud_i_agree_to_share_my_device_data)
    }

    private fun initArgs() {
        // Missing extras fall back to an empty string or false.
        viewModel.initUid = intent.getStringExtra("uid") ?: ""
        viewModel.ident = intent.getStringExtra("ident") ?: ""
        viewModel.isChinaMainLand = intent.getBooleanExtra("isChinaMainLand", false)
        viewModel.dataService = PayConfig.get().sdata
        viewModel.purchasableData = PayConfig.get().productPurchasableData
        viewModel.initAiCloudProductItem = PayConfig.get().currentSelectProduct
        viewModel.migrateProducts = PayConfig.get().migrateProducts
        viewModel.orderSubscription = PayConfig.get().orderSubscription
        // With no selected product, the term falls back to 30 days and the purchase is treated as
        // a subscription, which also rules out Google Play.
        viewModel.days = viewModel.initAiCloudProductItem?.days ?: 30
        viewModel.isSubscription = viewModel.initAiCloudProductItem?.productDetail?.is_subscription ?: true
    }

}
