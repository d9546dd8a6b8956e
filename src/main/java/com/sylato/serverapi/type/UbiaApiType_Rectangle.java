/*
 * Holds two points, min and max; the class itself enforces no relation between them.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Rectangle {
    public UbiaApiType_Point min;
    public UbiaApiType_Point max;
}
