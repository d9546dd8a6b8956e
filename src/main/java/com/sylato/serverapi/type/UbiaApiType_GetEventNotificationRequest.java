/*
 * Declares no fields, so this request carries no data of its own.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetEventNotificationRequest {
}
