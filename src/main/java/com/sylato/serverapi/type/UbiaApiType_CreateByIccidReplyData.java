/*
 * Reply envelope for creating an order from an iccid. Data holds the order_id, trade_no, a Double
 * amount, the currency and create_utc.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CreateByIccidReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public Double amount;
		public Long create_utc;
		public String currency;
		public String order_id;
		public String subject;
		public String trade_no;
		public String uid;
   }
   public Data data = null;
}
