/*
 * Receives map events from JavaScript running in a WebView and turns them into native map state
 * updates and listener callbacks. nativeCall routes a method-name string to the matching handler,
 * and each handler can also be called directly through @JavascriptInterface. Marker and polyline
 * events resolve their JavaScript id through the overlay map in glOverlayLayer.f, and listener
 * lists come from listenerManager keyed by the listener interface's class hashCode. Notifications
 * are wrapped in Runnables handed to glOverlayLayer.b.k rather than run on the calling thread, and
 * each loop runs while holding the list's monitor.
 */
package com.autonavi.amap.mapcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.amap.api.col.jmsl.bj;
import com.amap.api.col.jmsl.bl;
import com.amap.api.col.jmsl.bt;
import com.amap.api.col.jmsl.bu;
import com.amap.api.col.jmsl.n_2;
import com.amap.api.col.jmsl.q_2;
import com.amap.api.col.jmsl.s_2;
import com.amap.api.col.jmsl.t_2;
import com.amap.api.col.jmsl.u_2;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.IAMapJsCallback;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.HashMap;
import java.util.List;

@SuppressLint({})
public class AMapJSCallBack
  implements IAMapJsCallback
{
  // Listener lists are looked up by the hashCode of the listener interface class; a null list
  // means no listener is registered, and every handler then returns before posting any Runnable.
  private final AmapDelegateListenerManager listenerManager;
  private final Context mContext;
  private final n_2 aMapJsCall;
  // onMapChange writes the camera fields of c and reads b to decide whether to post a refresh
  // Runnable.
  private final s_2 glMapState;
  // f maps the overlay ids sent from JavaScript to BaseOverlay objects; b receives queued
  // Runnables through k and camera updates through I.
  private final t_2 glOverlayLayer;
  
  public AMapJSCallBack(Context mContext, AmapDelegateListenerManager listenerManager, t_2 glOverlayLayer, s_2 glMapState, n_2 aMapJsCall)
  {
    this.listenerManager = listenerManager;
    this.glOverlayLayer = glOverlayLayer;
    this.glMapState = glMapState;
    this.mContext = mContext;
    this.aMapJsCall = aMapJsCall;
  }
  
  // Moves the marker to the coordinates reported by JavaScript; any exception is printed and
  // swallowed so the calling drag handler still goes on to notify listeners.
  private void onMarkerDrag(Marker marker, double lat, double lng)
  {
    try
    {
      marker.setPosition(new LatLng(lat, lng));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  // Default click behaviour, used when no click listener is registered or none returns true: open
  // the info window, then recentre the camera on the marker with changeLatLng.
  private void onMarkerTap(Marker marker)
  {
    marker.showInfoWindow();
    try
    {
      this.glOverlayLayer.b.I(CameraUpdateFactory.changeLatLng(marker.getPosition()));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  // Sets c before testing d; if d is set, "createMap" is sent through f and d is cleared, so a
  // second initWorker call does not send it again.
  @JavascriptInterface
  public void initWorker()
  {
    this.aMapJsCall.c = true;
    if (this.aMapJsCall.d)
    {
      this.aMapJsCall.f("createMap");
      this.aMapJsCall.d = false;
    }
    if (q_2.a) {
      bl.f("JAVA-JS代码加载完成");
    }
  }
  
  // Output only appears when the flag q_2.a is true; otherwise the message is dropped.
  @JavascriptInterface
  public void log(String message)
  {
    if (q_2.a)
    {
      // the whole message is logged
      bl.f(message);
    }
  }
  
  // Arguments are cast to boxed types, so JavaScript must supply Double for coordinates and Float
  // for zoom, bearing and tilt; for example nativeCall("onMapClick", {39.9, 116.4}) unboxes to
  // onMapClick(39.9, 116.4), while a Double in a Float slot throws ClassCastException. A known
  // method that needs arguments but gets null args does nothing.
  @Override
  @JavascriptInterface
  public void nativeCall(String method, Object[] args)
  {
    if (method == null) {
      return;
    }
    // Only args[0] is logged; with null args the call falls through and nothing is logged.
    if ("log".equals(method))
    {
      if (args != null)
      {
        log(args[0].toString());
        return;
      }
    }
    else
    {
      if ("onMapRenderComplete".equals(method))
      {
        onMapRenderComplete();
        return;
      }
      if ("initWorker".equals(method))
      {
        initWorker();
        return;
      }
      if ("onMapLoadComplete".equals(method))
      {
        onMapLoadComplete();
        return;
      }
      if ("onMapClick".equals(method))
      {
        if (args != null)
        {
          onMapClick((Double)args[0], (Double)args[1]);
          return;
        }
      }
      else if ("onPolylineClick".equals(method))
      {
        if (args != null)
        {
          onPolylineClick((String)args[0]);
          return;
        }
      }
      else if ("onMarkerClick".equals(method))
      {
        if (args != null)
        {
          onMarkerClick((String)args[0]);
          return;
        }
      }
      else if ("onMarkerDragstart".equals(method))
      {
        if (args != null)
        {
          onMarkerDragstart((String)args[0], (Double)args[1], (Double)args[2]);
          return;
        }
      }
      else if ("onMarkerDragging".equals(method))
      {
        if (args != null)
        {
          onMarkerDragging((String)args[0], (Double)args[1], (Double)args[2]);
          return;
        }
      }
      else if ("onMarkerDragend".equals(method))
      {
        if (args != null)
        {
          onMarkerDragend((String)args[0], (Double)args[1], (Double)args[2]);
          return;
        }
      }
      else if ("onMapChange".equals(method))
      {
        if (args != null)
        {
          onMapChange((Double)args[0], (Double)args[1], (Float)args[2], (Float)args[3], (Float)args[4]);
          return;
        }
      }
      else if ("onMapChangeFinish".equals(method))
      {
        if (args != null)
        {
          onMapChangeFinish((Double)args[0], (Double)args[1], (Float)args[2], (Float)args[3], (Float)args[4]);
          return;
        }
      }
      else if ("onMapBoundsChange".equals(method))
      {
        if (args != null)
        {
          onMapBoundsChange((Double)args[0], (Double)args[1], (Double)args[2], (Double)args[3]);
          return;
        }
      }
      else
      {
        // Unknown method names are reported through log, so they are visible only when q_2.a is
        // true.
        log(method.concat(" not found!!! "));
      }
    }
  }
  
  @JavascriptInterface
  public void onMapBoundsChange(double south, double west, double north, double east) {}
  
  // Works in two phases: it first writes the new camera into glMapState synchronously on the
  // calling thread, then posts onCameraChange notifications.
  @JavascriptInterface
  public void onMapChange(final double lat, final double lng, final float zoom, final float bearing, final float tilt)
  {
    s_2 mapState = this.glMapState;
    if (mapState != null)
    {
      u_2 cameraState = mapState.c;
      LatLng target = cameraState.a;
      // The target LatLng is replaced only when a coordinate differs, while zoom, bearing and tilt
      // are always overwritten.
      if ((target.latitude != lat) || (target.longitude != lng)) {
        cameraState.a = new LatLng(lat, lng);
      }
      cameraState.b = zoom;
      cameraState.d = bearing;
      cameraState.c = tilt;
      t_2 overlayLayer = mapState.b;
      bu lock = overlayLayer.g;
      bt pending;
      // Only reading h is guarded by the monitor of g; b() is then called outside the lock, and
      // when it returns true, the layer's h Runnable is queued through k.
      synchronized (lock)
      {
        pending = lock.h;
      }
      if ((pending != null) && (pending.b()))
      {
        Runnable localRunnable = overlayLayer.h;
        overlayLayer.b.k(localRunnable);
      }
    }
    // Even with no camera listeners, the state update above has already happened.
    final List listeners = this.listenerManager.getListenerList(AMap.OnCameraChangeListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          // The position is built from the values captured for this call, so each queued Runnable
          // reports its own camera rather than the latest state.
          CameraPosition position = CameraPosition.builder().target(new LatLng(lat, lng)).zoom(zoom).bearing(bearing).tilt(tilt).build();
          synchronized (listeners)
          {
            int i = 0;
            // Size is re-read on every pass; while the monitor is held, code that locks the same
            // list cannot change it.
            while (i < listeners.size())
            {
              ((AMap.OnCameraChangeListener)listeners.get(i)).onCameraChange(position);
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          // A listener that throws stops the remaining listeners in this pass; the error is
          // printed and passed to bl.g.
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  // Unlike onMapChange, this leaves glMapState untouched and only calls onCameraChangeFinish.
  @JavascriptInterface
  public void onMapChangeFinish(final double lat, final double lng, final float zoom, final float bearing, final float tilt)
  {
    final List listeners = this.listenerManager.getListenerList(AMap.OnCameraChangeListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          CameraPosition position = CameraPosition.builder().target(new LatLng(lat, lng)).zoom(zoom).bearing(bearing).tilt(tilt).build();
          synchronized (listeners)
          {
            int i = 0;
            while (i < listeners.size())
            {
              ((AMap.OnCameraChangeListener)listeners.get(i)).onCameraChangeFinish(position);
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  @JavascriptInterface
  public void onMapClick(final double lat, final double lng)
  {
    final List listeners = this.listenerManager.getListenerList(AMap.OnMapClickListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          synchronized (listeners)
          {
            int i = 0;
            while (i < listeners.size())
            {
              ((AMap.OnMapClickListener)listeners.get(i)).onMapClick(new LatLng(lat, lng));
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  // Launch time is now minus the start stored in bl.b under the same key, for example 1850 - 1000
  // = 850 ms; with no stored start it is reported as 0.
  @JavascriptInterface
  public void onMapLoadComplete()
  {
    Context context = this.mContext;
    HashMap<String, Long> startTimes = bl.b;
    long currentTimeMillis = System.currentTimeMillis();
    Long startTime = startTimes.get("amap_3dmap_launchtime");
    long launchTime = startTime != null ? currentTimeMillis - startTime.longValue() : 0L;
    boolean statFlag = bj.a;
    try
    {
      HashMap map = new HashMap<>();
      map.put("amap_3dmap_launchtime", launchTime);
      // Any failure while reporting is ignored, so map-ready listeners are still notified.
      bj.c(context, "O028", bj.a(map));
    }
    catch (Throwable e)
    {
      // statistics are best effort
    }
    final List listeners = this.listenerManager.getListenerList(AMap.OnMapReadyListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          synchronized (listeners)
          {
            int i = 0;
            while (i < listeners.size())
            {
              ((AMap.OnMapReadyListener)listeners.get(i)).onMapReady(null);
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  // Same timing scheme as onMapLoadComplete with a different key and an extra background value of
  // 0; no listeners are notified.
  @JavascriptInterface
  public void onMapRenderComplete()
  {
    Context context = this.mContext;
    HashMap<String, Long> startTimes = bl.b;
    long currentTimeMillis = System.currentTimeMillis();
    Long startTime = startTimes.get("amap_3dmap_rendertime");
    long renderTime = startTime != null ? currentTimeMillis - startTime.longValue() : 0L;
    boolean statFlag = bj.a;
    try
    {
      HashMap map = new HashMap<>();
      map.put("amap_3dmap_rendertime", renderTime);
      map.put("amap_3dmap_render_background", 0L);
      bj.c(context, "O027", bj.a(map));
    }
    catch (Throwable e)
    {
      // statistics are best effort
    }
    // The completion message is logged only when q_2.a is true.
    if (q_2.a) {
      bl.f("JAVA-JS首屏渲染完成");
    }
  }
  
  // An unknown id is ignored. With no click listeners, onMarkerTap runs at once on the calling
  // thread; otherwise it may run later inside the posted Runnable.
  @JavascriptInterface
  public void onMarkerClick(String id)
  {
    final BaseOverlay overlay = this.glOverlayLayer.f.get(id);
    if (overlay == null) {
      return;
    }
    final List listeners = this.listenerManager.getListenerList(AMap.OnMarkerClickListener.class.hashCode());
    if (listeners == null)
    {
      onMarkerTap((Marker)overlay);
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          synchronized (listeners)
          {
            boolean handled = false;
            for (int i = 0; i < listeners.size(); i++) {
              // The |= operator does not short-circuit, so every listener is called even after one
              // returns true; for example, results false and then true give handled = true, and
              // the default tap is skipped.
              handled |= ((AMap.OnMarkerClickListener)listeners.get(i)).onMarkerClick((Marker)overlay);
            }
            if (handled) {
              return;
            }
          }
          // Runs after the listener monitor is released, so the camera change is not made while
          // the list is locked.
          AMapJSCallBack.this.onMarkerTap((Marker)overlay);
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  // The marker's position is updated on the calling thread before any listener is queued, so
  // onMarkerDragEnd sees the final coordinates.
  @JavascriptInterface
  public void onMarkerDragend(String id, double lat, double lng)
  {
    final BaseOverlay overlay = this.glOverlayLayer.f.get(id);
    if (overlay == null) {
      return;
    }
    onMarkerDrag((Marker) overlay, lat, lng);
    final List listeners = this.listenerManager.getListenerList(AMap.OnMarkerDragListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          synchronized (listeners)
          {
            int i = 0;
            while (i < listeners.size())
            {
              ((AMap.OnMarkerDragListener)listeners.get(i)).onMarkerDragEnd((Marker) overlay);
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  // Each drag step moves the marker immediately, then posts onMarkerDrag for every registered drag
  // listener.
  @JavascriptInterface
  public void onMarkerDragging(String id, double lat, double lng)
  {
    final BaseOverlay overlay = this.glOverlayLayer.f.get(id);
    if (overlay == null) {
      return;
    }
    onMarkerDrag((Marker) overlay, lat, lng);
    final List listeners = this.listenerManager.getListenerList(AMap.OnMarkerDragListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          synchronized (listeners)
          {
            int i = 0;
            while (i < listeners.size())
            {
              ((AMap.OnMarkerDragListener)listeners.get(i)).onMarkerDrag((Marker) overlay);
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  // Drag start also moves the marker to the reported coordinates before onMarkerDragStart is
  // posted.
  @JavascriptInterface
  public void onMarkerDragstart(String id, double lat, double lng)
  {
    final BaseOverlay overlay = this.glOverlayLayer.f.get(id);
    if (overlay == null) {
      return;
    }
    onMarkerDrag((Marker) overlay, lat, lng);
    final List listeners = this.listenerManager.getListenerList(AMap.OnMarkerDragListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          synchronized (listeners)
          {
            int i = 0;
            while (i < listeners.size())
            {
              ((AMap.OnMarkerDragListener)listeners.get(i)).onMarkerDragStart((Marker) overlay);
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
  
  // The overlay found for the id is cast to Polyline, and listeners are notified only when both
  // the overlay and a listener list exist; no default action follows the click.
  @JavascriptInterface
  public void onPolylineClick(String id)
  {
    final BaseOverlay overlay = this.glOverlayLayer.f.get(id);
    if (overlay == null) {
      return;
    }
    final List listeners = this.listenerManager.getListenerList(AMap.OnPolylineClickListener.class.hashCode());
    if (listeners == null) {
      return;
    }
    this.glOverlayLayer.b.k(new Runnable()
    {
      public void run()
      {
        try
        {
          synchronized (listeners)
          {
            int i = 0;
            while (i < listeners.size())
            {
              ((AMap.OnPolylineClickListener)listeners.get(i)).onPolylineClick((Polyline)overlay);
              i += 1;
            }
          }
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          bl.g(e);
        }
      }
    });
  }
}
