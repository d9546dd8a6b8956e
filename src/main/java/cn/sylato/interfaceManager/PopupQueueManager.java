/*
 * Shows popups one at a time for a single bound Activity, from a queue kept in ascending type
 * order where equal types stay first-in first-out. Callers enqueue PopupTask objects from any
 * thread. dispatchNext takes the head only when nothing is showing, no pause reason is set and the
 * Activity is alive, then posts the task to the main thread. The task must call its finish
 * callback, and finishTask then frees the slot and dispatches the next one. A generation counter,
 * bumped on every dispatch and every clear, lets stale posts and finish calls be ignored, and
 * after bindActivity nothing shows until PAUSE_ACTIVITY is resumed.
 */
package cn.sylato.interfaceManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 统一弹窗调度中心
 * 支持：
 *  Activity 绑定 / 解绑
 *  生命周期安全（pause / resume 并存）
 *  enqueue 前校验（避免无意义回调）
 *  finish callback 只执行一次
 *  task 异常不会阻塞队列
 *
 */
public class PopupQueueManager {

    /*===========================================================
     * 1. 单例（Singleton）
     *===========================================================
     */
    public static final String PAUSE_ACTIVITY="activity_not_resumed";
    private final  String TAG = "PopupQueueManager";
    // 饿汉式，保证全局唯一
    private static final PopupQueueManager sInstance = new PopupQueueManager();

    public static PopupQueueManager get() {
        return sInstance;
    }

    /*===========================================================
     * 2. 字段定义
     *===========================================================
     */

    // 主线程 Handler（UI 操作必须在此）
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 等待弹窗队列（按 type 从小到大排序，同 type 先进先出）
    private final LinkedList<PopupTask> queue = new LinkedList<>();

    // 绑定的 Activity（弱引用，避免内存泄漏）
    private WeakReference<Activity> activityRef;

    // 当前是否有弹窗正在显示（原子操作，多线程安全）
    private final AtomicBoolean showing = new AtomicBoolean(false);

    // 效验标记，每次clear，generation+1  即使相同的队列时，只执行未完结的任务
    // 防止旧任务的 finish 回调影响新任务
    private long generation;

    // 记录当前正在执行的 PopupTask
    private PopupTask currentTask;

    // 暂停弹窗 原因列表
    private final Set<String> pauseReasons = new HashSet<>();
    /*===========================================================
     * 3. 构造函数（私有）
     *===========================================================
     */

    private PopupQueueManager() {
        // 单例构造
    }

    /*===========================================================
     * 4. Activity 生命周期绑定
     *===========================================================
     */

    /**
     * Activity 绑定
     * Activity 变化时清空旧队列，并以 PAUSE_ACTIVITY 暂停调度
     */
    public synchronized void bindActivity(Activity activity) {
        // Binding a different Activity, or the first one, drops the queue, the current task and
        // all pause reasons; rebinding the same Activity keeps its queue.
        if (activityRef == null || activityRef.get() != activity) {
            // Activity 变化时清空旧队列
            release();
        }

        this.activityRef = new WeakReference<>(activity);
        // Dispatch stays blocked after every bind until resumeDispatch removes PAUSE_ACTIVITY; on
        // a rebind of the same Activity the reason is already in the set, so nothing changes.
        pauseDispatch(PAUSE_ACTIVITY);

    }

    /**
     * 暂停调度，记录暂停原因
     * @param reason
     */
    public synchronized void pauseDispatch(String reason) {
        // Reasons form a set, so pausing twice with one reason needs only one resume, while
        // distinct reasons must each be removed before anything shows.
        pauseReasons.add(reason);
    }
    /**
     * 移除暂停原因，并尝试继续调度
     * @param reason
     */
    public synchronized void resumeDispatch(String reason) {
        pauseReasons.remove(reason);

        // Starts a popup only if this was the last reason; otherwise dispatchNext returns at its
        // pause check.
        dispatchNext();
    }
    public synchronized void pauseDispatch(Activity activity,String  reason) {
        // Calls for an Activity that is not the bound one are ignored, so an old Activity cannot
        // pause, resume or release its successor's queue.
        if (activityRef != null && activityRef.get() == activity) {
            pauseDispatch(reason);
        }
    }
    /**
     * 仅当 activity 为当前绑定的 Activity 时恢复调度
     * @param activity
     * @param reason
     */
    public synchronized void resumeDispatch(Activity activity,String  reason) {
        if (activityRef != null && activityRef.get() == activity) {
            resumeDispatch(reason);
        }
    }
    public synchronized void release(Activity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            release();
        }
    }
    public synchronized void release() {
        // clear bumps the generation, so a popup already on screen may still call its finish
        // callback, but that call is ignored.
        clear();     // 清空队列
        showing.set(false);
        activityRef = null;
        pauseReasons.clear();
    }

    /*===========================================================
     * 5. 队列控制
     *===========================================================
     */

    /**
     * 将弹窗任务加入队列
     * 会自动检查是否可以立即弹出
     */
    public synchronized void enqueue(PopupTask task) {
        if (task == null){
            return;
        }
        // A task whose id is already showing or waiting is dropped, so enqueueing the same popup
        // again while it is pending has no effect.
        if (isHasInTaskLists(task.id)) {
            LogUtils.eTag(TAG, "PopupTask same return task.id=" + task.id);
            return;
        }
        if (!queue.isEmpty()) {

            // Inserts before the first task with a strictly larger type, so equal types keep
            // arrival order. For example, with queued types [1,4,4,8] a new 4 lands at index 3
            // before the 8, while a new 9 reaches the last index and is appended.
            for (int i = 0; i < queue.size(); i++) {
                PopupTask task1 = queue.get(i);
                if (task.type < task1.type) {
                    queue.add(i, task);
                    break;
                }
                if (i == queue.size() - 1) {
                        queue.addLast(task);
                    break;
                }
            }
        } else {
            queue.add(task);
        }
        LogUtils.dTag(TAG, "PopupTask add task.type=" + task.type + ", task.id=" +task.id);
        // Tries to show it at once; while paused, showing or unbound this returns early and the
        // task simply waits.
        dispatchNext();
    }
    /**
     * Counts only waiting tasks; the one currently showing is not included.
     */
    public synchronized int getQueueSize() {
        if (queue!=null)
            return queue.size();
        else
            return 0;
    }

    public synchronized boolean isHasInTaskLists(String id) {

        if (currentTask!=null&&currentTask.id.equals(id)){
            return true;
        }
        if (queue !=null && !queue.isEmpty()) {
            for (PopupTask item:queue) {
                if (item.id.equals(id)) {
                    LogUtils.eTag(TAG, "isHasInTaskLists  task.id=" + id);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 仅在空闲时（无弹窗显示、队列为空且未暂停）暂停调度
     */
    public synchronized boolean tryPauseWhenIdle(Activity activity, String reason) {

        // Pauses only when this Activity is the live bound one and nothing is showing, queued or
        // already paused. Otherwise it returns false without changing anything, so the caller
        // learns whether its reason was added.
        if (activity == null || activityRef == null ||
                activityRef.get() != activity || activity.isFinishing() ||
                activity.isDestroyed() || showing.get() ||
                !queue.isEmpty() || !pauseReasons.isEmpty()) {
            return false;
        }

        pauseReasons.add(reason);
        return true;
    }
    /**
     * 检查是否可以弹窗，如果可以则执行下一个任务,也是当前显示弹窗的引导任务
     */
    private synchronized void dispatchNext() {
        // Both this check and the Activity check below return without touching the queue, so a
        // later resume or finish can retry.
        if (showing.get() || !pauseReasons.isEmpty()) {
            LogUtils .eTag(TAG, "dispatchNext showing.get() =true ");
            return;
        }

        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtils .eTag(TAG, "dispatchNext  activity.isFinishing ");
            return;
        }

        // pollFirst takes the lowest type, which the sorted insertion keeps at the head.
        PopupTask task = queue.pollFirst();
        if (task == null) {
            LogUtils .dTag(TAG, "dispatchNext end, task == null ，getQueueSize="+getQueueSize());
            return;
        }
        // Setting showing and currentTask before the post makes further dispatches wait and keeps
        // the task visible to the duplicate check.
        showing.set(true);
        currentTask = task;
        // Each dispatch gets a fresh generation token, and both the post and the finish callback
        // compare against it.
        long expectedGeneration = ++generation;

        // Runs the popup on the main thread, since dispatchNext may be reached from any thread.
        mainHandler.post(() -> {
            synchronized (this) {
                // 任务已失效，直接跳过
                if (generation != expectedGeneration || currentTask != task) {
                    return;
                }
                // If a pause arrived between the post and now, the task goes back ahead of any
                // other task of its type, keeping its place, and the slot is freed; the next
                // resumeDispatch shows it again.
                if (!pauseReasons.isEmpty()) {
                    currentTask = null;
                    showing.set(false);
                    int index = 0;
                    while (index < queue.size() && queue.get(index).type < task.type) {
                        index++;
                    }
                    queue.add(index, task);
                    return;
                }

                // A dying Activity ends the task without showing it. finishTask's dispatchNext
                // then stops at its own Activity check, so the rest of the queue stays waiting.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    finishTask(task, expectedGeneration);
                    return;
                }

            }
            LogUtils .iTag(TAG, "dispatchNext show , type="+task.type + ",id= "+task.id+",getQueueSize="+getQueueSize());

            // 使用防重复 finish 的回调包装
            PopupFinishCallback finishCallback = () -> finishTask(task, expectedGeneration);
            // The popup runs outside the lock, so other threads can enqueue or pause while it is
            // shown.
            try {
                // The runnable gets the Activity captured at dispatch time; calling finish more
                // than once does nothing extra, because the first call clears currentTask.
                task.runnable.run(activity, finishCallback);
            } catch (RuntimeException e) {
                LogUtils.eTag(TAG, "Popup task failed: " + task.id, e);
                // A RuntimeException from the runnable ends the task, so the queue is not left
                // stuck in the showing state.
                finishTask(task, expectedGeneration);
            }

        });
    }

    /*===========================================================
     * 6. 任务执行与完成
     *===========================================================
     */

    /**
     * 结束单个弹窗任务，并尝试弹出下一个
     */

    private synchronized void finishTask(PopupTask task, long expectedGeneration) {
        // Rejects a task that is no longer current or a call from an older generation, so a
        // repeated or late finish cannot end a newer popup.
        if (generation != expectedGeneration || currentTask != task) {
            return;
        }

        currentTask = null;
        showing.set(false);
        // The reset comes first so that dispatchNext's showing check passes; the nested
        // synchronized call is allowed because Java monitors are reentrant.
        dispatchNext(); // 立即尝试下一个
    }


    /*===========================================================
     * 7. 队列接口
     *===========================================================
     */

    /**
     * 清空队列
     */
    public synchronized void clear() {
        // Invalidates any posted dispatch and the finish callback of the popup now on screen.
        generation++;
        // Drops every pending post on this private Handler, so dispatches that were posted but not
        // yet started never run.
        mainHandler.removeCallbacksAndMessages(null);
        currentTask = null;
        if (queue != null) {
            queue.clear();
        }
        // Pause reasons and the bound Activity are kept here, unlike in release.
        showing.set(false);
        LogUtils .iTag(TAG, "PopupQueueManager clear  showing.set(false)");

    }

}
