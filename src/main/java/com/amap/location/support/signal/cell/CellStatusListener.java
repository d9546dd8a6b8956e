/*
 * Declares a listener interface that has no methods.
 */
package com.amap.location.support.signal.cell;

public interface CellStatusListener {

}
