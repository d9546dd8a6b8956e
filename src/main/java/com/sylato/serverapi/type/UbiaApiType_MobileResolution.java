/*
 * Gives one screen size as an integer width and height.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MobileResolution {
    public Integer height;
    public Integer width;
}
