package cn.sylato.pay.viewmodel

import cn.sylato.pay.data.PayAiCloudProductItem

class ProductListUpdater(
    private val model: PayAiCloudViewModel,
    private val list: List<PayAiCloudProductItem>
) {
    suspend fun run() {
        // The tip follows the list: shown for an empty one, hidden again once a level lists plans.
        model._needToShowNoProductTipFlow.emit(list.isEmpty())
        model._productList.emit(list)
        model._canShowBottomPriceFlow.emit(model.canDirectPurchase())
    }
}
