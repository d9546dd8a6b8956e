/*
 * Holds one cloud product for display: its detail, day count, selection and saving flags, and an
 * optional coupon, all with defaults.
 */
package cn.sylato.pay.data

import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo

data class PayAiCloudProductItem(
    val productDetail: UbiaApiType_ProductDetailV3 = UbiaApiType_ProductDetailV3(),
    val days: Int = 0,
    val isSelect: Boolean = false,
    val hasSave: Boolean = false,
    val couponInfo: UbiaApiType_UserCouponInfo? = null,
)
