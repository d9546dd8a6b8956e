/*
 * Pairs a product with its description text for display.
 */
package cn.sylato.pay.data

import com.sylato.serverapi.type.UbiaApiType_ProductV3

data class PayAlexaProductItem(
    val product: UbiaApiType_ProductV3,
    val desc: String,
)
