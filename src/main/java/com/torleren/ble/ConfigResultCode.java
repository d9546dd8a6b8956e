/*
 * Enumerates configuration result codes, read through getCode: 0 for no failure, -1 for partial
 * success, and -3001 to -3099 for specific failures.
 */
package com.torleren.ble;

public enum ConfigResultCode {
    CONFIG_NO_FAILURE(0),
    CONFIG_PART_OK_ERROR(-1),

    CONFIG_MSG_PARSE_ERROR(-3001),
    CONFIG_ALL_NONE_ERROR(-3002),
    CONFIG_ALL_FAIL_ERROR(-3003),
    CONFIG_AGAIN_ERROR(-3004),
    CONFIG_OTHER_ERROR(-3099);

    public int code;

    ConfigResultCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
