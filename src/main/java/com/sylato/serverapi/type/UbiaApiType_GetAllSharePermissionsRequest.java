/*
 * Request for all share permissions. It declares no fields and serializes as an empty object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetAllSharePermissionsRequest {
}
