package cn.sylato.pay.activity

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sylato.activity.BaseMvvmActivity
import cn.sylato.pay.R
import cn.sylato.pay.adapter.PayMultiAddOnAdapter
import cn.sylato.pay.databinding.ActivityPayMultiV2Binding
import cn.sylato.pay.googleplay.GooglePlayPurchaseController
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.viewmodel.PayMultiViewModelV2
import com.cysatec.manager.DeviceManagerment
import com.cysatec.widget.DialogUtil
import com.sylato.serverapi.type.UbiaApiType_DeviceFirstCharge
import java.util.Locale

class PayMultiActivityV2 : BaseMvvmActivity<ActivityPayMultiV2Binding, PayMultiViewModelV2>() {
    // UI状态变量
    private var webPayId: String = "" // 网页支付ID
    /**
     * Held so the dialog can be reached after it is shown.
     */
    private var singlePurchaseDialog: Dialog? = null // 单次购买对话框
    private var tapsDialog: Dialog? = null // 点击对话框
    private var payServerDialog: Dialog? = null // 支付服务器对话框

    private val addOnDevicesAdapter by lazy {
        PayMultiAddOnAdapter(
            onSelectDevice = {
                if (viewModel.isSubscription) {
                    // When this device's V1 service is subscribed, selecting or deselecting it
                    // applies to every V1-subscribed device in the list, not just this one.
                    if (viewModel.isV1ServiceBeenSubscribed(it.deviceService)) {
                        val selectedDevices = mutableListOf<String>()
                        viewModel.dataService?.items?.forEach { item ->
                            if (viewModel.isV1ServiceBeenSubscribed(item)) {
                                val device = DeviceManagerment.getDevice(item.uid)
                                // Only devices whose owner flag is 1 join the group, so shared
                                // devices are never added to the multi-device choice.
                                if (device?.deviceInfo?.owner == 1) {
                                    selectedDevices.add(item.uid)
                                }
                            }
                        }

                        // Deselecting the group happens at once, while selecting first asks for
                        // confirmation with a list of the affected device names.
                        if (it.isSelect) {
                            viewModel.onChooseMultiDevice(selectedDevices, !it.isSelect)
                        } else {
                            val msg = buildString {
                                append("${it.deviceService.services.Ucloud.service_ident}\n")
                                append("${getString(R.string.comm_device)}:\n")
                                selectedDevices.forEach { uid ->
                                    val device = DeviceManagerment.getDevice(uid)
                                    // A device with no nickname, or one not found, still gets an
                                    // empty line, so the list keeps one line per device.
                                    append("${device?.deviceInfo?.nickName ?: ""}\n")
                                }
                            }

                            DialogUtil.getInstance()
                                .showCommTipDialog(
                                    this,
                                    getString(R.string.pay_upgrade_order),
                                    msg,
                                    getString(R.string.comm_cancel),
                                    getString(R.string.comm_ok),
                                    null
                                ) { _ ->
                                    viewModel.onChooseMultiDevice(selectedDevices, !it.isSelect)
                                }
                        }

                    } else {
                        viewModel.onChooseDevice(it, !it.isSelect)
                    }
                } else {
                    viewModel.onChooseDevice(it, !it.isSelect)
                }
            },
            onClickUid = { uid ->
                // 复制UID到剪贴板功能
                copyTextToClipboard(uid)
                helper.showMessage(R.string.add_uid_number_copied_successfully, 2)
            },
            onClickFreeTrial = {
                // 处理免费试用按钮点击
                viewModel.freeTrial(it)
            },
            onClickPlanHint = {
                // 处理计划提示点击，维护按钮点击
                val v1Migrate = it.migrateProduct
                val v1ExpireDays = it.deviceService.services.Ucloud
                val v2ExpireDays = it.deviceService.services.CloudV2

                val shouldExtend = getDaysUntil(v2ExpireDays?.service_end)
                val maintenanceDays =
                    shouldExtend?.toString() ?: (getDaysUntil(v1ExpireDays?.service_end)?.toString()
                        ?: "")
                val upgradePlan = v1Migrate?.service_ident?.let {
                    "${getString(R.string.pay_ai_cloud_plan)}-${viewModel.getIdentText(it)}"
                } ?: ""
                val incrementalDays = v1Migrate?.days?.toString() ?: ""

                DialogUtil.getInstance().showCommTipDialog(
                    this,
                    null,
                    getString(
                        R.string.pay_upgrade_plan,
                        maintenanceDays,
                        upgradePlan,
                        incrementalDays
                    ),
                    getString(R.string.comm_cancel),
                    getString(R.string.comm_ok),
                    null
                ) { _ ->
                    viewModel.upgradeService(it)
                }

                PayTrackUtil.trackPayActionClickConvertDetailShow()
            }
        )
    }

    // 已订阅设备的适配器
    private val devicesInSubscriptionAdapter by lazy {
        devicesInSubscriptionAdapterDelegate(this)
    }

    // ==================== UI组件相关延迟初始化 ====================

    private val helper by lazy { helperDelegate(this) }
    private var googlePlayPurchaseController: GooglePlayPurchaseController? = null


    private fun addDefaultInSubscriptionView(
        deviceList: List<UbiaApiType_DeviceFirstCharge>,
        level: String,
        currencySymbol: String
    ) {
        val filterDevices =
            deviceList.filter { viewModel.getDeviceV2ServiceLevel(it.device_id) == level }
        // Devices are grouped by their V2 service level, and a level with no devices adds no title
        // row.
        if (filterDevices.isNullOrEmpty()) return

        // 创建层级标题视图
        val levelTextView =
            LayoutInflater.from(this).inflate(R.layout.pay_product_detail_title, null).apply {
                findViewById<TextView>(R.id.product_name).text =
                    getString(R.string.pay_ai_cloud_plan) + "-" + viewModel.getIdentText(level)
                findViewById<TextView>(R.id.product_price).text =
                    viewModel.getLevelProductOriginPrice(level) + " " + currencySymbol
                // 设置已订阅设备标题的天数显示
                findViewById<TextView>(R.id.product_day).text =
                    binding.productInfoDays.text
                findViewById<TextView>(R.id.product_device_num).text =
                    "x${filterDevices?.size ?: ""}"
            }
        binding.inSubscriptionDevicesContainer.addView(levelTextView)

        filterDevices.forEach {
            val itemView =
                LayoutInflater.from(this)
                    .inflate(R.layout.pay_product_detail_item_device, null)
                val device = DeviceManagerment.getDevice(it.device_id)
                itemView.findViewById<TextView>(R.id.device_name).text =
                    device?.deviceInfo?.nickName ?: viewModel.getDeviceInOrderSubscriptionName(
                        it.device_id
                    )
                // Discount is the level's origin price minus the first "Upgrade" charge. A value
                // that is missing or not numeric counts as 0.0. For example, 29.99 minus 20.00
                // shows "-9.99" followed by the currency symbol.
                val discount = (viewModel.getLevelProductOriginPrice(level).toDoubleOrNull()
                    ?: 0.0) - (it.first_charges?.firstOrNull {
                    it.charge_type == "Upgrade"
                }?.amount?.toDoubleOrNull()
                    ?: 0.0)

                // A zero or negative discount leaves device_price at its layout default.
                if (discount > 0) {
                    itemView.findViewById<TextView>(R.id.device_price).text =
                        String.format(Locale.US, "%.2f", -discount) + " " + currencySymbol
                }
                binding.inSubscriptionDevicesContainer.addView(itemView)
            }
    }

    private fun addItemViewByPay(
        llPayContent: LinearLayout,
        payType: Int,
    ): View {
        val payItemView =
            LayoutInflater.from(this).inflate(R.layout.pay_layout_goto_item, null)
        val ivPayIcon = payItemView.findViewById<ImageView>(R.id.iv_icon)
        val llPayWeb = payItemView.findViewById<LinearLayout>(R.id.ll_web)
        val tvPayName = payItemView.findViewById<TextView>(R.id.tv_pay_name)
        val ivPayCb = payItemView.findViewById<ImageView>(R.id.iv_cb)
        // Each new item starts unchecked, and a click is the only thing that checks it.
        ivPayCb.setImageResource(cn.sylato.pay.R.drawable.comm_bg_cb)
        // Any other pay type keeps the layout's default icon and name.
        when (payType) {
            0 -> {
                tvPayName.text = "Web pay online"
                llPayWeb.visibility = View.VISIBLE
                ivPayIcon.visibility = View.GONE
            }

            1 -> {
                ivPayIcon.setImageResource(cn.sylato.pay.R.drawable.alipay)
                tvPayName.text = "Alipay"
            }

            2 -> {
                ivPayIcon.setImageResource(cn.sylato.pay.R.drawable.weixin)
                tvPayName.text = "WeChat"
            }

            3 -> {
                ivPayIcon.setImageResource(cn.sylato.pay.R.drawable.gpay)
                tvPayName.text = "Google Play"
            }
        }
        // The tag carries the pay type so the click listener can read it back. Codes are 0 for
        // web, 1 for Alipay, 2 for WeChat and 3 for Google Play.
        payItemView.tag = payType

        payItemView.setOnClickListener {
            // 更新UI状态：清除其他支付方式的选中状态，设置当前支付方式为选中
            for (i in 0 until llPayContent.childCount) {
                val item = llPayContent.getChildAt(i)
                val cb = item.findViewById<ImageView>(R.id.iv_cb)
                cb.setImageResource(cn.sylato.pay.R.drawable.comm_bg_cb)
            }
            // 设置当前选中支付方式
            val cb = payItemView.findViewById<ImageView>(R.id.iv_cb)
            cb.setImageResource(cn.sylato.pay.R.drawable.icon_selected_ai_cloud)

            val goToPayType = it.tag as Int
            viewModel.goToPayType = goToPayType

            // Pay types outside 0 to 3 are tracked with an empty channel name.
            PayTrackUtil.trackPayActionClickSwitchPayChannel(
                when (viewModel.goToPayType) {
                0->"webview"
                1->"alipay"
                2->"wxpay"
                3->"google_play"
                else -> ""
            })
        }
        return payItemView
    }

    companion object {
        // 常量定义
        const val EXTRA_IS_CHINA_MAINLAND = "isChinaMainLand"
    }
    private val TAG = "PayMultiActivityV2"
}
