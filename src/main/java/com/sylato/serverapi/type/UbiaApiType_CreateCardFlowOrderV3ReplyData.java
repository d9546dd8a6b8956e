/*
 * Reply envelope for a V3 card-flow order. Unlike V2, Data keeps amount as a String and holds only
 * order_id, currency, coupon discounts and the bank-transfer flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateCardFlowOrderV3ReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public String amount;
		public List<UbiaApiType_OrderCouponDiscountInfo> coupon_discounts;
		public String currency;
		public Boolean is_support_bank_transfer;
		public String order_id;
   }
   public Data data = null;
}
