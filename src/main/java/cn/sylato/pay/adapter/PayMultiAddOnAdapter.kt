/*
 * Binds each PayMultiServiceItem into a selectable list row for cloud add-on purchases across
 * several devices, and sends row, copy, free-trial and upgrade taps back through four
 * caller-supplied callbacks. onBindViewHolder looks up the device by the item's uid to show its
 * nickname and uid, picks either the v1 (Ucloud) or v2 (CloudV2) service through
 * PayUtilsV2.isShowV1Cloud, and derives the tag, status text and button visibility from that
 * service. Listeners are attached once per holder in its init block, and each one reads the
 * current item from items at click time.
 */
package cn.sylato.pay.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import cn.sylato.pay.R
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.view.PayTagType
import cn.sylato.view.PayTagView

import com.cysatec.manager.DeviceManagerment
import com.blankj.utilcode.util.LanguageUtils
import com.sylato.serverapi.type.UbiaApiType_DeviceService

import java.math.BigDecimal

class PayMultiAddOnAdapter(
    private val itemClick: (PayMultiServiceItem) -> Unit,
    private val copyClick: (String) -> Unit,
    private val freeTrailClick: (PayMultiServiceItem) -> Unit,
    private val upgradeClick: (PayMultiServiceItem) -> Unit,
) : RecyclerView.Adapter<PayMultiAddOnAdapter.PayMultiAddOnViewHolder>() {

    /**
     * Assigning a new list does not refresh the view, so the caller must also notify the adapter
     * of the change.
     */
    var items: List<PayMultiServiceItem> = listOf()

    override fun onBindViewHolder(holder: PayMultiAddOnAdapter.PayMultiAddOnViewHolder, position: Int) {
        items.getOrNull(position)?.let { data ->
            val targetDevice = DeviceManagerment.getDevice(data.deviceService.uid)
            holder.newLogo.isVisible = data.hasSave
            holder.deviceName.text = targetDevice?.deviceInfo?.nickName

            data.couponInfo?.apply {
                holder.productCoupon.isVisible = true
                // For Chinese the percent off becomes a "折" value: for example a discount_percent
                // of 20 gives (100-20)/10 = 8.0, shown as 8折, and 15 gives 8.5折. A null percent
                // counts as 0, giving 10折, or "0% off" in other languages.
                holder.productCoupon.text = if (LanguageUtils.getSystemLanguage().language == "zh") { //折扣
                    "${BigDecimal(((100 - (discount_percent ?: 0).toLong()).toDouble() / 10).toString()).stripTrailingZeros().toPlainString()}折"
                } else { //折扣
                    "${discount_percent ?: 0}% off"
                }
            } ?: run { holder.productCoupon.isVisible = false }

            holder.deviceUid.text = targetDevice?.uid

            // Only the chosen service drives the tag, status text and the 已开通 wording below, while
            // the upgrade check always uses CloudV2.
            val v1Cloud = PayUtilsV2.isShowV1Cloud(
                data.deviceService.services.Ucloud,
                data.deviceService.services.CloudV2
            )
            // 当前展示的云服务（v1 或 v2）
            val targetCloudService = if (v1Cloud) {
                // v1 is chosen here, so the 已开通 branch below uses the main_share_expire_time_a
                // label instead of pay_exp_time.
                data.deviceService.services.Ucloud
            } else {
                data.deviceService.services.CloudV2
            }
            // 当前服务类型
            val targetType = when (targetCloudService.service_ident) {
                "Lite" -> PayTagType.Lite
                "Basic" -> PayTagType.Basic
                "Premium" -> PayTagType.Premium
                "Standard" -> PayTagType.Standard
                else -> PayTagType.None
            }
            // 服务TAG
            holder.payTag.isVisible = targetType != PayTagType.None
            // The second argument is true only when the status is 2 (停用), and a null status gives
            // false.
            holder.payTag.setPayType(targetType, targetCloudService.status?.let {
                return@let it == 2
            } ?: false)

            // 服务状态描述
            val statusDescribe = when {
                // With a non-empty auto_subscribe list, only its last entry is checked. The "in
                // progress" text needs that entry's state to be "3_activated" and the service
                // status to be 1; otherwise the text comes from the same status mapping as the
                // branch without subscriptions.
                targetCloudService.auto_subscribe?.isNotEmpty() == true -> { //有订阅产品
                    val targetLastProduct = targetCloudService.auto_subscribe.lastOrNull()
                    if (targetLastProduct?.state == "3_activated"
                        && targetCloudService.status?.let {
                            it == 1
                        } == true) { //是否正在订阅中
                        holder.itemView.context.getString(R.string.comm_device_subscription_in_progress) //订阅中
                    } else when (targetCloudService.status) {
                        0 -> { //未开通
                            holder.itemView.context.getString(R.string.setting_not_activated)
                        }

                        1 -> { //已开通
                            (if (v1Cloud) {
                                holder.itemView.context.getString(R.string.main_share_expire_time_a)
                            } else {
                                holder.itemView.context.getString(R.string.pay_exp_time)
                            }) + "${targetCloudService.service_start}-${targetCloudService.service_end}"
                        }

                        2 -> { //停用
                            holder.itemView.context.getString(R.string.pay_deactived)
                        }

                        else -> "" //不显示
                    }
                }

                else -> when (targetCloudService.status) {
                    0 -> { //未开通
                        holder.itemView.context.getString(R.string.setting_not_activated)
                    }

                    1 -> { //已开通
                        (if (v1Cloud) {
                            holder.itemView.context.getString(R.string.main_share_expire_time_a)
                        } else {
                            holder.itemView.context.getString(R.string.pay_exp_time)
                        }) + "${targetCloudService.service_start}-${targetCloudService.service_end}"
                    }

                    2 -> { //停用
                        holder.itemView.context.getString(R.string.pay_deactived)
                    }

                    else -> "" //不显示
                }
            }
            holder.payStatus.text = statusDescribe

            //节约多少钱
            holder.paySave.isVisible = data.hasSave
            // The label, amount_can_save_per_dev and currency are joined with no separator, so an
            // amount of 5 in USD reads as label + "5USD".
            holder.paySave.text = holder.itemView.context.getString(R.string.pay_discounts_save) + data.productDetail.amount_can_save_per_dev + data.productDetail.currency

            holder.selectCb.isChecked = data.isSelect

            holder.freeTrial.isVisible = data.hasFreeTrail
            // The upgrade button shows only when all of these hold: a migrateProduct exists; its
            // ident differs from CloudV2's ident, or CloudV2's status is not 1; some cloud is
            // active and not a Trial package; and no free trial is offered. For example, a device
            // whose only active service is a Trial package never shows it.
            holder.upgrade.isVisible = (data.migrateProduct?.let { product ->
                (product.service_ident != data.deviceService.services.CloudV2.service_ident || data.deviceService.services.CloudV2.status != 1)
                        && (hasNoTrialService(data.deviceService) && !data.hasFreeTrail)
            } ?: false)
        }
    }

    // 是否有已开通且非试用的云服务
    private fun hasNoTrialService(deviceService: UbiaApiType_DeviceService): Boolean {
        // The result is true if either Ucloud or CloudV2 has status 1 and a service_package other
        // than "Trial". A null status counts as not active.
        return ((deviceService.services.Ucloud.status?.let {
            it == 1 && (deviceService.services.Ucloud.service_package != "Trial")
        } ?: false)
                || (deviceService.services.CloudV2.status?.let {
            it == 1 && (deviceService.services.CloudV2.service_package != "Trial")
        } ?: false))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PayMultiAddOnAdapter.PayMultiAddOnViewHolder {
        // Each row inflates pay_multi_add_on_item without attaching it, so RecyclerView can add it
        // to the parent itself.
        return PayMultiAddOnViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.pay_multi_add_on_item, parent, false)
        )
    }

    override fun getItemCount() = items.size

    inner class PayMultiAddOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val newLogo: TextView = itemView.findViewById(R.id.new_logo)
        val deviceName: TextView = itemView.findViewById(R.id.device_name)
        val productCoupon: TextView = itemView.findViewById(R.id.product_coupon)
        val deviceUid: TextView = itemView.findViewById(R.id.device_uid)
        private val deviceUidCopy: ImageView = itemView.findViewById(R.id.device_uid_copy)
        val payTag: PayTagView = itemView.findViewById(R.id.pay_tag)
        val payStatus: TextView = itemView.findViewById(R.id.pay_status)
        val paySave: TextView = itemView.findViewById(R.id.pay_save)
        val selectCb: CheckBox = itemView.findViewById(R.id.select_cb)
        val freeTrial: TextView = itemView.findViewById(R.id.free_trial)
        val upgrade: TextView = itemView.findViewById(R.id.upgrade)

        /**
         * Listeners are set once here, not in onBindViewHolder, so a recycled holder reuses them
         * and looks up its item again on each click.
         */
        init {
            itemView.setOnClickListener {
                // NO_POSITION occurs while the row is being removed or the adapter is mid-update,
                // and getOrNull covers a list swapped to a shorter one. In either case the tap is
                // ignored.
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    items.getOrNull(it)?.let {
                        itemClick(it)
                    }
                }
            }

            deviceUidCopy.setOnClickListener {
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    items.getOrNull(it)?.let {
                        // The device uid is taken from the item's service data, not from the uid
                        // text shown in the row, so a row whose device lookup failed can still be
                        // copied.
                        copyClick(it.deviceService.uid)
                    }
                }
            }

            freeTrial.setOnClickListener {
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    items.getOrNull(it)?.let {
                        freeTrailClick(it)
                    }
                }
            }

            upgrade.setOnClickListener {
                bindingAdapterPosition.takeIf {
                    it != RecyclerView.NO_POSITION
                }?.let {
                    items.getOrNull(it)?.let {
                        upgradeClick(it)
                    }
                }
            }
        }
    }
}
