/*
 * Declares no fields, so it carries nothing beyond its type.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PublicGetAppConfigReplyData {
}
