/*
 * One share of a device: share and friend ids, role name, permissions string, creation time and
 * device uid, plus the recipient fields and a status.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareInfo {
    public String share_id = null;
	public String friend_id = null;
	/**
	 * role_name is a plain String; DeviceShareRoleEnum provides the admin, user and guest strings.
	 */
	public String role_name = null;
	public String permissions = null;
	public Long create_utc = null;
	public String device_uid = null;
	public String to_uuid = null;             // 被分享者的 uuid
	public String to_user_name = null;        // 被分享者的名称
	public String to_user_account = null;     // 被分享者的账号
	public Integer status = null;             // 分享状态
}
