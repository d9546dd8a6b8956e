/*
 * Declares one callback that receives a call name and its arguments as an Object array.
 */
package com.amap.api.maps;

public interface IAMapJsCallback {
    void nativeCall(String name, Object[] args);
}
