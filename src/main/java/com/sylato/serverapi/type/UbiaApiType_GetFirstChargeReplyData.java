/*
 * Reply envelope whose Data gives per-device first-charge entries and migrate products, plus the
 * quoted amount, currency, original amount, Apple IAP region pricing and coupon fields.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetFirstChargeReplyData {
    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_DeviceFirstCharge> device_first_charges;
        public List<UbiaApiType_MigrateProduct> migrate_products;

        /**
         * Amounts are held as Strings, not numbers, so any arithmetic on them needs explicit
         * parsing and must handle null or malformed text.
         */
        public String amount;
        public String currency;
        public String original_amount;
        public String iap_change_subscription;
        public String apple_iap_region_amount;
        public String apple_iap_region_currency;
        public String coupon_id;
        public String coupon_discount_amount;
        public List<UbiaApiType_OrderCouponDiscountInfo> coupon_discounts;
    }
}
