/*
 * Pairs a notify event string with an id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NofityEventWithId {
    public String evt;
    public String id;
}
