/*
 * Reply envelope for support info V2. Data gives a default contact, per-product contacts, and
 * device-linked entries of type UbiaApiType_DeviceCustomerSupport.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CustomerSupportInfoV2ReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
		public UbiaApiType_CustomerSupport default_support_info;
		public List<UbiaApiType_DeviceCustomerSupport>device_products;
		public List<UbiaApiType_CustomerSupport>products;
   }
   public Data data = null;
}
