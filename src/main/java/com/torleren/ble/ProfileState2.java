/*
 * Maps profile states to codes: removed -1, disabled 0, enabled 1, enabling 2.
 */
package com.torleren.ble;

public enum ProfileState2 {
    REMOVED(-1),
    DISABLED(0),
    ENABLED(1),
    ENABLING(2);

    public final int code;

    ProfileState2(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
