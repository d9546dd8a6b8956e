/*
 * Integer x and y coordinates of a point; both are boxed and can be null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Point {
    public Integer x;     //x坐标
    public Integer y;     //y坐标
}
