/*
 * Reply wrapper for deleting map markers; its Data has no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MapMarkerDeleteReplyData {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
    }

}
