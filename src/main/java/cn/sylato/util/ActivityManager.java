package cn.sylato.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open screens that register themselves with addActivity, newest on top, so flows
 * can close the screens above a given one, or all of them.
 */
public class ActivityManager {
    /**
     * Set by the home screen while it is being closed on purpose.
     */
    public static boolean isFinishMainActivity = false;

    private static Stack<Activity> activityStack;
    private static ActivityManager instance;

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Finishes the newest screen.
     */
    public void finishActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        finishActivity(activityStack.lastElement());
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen of the class.
     */
    public void finishActivity(Class<?> cls) {
        finishActivity(cls.getName());
    }

    /**
     * Finishes every screen whose class has this full name.
     */
    public void finishActivity(String className) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().getName().equals(className)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finishActivity(activity);
        }
        if (activityStack != null) {
            activityStack.clear();
        }
    }

    /**
     * Finishes the screens above the newest one of the class, and that one too.
     */
    public void finishAllActivityAbout(Class<?> cls) {
        int index = indexOf(cls.getName());
        if (index < 0) {
            return;
        }
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= index; i--) {
            finishActivity(list.get(i));
        }
    }

    /**
     * Finishes the screens above the newest one whose class has this full name, which stays.
     *
     * @return whether such a screen is open
     */
    public boolean finishAllActivityAbout(String className) {
        return finishAllActivityAbout(className, null);
    }

    /**
     * Like finishAllActivityAbout(String), but a screen whose class has the full name keepName
     * stays open too.
     */
    public boolean finishAllActivityAbout(String className, String keepName) {
        int index = indexOf(className);
        if (index < 0) {
            return false;
        }
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i > index; i--) {
            Activity activity = list.get(i);
            if (!activity.getClass().getName().equals(keepName)) {
                finishActivity(activity);
            }
        }
        return true;
    }

    /**
     * Whether an open screen has this full class name.
     */
    public boolean isActivityInStack(String className) {
        return indexOf(className) >= 0;
    }

    /**
     * Same as isActivityInStack.
     */
    public boolean isActivityOnTrack(String className) {
        return isActivityInStack(className);
    }

    /**
     * Forgets the screens without finishing them.
     */
    public void clearActivityStack() {
        if (activityStack != null) {
            activityStack.clear();
        }
    }

    /**
     * Leaves the app: every screen is finished and the app's background work is stopped.
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            android.app.ActivityManager activityMgr =
                    (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Newest index of an open (not finishing) screen of the class name, or -1.
     */
    private int indexOf(String className) {
        List<Activity> list = snapshot();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return i;
            }
        }
        return -1;
    }

    private List<Activity> snapshot() {
        return activityStack == null ? new ArrayList<>() : new ArrayList<>(activityStack);
    }
}
