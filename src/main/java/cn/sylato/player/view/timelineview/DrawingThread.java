/*
 * Runs a render loop on its own thread that locks the surface canvas, has the timeline view draw
 * into it, posts the frame and then sleeps about 33 ms. The loop runs only while the running flag
 * is true, so setRunning(true) must come before start(), and setRunning(false) ends the loop after
 * the current frame.
 */
package cn.sylato.player.view.timelineview;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class DrawingThread extends Thread {
    private final TimelineSurfaceView view;
    private final SurfaceHolder holder;
    private volatile boolean running = false;

    public DrawingThread(SurfaceHolder holder, TimelineSurfaceView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {

        // running is volatile, so a change made from another thread is seen on the next check.
        while (running) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas(); // 锁定画布
                if (canvas != null) {
                    // Drawing happens while holding the holder's monitor, so any code that also
                    // synchronizes on this holder waits until the frame is drawn.
                    synchronized (holder) {
                        view.drawTimeline(canvas); // 调用绘制逻辑
                    }
                }
            } finally {
                // Posting sits in finally so a locked canvas is released even if drawTimeline
                // throws.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas); // 解锁画布并发送到屏幕
                }
            }

            // 控制帧率，约30 FPS (1000/30 ≈ 33.3ms)
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                // 线程被中断
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
