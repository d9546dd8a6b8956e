/*
 * Reply envelope for confirming a pet avatar. code and data start null and msg starts empty, and
 * Data declares no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmPetAvatarReplyData {
	public Integer code=null;
	public String msg="";
	public static class Data {
   }
   public Data data = null;
}
