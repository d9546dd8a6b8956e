/*
 * Holds support contact details: IDs, email, phone numbers and a comment.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCustomerSupport {
    public String pid;

    public String uid;

    public String email;

    public String tel;

    public String mobile;

    public String comment;
}
