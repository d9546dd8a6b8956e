/*
 * Publishes a product list, then refreshes the bottom-price flag from canDirectPurchase.
 */
package cn.sylato.pay.viewmodel

import cn.sylato.pay.data.PayAiCloudProductItem

class ProductListUpdater(
    private val model: PayAiCloudViewModel,
    private val list: List<PayAiCloudProductItem>
) {
    suspend fun run() {
        // This only sets the flag to true, and a nonempty list leaves it as it is.
        if (list.isEmpty()) {
            model._needToShowNoProductTipFlow.emit(true)
        }
        model._productList.emit(list)
        model._canShowBottomPriceFlow.emit(model.canDirectPurchase())
    }
}
