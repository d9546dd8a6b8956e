/*
 * Reply to a share-code request, giving the 2D barcode string and its expiry as a UTC value.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NewShare2DBarcodeReply {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
        public String barcode_2d;
        public Long expire_utc;
    }

}
