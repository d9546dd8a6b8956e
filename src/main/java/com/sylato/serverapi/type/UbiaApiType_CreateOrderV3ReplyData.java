/*
 * Reply envelope for a V3 order. Data holds only the order_id, the currency and the amount, which
 * is a String.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CreateOrderV3ReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public String amount;
		public String currency;
		public String order_id;
   }
   public Data data = null;
}
