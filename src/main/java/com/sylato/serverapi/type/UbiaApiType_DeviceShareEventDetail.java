/*
 * Share event details: share id and time, the sender's id, name and account, and the shared
 * device's uid and name.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareEventDetail {

    public String share_id = null;
	public Long share_at = null;

	public String from_user_id = null;

	public String from_name = null;
	public String from_account = null;
	public String device_uid = null;
	public String device_name = null;
}
