/*
 * Reply envelope for a V2 order. Data gathers the order's identifiers, amounts in several
 * currencies, coupon discounts, per-item details, payment ways and billing info.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

import java.util.List;

public class UbiaApiType_CreateOrderV2ReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public String aid;
		public Double amount;
		public Double amount_cny;
		public Double amount_usd;
		public Integer app;
		public String app_account_token;
		public String apple_iap_region_amount;
		public String apple_iap_region_currency;
		public String coupon_discount_amount;
		public List<UbiaApiType_OrderCouponDiscountInfo> coupon_discounts;
		public String coupon_id;
		public Long createtime;
		public String currency;
		public List<UbiaApiType_OrderDetail>details;
		/**
		 * Maps the JSON key "id" onto f_id. Here the field is an Integer, so the id must fit in 32
		 * bits.
		 */
		@Json(name="id")
		public Integer f_id;
		public UbiaApiType_GooglePlayBillingInfo google_play;
		public Boolean is_support_bank_transfer;
		public Integer is_upgrade;
		public String order_id;
		public Integer os_type;
		public Integer pay_type;
		public List<String>pay_way;
		public String product_category;
		public String ps_name;
		public String state;
		public String subject;
		public String trade_no;
		public String uid;
		public String user_uuid;
		public String uuid;
   }
   public Data data = null;
}
