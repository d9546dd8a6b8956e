/*
 * Empty reply type with no fields, so it carries no data of its own.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmEsimEventNotifyReplyData {
}
