/*
 * Reply envelope for confirming PTZ snapshots. code and data start null and msg starts empty, and
 * Data is empty.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmPtzSnapReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
   }
   public Data data = null;
}
