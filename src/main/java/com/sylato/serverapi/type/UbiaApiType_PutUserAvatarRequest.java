/*
 * Declares no fields, so the request carries no parameters.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutUserAvatarRequest {
}
