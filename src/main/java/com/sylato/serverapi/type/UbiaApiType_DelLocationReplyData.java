/*
 * Reply envelope for deleting a location. Data declares no fields, so only code and msg carry
 * content.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DelLocationReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
   }
   public Data data = null;
}
