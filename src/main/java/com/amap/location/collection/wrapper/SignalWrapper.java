/*
 * Class with one nested listener interface, SignalListener, which declares no methods.
 */
package com.amap.location.collection.wrapper;

public class SignalWrapper {

    public interface SignalListener {

    }


}
