/*
 * Declares a public interface with no members, so implementing it requires nothing.
 */
package com.amap.location.support.signal.wifi;

public interface WifiStatusListener {

}
