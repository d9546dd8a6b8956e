/*
 * Contract for one signal reading: an RSSI value and a long key.
 */
package com.amap.location.collection.freshness;

public interface IRssiInfo {

    int getRssi();

    long getId();
}
