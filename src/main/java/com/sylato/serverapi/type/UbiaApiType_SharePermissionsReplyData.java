/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SharePermissionsReplyData {
}
