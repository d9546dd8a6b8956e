/*
 * Request type with no fields, so it serializes as an empty object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AuthEmailRequest {
}
