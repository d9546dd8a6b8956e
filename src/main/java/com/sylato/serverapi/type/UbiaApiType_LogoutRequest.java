/*
 * Logout takes no parameters, so this request has no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_LogoutRequest {
    //空
}
