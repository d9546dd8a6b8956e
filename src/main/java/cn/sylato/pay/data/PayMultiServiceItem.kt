/*
 * Holds one selectable row for a multi-service purchase: a device service, its product detail,
 * upgrade price, currency and level, an optional migration product, a coupon and a loading flag.
 */
package cn.sylato.pay.data

import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_MigrateProduct
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo

/**
 * Only isSelect and couponInfo are var, so only they change in place; other fields change through
 * copy(), and migrateProduct, tempName and couponInfo may be null.
 */
data class PayMultiServiceItem(
    var isSelect: Boolean = false,
    val deviceService: UbiaApiType_DeviceService = UbiaApiType_DeviceService(),
    val productDetail: UbiaApiType_ProductDetailV3 = UbiaApiType_ProductDetailV3(),
    val hasSave: Boolean = false,
    val hasFreeTrail: Boolean = false,
    val upgradePrice: Double = 0.0,
    val upgradeCurrency: String = "",
    val upgradeLevel: String = "",
    val migrateProduct: UbiaApiType_MigrateProduct? = null,
    val tempName: String? = null,
    var couponInfo: UbiaApiType_UserCouponInfo? = null,
    val isLoading: Boolean = false
)
