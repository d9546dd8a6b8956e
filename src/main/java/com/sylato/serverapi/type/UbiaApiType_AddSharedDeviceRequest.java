/*
 * Request body carrying a single 2D-code string for device sharing.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AddSharedDeviceRequest {
    // 2DCode
    public String barcode_2d;
}
