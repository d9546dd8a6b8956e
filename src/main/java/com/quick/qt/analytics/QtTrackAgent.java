/*
 * Gives app code one static entry point for analytics: each method hands its arguments unchanged
 * to the method of the same name on MobclickAgent and returns that result, except
 * getRefShareParams and requestShareParams, which go to ShareHelper instead. The class has no
 * fields, so nothing is stored here between calls, and any state or call order that matters is
 * kept by those callees, not by this class.
 */
package com.quick.qt.analytics;

import android.content.Context;
import android.view.View;

import com.quick.qt.analytics.exposure.QTExposureConfig;
import com.quick.qt.analytics.exposure.QTExposureData;
import com.quick.qt.analytics.login.IUserIdChangeListener;
import com.quick.qt.analytics.share.ShareHelper;
import com.quick.qt.analytics.share.ShareResultHandler;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 转发到MobclickAgent的自定义事件，简化的埋点收集库
 */
public class QtTrackAgent {

    /**
     * Forwards only the event id; the overloads below add a label or a string map, and the
     * onEventObject methods take Object-valued maps.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Takes Map<String, Object> so values need not be strings; Java generics are invariant, so
     * such a map cannot be passed to the onEvent(Map<String, String>) overload.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        MobclickAgent.onEventObject(context, eventId, params);
    }

    public static void onProfileSignIn(String userId){
        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * A bare null literal as the second argument is ambiguous between this and the Throwable
     * overload and fails to compile; a typed String or Throwable variable picks one.
     */
    public static void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    /**
     * Likewise a bare null label is ambiguous with the Map<String, String> overload below; a cast
     * or typed variable picks one.
     */
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * Same as the three-argument onEventObject plus a pageName, which is passed through as given.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> params, String pageName) {
        MobclickAgent.onEventObject(context, eventId, params, pageName);
    }

    /**
     * Two-string form; the one-argument onProfileSignIn forwards only a userId, with no provider.
     */
    public static void onProfileSignIn(String provider, String userId){
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    public static void reportError(Context context, Throwable error) {
        MobclickAgent.reportError(context, error);
    }


    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }


    public static void addExposureView(View view, QTExposureData data) {
        MobclickAgent.addExposureView(view, data);
    }

    public static void addUserIdChangeListener(IUserIdChangeListener listener) {
        MobclickAgent.addUserIdChangeListener(listener);
    }

    public static void clearGlobalProperties(Context context) {
        MobclickAgent.clearGlobalProperties(context);
    }

    public static void clearSuperProperties(Context context) {
        MobclickAgent.clearSuperProperties(context);
    }

    public static JSONObject constructSystemParams(Context context) {
        return MobclickAgent.constructSystemParams(context);
    }

    public static void disableActivityPageCollection() {
        MobclickAgent.disableActivityPageCollection();
    }

    public static void disableExposureCollection() {
        MobclickAgent.disableExposureCollection();
    }

    public static void disableSDK() {
        MobclickAgent.disableSDK();
    }

    public static void enableActivityPageCollection() {
        MobclickAgent.enableActivityPageCollection();
    }

    public static void enableExposureCollection() {
        MobclickAgent.enableExposureCollection();
    }

    public static void enableFragmentPageCollection(boolean enabled) {
        MobclickAgent.enableFragmentPageCollection(enabled);
    }

    public static void enableSDK() {
        MobclickAgent.enableSDK();
    }

    public static void enableUrlFlat(Context context, boolean enabled) {
        MobclickAgent.enableUrlFlat(context, enabled);
    }

    public static void eventTimerEnd(String timerId) {
        MobclickAgent.eventTimerEnd(timerId);
    }

    public static void eventTimerPause(String timerId) {
        MobclickAgent.eventTimerPause(timerId);
    }

    public static void eventTimerResume(String timerId) {
        MobclickAgent.eventTimerResume(timerId);
    }

    /**
     * Returns the string from MobclickAgent unchanged; eventTimerPause, eventTimerResume,
     * eventTimerEnd and setTimerProperties each take a timerId string, which this class never
     * checks or keeps.
     */
    public static String eventTimerStart(Context context, String eventName) {
        return MobclickAgent.eventTimerStart(context, eventName);
    }

    /**
     * Hands back the AgentHandle from MobclickAgent as is.
     */
    public static AgentHandle getAgent() {
        return MobclickAgent.getAgent();
    }

    public static String getGlobalProperties(Context context) {
        return MobclickAgent.getGlobalProperties(context);
    }

    public static Object getGlobalProperty(Context context, String key) {
        return MobclickAgent.getGlobalProperty(context, key);
    }

    /**
     * Reads share parameters through ShareHelper rather than MobclickAgent and returns whatever
     * map it gives.
     */
    public static Map<String, String> getRefShareParams(Context context){
        return ShareHelper.getRefShareParams(context);
    }

    public static String getSuperProperties(Context context) {
        return MobclickAgent.getSuperProperties(context);
    }

    public static Object getSuperProperty(Context context, String key) {
        return MobclickAgent.getSuperProperty(context, key);
    }

    public static void ignoreView(View view) {
        MobclickAgent.ignoreView(view);
    }

    /**
     * Raw Class parameter, so any class object compiles here; nothing restricts it to View types.
     */
    public static void ignoreViewType(Class viewType) {
        MobclickAgent.ignoreViewType(viewType);
    }

    /**
     * Properties then extras are forwarded in that order; both have the same type, so swapping
     * them compiles without any error.
     */
    public static void onAutoEvent(Context context, String eventId, Map<String, Object> properties, Map<String, Object> extras) {
        MobclickAgent.onAutoEvent(context, eventId, properties, extras);
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void registerABTestProperty(Context context, JSONArray properties) {
        MobclickAgent.registerABTestProperty(context, properties);
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> properties) {
        MobclickAgent.registerGlobalProperties(context, properties);
    }

    public static void registerSuperProperty(Context context, String key, Object value) {
        MobclickAgent.registerSuperProperty(context, key, value);
    }

    public static void removeExposureView(View view, String exposureId) {
        MobclickAgent.removeExposureView(view, exposureId);
    }

    public static void reportUserInfo(Context context, String key, String value) {
        MobclickAgent.reportUserInfo(context, key, value);
    }

    /**
     * Goes to ShareHelper with url, params, timeout and handler unchanged; this method returns
     * nothing itself, and the ShareResultHandler is passed along for ShareHelper to use.
     */
    public static void requestShareParams(Context context, String url, Map<String, String> params, int timeout, ShareResultHandler handler){
        ShareHelper.requestShareParams(context, url, params, timeout, handler);
    }

    public static void setAutoEventEnabled(boolean enabled) {
        MobclickAgent.setAutoEventEnabled(enabled);
    }

    public static void setExposureConfig(QTExposureConfig config) {
        MobclickAgent.setExposureConfig(config);
    }

    /**
     * Latitude comes first, then longitude; both are plain doubles, so swapping them still
     * compiles.
     */
    public static void setLocation(double latitude, double longitude) {
        MobclickAgent.setLocation(latitude, longitude);
    }

    /**
     * The mode type is nested in MobclickAgent, so callers of this method still depend on that
     * class directly.
     */
    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        MobclickAgent.setPageCollectionMode(mode);
    }

    public static void setPageProperty(Context context, String pageName, Map<String, Object> properties) {
        MobclickAgent.setPageProperty(context, pageName, properties);
    }

    public static void setSecret(Context context, String secret) {
        MobclickAgent.setSecret(context, secret);
    }

    public static void setTimerProperties(String timerId, Map<String, Object> properties) {
        MobclickAgent.setTimerProperties(timerId, properties);
    }

    public static void setViewEventID(View view, String eventId) {
        MobclickAgent.setViewEventID(view, eventId);
    }

    /**
     * Takes properties as a JSONObject, unlike the Map-based property methods above.
     */
    public static void setViewProperties(View view, JSONObject properties) {
        MobclickAgent.setViewProperties(view, properties);
    }

    public static void skipMe(Context context, String key) {
        MobclickAgent.skipMe(context, key);
    }

    public static void unregisterGlobalProperty(Context context, String key) {
        MobclickAgent.unregisterGlobalProperty(context, key);
    }

    public static void unregisterSuperProperty(Context context, String key) {
        MobclickAgent.unregisterSuperProperty(context, key);
    }

}
