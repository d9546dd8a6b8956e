package cn.sylato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.sylato.host.ManifestProviders;
import cn.sylato.host.PhoneAlbum;
import cn.sylato.host.PhonePicker;
import cn.sylato.host.ShadowPhone;
import cn.sylato.host.StandInBle;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.stub.cloud.CloudStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start command: the host's part of running the app. With the real Application it launches the
 * launcher activity from the manifest, on a phone-sized window (411x891 dp, 420 dpi), and opens each
 * screen the app starts next, as a phone would; a screen started for a result hands its result back,
 * and a singleTask screen (manifest) that is open takes the new intent, the screens above it closing.
 * Steps (arguments): click:ID_OR_TEXT[*N] (N quick taps), click:ID_OR_TEXT#N (the Nth view of that
 * name), type:ID=TEXT (an empty field is also found by its hint; a finger taps it first, so it takes the
 * focus), swipe:ID (a finger drawn leftwards across it), touch:ID@X,Y (a finger taps it X,Y dp from its
 * top left; these three send MotionEvents to the window), back (the dialog in front first),
 * wait:MS, allow, deny (answer the permissions the screen in front asked for, as the phone's
 * permission dialog: the screen pauses under it), link:URL (the phone opens an https link from
 * outside the app); the camera's: checkin:UID[:KIND], offline:UID, event:UID[:TYPE],
 * camera:UID:battery=N|charging=B|password=P, ble:UID (advertises over Bluetooth); the phone's
 * bluetooth:on and album picker: pick:TEXT (answers the app's pick with a picture of a QR code of
 * TEXT). A step reaches only what a finger can: an enabled view in the top window (the dialog when
 * one shows) that is shown on the screen or that its list or scroll view brings into the window.
 * After each step it prints the screen's view tree and writes a PNG under target/run/; toasts and the
 * app's toast popups (IconToast) are printed. The app's cloud is the loopback
 * stand-in (CloudStandIn): in type:, {code:ACCOUNT} stands for the last code it sent to ACCOUNT;
 * checkin:UID plays the camera that read the newest add-device token, which then joins the stand-in
 * P2P network (StandInP4P).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPhone.ShadowTextureSurfaceNative.class, qualifiers = "w411dp-h891dp-420dpi")
public class RunApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request of each screen started for a result, to hand its result to the screen below. */
    private final Map<Activity, Intent> forResult = new HashMap<>();
    /** The popups already printed as toasts. */
    private final Set<View> popups = new HashSet<>();
    private int shot;
    // The framework's (hidden) names of the permission dialog's request and answer.
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** The permission request the app is waiting on (the phone's dialog), or null. */
    private Intent asking;
    /** The album pick the app is waiting on (the phone's picker), or null. */
    private Intent picking;

    public static void main(String[] args) throws Exception {
        CloudStandIn.keepRunLocal();
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("run.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn cloud = CloudStandIn.startShared();
        cloud.pointAppAt();
        ManifestProviders.install();
        Robolectric.setupContentProvider(PhoneAlbum.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("== the launcher " + launch.getComponent().getClassName()
                    + " is still outside the build (outside-build.txt)");
            return;
        }
        open(launch);
        settle(1500);
        show("start");
        String steps = System.getProperty("run.steps", "");
        for (String step : steps.split("\n")) {
            if (step.isEmpty()) continue;
            System.out.println("== step " + step);
            if (step.equals("back")) {
                // The phone's back closes the dialog or popup in front first (a focusable popup dismisses itself on back).
                if (frontPopup() != null && frontPopup().isFocusable()) frontPopup().dismiss();
                else if (dialog() != null) dialog().onBackPressed(); else top().get().onBackPressed();
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("click:")) {
                // click:ID*N taps N times in quick succession, as a finger does (150 ms apart).
                String[] keyTimes = step.substring(6).split("\\*(?=\\d+$)");
                View view = find(keyTimes[0]);
                if (view == null) throw new AssertionError("no view " + keyTimes[0]);
                for (int i = keyTimes.length > 1 ? Integer.parseInt(keyTimes[1]) : 1; i > 0; i--) {
                    tap(view);
                    if (i > 1) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
                }
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                View view = find(kv[0]);
                if (!(view instanceof TextView)) throw new AssertionError("no text view " + kv[0]);
                // A finger taps the field first (it takes the focus; a field that suggests opens its list).
                finger(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f);
                if (!notEnabled(view)) ((TextView) view).setText(withCodes(cloud, kv[1]));
            } else if (step.startsWith("swipe:") || step.startsWith("touch:")) {
                // swipe:ID_OR_TEXT draws a finger leftwards across it; touch:ID_OR_TEXT@X,Y taps it X,Y dp from its top left.
                String[] keyAt = step.substring(6).split("@(?=[\\d.]+,[\\d.]+$)");
                View view = find(keyAt[0]);
                if (view == null) throw new AssertionError("no view " + keyAt[0]);
                float dp = view.getResources().getDisplayMetrics().density;
                String[] xy = keyAt.length > 1 ? keyAt[1].split(",") : null;
                if (xy != null) finger(view, Float.parseFloat(xy[0]) * dp, Float.parseFloat(xy[1]) * dp, Float.parseFloat(xy[0]) * dp);
                else finger(view, view.getWidth() * 0.9f, view.getHeight() / 2f, view.getWidth() * 0.1f);
            } else if (step.equals("allow") || step.equals("deny")) {
                answerPermissions(step.equals("allow"));
            } else if (step.startsWith("checkin:")) {
                checkIn(cloud, step.substring(8).split(":", 2));
            } else if (step.startsWith("offline:")) {
                String uid = step.substring(8);
                StandInP4P.removeCamera(uid);
                cloud.setOnline(uid, false);
            } else if (step.startsWith("event:")) {
                String[] ut = step.substring(6).split(":", 2);
                cloud.addEvent(ut[0], ut.length > 1 ? ut[1] : "motion");
            } else if (step.startsWith("camera:")) {
                setOnCamera(cloud, step.substring(7));
            } else if (step.equals("bluetooth:on") || step.startsWith("ble:")) {
                bluetooth(cloud, step);
            } else if (step.startsWith("link:")) {
                // The phone opens an https link from outside the app (browser, mail) in the app that takes it.
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(5))).addCategory(Intent.CATEGORY_BROWSABLE);
                ResolveInfo taker = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
                if (taker == null) throw new AssertionError("the app takes no link " + link.getData());
                open(link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
            } else if (step.startsWith("pick:")) {
                if (picking == null) throw new AssertionError("no album pick to answer");
                Intent request = picking;
                picking = null;
                shadowOf(top().get()).receiveResult(request, Activity.RESULT_OK,
                        PhonePicker.pickQrCode(step.substring(5), new File(System.getProperty("run.dir", "target/run"))));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle(500);
            show(step);
        }
    }

    /**
     * The camera UID (of kind KIND: wifi, ptz, 4g, pet, gps) reads the newest add-device token and
     * checks in with the cloud, and joins the stand-in P2P network with the view password the cloud
     * gives the app for it.
     */
    private static void checkIn(CloudStandIn cloud, String[] uidKind) {
        String uid = uidKind[0];
        String kind = uidKind.length > 1 ? uidKind[1] : "wifi";
        int status = cloud.checkInNewest(uid, kind);
        System.out.println("== camera check-in status " + status);
        if (status != 1) return;
        StandInCamera camera = StandInP4P.addCamera(new StandInCamera(uid, cloud.viewPassword(uid)).ofKind(kind, cloud.iccid(uid)));
        cloud.setOnline(uid, true);
        cloud.reportPower(uid, camera.battery, camera.charging);
        if (camera.position != null) cloud.reportPosition(uid, camera.position[0], camera.position[1]);
    }

    /** Changes the stand-in camera: camera:UID:battery=N, camera:UID:charging=true, camera:UID:password=P; camera:UID:position=LAT,LON reports a new position fix. */
    private static void setOnCamera(CloudStandIn cloud, String arg) {
        String[] uidSet = arg.split(":", 2);
        String[] kv = uidSet[1].split("=", 2);
        StandInCamera camera = StandInP4P.camera(uidSet[0]);
        if (camera == null) throw new AssertionError("no camera " + uidSet[0] + " on the network");
        switch (kv[0]) {
            case "battery": camera.battery = Integer.parseInt(kv[1]); break;
            case "charging": camera.charging = Boolean.parseBoolean(kv[1]); break;
            case "password": camera.password = kv[1]; break;
            case "position":
                String[] at = kv[1].split(",");
                camera.position = new double[]{Double.parseDouble(at[0]), Double.parseDouble(at[1])};
                cloud.reportPosition(camera.uid, camera.position[0], camera.position[1]);
                break;
            default: throw new IllegalArgumentException("unknown camera setting " + kv[0]);
        }
        cloud.reportPower(camera.uid, camera.battery, camera.charging);
    }

    /**
     * bluetooth:on: the user switches the phone's Bluetooth on in the phone's settings (the app's
     * screen pauses and resumes). ble:UID: that camera advertises over Bluetooth and answers the
     * app's GATT session (StandInBle); ble:UID:relay: a new relay station does, unbound.
     */
    private void bluetooth(CloudStandIn cloud, String step) {
        if (step.equals("bluetooth:on")) {
            top().pause().stop();
            StandInBle.phoneBluetoothOn();
            top().restart().resume();
            return;
        }
        String uid = step.substring(4);
        if (uid.endsWith(":relay")) {
            // A new relay station, not yet bound: the maker registered its model type (100).
            uid = uid.substring(0, uid.length() - 6);
            cloud.madeAs(uid, 100);
            StandInBle.advertise(new StandInCamera(uid, null).ofKind("relay", null), false);
            return;
        }
        StandInCamera camera = StandInP4P.camera(uid);
        if (camera == null) throw new AssertionError("no camera " + uid + " on the network");
        StandInBle.advertise(camera, cloud.viewPassword(uid) != null);
    }

    /** Answers the permission request the app waits on, as the phone's dialog does. */
    private void answerPermissions(boolean allow) {
        if (asking == null) throw new AssertionError("no permission request to answer");
        String[] names = asking.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent()
                .putExtra(PERMISSION_NAMES, names)
                .putExtra(PERMISSION_RESULTS, results);
        Intent request = asking;
        asking = null;
        shadowOf(top().get()).receiveResult(request, Activity.RESULT_OK, answer);
        top().resume();
    }

    /** Replaces each {code:ACCOUNT} with the last code the cloud stand-in sent to ACCOUNT. */
    private static String withCodes(CloudStandIn cloud, String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{code:([^}]*)\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, String.valueOf(cloud.lastCode(m.group(1))));
        m.appendTail(out);
        return out.toString();
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        open(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== opens " + cls.getName());
        // The screen below goes to the background, as on a phone (it resumes when this one finishes).
        if (!stack.isEmpty()) top().pause().stop();
        // A singleTask screen that is open takes the intent, and the screens above it close, as on a phone.
        ActivityController<? extends Activity> open = null;
        for (ActivityController<? extends Activity> c : stack) if (c.get().getClass() == cls && !c.get().isFinishing()) open = c;
        if (open != null && RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            while (top() != open) {
                System.out.println("== finished " + top().get().getClass().getName());
                forResult.remove(stack.pop().destroy().get());
            }
            top().restart().newIntent(intent).resume();
            return;
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (requestCode >= 0) forResult.put(top().get(), intent);
    }

    /**
     * Runs the main looper for the given time, opening what the app starts and dropping what it
     * finishes (its result goes to the screen that started it for one, as on a phone). The time passes on the wall clock too, so the app's background work (its requests to
     * the cloud stand-in) gets it as on a phone.
     */
    private void settle(long ms) throws ClassNotFoundException, InterruptedException {
        for (long done = 0; done <= ms; done += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            popups();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult started = next == null ? null : shadowOf(top().get()).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                open(next, started.requestCode);
            } else if (next != null && REQUEST_PERMISSIONS.equals(next.getAction())) {
                // The phone's permission dialog is a screen of its own: the app's screen pauses under it.
                top().pause();
                asking = next;
                System.out.println("== the app asks for " + Arrays.toString(next.getStringArrayExtra(
                        PERMISSION_NAMES)) + " (steps: allow, deny)");
            } else if (next != null && (Intent.ACTION_PICK.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction()))) {
                picking = next;
                System.out.println("== the app asks the album for a picture (step: pick:TEXT)");
            } else if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("== the phone's share sheet receives " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c == top() || !c.get().isFinishing() && !c.get().isDestroyed()) continue;
                System.out.println("== finished " + c.get().getClass().getName());
                stack.remove(c);
                forResult.remove(c.destroy().get());
            }
            while (!stack.isEmpty() && (top().get().isFinishing() || top().get().isDestroyed())) {
                System.out.println("== finished " + top().get().getClass().getName());
                Activity closed = stack.pop().pause().stop().destroy().get();
                Intent request = forResult.remove(closed);
                if (stack.isEmpty()) break;
                top().restart();
                if (request != null) shadowOf(top().get()).receiveResult(request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                top().resume();
            }
            if (stack.isEmpty()) return;
        }
    }

    /**
     * The dialog in front: the last one shown that still shows, of the screen in front (not one of a
     * screen below, nor one that closed with its screen).
     */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Activity owner = activityOf(shown.get(i).getContext());
            if (shown.get(i).isShowing() && (owner == null || owner == top().get())) return shown.get(i);
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The popup window in front (a drop-down list); the app's toast popups take no focus and are not in
     * front. A field's suggestions take no focus either: a finger reaches them and the screen around them.
     */
    private static PopupWindow frontPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && (popup.isFocusable() || isList(popup.getContentView())) ? popup : null;
    }

    /** A popup that holds only a list: a field's suggestions, which show without taking the focus. */
    private static boolean isList(View view) {
        while (view instanceof ViewGroup && !(view instanceof AbsListView) && ((ViewGroup) view).getChildCount() == 1) view = ((ViewGroup) view).getChildAt(0);
        return view instanceof AbsListView;
    }

    /** Prints each new popup that takes no focus (the app's IconToast) as a toast is. */
    private void popups() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getClass().getName().startsWith(PopupWindow.class.getName()) && popups.add(root)
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0 && !isList(root)) {
                System.out.println("== toast \"" + texts(root) + "\"");
            }
        }
    }

    /**
     * Taps the view as a finger would: the nearest clickable view around it (itself if none is), or,
     * for a row of a list with no clickable view of its own, the list's item click. A view that is
     * not enabled takes the tap and does nothing.
     */
    private static void tap(View view) {
        View target = view;
        while (target.getParent() instanceof View && !target.isClickable()) target = (View) target.getParent();
        if (!target.isClickable()) target = view;
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        boolean item = row.getParent() instanceof AdapterView && (target == row.getParent() || !isInside(target, row));
        if (notEnabled(item ? (View) row.getParent() : target)) {
            // The tap does nothing.
        } else if (item) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
    }

    /** A view that is not enabled takes a finger's tap (or typing) and does nothing; says so. */
    private static boolean notEnabled(View view) {
        if (!view.isEnabled()) System.out.println("== the tap finds it not enabled: nothing happens");
        return !view.isEnabled();
    }

    /**
     * A finger on the screen: down at X,Y (px) of the view, drawn to TOX at the same height, and up
     * (a tap when TOX is X); the touch goes to the view's window as the phone sends it.
     */
    private static void finger(View view, float x, float y, float toX) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int moves = x == toX ? 0 : 10;
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + x + (toX - x) * Math.min(i, moves) / Math.max(moves, 1), at[1] + y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static boolean isInside(View view, View group) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) return true;
        }
        return false;
    }

    /**
     * The view KEY names (KEY#N: the Nth of them) in the top window, the dialog when one shows: one
     * shown on the screen, or one that its scrolling parent brings into the window; if none, the lists
     * and scroll views on the screen are swiped forwards, then back, as a finger does, until one shows.
     */
    private View find(String key) {
        if (asking != null) throw new AssertionError("the phone's permission dialog is in front (steps: allow, deny)");
        String[] keyNth = key.split("#(?=\\d+$)");
        int nth = keyNth.length > 1 ? Integer.parseInt(keyNth[1]) : 1;
        Dialog dialog = dialog();
        View window = (dialog != null ? dialog.getWindow() : top().get().getWindow()).getDecorView();
        PopupWindow popup = frontPopup();
        List<View> windows = new ArrayList<>();
        if (popup != null) windows.add(popup.getContentView());
        if (popup == null || !popup.isFocusable()) windows.add(window);
        for (int swipes = 0, way = 1; swipes < 50; swipes++) {
            List<View> named = new ArrayList<>();
            for (View w : windows) find(w, keyNth[0], named);
            int shown = 0;
            for (View view : named) {
                if (!onScreen(view)) view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                if (onScreen(view) && ++shown == nth) return view;
            }
            boolean swiped = false;
            for (View w : windows) swiped = swiped || swipe(w, way);
            if (swiped) continue;
            if (way < 0) return null;
            way = -1;
        }
        return null;
    }

    private void find(View view, String key, List<View> named) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (key.equals(idName(view))
                || (view instanceof TextView && key.contentEquals(((TextView) view).getText()))
                || (view instanceof TextView && ((TextView) view).getText().length() == 0
                        && ((TextView) view).getHint() != null && key.contentEquals(((TextView) view).getHint()))) {
            named.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), key, named);
        }
    }

    /** Shown on the screen: it and its parents visible, and some of it inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Swipes the innermost list or scroll view on the screen that can go that way (1 forwards, -1 back)
     * by two thirds of its size; false if none can. A pager's pages are not swiped (their tabs open them).
     */
    private static boolean swipe(View view, int way) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (swipe(((ViewGroup) view).getChildAt(i), way)) return true;
            }
        }
        boolean scrolls = view instanceof RecyclerView && !(view.getParent() instanceof ViewPager2) || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof NestedScrollView;
        boolean down = view.canScrollVertically(way);
        if (!scrolls || !onScreen(view) || !down && !view.canScrollHorizontally(way)) return false;
        int by = way * (down ? view.getHeight() : view.getWidth()) * 2 / 3;
        if (view instanceof AbsListView) ((AbsListView) view).scrollListBy(by); else view.scrollBy(down ? 0 : by, down ? by : 0);
        return true;
    }

    private void show(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== the app has no screen open");
            return;
        }
        Activity activity = top().get();
        System.out.println("== screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        png(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("== dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
            png(dialog.getWindow().getDecorView(), "dialog");
        }
        PopupWindow popup = frontPopup();
        if (popup != null) {
            System.out.println("== popup");
            print(popup.getContentView(), "  ");
            png(popup.getContentView(), "popup");
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            CharSequence text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            View custom = toast.getView();
            if (text == null && custom != null) text = texts(custom);
            System.out.println("== toast \"" + text + "\"");
        }
    }

    /** The texts of a toast's own view (the app's toasts draw their own). */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The last toast printed, so that each is printed once. */
    private android.widget.Toast lastToast;

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) line.append(" #").append(id);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" (hint \"").append(((TextView) view).getHint()).append("\")");
        }
        if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        if (!view.isEnabled()) line.append(" [disabled]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View view) {
        // Ids a view was given in code (small numbers) name no resource.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void png(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("run.dir", "target/run"));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture " + file);
    }
}
