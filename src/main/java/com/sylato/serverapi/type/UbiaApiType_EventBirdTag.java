/*
 * Bird species tag on an event image: the species text and its bounding rectangle.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_EventBirdTag {
    public String                      content;
        //鸟种

    public UbiaApiType_Rectangle       rectangle_position;
        //位置矩形

}
