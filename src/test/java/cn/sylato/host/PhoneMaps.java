/*
 * Runs the maps SDK's own classes against proxy delegates drawn on a plain FrameLayout.
 * Robolectric swaps in zza for the shadowed class, so every map, camera update and icon the SDK
 * asks for comes from one cached creator proxy. Fragment and view holders hand out a PlainMap
 * whose invoke answers the GoogleMap delegate calls. Camera updates are Consumers of PlainMap that
 * the factory proxy wraps, and moveCamera unwraps and applies them. Each added marker, polyline or
 * circle is a Shape that registers itself in its map's list and answers its own delegate calls
 * through a name table; PlainMap lays out and draws from that list.
 */
package cn.sylato.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzbu;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the maps module of the phone's Play services (the map renderer that the maps SDK
 * loads from it): the SDK's own classes (SupportMapFragment, MapView, GoogleMap, Marker, Polyline,
 * CameraUpdateFactory) run against plain delegates. A map is a solid background; each marker is a
 * dot with its title (a TextView, so it shows in the view tree; tapping it is tapping the marker,
 * then its info window; a marker without a title is a dot only), a polyline a line, a circle a
 * ring, all placed around the camera's target; a camera move to bounds zooms to fit them in the
 * map; a snapshot is the map's view drawn into a bitmap. No tiles, gestures or animation.
 */
@Implements(className = "com.google.android.gms.maps.internal.zzca")
public class PhoneMaps {
    /**
     * Built once and kept in a static, so every map and every Application in the same JVM shares
     * this creator; each map is still a fresh PlainMap.
     */
    private static zzf creator;

    /** The module's creator, which the SDK asks for every map, camera update and icon. */
    @Implementation
    protected static zzf zza(Context context, MapsInitializer.Renderer renderer) {
        if (creator == null) {
            // The creator routes on method name: zze gives a camera-update factory, zzj a proxy
            // answering with its method name, zzf and zzg a holder around a new PlainMap; anything
            // else gets a zero-like default.
            creator = proxy(zzf.class, (m, a) -> {
                switch (m.getName()) {
                    // Each factory method returns the Consumer that move builds for its name and
                    // arguments, wrapped so moveCamera can unwrap it later.
                    case "zze": return proxy(ICameraUpdateFactoryDelegate.class, (u, b) -> ObjectWrapper.wrap(move(u.getName(), b)));
                    case "zzj": return proxy(zzi.class, (u, b) -> ObjectWrapper.wrap(u.getName()));
                    // The first argument is the wrapped Context for the new map view.
                    case "zzf": return mapHolder(IMapFragmentDelegate.class, new PlainMap((Context) ObjectWrapper.unwrap((IObjectWrapper) a[0])));
                    case "zzg": return mapHolder(IMapViewDelegate.class, new PlainMap((Context) ObjectWrapper.unwrap((IObjectWrapper) a[0])));
                    default: return dflt(m);
                }
            });
        }
        return creator;
    }

    /** A camera update: what it does to the map's target and zoom. */
    private static Consumer<PlainMap> move(String name, Object[] a) {
        // Each update only computes a target and zoom and hands them to moveTo, so all of them
        // redraw and notify the camera listeners the same way.
        switch (name) {
            case "newCameraPosition": return map -> map.moveTo(((CameraPosition) a[0]).target, ((CameraPosition) a[0]).zoom);
            case "newLatLng": return map -> map.moveTo((LatLng) a[0], map.zoom);
            case "newLatLngZoom": return map -> map.moveTo((LatLng) a[0], (Float) a[1]);
            // Uses the map's current size, so before layout the width is 0 and fit keeps the
            // present zoom while the target still moves to the bounds' centre.
            case "newLatLngBounds": return map -> map.moveTo(((LatLngBounds) a[0]).getCenter(),
                    map.fit((LatLngBounds) a[0], map.getWidth(), map.getHeight(), (Integer) a[1]));
            case "newLatLngBoundsWithSize": return map -> map.moveTo(((LatLngBounds) a[0]).getCenter(),
                    map.fit((LatLngBounds) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]));
            // Zoom steps are not clamped here: from the starting zoom 3, zoomOut twice gives 1.
            case "zoomIn": return map -> map.moveTo(map.target, map.zoom + 1);
            case "zoomOut": return map -> map.moveTo(map.target, map.zoom - 1);
            case "zoomTo": return map -> map.moveTo(map.target, (Float) a[0]);
            case "zoomBy":
            case "zoomByWithFocus": return map -> map.moveTo(map.target, map.zoom + (Float) a[0]);
            // Names with no case here leave the camera as it is but still run moveTo, so listeners
            // are told of a move.
            default: return map -> map.moveTo(map.target, map.zoom);
        }
    }

    /** The delegate of a SupportMapFragment or MapView: its view is the plain map. */
    private static <T> T mapHolder(Class<T> type, PlainMap map) {
        return proxy(type, (m, a) -> {
            switch (m.getName()) {
                case "onCreateView":
                case "getView":
                    // A view can have only one parent, so the map is detached from its old one
                    // before it is handed out again; otherwise adding it to the new container
                    // would throw.
                    if (map.getParent() != null) ((android.view.ViewGroup) map.getParent()).removeView(map);
                    return ObjectWrapper.wrap(map);
                case "getMap": return map.delegate;
                case "isReady": return true;
                case "getMapAsync":
                    zzar callback = (zzar) a[0];
                    // Posting to the main looper makes the callback run after getMapAsync returns,
                    // once Robolectric runs that looper, rather than inside the caller.
                    new Handler(Looper.getMainLooper()).post(() -> map.call(() -> callback.zzb(map.delegate)));
                    return null;
                default: return dflt(m);
            }
        });
    }

    /** The map: camera, shapes and listeners, drawn plainly. Its delegate is the GoogleMap's. */
    static final class PlainMap extends FrameLayout implements InvocationHandler {
        /**
         * The proxy has this map as its handler, so every GoogleMap delegate call lands in invoke
         * below.
         */
        final IGoogleMapDelegate delegate = proxy(IGoogleMapDelegate.class, this);
        final List<Shape> shapes = new ArrayList<>();
        final Map<String, Object> listeners = new HashMap<>();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        LatLng target = new LatLng(0, 0);
        /**
         * The camera starts at 0,0 and zoom 3 until the app moves it.
         */
        float zoom = 3;
        int mapType = 1;

        PlainMap(Context context) {
            super(context);
            // ViewGroups skip onDraw by default; without this no shape would be painted.
            setWillNotDraw(false);
            setBackgroundColor(0xFFE4EBDD);
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) {
            switch (m.getName()) {
                case "getCameraPosition": return CameraPosition.fromLatLngZoom(target, zoom);
                case "getMapType": return mapType;
                case "setMapType": mapType = (Integer) a[0]; return null;
                case "getMaxZoomLevel": return 21f;
                case "getMinZoomLevel": return 2f;
                // UI settings calls are accepted and ignored, each answering the zero-like
                // default.
                case "getUiSettings": return proxy(IUiSettingsDelegate.class, (u, b) -> dflt(u));
                case "getProjection": return proxy(IProjectionDelegate.class, (u, b) -> project(u.getName(), b));
                // Only a marker gets a label, and its title and visibility come from the options
                // at creation.
                case "addMarker": {
                    MarkerOptions o = (MarkerOptions) a[0];
                    return add(zzx.class, Shape.MARKER, o.getPosition(), null, o.getTitle(), o.isVisible());
                }
                case "addPolyline": {
                    PolylineOptions o = (PolylineOptions) a[0];
                    // Colour and radius are set after construction, so the constructor's show runs
                    // before they are known; the refresh it queues draws with the values in place.
                    Shape s = new Shape(this, Shape.POLYLINE, null, o.getPoints(), null, o.isVisible());
                    s.color = o.getColor();
                    return s.as(zzad.class);
                }
                case "addCircle": {
                    CircleOptions o = (CircleOptions) a[0];
                    Shape s = new Shape(this, Shape.CIRCLE, o.getCenter(), null, null, o.isVisible());
                    s.radius = o.getRadius();
                    return s.as(zzl.class);
                }
                case "clear":
                    // Iterates a copy because each Shape.remove deletes itself from shapes during
                    // the loop.
                    for (Shape s : new ArrayList<>(shapes)) s.remove();
                    return null;
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    ((Consumer<PlainMap>) ObjectWrapper.unwrap((IObjectWrapper) a[0])).accept(this);
                    // Only a last argument of type zzd gets its zzb called; for plain moveCamera
                    // the last argument is the update itself and nothing more is called.
                    Object done = a[a.length - 1];
                    if (done instanceof com.google.android.gms.maps.internal.zzd) {
                        call(((com.google.android.gms.maps.internal.zzd) done)::zzb);
                    }
                    return null;
                case "getMapAsync":
                    call(() -> ((zzar) a[0]).zzb(delegate));
                    return null;
                case "snapshot":
                    // Drawn on a later main-looper turn; the map must already have a nonzero size,
                    // since createBitmap rejects a zero width or height.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Bitmap shot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                        draw(new Canvas(shot));
                        call(() -> ((zzbu) a[0]).zzb(shot));
                    });
                    return null;
                default:
                    // Listeners are stored under the setter's name, so a later set replaces the
                    // earlier one, and a null listener is stored as null and later lookups skip
                    // it.
                    if (m.getName().startsWith("setOn") && a != null) listeners.put(m.getName(), a[0]);
                    return dflt(m);
            }
        }

        private Object add(Class<?> type, String kind, LatLng at, List<LatLng> points, String title, boolean visible) {
            return new Shape(this, kind, at, points, title, visible).as(type);
        }

        /** Moves the camera; the map's camera listeners hear of it as of a move the app asked for. */
        void moveTo(LatLng to, float z) {
            // Target and zoom are replaced before any listener runs, so a listener reading
            // getCameraPosition sees the new camera.
            target = to;
            zoom = z;
            // requestLayout lets onLayout reposition the marker labels for the new camera;
            // invalidate redraws the dots, lines and rings.
            refresh();
            Object started = listeners.get("setOnCameraMoveStartedListener");
            Object moving = listeners.get("setOnCameraMoveListener");
            Object idle = listeners.get("setOnCameraIdleListener");
            if (started != null) call(() -> ((com.google.android.gms.maps.internal.zzv) started).zzb(3));
            if (moving != null) call(((com.google.android.gms.maps.internal.zzt) moving)::zzb);
            if (idle != null) call(((com.google.android.gms.maps.internal.zzp) idle)::zzb);
        }

        /**
         * Names with no case here answer null.
         */
        private Object project(String name, Object[] a) {
            switch (name) {
                case "toScreenLocation": {
                    // Truncates to whole pixels; with target 0,0, zoom 3, density 1 and a 1000 by
                    // 800 view, LatLng(0, 10) lands at x 500 + 10 × 5.69 = 556, y 400.
                    float[] p = point((LatLng) a[0]);
                    return ObjectWrapper.wrap(new Point((int) p[0], (int) p[1]));
                }
                case "fromScreenLocation": {
                    Point p = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return latLng(p.x, p.y);
                }
                case "getVisibleRegion": {
                    // The bounds are built from the bottom-left and top-right corners, which here
                    // are the southwest and northeast ends.
                    LatLng nearLeft = latLng(0, getHeight()), nearRight = latLng(getWidth(), getHeight());
                    LatLng farLeft = latLng(0, 0), farRight = latLng(getWidth(), 0);
                    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
                }
                default: return null;
            }
        }

        /** Pixels per degree of longitude (Web Mercator, 256 dp tiles). */
        private float scale() {
            // At zoom 3 and density 1 this is 256 × 8 / 360 ≈ 5.69 pixels per degree.
            return 256f * (float) Math.pow(2, zoom) / 360f * getResources().getDisplayMetrics().density;
        }

        /**
         * The zoom at which the bounds fill width x height less the padding on each side (at most
         * the largest zoom); without that room the zoom stays.
         */
        float fit(LatLngBounds b, int width, int height, int padding) {
            // With padding 60 on a 100-pixel-wide map there is no room left, so the zoom does not
            // change; a 0-sized map before layout lands here as well.
            if (width <= 2 * padding || height <= 2 * padding) return zoom;
            // Takes the tighter of the two axes. For a 10-degree-wide box on a 1000-pixel map with
            // padding 100 this is 800 / 10 = 80 px per degree. Latitude is measured in Mercator
            // degrees so it matches how point places shapes.
            double perDegree = Math.min((width - 2 * padding) / (b.northeast.longitude - b.southwest.longitude),
                    (height - 2 * padding) / (mercator(b.northeast.latitude) - mercator(b.southwest.latitude)));
            // Inverts scale: with density 1, log2(80 × 360 / 256) ≈ 6.81. A single-point box
            // divides by zero, gives infinity, and is held at 21.
            return (float) Math.min(21, Math.log(perDegree * 360 / 256 / getResources().getDisplayMetrics().density) / Math.log(2));
        }

        private static double mercator(double lat) {
            // Gives 0 at the equator and grows faster towards the poles, so north–south distances
            // on screen stretch with latitude.
            return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
        }

        float[] point(LatLng p) {
            float s = scale();
            // The camera target sits at the view's centre; screen y grows downward, hence the
            // minus on the latitude term.
            return new float[]{getWidth() / 2f + (float) (p.longitude - target.longitude) * s,
                    getHeight() / 2f - (float) (mercator(p.latitude) - mercator(target.latitude)) * s};
        }

        private LatLng latLng(float x, float y) {
            float s = scale();
            // Reverses point: turns the pixel offset from centre back into Mercator degrees, then
            // the next line undoes mercator to get a latitude.
            double merc = mercator(target.latitude) + (getHeight() / 2f - y) / s;
            return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(merc))) - Math.PI / 2),
                    target.longitude + (x - getWidth() / 2f) / s);
        }

        void refresh() {
            requestLayout();
            invalidate();
        }

        /**
         * The SDK callback interfaces declare RemoteException; it is rethrown unchecked so it
         * surfaces in the test instead of being swallowed.
         */
        void call(Remote r) {
            try {
                r.run();
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            float dp = getResources().getDisplayMetrics().density;
            for (Shape s : shapes) {
                // Polylines and circles have no label to place.
                if (s.label == null) continue;
                float[] p = point(s.position);
                // Puts the label 8 dp to the right of the marker's dot, centred on it vertically;
                // measured sizes come from FrameLayout's own measure pass.
                int x = (int) (p[0] + 8 * dp), y = (int) (p[1] - s.label.getMeasuredHeight() / 2f);
                s.label.layout(x, y, x + s.label.getMeasuredWidth(), y + s.label.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float dp = getResources().getDisplayMetrics().density;
            for (Shape s : shapes) {
                // Hidden shapes are skipped here, while a hidden marker's label is hidden
                // separately by Shape.show.
                if (!s.visible) continue;
                // A colour of 0 means none was set and the default is used; markers override it
                // below.
                paint.setColor(s.color != 0 ? s.color : 0xFF1E6FD9);
                paint.setStrokeWidth(4 * dp);
                // A polyline is drawn as a segment between each pair of neighbouring points, so
                // fewer than two points draw nothing.
                if (s.points != null) {
                    for (int i = 1; i < s.points.size(); i++) {
                        float[] a = point(s.points.get(i - 1)), b = point(s.points.get(i));
                        canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                    }
                } else if (s.position != null) {
                    float[] p = point(s.position);
                    boolean ring = Shape.CIRCLE.equals(s.kind);
                    paint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
                    if (!ring) paint.setColor(0xFFD93025);
                    // The ring's radius is the circle's radius divided by 111320 and scaled to
                    // pixels: 1113.2 at zoom 3, density 1 gives 0.01 × 5.69 ≈ 0.06 px. A marker is
                    // a fixed 6 dp dot.
                    canvas.drawCircle(p[0], p[1], ring ? (float) (s.radius / 111320 * scale()) : 6 * dp, paint);
                    // Style goes back to FILL so the next shape starts from the same paint state.
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }

    /** A marker, polyline or circle the app put on a map. */
    static final class Shape implements InvocationHandler {
        static final String MARKER = "marker", POLYLINE = "polyline", CIRCLE = "circle";
        /** The delegate's obfuscated methods (the SDK's Marker, Polyline, Circle call them) by what they do. */
        private static final Map<String, String> OPS = new HashMap<>();

        static {
            // Keys are prefixed by kind because the same name means different operations per kind;
            // for example zzx is setTag for both markers and polylines, while zzl is title for a
            // marker but id for a polyline.
            ops(MARKER, "zzi=position zzu=setPosition zzl=title zzy=setTitle zzh=tag zzx=setTag zzz=setVisible "
                    + "zzG=visible zzn=remove zzj=id zzg=hash zzC=equals");
            ops(POLYLINE, "zzn=points zzv=setPoints zzi=tag zzx=setTag zzy=setVisible zzE=visible zzo=remove "
                    + "zzq=setColor zzf=color zzl=id zzh=hash zzB=equals");
            ops(CIRCLE, "zzk=position zzo=setPosition zzj=tag zzv=setTag zzw=setVisible zzA=visible zzn=remove "
                    + "zzr=setRadius zzd=radius zzl=id zzi=hash zzy=equals");
        }

        private static void ops(String kind, String table) {
            // Each space-separated token is split once on "=" into the method name and the
            // operation it maps to.
            for (String op : table.split(" ")) OPS.put(kind + "." + op.split("=")[0], op.split("=")[1]);
        }

        final PlainMap map;
        final String kind;
        LatLng position;
        List<LatLng> points;
        String title;
        boolean visible;
        IObjectWrapper tag;
        int color;
        double radius;
        TextView label;
        Object proxy;

        Shape(PlainMap map, String kind, LatLng position, List<LatLng> points, String title, boolean visible) {
            this.map = map;
            this.kind = kind;
            this.position = position;
            // The points are copied, so later changes to the options' list do not move the drawn
            // line.
            this.points = points == null ? null : new ArrayList<>(points);
            this.title = title;
            this.visible = visible;
            map.shapes.add(this);
            if (MARKER.equals(kind)) {
                label = new TextView(map.getContext());
                label.setTextColor(0xFF202124);
                label.setTextSize(12);
                // Tapping the label is the only way to tap a marker, so a marker whose label is
                // GONE, having no title or being hidden, cannot be tapped.
                label.setOnClickListener(v -> tap());
                map.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            show();
        }

        <T> T as(Class<T> type) {
            T p = proxy(type, this);
            // The proxy is kept so tap hands listeners this same object; equals below compares by
            // identity.
            proxy = p;
            return p;
        }

        private void show() {
            if (label != null) {
                label.setText(title == null ? "" : title);
                // The label shows only for a visible marker with a non-empty title.
                label.setVisibility(visible && title != null && !title.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            map.refresh();
        }

        void remove() {
            map.shapes.remove(this);
            if (label != null) map.removeView(label);
            map.refresh();
        }

        /** A tap on the marker: the app's marker listener, else its info window's. */
        private void tap() {
            Object onMarker = map.listeners.get("setOnMarkerClickListener");
            Object onWindow = map.listeners.get("setOnInfoWindowClickListener");
            boolean[] taken = {false};
            // The one-element array carries the listener's boolean out of the lambda; true there
            // means the info-window listener is not called.
            if (onMarker != null) map.call(() -> taken[0] = ((com.google.android.gms.maps.internal.zzat) onMarker).zzb((zzx) proxy));
            if (!taken[0] && onWindow != null) map.call(() -> ((com.google.android.gms.maps.internal.zzad) onWindow).zzb((zzx) proxy));
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object self, Method m, Object[] a) {
            // Names missing from the table fall through unchanged, which lets the proxy's own
            // hashCode, equals and toString reach their cases.
            String op = OPS.getOrDefault(kind + "." + m.getName(), m.getName());
            switch (op) {
                case "position": return position;
                case "setPosition": position = (LatLng) a[0]; break;
                case "points": return points;
                case "setPoints": points = new ArrayList<>((List<LatLng>) a[0]); break;
                case "title": return title;
                case "setTitle": title = (String) a[0]; break;
                case "tag": return tag;
                // Returns without show, because a tag changes nothing on screen.
                case "setTag": tag = (IObjectWrapper) a[0]; return null;
                case "visible": return visible;
                case "setVisible": visible = (Boolean) a[0]; break;
                case "color": return color;
                case "setColor": color = (Integer) a[0]; break;
                case "radius": return radius;
                case "setRadius": radius = (Double) a[0]; break;
                case "remove": remove(); return null;
                // The id is the kind plus the identity hash, so it stays the same for the life of
                // one shape.
                case "id": return kind + System.identityHashCode(self);
                case "hash":
                case "hashCode": return System.identityHashCode(self);
                case "equals": return self == a[0];
                case "toString": return kind + " " + title + " " + position;
                default: return dflt(m);
            }
            // Every setter that breaks out of the switch redraws through show, so label text,
            // visibility and the map stay in step with the new value.
            show();
            return null;
        }
    }

    /** A delegate's answer to one of its methods. */
    interface Answer {
        Object answer(Method m, Object[] a) throws Throwable;
    }

    private static <T> T proxy(Class<T> type, Answer answer) {
        // Adapts an Answer, which does not take the proxy object, to a plain InvocationHandler.
        return proxy(type, (InvocationHandler) (self, m, a) -> answer.answer(m, a));
    }

    interface Remote {
        void run() throws android.os.RemoteException;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // Uses this class's loader, which must also see the SDK interface being implemented.
        return type.cast(Proxy.newProxyInstance(PhoneMaps.class.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /** What a delegate method the app's screens do not need answers: nothing, zero or false. */
    private static Object dflt(Method m) {
        Class<?> t = m.getReturnType();
        // Checked before the return type so a proxy's hashCode gets an int rather than null.
        if (m.getName().equals("hashCode")) return 0;
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == long.class) return 0L;
        return null;
    }
}
