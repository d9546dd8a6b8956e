/*
 * Flags whether one message category has unread messages, and stays null if unset.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MessageCategoryUnreadStatus {
    public Boolean has_unread;
}
