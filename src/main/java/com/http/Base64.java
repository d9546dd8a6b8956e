package com.http;

/**
 * Base64 of the bytes, on one line without padding changes (the API's password encoding).
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
