/*
 * Builds an AMap on a delegate obtained from a lazily created fragment delegate, then attaches
 * that delegate's view to the given web view so it fills it. Lifecycle methods pass through to the
 * fragment delegate and print any throwable instead of passing it on. getMapAsyn and onTouchEvent
 * both use the map delegate that the constructor stores, so they reach the map only after
 * construction succeeds.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.amap.api.col.jmsl.ap;
import com.amap.api.col.jmsl.aq;
import com.amap.api.col.jmsl.v_2;

public class AMapWrapper {
    private ap localAMapDelegate;
    private aq mapFragmentDelegate;
    private AMap aMap;

    public AMapWrapper(Context context, IAMapWebView view) {
        aq fragmentDelegate = this.getMapFragmentDelegate();
        fragmentDelegate.a(context);

        try {
            if (false) {
                throw (RemoteException) null;
            }
            ap delegate = fragmentDelegate.c(view);
            this.localAMapDelegate = delegate;
            this.aMap = new AMap(this.localAMapDelegate);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.addView(delegate.f(), params);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void getMapAsyn(final AMap.OnMapReadyListener listener) {
        try {
            // The callback ignores its map argument, hands the listener this wrapper's own AMap
            // and skips a null listener; a throwable thrown while registering is dropped, and then
            // the listener never fires.
            this.localAMapDelegate.B(new AMap.OnMapReadyListener() {
                @Override
                public final void onMapReady(AMap map) {
                    if (listener != null) {
                        listener.onMapReady(AMapWrapper.this.aMap);
                    }

                }
            });
        } catch (Throwable e) {
        }

    }

    public aq getMapFragmentDelegate() {
        // Created once on first use and reused afterwards; every lifecycle method goes through
        // here, so none of them sees null.
        if (this.mapFragmentDelegate == null) {
            this.mapFragmentDelegate = new v_2(4);
        }

        return this.mapFragmentDelegate;
    }

    public boolean onTouchEvent(MotionEvent event) {
        ap delegate = this.localAMapDelegate;
        if (delegate != null) {
            delegate.f(event);
        }

        // Always reports the event as not consumed, even when the map delegate received it.
        return false;
    }

    public final void onCreate() {
        aq fragmentDelegate = this.getMapFragmentDelegate();

        try {
            if (false) {
                throw (RemoteException) null;
            }
            fragmentDelegate.b();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public final void onResume() {
        try {
            this.getMapFragmentDelegate();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final void onPause() {
        try {
            this.getMapFragmentDelegate();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final void onDestroy() {
        try {
            this.getMapFragmentDelegate().d();
            // The map reference is cleared only if d() returns normally; a getMapAsyn callback
            // that fires after that hands the listener null.
            this.aMap = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final void onSaveInstanceState(Bundle bundle) {
        try {
            this.getMapFragmentDelegate().b(bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final void onLowMemory() {
        try {
            this.getMapFragmentDelegate().e();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
