package cn.sylato.pay.viewmodel

class ProductListUpdater(
    private val model: PayAiCloudViewModel,
    private val list: List<Any?>
) {
    suspend fun run() {
        // An empty list still gets emitted after the tip, so observers see both.
        if (list.isEmpty()) {
            model._needToShowNoProductTipFlow.emit(true)
        }
        model._productList.emit(list)
        model._canShowBottomPriceFlow.emit(model.canDirectPurchase())
    }
}
