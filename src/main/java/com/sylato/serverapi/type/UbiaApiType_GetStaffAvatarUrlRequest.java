/*
 * Request naming the staff user whose avatar URL is wanted.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetStaffAvatarUrlRequest {
    public String staff_user_id;// 员工ID
}
