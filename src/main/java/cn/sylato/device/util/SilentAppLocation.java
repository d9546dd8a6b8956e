/*
 * Singleton that fetches one device location, stores its coordinates and country, and then stops.
 * A run starts only when the lifecycle owner is at least STARTED, a location permission is granted
 * and AppLocationStore says a refresh is needed. A run first tries a cached fix no older than five
 * minutes, then Google fused location, which falls back to AMap after 3 s or on request failure,
 * and AMap otherwise. accept saves the fix and either stores the provider's country or resolves
 * one on a pool thread. Each run carries a generation token that stop() bumps, so later callbacks
 * from an earlier run do nothing.
 */
package cn.sylato.device.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mv.utils.ThreadUtil;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.sylato.util.MapUtils;

public final class SilentAppLocation {
    private static final String TAG = "SilentAppLocation";
    /**
     * Minimum gap between started runs, measured on elapsedRealtime. It is skipped when
     * lastAttempt is 0, which happens after an owner stop/destroy or a switch to a different
     * owner.
     */
    private static final long RETRY_MS = 60_000;
    private static final SilentAppLocation INSTANCE = new SilentAppLocation();

    /**
     * The timeout, the Google fallback and AMap results are all posted here, so their checks of
     * running and generation happen on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    // generation is bumped on every start/stop so callbacks from an earlier run are ignored
    private AMapLocationClient amap; private FusedLocationProviderClient google; private LocationCallback googleCallback; private LifecycleOwner owner; private LifecycleEventObserver observer; private long lastAttempt; private int generation; private boolean running, resolving, amapAttempted; private Runnable providerFallback; private final Runnable timeout = this::stop;

    private SilentAppLocation() {}
    public static SilentAppLocation get() { return INSTANCE; }

    /**
     * Returns early when the owner is below STARTED, when no refresh is needed or when permission
     * is missing. A call for the owner that is already running does nothing, while a different
     * owner stops the current run and starts a new one.
     */
    public void start(Context context, LifecycleOwner lifecycleOwner) {
        Context app = context.getApplicationContext();
        Lifecycle.State state = lifecycleOwner.getLifecycle().getCurrentState();
        if (!state.isAtLeast(Lifecycle.State.STARTED)) return;
        AppLocationStore.Snapshot snapshot = AppLocationStore.read(app);
        boolean allowed = permitted(app);
        boolean needsRefresh = snapshot.needsRefresh();
        LogUtils.iTag(TAG, "check: permission=" + allowed + ",coordinates=" + snapshot.hasCoordinates() + ",country=" + snapshot.countryIso + ",needsRefresh=" + needsRefresh);
        if (!needsRefresh || !allowed) return;
        if (running) { if (owner == lifecycleOwner) return; stop(); lastAttempt = 0; }
        long now = SystemClock.elapsedRealtime();
        // For example, an attempt at 10 000 ms blocks a call at 50 000 ms (40 000 < 60 000), but a
        // call at 70 000 ms proceeds.
        if (lastAttempt != 0 && now - lastAttempt < RETRY_MS) return;
        // The token captured here is checked by every later callback; stop() increments
        // generation, so callbacks still queued from this run see a mismatch.
        lastAttempt = now; running = true; resolving = false; amapAttempted = false; int token = ++generation; owner = lifecycleOwner;
        // Clearing lastAttempt when the owner stops or is destroyed lets the next start retry at
        // once instead of waiting out RETRY_MS.
        observer = (source, e) -> { if (e == Lifecycle.Event.ON_STOP || e == Lifecycle.Event.ON_DESTROY) { stop(); lastAttempt = 0; } };
        // The 30 s timeout covers the whole run, including any provider switch and the country
        // lookup in accept.
        owner.getLifecycle().addObserver(observer); main.postDelayed(timeout, 30_000);
        LogUtils.iTag(TAG, "start: phone coordinates/country missing or invalid");
        try {
            // a recent cached fix is used directly, otherwise Google location if available, else AMap
            Location cached = PhoneLocationCache.read(app);
            if (recent(cached)) { accept(app, token, cached.getLatitude(), cached.getLongitude(), cached.getTime(), ""); return; }
            // If the Play services check or the Google setup throws, the catch below tries AMap
            // once while permission is still held, and otherwise stops the run.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) == ConnectionResult.SUCCESS) startGoogle(app, token); else startAmap(app, token);
        } catch (Exception e) { LogUtils.wTag(TAG, "location unavailable", e); if (!amapAttempted && permitted(app)) startAmap(app, token); else stop(); }
    }

    /**
     * Starts three paths that race each other: the last known location, one fresh location update,
     * and a 3 s fallback to AMap. The first usable fix to reach accept sets resolving, which drops
     * the others.
     */
    private void startGoogle(Context app, int token) {
        if (!permitted(app)) { stop(); return; }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(app); google = client;
        // The identity check drops results that arrive after stopProviders has cleared or replaced
        // the callback; the token itself is checked inside accept.
        googleCallback = new LocationCallback() { @Override public void onLocationResult(@Nullable LocationResult r) { if (googleCallback != this) return; Location l = r == null ? null : r.getLastLocation(); if (recent(l)) accept(app, token, l.getLatitude(), l.getLongitude(), l.getTime(), ""); } };
        // Asks for a single update that expires after 25 s, with 1 s and 0.5 s interval hints.
        LocationRequest request = LocationRequest.create().setPriority(100).setInterval(1000).setFastestInterval(500).setNumUpdates(1).setExpirationDuration(25_000);
        client.getLastLocation().addOnSuccessListener(location -> { if (running && token == generation && google == client && !resolving && recent(location)) accept(app, token, location.getLatitude(), location.getLongitude(), location.getTime(), ""); });
        // fall back to AMap if Google gives no usable fix within 3 s
        providerFallback = () -> { if (running && token == generation && !resolving) startAmap(app, token); }; main.postDelayed(providerFallback, 3_000);
        // A failed update request switches to AMap right away instead of waiting for the 3 s
        // fallback.
        client.requestLocationUpdates(request, googleCallback, Looper.getMainLooper()).addOnFailureListener(e -> { if (running && token == generation && google == client && !resolving) startAmap(app, token); });
    }

    /**
     * stopProviders runs first, so the Google callback and the pending fallback cannot deliver
     * once AMap owns the run. resolving is cleared so that a fix from AMap can be accepted even
     * after a Google fix led to an empty country lookup.
     */
    private void startAmap(Context app, int token) {
        if (!running || token != generation) return;
        if (!permitted(app)) { stop(); return; }
        if (amapAttempted) return; stopProviders(); amapAttempted = true; resolving = false;
        try {
            AMapLocationClient.updatePrivacyShow(app, true, true); AMapLocationClient.updatePrivacyAgree(app, true);
            amap = new AMapLocationClient(app); AMapLocationClientOption option = new AMapLocationClientOption();
            // A one-shot, high-accuracy request with address data, so that getCountry can be read,
            // and with the cache disabled, so that a fresh fix is taken.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); option.setOnceLocation(true); option.setNeedAddress(true); option.setLocationCacheEnable(false);
            amap.setLocationOption(option);
            // The SDK callback is reposted to the main handler, and a result for an ended run or a
            // different token is ignored.
            amap.setLocationListener(location -> main.post(() -> {
                if (!running || token != generation) return;
                // An error or an invalid coordinate ends the run with no retry; the next chance
                // comes through start.
                if (location == null || location.getErrorCode() != 0) { stop(); return; }
                double lat = location.getLatitude(), lon = location.getLongitude();
                if (!AppLocationStore.validCoordinates(lat, lon)) { stop(); return; }
                // offset coordinates are converted back to GPS
                LatLng gps = location.isOffset() ? MapUtils.getGpsFromAmap(lat, lon) : new LatLng(lat, lon);
                // When the country name maps to an empty ISO code, accept falls through to the
                // background lookup.
                String country = AppLocationStore.countryFromName(app, location.getCountry());
                accept(app, token, gps.latitude, gps.longitude, System.currentTimeMillis(), country);
            }));
            amap.startLocation();
        } catch (Exception e) { LogUtils.wTag(TAG, "AMap unavailable", e); stop(); }
    }

    /**
     * Releases the location sources and the pending fallback, but leaves running, generation and
     * the lifecycle observer alone; it is used both when switching providers and inside stop.
     */
    private void stopProviders() {
        if (providerFallback != null) { main.removeCallbacks(providerFallback); } providerFallback = null;
        if (google != null && googleCallback != null) { try { google.removeLocationUpdates(googleCallback); } catch (Exception ignored) {} }
        google = null; googleCallback = null;
        if (amap != null) { try { amap.stopLocation(); amap.onDestroy(); } catch (Exception ignored) {} amap = null; }
    }

    /**
     * generation is incremented first, so any result already posted to the handler or still
     * pending from a provider fails its token check.
     */
    private void stop() {
        generation++; running = false; resolving = false; main.removeCallbacks(timeout); stopProviders();
        if (owner != null && observer != null) owner.getLifecycle().removeObserver(observer); owner = null; observer = null;
    }

    /**
     * The guard accepts at most one fix per run and rejects stale tokens, missing permission and
     * invalid coordinates. resolving is set before providers are released. The fix is saved to
     * both PhoneLocationCache and AppLocationStore before the country is handled.
     */
    private void accept(Context app, int token, double lat, double lon, long time, String apiCountry) {
        if (!running || token != generation || resolving || !permitted(app) || !AppLocationStore.validCoordinates(lat, lon)) return;
        resolving = true; stopProviders(); Location location = new Location("app-home"); location.setLatitude(lat); location.setLongitude(lon); location.setTime(time);
        PhoneLocationCache.save(app, location); AppLocationStore.saveCoordinates(app, lat, lon, time);
        if (!apiCountry.isEmpty()) { AppLocationStore.saveCountryIfCurrent(app, lat, lon, apiCountry); LogUtils.iTag(TAG, "phone country=" + apiCountry); stop(); return; }
        // no country from the provider: resolve it off the main thread
        ThreadUtil.startInPool(() -> {
            // This lookup runs on a pool thread; the result is posted back to the main thread,
            // where the run may already have ended, for example through the 30 s timeout, in which
            // case it is dropped.
            String iso = PhoneCountryResolver.resolve(app, lat, lon);
            main.post(() -> {
                if (running && token == generation) {
                    if (!permitted(app)) { stop(); return; }
                    // An empty ISO code while AMap is still untried starts AMap, which can supply
                    // a country name of its own. Once AMap has been tried, the empty code is
                    // passed on to saveCountryIfCurrent as it is.
                    if (iso.isEmpty() && !amapAttempted) { startAmap(app, token); return; }
                    AppLocationStore.saveCountryIfCurrent(app, lat, lon, iso); LogUtils.iTag(TAG, "phone country=" + iso); stop();
                }
            });
        });
    }

    /**
     * A fix counts as recent when PhoneLocationCache accepts it and its wall-clock age is at most
     * 300 000 ms. For example, a fix taken 240 000 ms ago passes, and one taken 301 000 ms ago
     * fails.
     */
    private static boolean recent(@Nullable Location location) { return PhoneLocationCache.isUsable(location) && System.currentTimeMillis() - location.getTime() <= 300_000L; }
    /**
     * Either fine or coarse location permission is enough.
     */
    private static boolean permitted(Context context) { return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED; }
}
