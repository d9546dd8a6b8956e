/*
 * Reply envelope for a V2 card-flow order. Data lists the order ids and status, amounts, coupon
 * discounts and payment options.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

import java.util.List;

public class UbiaApiType_CreateCardFlowOrderV2ReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public Long aid;
		public Double amount;
		public Double amount_cny;
		public Long amount_usd;
		public String coupon_discount_amount;
		public List<UbiaApiType_OrderCouponDiscountInfo> coupon_discounts;
		public String coupon_id;
		public Long create_time;
		public String currency;
		/**
		 * Moshi maps the JSON key "id" onto f_id. The Java field can be renamed freely, but
		 * changing this annotation changes the key that is read.
		 */
		@Json(name="id")
		public Long f_id;
		public Boolean is_support_bank_transfer;
		public String order_id;
		public Long pay_type;
		public Long status;
		public String subject;
		public String trade_no;
		public String uid;
   }
   public Data data = null;
}
