/*
 * Shows a first-charge coupon's discount amount followed by its currency code in a given TextView.
 */
package cn.sylato.pay.activity

import android.widget.TextView

import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData

import kotlin.text.toDoubleOrNull

class DiscountTextSetter(private val view: TextView) {
    operator fun invoke(dataItem: UbiaApiType_GetFirstChargeReplyData.Data) {
        // A missing or non-numeric amount falls back to 0.0, and a whole number gains a decimal,
        // so "5" shows as "5.0 CNY".
        val discountDouble = dataItem.coupon_discount_amount?.toDoubleOrNull() ?: 0.0
        view.text = "$discountDouble ${dataItem.currency}"
    }
}
