/*
 * Empty request type for the user dynamic-config call.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetUserDynConfigRequest {
}
