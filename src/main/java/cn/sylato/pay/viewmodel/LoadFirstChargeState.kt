/*
 * Turns a first-charge reply into UI events: the parsed total and currency, then the product
 * detail, with subscription devices in the upgrade list first re-marked as upgrades, and finally a
 * signal if the currency differs.
 */
package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData

/**
 * 加载首次充值状态和产品详情
 * 
 * 根据获取的数据更新价格信息和产品详情：
 * - 发送总价格和货币
 * - 处理订阅升级场景（设备升级时将充值类型设置为 "Upgrade"）
 * - 根据升级设备列表更新设备首次充值状态
 * - 检测货币变化并通知用户
 */
class LoadFirstChargeState(
    private val viewModel: PayMultiViewModelV2,
    private val response: BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>
) {
    suspend fun emit() {
        // The non-null cast throws if the reply carries no data.
        val data = response.data as UbiaApiType_GetFirstChargeReplyData.Data
        // An unparsable amount becomes 0.0 instead of failing.
        val price = data.amount.toDoubleOrNull() ?: 0.0
        
        // 发送总价格
        viewModel.totalPriceFlow.emit(Pair(price, data.currency))
        
        if (!viewModel.isSubscription) {
            // 非订阅类型：直接发送产品详情
            viewModel.productDetailFlow.emit(response.data)
        } else {
            // 订阅类型：处理设备升级场景
            val devices = data.device_first_charges
            devices.forEach { device ->
                val isFind = viewModel.upgradeDeviceList.any { it.device_id == device.device_id }
                if (isFind) {
                    // 该设备需要升级，将充值类型从"新购"改为"升级"
                    val newPurchase = device.first_charges.firstOrNull { it.charge_type == "NewPurchase" }
                    // Edits the reply in place so the emitted detail shows "Upgrade"; only the
                    // first NewPurchase entry per matched device changes.
                    newPurchase?.charge_type = "Upgrade"
                }
            }
            // 发送更新后的产品详情
            viewModel.productDetailFlow.emit(response.data)
        }

        // 检测货币是否变化
        val currency = viewModel.initAiCloudProductItem?.productDetail?.currency
        // A missing initial product gives null here, which differs from any non-null reply
        // currency.
        if (currency != data.currency) {
            // 货币发生变化，显示顶部提示
            viewModel.showTopIvQuestionFlow.emit(Unit)
        }
    }
}
