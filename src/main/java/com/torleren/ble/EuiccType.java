/*
 * Names two eUICC kinds with integer types 0 and 1; Gson writes and reads each constant as its
 * SerializedName string.
 */
package com.torleren.ble;

import com.google.gson.annotations.SerializedName;

public enum EuiccType {
    @SerializedName("VUICC")
    VUICC(0),
    @SerializedName("EUICC")
    EUICC(1);

    @SerializedName("type")
    private int type;

    EuiccType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
