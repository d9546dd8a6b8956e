/*
 * Renders one day of recording events as a scrollable, pinch-zoomable timeline on a TextureView,
 * and turns gestures into seek and stop requests on the RxBus. A DrawingThread started when the
 * surface becomes available repaints about every 33 ms through drawTimeline, which layers event
 * bars, ticks, the centre indicator and, during a gesture, a time bubble. Touch handling and the
 * public setters change shared fields such as mCurrentTimestamp, mPixelsPerSecond, mScrollOffsetPx
 * and allEvents, which the drawing thread reads on its next frame. Dragging accumulates
 * mScrollOffsetPx, and on release actionUpCheckSeek converts it to a timestamp and posts a seek;
 * pinching rescales mPixelsPerSecond and snaps it to the zoomLevels table. setDevice should run
 * before setEventList, checkStopIfNeeded or the end-of-list path of a drag, because those call
 * device.getUid().
 */
package cn.sylato.player.view.timelineview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.EventResult;
import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopLandVisibility;
import cn.sylato.mv.data.busevent.PlayerEventFrameState;
import cn.sylato.mv.data.busevent.PlayerEventStopRecord;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.player.activity.PlaybackTFActivity;
import cn.sylato.util.DateUtil;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import sorting.StartTimeExtractor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The playhead always sits at the horizontal centre; a screen column x maps to time as
 * mCurrentTimestamp + (x - width/2 + mScrollOffsetPx) / mPixelsPerSecond, and both the bars and
 * the ticks use this same mapping, so they stay aligned.
 */
public class TimelineTextureView extends TextureView {
    /**
     * The identity hash is appended so that log lines from several timeline instances alive at
     * once can be told apart.
     */
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    // 绘制线程
    private DrawingThread drawingThread;

    /**
     * Per-column priorities used while building bars: a column is overwritten only by a priority
     * greater than or equal to the one it holds, so EMPTY loses to everything.
     */
    private static final int EMPTY_PIXEL_PRIORITY = Integer.MIN_VALUE;
    /**
     * Used for events of type "d" or "1" and for a null result; an important event drawn over the
     * same column wins against these.
     */
    private static final int BASE_EVENT_PIXEL_PRIORITY = 10;
    private static final int IMPORTANT_EVENT_PIXEL_PRIORITY = 20;
    /**
     * Integer.MAX_VALUE means no later fill can reclaim a separator column, because every event
     * priority is lower.
     */
    private static final int SEPARATOR_PIXEL_PRIORITY = Integer.MAX_VALUE;
    /**
     * Two events whose world-pixel gap is at most this are treated as touching, so a gap that
     * exists only through rounding is filled in.
     */
    private static final float EVENT_CONNECT_GAP_PX = 1f;
    /**
     * Even a zero-length event gets a bar this wide, so very short recordings remain visible at
     * wide zoom.
     */
    private static final int MIN_EVENT_DRAW_WIDTH_PX = 2;

    // 时间轴高度
    private int viewHeight;
    // 时间轴宽度
    private int viewWidth;
    // 当前时间指示条图片
    private Bitmap indicatorBitmap;
    // 所有录像事件
    private List<EventResult> allEvents = new ArrayList<>();
    // 已计算过的可见矩形集合
    private List<ColoredRect> visibleEventRects = new ArrayList<>();
    /**
     * Rebuild target that drawEventBars swaps with visibleEventRects once a build is finished; the
     * swapped-out list is cleared and reused on the next rebuild instead of allocating a new one.
     */
    private List<ColoredRect> visibleEventRectsTemp = new ArrayList<>();
    // 事件计算缓存的视口状态
    private int lastEventViewportLeftWorldPx = Integer.MIN_VALUE;
    /**
     * Together with the fields around it, this forms the cache key for visibleEventRects; -1 never
     * matches, because drawEventBars returns before the compare whenever the pixel rate is zero or
     * negative.
     */
    private float lastEventPixelsPerSecond = -1;
    private long lastEventDayStartTimestamp = Long.MIN_VALUE;
    private long lastEventDayEndTimestamp = Long.MIN_VALUE;
    /**
     * Only the event count is compared, so setEventList also calls invalidateEventRectCache to
     * force a rebuild when a new list happens to have the same size.
     */
    private int lastEventCount = -1;
    /**
     * Records whether the cached rects came from the screen-space build used while zooming or from
     * the world-space build, so that switching mode forces a rebuild.
     */
    private boolean lastEventScreenQuantize = false;
    // 一天的起始时间戳
    private long mDayStartTimestamp = 0;
    // 一天的结束时间戳
    private long mDayEndTimestamp = 0;
    // 当前时间戳
    private long mCurrentTimestamp = 0;
    // 每秒多少像素
    private float mPixelsPerSecond = 1f;
    // 最后一次显示秒数（计算ZoomLevel用的）
    private float lastVisibleDurationSec = -1;
    // 拖动产生的绘制偏移量
    private float mScrollOffsetPx = 0f;

    // 每秒像素的最大值
    private float MAX_PIXELS_PER_SECOND;
    // 每秒像素的最小值
    private float MIN_PIXELS_PER_SECOND;

    // 缩放手势上一次的双指间距
    private float lastSpan = -1;
    /**
     * Set by a single-finger scroll and cleared on ACTION_UP or ACTION_CANCEL; while set, a second
     * finger does not start a zoom and playback updates are ignored.
     */
    private boolean isDragging = false;
    /**
     * Stays true from the first two-finger event until the last finger lifts, so a finger left on
     * screen after a pinch does not start a drag.
     */
    private boolean isZooming = false;
    /**
     * Canvas size that visibleEventRects was built for; a resize forces a rebuild because the
     * per-column arrays are sized by canvas width.
     */
    private int lastCanvasWidth = -1;
    private int lastCanvasHeight = -1;

    // 时间气泡宽度最大值
    private float TIME_BUBBLE_WIDTH_MAX;

    // 缩放等级，默认使用索引4
    private final List<ZoomLevel> zoomLevels = Arrays.asList(
            new ZoomLevel(5, 5),
            new ZoomLevel(5, 30),
            new ZoomLevel(20, 7.5f),
            new ZoomLevel(20, 30),
            new ZoomLevel(120, 5),
            new ZoomLevel(120, 30),
            new ZoomLevel(720, 5),
            new ZoomLevel(720, 30),
            new ZoomLevel(4320, 5),
            new ZoomLevel(4320, 20));

    // 当前缩放索引
    private int mZoomLevelIndex = 4;
    // 当前缩放级别
    private ZoomLevel mZoomLevel = zoomLevels.get(mZoomLevelIndex);

    // 刻度线画笔
    private Paint tickPaint;
    // 刻度文字画笔
    private Paint tickTextPaint;
    // 时间气泡背景画笔
    private Paint bubbleBgPaint;
    // 时间气泡文字画笔
    private Paint bubbleTextPaint;
    // 进度画笔
    private Paint progressPaint;
    // 有录像区域画笔
    private Paint highlightPaint;

    // 当前正在播放的事件
    private EventResult currentPlayingEvent = null;
    /**
     * Timestamp of the last playing-event check; a repeat call with the same time returns early
     * without rescanning allEvents.
     */
    private long lastNotifiedTimestamp = -1;

    private GestureDetector mGestureDetector;

    /**
     * Created lazily by addSubscribe; unregisterRxBus clears it without discarding it, so a later
     * attach can add subscriptions to the same container.
     */
    private CompositeDisposable mCompositeDisposable;
    private Device device;
    /**
     * Only scrolling is handled here; pinch zoom is computed by hand in onTouchEvent from the raw
     * pointer positions.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes mGestureDetector report the down as handled, so onTouchEvent
            // returns true and the view keeps receiving the rest of the gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2,
                                float distanceX, float distanceY) {
            // A scroll is ignored once a pinch has begun, which keeps a two-finger gesture from
            // also moving the offset.
            if (e2.getPointerCount() == 1 && !isZooming) {
                isDragging = true;
                // distanceX is the previous x minus the current x, so moving the finger left
                // increases the offset and moves the centre toward later times.
                mScrollOffsetPx = mScrollOffsetPx + distanceX;
                //世界坐标的边界控制，最左端，最右端
                float leftLimitPx = (float) (mCurrentTimestamp - mDayStartTimestamp) * mPixelsPerSecond;
                // The clamp keeps the time under the centre between the day start and the latest
                // seekable time; for example, with the playhead 100 s after day start and 0.5
                // px/s, the offset cannot go below -50 px.
                long rightLimitSec = getMaxSeekTimestamp() - mCurrentTimestamp;
                float rightLimitPx = (float) rightLimitSec * mPixelsPerSecond;
                if (mScrollOffsetPx < -leftLimitPx) {
                    mScrollOffsetPx = -leftLimitPx;
                }
                if (mScrollOffsetPx > rightLimitPx) {
                    mScrollOffsetPx = rightLimitPx;
                }
            }
            return true;
        }
    };

    public TimelineTextureView(Context context) {
        super(context);
        init();
    }

    public TimelineTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Subscriptions are added on each attach and cleared on detach, so they do not pile up when
     * the view is attached repeatedly.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerRxBus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 初始化
    private void init() {
        // 加载图片和画笔
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.player_timeline_indicator);

        // 手势检测器
        mGestureDetector = new GestureDetector(getContext(), gestureListener);

        // 初始化画笔
        initPaints();

        // 设置 Surface 监听
        setSurfaceTextureListener(new SurfaceTextureListener() {
            // resetZoomLevel runs after viewWidth is set because it divides that width into the
            // zoom limits; a fresh DrawingThread is created each time since a finished Thread
            // cannot be started again.
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                viewWidth = width;
                viewHeight = height;
                LogUtils.dTag(TAG, "onSurfaceTextureAvailable" + " viewWidth=" + viewWidth + " viewHeight=" + viewHeight);
                resetZoomLevel();
                drawingThread = new DrawingThread();
                drawingThread.setRunning(true);
                drawingThread.start();
            }

            // The drawing thread is stopped and joined before returning, so it does not call
            // lockCanvas on a surface that is being released; returning true lets TextureView
            // release the SurfaceTexture itself.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtils.dTag(TAG, "onSurfaceTextureDestroyed()");
                if (drawingThread != null) {
                    drawingThread.setRunning(false);
                    try {
                        drawingThread.join();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                return true;
            }

            // Unlike resetZoomLevel, this keeps mZoomLevelIndex and preserves the number of
            // seconds on screen; for example, 600 s visible on a 1000 px width gives 1.667 px/s,
            // and after growing to 2000 px it becomes 3.333 px/s.
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                LogUtils.dTag(TAG, "onSurfaceTextureSizeChanged" + " width=" + width + " height=" + height);
                viewWidth = width;
                viewHeight = height;
                // 根据每秒像素占比计算的缩放比例
                MAX_PIXELS_PER_SECOND = width / (zoomLevels.get(0).secondsPerGrid * zoomLevels.get(0).gridCount);
                MIN_PIXELS_PER_SECOND = width / (zoomLevels.get(zoomLevels.size() - 1).secondsPerGrid * zoomLevels.get(zoomLevels.size() - 1).gridCount);

                // 按上一次的可见时长恢复缩放率
                float lastVisibleDurationSec = TimelineTextureView.this.lastVisibleDurationSec;
                // lastVisibleDurationSec is written by drawTimeline every frame, so it is positive
                // once at least one frame has been drawn.
                if (lastVisibleDurationSec > 0) {
                    mPixelsPerSecond = (float) TimelineTextureView.this.viewWidth / lastVisibleDurationSec;
                } else {
                    mPixelsPerSecond = (float) TimelineTextureView.this.viewWidth /
                            (zoomLevels.get(mZoomLevelIndex).secondsPerGrid * 20);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Resets to zoom index 4 and shows 20 grids of that level's secondsPerGrid across the width:
     * 120 × 20 = 2400 s, so a 1200 px view gets 0.5 px/s. MAX is width / 25 s (index 0) and MIN is
     * width / 86400 s (the last index). If this runs before the surface exists, viewWidth is still
     * 0 and all three become 0 until onSurfaceTextureAvailable calls it again.
     */
    private void resetZoomLevel() {
        // 根据每秒像素占比计算的缩放比例
        MAX_PIXELS_PER_SECOND = viewWidth / (zoomLevels.get(0).secondsPerGrid * zoomLevels.get(0).gridCount);
        MIN_PIXELS_PER_SECOND = viewWidth / (zoomLevels.get(zoomLevels.size() - 1).secondsPerGrid * zoomLevels.get(zoomLevels.size() - 1).gridCount);
        mZoomLevelIndex = 4;
        mZoomLevel = zoomLevels.get(mZoomLevelIndex);
        mPixelsPerSecond = (float) viewWidth / (zoomLevels.get(mZoomLevelIndex).secondsPerGrid * 20);
    }

    // 初始化画笔
    private void initPaints() {
        // 刻度画笔
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_tick));
        tickPaint.setStrokeWidth(2);

        // 刻度文字画笔
        tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickTextPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_tick));
        tickTextPaint.setTextSize(24);

        // 气泡背景画笔
        bubbleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleBgPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_time_bubble_bg));

        // 气泡文字画笔
        bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleTextPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_time_bubble_text));
        bubbleTextPaint.setTextSize(24);
        // Has to run after bubbleTextPaint is created, because updateTimeBubbleWidth returns
        // without measuring while that paint is null.
        updateTimeBubbleWidth();

        // 进度线画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.BLACK);
        progressPaint.setStrokeWidth(3);

        // 高亮区域画笔
        highlightPaint = new Paint();
        // Anti-aliasing and filtering are switched off so that each run's edges land exactly on
        // whole pixel columns and neighbouring runs of different colours do not blend.
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(false);
        highlightPaint.setDither(false);
        highlightPaint.setFilterBitmap(false);
        highlightPaint.setAlpha(255);
    }

    // 绘制线程类
    public class DrawingThread extends Thread {
        // 是否运行
        public volatile boolean running = false;

        /**
         * running is volatile, so a false written from the UI thread in onSurfaceTextureDestroyed
         * is seen by the loop at its next check.
         */
        public void setRunning(boolean running) {
            this.running = running;
        }

        /**
         * Each pass locks the canvas, draws one full frame and posts it; any drawing exception is
         * logged and the loop continues with the next frame.
         */
        @Override
        public void run() {
            while (running) {
                Canvas canvas = null;
                try {
                    // lockCanvas returns null when no surface is available; that frame is then
                    // skipped rather than drawn.
                    canvas = lockCanvas();

                    if (canvas != null) {
                        drawTimeline(canvas);
                    }

                } catch (Exception e) {
                    LogUtils.eTag(TAG, "Drawing error", e);
                } finally {
                    // Unlocking only a canvas that was actually locked keeps unlockCanvasAndPost
                    // from being called with null after a failed lock.
                    if (canvas != null) {
                        unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    // 适当降低刷新频率，防止CPU占用过高
                    Thread.sleep(33); // 33ms ≈ 30FPS
                } catch (InterruptedException e) {
                    // The interrupt flag is restored before the loop ends, so code that joins or
                    // inspects this thread can still see it.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Handles the end of a drag. The dropped time is clamped to the day start and the latest
     * seekable time; if it lands in a gap it moves to the next event start. Example: events
     * 100–200 and 300–400, dropped at 250 → no match → moves to 300 → seek 300. Dropped at 450 →
     * clamped to 400 → inside the second event → seek 400. With an empty list, no event qualifies,
     * so stop, empty-list and frame-state events are posted instead.
     */
    private void actionUpCheckSeek() {
        // calculateSeekTimestamp also zeroes mScrollOffsetPx, so this has to be the only place in
        // this method that reads the drag offset.
        mCurrentTimestamp = calculateSeekTimestamp();
        long maxSeekTimestamp = getMaxSeekTimestamp();
        EventResult target = null;
        for (EventResult event : allEvents) {
            if (mCurrentTimestamp >= event.getStTime() && mCurrentTimestamp <= event.getEndTime()) {
                target = event;
                break;
            }
        }

        // 当前时间不在任何事件内时，跳到下一个事件的开始
        if (target == null) {
            // allEvents is sorted by start, so the first match is the earliest event starting
            // after the dropped time.
            for (EventResult event : allEvents) {
                if (event.getStTime() > mCurrentTimestamp && event.getStTime() <= maxSeekTimestamp) {
                    mCurrentTimestamp = event.getStTime();
                    break;
                }
            }
        }

        // A seek is posted only if some event still ends at or after the chosen time and starts no
        // later than the latest seekable time.
        for (EventResult event : allEvents) {
            if (mCurrentTimestamp <= event.getEndTime() && event.getStTime() <= maxSeekTimestamp) {
                LogUtils.dTag(TAG, " ACTION_UP mCurrentTimestamp=" + mCurrentTimestamp + " s=" + formatTimelineTime(mCurrentTimestamp, true));
                seekToTimestamp(mCurrentTimestamp);
                return;
            }
        }

        LogUtils.dTag(TAG, "actionUpCheckSeek() 后面没有事件了    发 PlayerEventStopRecord");
        RxBus.getDefault().post(new PlayerEventStopRecord(device.getUid()));
        RxBus.getDefault().post(new PlayerEventVideoListEmpty(true));
        RxBus.getDefault().post(new PlayerEventFrameState(1));
    }

    /**
     * The drawing order sets the stacking: bars first, then ticks over them, then the indicator
     * and finally the bubble on top.
     */
    public void drawTimeline(Canvas canvas) {
        if (canvas == null) return;

        // 绘制背景
        canvas.drawColor(ResourceUtil.getColor(getContext(), R.color.timeline_highlight_bg));

        // 横向中心轴
        float viewportCenterPx = viewWidth / 2f;
        // 绘制高亮区域
        drawEventBars(canvas, viewportCenterPx);
        // 绘制刻度
        drawTicks(canvas);
        // 绘制时间进度指示
        drawIndicatorBar(canvas);
        // 拖拽时绘制时间提示气泡
        drawTimeBubble(canvas, viewportCenterPx);

        //计算一屏宽度长度是多少秒，以备重启时恢复
        lastVisibleDurationSec = viewWidth / mPixelsPerSecond;
    }

    /**
     * visibleEventRects already holds screen-space columns from appendPixelRuns, so each run is
     * drawn as is, with its own colour set on the shared highlightPaint.
     */
    private void drawCachedRects(Canvas canvas) {
        long startTime = System.currentTimeMillis();
        for (ColoredRect item : visibleEventRects) {
            Rect rect = item.rect;
            highlightPaint.setColor(item.color);
            long startPaintTime = System.nanoTime();
            canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, highlightPaint);
            if (rect.right < 0) {//完全在左侧之外
                long endPaintTime = System.nanoTime();

            } else if (rect.left > viewWidth) {//完全在右侧之外
                long endPaintTime = System.nanoTime();

            } else {//正常显示
                long endPaintTime = System.nanoTime();
            }
        }
    }

    // 缓存并绘制事件矩形
    private void drawEventBars(Canvas canvas, float viewportCenterPx) {
        // The fields are copied once into locals, so a whole frame uses one consistent time, scale
        // and offset even if touch handling changes them while the frame is being built.
        long currentTime = mCurrentTimestamp;
        float pixelsPerSecond = mPixelsPerSecond;
        float scrollOffset = mScrollOffsetPx;

        // 获取canvas尺寸
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // Guards the divisions by pixelsPerSecond below and avoids allocating zero-length column
        // arrays.
        if (pixelsPerSecond <= 0 || canvasWidth <= 0 || canvasHeight <= 0)
            return;

        // The rounded value is the cache key and the world-space origin; the unrounded value feeds
        // the visible time range and the screen-space build.
        float viewportLeftWorldPxFloat = getViewportLeftWorldFloat(currentTime, pixelsPerSecond, scrollOffset, viewportCenterPx);
        int viewportLeftWorldPx = Math.round(viewportLeftWorldPxFloat);
        boolean zoomingNow = isZooming;
        // 视口状态未变化时直接复用缓存的矩形
        if (viewportLeftWorldPx == lastEventViewportLeftWorldPx
                && Float.compare(pixelsPerSecond, lastEventPixelsPerSecond) == 0
                && mDayStartTimestamp == lastEventDayStartTimestamp
                && mDayEndTimestamp == lastEventDayEndTimestamp
                && allEvents.size() == lastEventCount
                && zoomingNow == lastEventScreenQuantize
                && canvasWidth == lastCanvasWidth
                && canvasHeight == lastCanvasHeight) {
            // Panning by less than half a pixel, or not at all, reuses the previous rects without
            // rescanning the events.
            drawCachedRects(canvas);
            return;
        }

        visibleEventRectsTemp.clear();

        // Evaluates to ceil(2 / 2) + 4 = 5 px of slack on each side, so events just off screen,
        // whose minimum-width bar can still reach in, are included.
        int eventRenderBufferPx = (int) Math.ceil(MIN_EVENT_DRAW_WIDTH_PX / 2.0) + 4;
        // Example: left edge at world px 1000, 0.5 px/s, canvas 1200 px → the time window runs
        // from day start + floor(995 / 0.5) = +1990 s to day start + ceil(2205 / 0.5) = +4410 s.
        long visibleStartTime = mDayStartTimestamp + (long) Math.floor((viewportLeftWorldPxFloat - eventRenderBufferPx) / pixelsPerSecond);
        long visibleEndTime = mDayStartTimestamp + (long) Math.ceil((viewportLeftWorldPxFloat + canvasWidth + eventRenderBufferPx) / pixelsPerSecond);
        List<EventResult> visibleEvents = getVisibleEvents(visibleStartTime, visibleEndTime);

        // Each span keeps the event with its start and end in world pixels, measured from the day
        // start.
        List<EventSpan> spans = new ArrayList<>(visibleEvents.size());
        for (EventResult event : visibleEvents) {
            long clampedStart = Math.max(event.getStTime(), mDayStartTimestamp);
            long clampedEnd = Math.min(event.getEndTime(), mDayEndTimestamp);
            // Clipping to the day bounds leaves end < start only for events that lie entirely
            // outside the day; those get no bar.
            if (clampedEnd < clampedStart)
                continue;

            float startX = timestampToWorldPx(clampedStart, pixelsPerSecond);
            float endX = timestampToWorldPx(clampedEnd, pixelsPerSecond);

            spans.add(new EventSpan(event, startX, endX));
        }

        // While zooming, rects are placed from the exact fractional viewport, so bars track the
        // fingers smoothly. Otherwise, rects are rounded in world space and shifted by a
        // whole-pixel viewport, so a bar's width does not flicker by a pixel as the timeline
        // scrolls.
        if (zoomingNow) {
            buildScreenPixelDrawRects(spans, canvasWidth, viewportLeftWorldPxFloat);
        } else {
            buildPixelDrawRects(spans, canvasWidth, viewportLeftWorldPx);
        }

        // Swap instead of copy: the freshly built list becomes the drawn list, and the old one
        // becomes next time's scratch list.
        List<ColoredRect> newRects = visibleEventRects;
        visibleEventRects = visibleEventRectsTemp;
        visibleEventRectsTemp = newRects;

        lastEventViewportLeftWorldPx = viewportLeftWorldPx;
        lastEventPixelsPerSecond = pixelsPerSecond;
        lastEventDayStartTimestamp = mDayStartTimestamp;
        lastEventDayEndTimestamp = mDayEndTimestamp;
        lastEventCount = allEvents.size();
        lastEventScreenQuantize = zoomingNow;
        lastCanvasWidth = canvasWidth;
        lastCanvasHeight = canvasHeight;

        drawCachedRects(canvas);
    }

    /**
     * World x of the screen's left edge. Example: playhead 3600 s into the day at 0.5 px/s → 1800;
     * plus an offset of 100 minus a centre of 600 → 1300.
     */
    private float getViewportLeftWorldFloat(long currentTime, float pixelsPerSecond, float scrollOffset, float viewportCenterPx) {
        float currentTimeLeftPx = timestampToWorldPx(currentTime, pixelsPerSecond);
        return currentTimeLeftPx + scrollOffset - viewportCenterPx;
    }

    /**
     * Seconds since the day start times the pixel rate; the long difference is widened to float
     * before the multiplication.
     */
    private float timestampToWorldPx(long timestamp, float pixelsPerSecond) {
        return (timestamp - mDayStartTimestamp) * pixelsPerSecond;
    }

    /**
     * Rounded in world coordinates, so the same event produces the same integer rect at any scroll
     * position. Example: start 10.4, end 10.9 → left 10, width max(2, round(0.5) = 1) = 2 → right
     * 12. The rect spans the full view height.
     */
    private Rect buildStableWorldEventRect(EventSpan span) {
        int left = Math.round(span.startPx);
        int width = Math.max(MIN_EVENT_DRAW_WIDTH_PX, Math.round(span.endPx - span.startPx));
        return new Rect(left, 0, width + left, viewHeight);
    }

    /**
     * Same as the world version, but subtracts the fractional viewport before rounding, so the
     * result is already in screen columns.
     */
    private Rect buildStableScreenEventRect(EventSpan span, float viewportLeftPx) {
        int left = Math.round(span.startPx - viewportLeftPx);
        int width = Math.max(MIN_EVENT_DRAW_WIDTH_PX, Math.round(span.endPx - span.startPx));
        return new Rect(left, 0, width + left, viewHeight);
    }

    /**
     * Paints every span into one entry per screen column, then merges the columns into runs.
     * Positions are built in world pixels and shifted by the integer viewport left, which
     * fillPixelRange and clearPixelRange clip to [0, canvasWidth).
     */
    private void buildPixelDrawRects(List<EventSpan> spans, int canvasWidth, int viewportLeftWorldPx) {
        if (canvasWidth <= 0 || viewHeight <= 0 || spans.isEmpty())
            return;

        // One slot per screen column: its colour, the priority that wrote it, and whether it
        // should be drawn at all.
        int[] colors = new int[canvasWidth];
        int[] priorities = new int[canvasWidth];
        boolean[] occupied = new boolean[canvasWidth];
        Arrays.fill(priorities, EMPTY_PIXEL_PRIORITY);

        // The previous span and its rect drive the adjacency rules, so this depends on spans being
        // in start order, as getVisibleEvents returns them.
        EventSpan previousSpan = null;
        Rect previousRect = null;
        int previousColor = 0;
        int previousPriority = BASE_EVENT_PIXEL_PRIORITY;

        for (EventSpan span : spans) {
            Rect rect = buildStableWorldEventRect(span);
            int color = getEventColor(span.result);
            int priority = getEventPixelPriority(span.result);

            if (previousSpan != null && previousRect != null) {
                float gapPx = span.startPx - previousSpan.endPx;
                int RectGapPx = rect.left - previousRect.right;
                // Real events that touch (world gap ≤ 1 px) but whose rounded rects leave a hole
                // are bridged with the previous event's colour and priority.
                if (gapPx <= EVENT_CONNECT_GAP_PX && RectGapPx > 0) {
                    fillPixelRange(colors, priorities, occupied,
                            previousRect.right - viewportLeftWorldPx, rect.left - viewportLeftWorldPx,
                            previousColor, previousPriority);
                } else if (gapPx > EVENT_CONNECT_GAP_PX && RectGapPx <= 0) {
                    // Events that are really apart but whose rects touch or overlap, through
                    // rounding or the minimum width, get one blank separator column. Example:
                    // previous [10,12) and current [12,14) → min(11, 11) = 11, max(10, 11) = 11,
                    // so column 11 is blanked and the bars show as 10 | gap | 12–13.
                    int separatorStart = Math.max(previousRect.left, Math.min(rect.left - 1, previousRect.right - 1));
                    clearPixelRange(priorities, occupied,
                            separatorStart - viewportLeftWorldPx, separatorStart + 1 - viewportLeftWorldPx,
                            SEPARATOR_PIXEL_PRIORITY);
                }
            }

            // Drawn after the bridge or separator step, so the current event overwrites bridged
            // columns of equal or lower priority but can never cover the separator.
            fillPixelRange(colors, priorities, occupied,
                    rect.left - viewportLeftWorldPx, rect.right - viewportLeftWorldPx,
                    color, priority);
            previousSpan = span;
            previousRect = rect;
            previousColor = color;
            previousPriority = priority;
        }

        // Only the merged runs are kept, so a screen full of tiny events becomes at most one rect
        // per colour change instead of one per event.
        appendPixelRuns(colors, occupied);
    }

    /**
     * Same column algorithm as buildPixelDrawRects, but the rects come already in screen
     * coordinates from the fractional viewport, so no integer shift is applied.
     */
    private void buildScreenPixelDrawRects(List<EventSpan> spans, int canvasWidth, float viewportLeftPx) {
        if (canvasWidth <= 0 || viewHeight <= 0 || spans.isEmpty())
            return;

        int[] colors = new int[canvasWidth];
        int[] priorities = new int[canvasWidth];
        boolean[] occupied = new boolean[canvasWidth];
        Arrays.fill(priorities, EMPTY_PIXEL_PRIORITY);

        EventSpan previousSpan = null;
        Rect previousRect = null;
        int previousColor = 0;
        int previousPriority = BASE_EVENT_PIXEL_PRIORITY;

        for (EventSpan span : spans) {
            Rect rect = buildStableScreenEventRect(span, viewportLeftPx);
            int color = getEventColor(span.result);
            int priority = getEventPixelPriority(span.result);

            if (previousSpan != null && previousRect != null) {
                float gapPx = span.startPx - previousSpan.endPx;
                int rectGapPx = rect.left - previousRect.right;
                // Same bridge and separator rules as the world-space build, applied directly in
                // screen columns.
                if (gapPx <= EVENT_CONNECT_GAP_PX && rectGapPx > 0) {
                    fillPixelRange(colors, priorities, occupied,
                            previousRect.right, rect.left,
                            previousColor, previousPriority);
                } else if (gapPx > EVENT_CONNECT_GAP_PX && rectGapPx <= 0) {
                    int separatorStart = Math.max(previousRect.left, Math.min(rect.left - 1, previousRect.right - 1));
                    clearPixelRange(priorities, occupied,
                            separatorStart, separatorStart + 1,
                            SEPARATOR_PIXEL_PRIORITY);
                }
            }

            fillPixelRange(colors, priorities, occupied,
                    rect.left, rect.right,
                    color, priority);
            previousSpan = span;
            previousRect = rect;
            previousColor = color;
            previousPriority = priority;
        }

        appendPixelRuns(colors, occupied);
    }

    /**
     * Despite the parameter names, the bounds are screen columns with an exclusive end; they are
     * clamped to the array, so a bar partly or fully off screen writes only its visible columns.
     * With equal priorities the later span wins.
     */
    private void fillPixelRange(int[] colors, int[] priorities, boolean[] occupied,
                                int worldStartPx, int worldEndPx, int color, int priority) {
        int startPx = Math.max(0, worldStartPx);
        int endPx = Math.min(colors.length, worldEndPx);
        for (int px = startPx; px < endPx; px++) {
            if (priority >= priorities[px]) {
                colors[px] = color;
                priorities[px] = priority;
                occupied[px] = true;
            }
        }
    }

    /**
     * Blanks columns instead of painting them: colours are left untouched but occupied is set to
     * false, and the raised priority blocks later fills.
     */
    private void clearPixelRange(int[] priorities, boolean[] occupied,
                                 int worldStartPx, int worldEndPx, int priority) {
        int startPx = Math.max(0, worldStartPx);
        int endPx = Math.min(priorities.length, worldEndPx);
        for (int px = startPx; px < endPx; px++) {
            if (priority >= priorities[px]) {
                priorities[px] = priority;
                occupied[px] = false;
            }
        }
    }

    /**
     * Merges consecutive occupied columns of equal colour into one full-height rect and appends it
     * to visibleEventRectsTemp. Example: columns 3–5 red and 6–7 blue → [3,6) red and [6,8) blue.
     */
    private void appendPixelRuns(int[] colors, boolean[] occupied) {
        int runStart = -1;
        int runColor = 0;
        // Running to colors.length inclusive adds one virtual empty column, so a run that reaches
        // the right edge is still closed and added.
        for (int px = 0; px <= colors.length; px++) {
            boolean hasPixel = px < colors.length && occupied[px];
            int color = hasPixel ? colors[px] : 0;
            if (!hasPixel || (runStart >= 0 && color != runColor)) {
                if (runStart >= 0) {
                    visibleEventRectsTemp.add(new ColoredRect(new Rect(runStart, 0, px, viewHeight), runColor));
                    runStart = -1;
                }
            }
            if (hasPixel && runStart < 0) {
                runStart = px;
                runColor = color;
            }
        }
    }

    // 二分查找可见时间范围内的事件
    /** Whether the timeline holds any event to highlight. */
    public boolean hasHighlight() {
        // True for any non-empty list, including events that fall outside the current day.
        return !allEvents.isEmpty();
    }

    /**
     * Returns a fresh copy of the slice of allEvents that may overlap the time window. Example:
     * starts 100/300/500 and ends 200/400/600 with window 250–350 → first end ≥ 250 is index 1,
     * last start ≤ 350 is index 1, one more makes it 2 → events at indices 1 and 2.
     */
    private List<EventResult> getVisibleEvents(long startTimestamp, long endTimestamp) {
        // allEvents已按startTime升序排列
        int size = allEvents.size();
        // 空列表时返回空
        if (size == 0) return new ArrayList<>();
        // 顺序查找第一个结束时间>=startTimestamp的事件
        int startIndex = -1;
        int low = 0, high = size - 1;
        // This is a linear scan for the first event whose end reaches the window start.
        for (int i = 0; i < size; i++) {
            if (allEvents.get(i).getEndTime() >= startTimestamp) {
                startIndex = i;
                break;
            }
        }

        // 二分法查找最后一个开始时间<=endTimestamp的事件
        int endIndex = -1;
        low = 0;
        high = size - 1;
        // The binary search is valid only because allEvents is sorted by start time; it keeps the
        // highest index whose start is ≤ endTimestamp.
        while (low <= high) {
            int mid = (low + high) / 2;
            EventResult midEvent = allEvents.get(mid);
            if (midEvent.getStTime() <= endTimestamp) {
                endIndex = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // 未到末尾时多包含一个后续事件
        if (endIndex != -1 && endIndex < size - 1) {
            endIndex++;
        }

        // 如果找到有效的索引范围，返回子列表
        if (startIndex != -1 && endIndex != -1 && startIndex <= endIndex) {
            // Copying keeps the caller independent of later reassignments of allEvents.
            return new ArrayList<>(allEvents.subList(startIndex, endIndex + 1));
        } else {
            return new ArrayList<>();
        }
    }

    private int getEventColor(EventResult result) {
        if (result != null && result.getEventType() != null) {
            // Spaces are removed from the type before the lookup, so a type that differs only by
            // spaces maps to the same colour.
            return TimelineUtils.getEventColor(getContext(), result.getEventType().replace(" ", ""));
        }
        // An event without a type gets the background colour, so its bar does not stand out from
        // the background.
        return ResourceUtil.getColor(getContext(), R.color.timeline_highlight_bg);
    }

    private int getEventPixelPriority(EventResult result) {
        if (result == null) {
            return BASE_EVENT_PIXEL_PRIORITY;
        }
        // A missing type becomes the empty string, which falls through to the important priority.
        String eventType = result.getEventType() != null ? result.getEventType().replace(" ", "") : "";
        if ("d".equals(eventType) || "1".equals(eventType)) {
            return BASE_EVENT_PIXEL_PRIORITY;
        }
        return IMPORTANT_EVENT_PIXEL_PRIORITY;
    }

    /**
     * A screen-space run ready to draw: rect holds its columns and full height, and color is the
     * fill colour.
     */
    public class ColoredRect {

        public Rect rect;
        public int color;

        public ColoredRect(Rect rect, int color) {
            this.rect = rect;
            this.color = color;
        }
    }

    /**
     * An event with its clipped start and end in world pixels relative to the day start, before
     * any rounding.
     */
    public class EventSpan {
        public EventResult result;
        public float startPx;
        public float endPx;

        public EventSpan(EventResult result, float startPx, float endPx) {
            this.result = result;
            this.startPx = startPx;
            this.endPx = endPx;
        }
    }

    /**
     * 绘制刻度
     */
    private void drawTicks(Canvas canvas) {
        // Tick positions use the same time-to-pixel mapping as the bars. Ticks are aligned to
        // multiples of secondsPerGrid counted from the day start, and every fifth one is a
        // labelled major tick; at secondsPerGrid 120 that means a tick every 2 min and a label
        // every 10 min. The loop runs one extra tick past the right edge so the last partial grid
        // is drawn.
        float centerX = viewWidth / 2f;//中心点x坐标
        // 计算每个刻度间隔多少秒
        int secondsPerTick = mZoomLevel.secondsPerGrid;
        // 每5个刻度画一次大刻度
        int tickInterval = secondsPerTick * 5;
        // 当前时间
        long currentTime = mCurrentTimestamp;
        // 可见范围的开始时间
        long startLoopTime = currentTime - (long) ((centerX - mScrollOffsetPx) / mPixelsPerSecond);
        // 把开始时间向下取整到secondsPerTick的整数倍
        startLoopTime = mDayStartTimestamp + ((startLoopTime - mDayStartTimestamp) / secondsPerTick) * secondsPerTick;
        // 可见范围的结束时间
        long endLoopTime = currentTime + (long) ((viewWidth - centerX + mScrollOffsetPx) / mPixelsPerSecond) + secondsPerTick;

        // The aligned start can fall before the day start when the view shows time before the day;
        // such ticks are skipped instead of drawn.
        for (long t = startLoopTime; t <= endLoopTime; t += secondsPerTick) {
            if (t < mDayStartTimestamp || t > mDayEndTimestamp) continue;

            // 计算该时间点的像素位置
            float drawStartX = centerX + (t - mCurrentTimestamp) * mPixelsPerSecond - mScrollOffsetPx;
            // Same as the bar mapping, since world(t) - viewportLeft simplifies to centre + (t -
            // current) × pps - offset.
            long safeBase = mDayStartTimestamp;
            boolean isBigTick = (t - safeBase) % tickInterval == 0;
            // Ticks grow up from the bottom edge: 60 px for a major tick with its label baseline
            // 70 px up, and 30 px for a minor tick.
            float tickY = getHeight();
            if (isBigTick) {
                //刻度线
                canvas.drawLine(drawStartX, tickY - 60, drawStartX, tickY, tickPaint);
                //刻度数字
                long safeTime = t - mDayStartTimestamp;//当前时间 - 当前日期时间
                // Labels are limited to seconds 0 through 86400 after the day start, so the 24:00
                // tick at the day's end is still labelled.
                if (safeTime >= 0 && safeTime <= 86400) {
                    String timeText = formatTimelineTime(t, false);
                    // Only levels with 5-second grids (the first two table entries) include
                    // seconds in their labels.
                    if (mZoomLevel.secondsPerGrid == 5) {
                        timeText = formatTimelineTime(t, true);
                    }
                    // 计算文字宽度
                    float textWidth = tickTextPaint.measureText(timeText);
                    // 绘制文字（居中）
                    float textX = drawStartX - (textWidth / 2);
                    canvas.drawText(timeText, textX, tickY - 70, tickTextPaint);
                }
            } else {
                //刻度线
                canvas.drawLine(drawStartX, tickY - 30, drawStartX, tickY, tickPaint);
            }
        }
    }

    /**
     * Without a device, its deviceInfo or its advancedSettings, the label is the offset from the
     * day start; otherwise TimelineUtils formats the absolute timestamp with the device's time
     * offset.
     */
    private String formatTimelineTime(long timestamp, boolean isHHMMss) {
        if (device == null || device.deviceInfo == null || device.advancedSettings == null) {
            long seconds = (timestamp - mDayStartTimestamp);
            if (isHHMMss) {
                return TimelineUtils.formatToHHMMSS(seconds);
            } else {
                return TimelineUtils.formatToHHMM(seconds);
            }
        }
        int diff = getDeviceTimeDiff();
        return TimelineUtils.formatToDeviceTime(timestamp, diff, getDeviceTimeFormat(), isHHMMss);
    }

    /**
     * Always returns 0 here; that value is passed as the time format to TimelineUtils and to
     * DateUtil.isDevice24Hour.
     */
    private int getDeviceTimeFormat() {
        return 0;
    }

    private int getDeviceTimeDiff() {
        if (device != null && device.deviceInfo != null) {
            // enableDST is scaled by 3600, so a value of 1 adds 3600 to timeDiff; for example,
            // 28800 becomes 32400.
            return device.deviceInfo.timeDiff + device.deviceInfo.enableDST * 3600;
        }
        return 0;
    }

    /**
     * 绘制播放指示条
     */
    private void drawIndicatorBar(Canvas canvas) {
        // Uses the live getWidth and getHeight instead of the cached surface size. The bitmap is
        // stretched to the full height at 10.4 % of it in width; for example, 200 px tall gives a
        // 20.8 px wide bar, centred horizontally.
        if (indicatorBitmap == null) return;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // 指示条宽度（根据视图高度调整）
        float indicatorWidth = viewHeight * 0.104f;
        // 水平居中
        float left = (viewWidth - indicatorWidth) / 2;
        // 顶部对齐
        float top = 0;
        // 源不进行裁剪，保留整个指示条
        Rect srcRect = new Rect(0,
                0,
                indicatorBitmap.getWidth() ,
                indicatorBitmap.getHeight());
        // 目标区域，确保宽度合适
        RectF destRect = new RectF(left, top, left + indicatorWidth, top + viewHeight);
        // 绘制图片
        canvas.drawBitmap(indicatorBitmap, srcRect, destRect, null);
    }

    /**
     * 绘制时间气泡
     */
    private void drawTimeBubble(Canvas canvas, float centerX) {
        // Shown only during a gesture; the box runs from y 10 to 60, its text is inset 10 px and
        // set on baseline 45.
        if (!isDragging && !isZooming) return;
        // 气泡背景大小
        RectF bubbleRect = new RectF(
                centerX - TIME_BUBBLE_WIDTH_MAX / 2,
                10,
                centerX + TIME_BUBBLE_WIDTH_MAX / 2,
                60
        );
        // 圆角背景
        canvas.drawRoundRect(bubbleRect, 15, 15, bubbleBgPaint);
        // 拖动时间显示
        long timeLong = mCurrentTimestamp + (long) (mScrollOffsetPx / mPixelsPerSecond);
        // The time is the one under the centre, current + offset / pps, without the clamp that
        // calculateSeekTimestamp applies on release, so while dragging it can show a time past the
        // seek limit.
        canvas.drawText(formatTimelineTime(timeLong, true),
                centerX - TIME_BUBBLE_WIDTH_MAX / 2 + 10,
                45,
                bubbleTextPaint);
    }

    /**
     * The width is measured from a fixed widest-case sample string for the 12-hour or 24-hour
     * format, plus 20 px for 10 px of padding on each side, so the bubble does not resize as the
     * time changes.
     */
    private void updateTimeBubbleWidth() {
        if (bubbleTextPaint == null) {
            return;
        }
        String timeStr = "12:59:59 PM";
        if (DateUtil.isDevice24Hour(getDeviceTimeFormat())) {
            timeStr = "23:59:59";
        }
        TIME_BUBBLE_WIDTH_MAX = bubbleTextPaint.measureText(timeStr) + 20;
    }

    private void drawTimeBubbleDebug(Canvas canvas, float centerX) {
        // 气泡背景大小
        RectF bubbleRect = new RectF(
                centerX - TIME_BUBBLE_WIDTH_MAX / 2,
                10,
                centerX + TIME_BUBBLE_WIDTH_MAX / 2,
                60
        );
        // 圆角背景
        canvas.drawRoundRect(bubbleRect, 15, 15, bubbleTextPaint);
        // 当前时间显示
        canvas.drawText(formatTimelineTime(mCurrentTimestamp, true),
                centerX - TIME_BUBBLE_WIDTH_MAX / 2 + 10,
                45,
                bubbleTextPaint);
    }

    /**
     * The latest time a seek may reach: the latest end of any event, clamped into the day. With no events
     * it is the day start. The last event has the latest start, but not necessarily the latest
     * end.
     */
    private long getMaxSeekTimestamp() {
        if (allEvents == null || allEvents.isEmpty()) {
            return mDayStartTimestamp;
        }
        long maxEnd = Long.MIN_VALUE;
        for (EventResult event : allEvents) {
            maxEnd = Math.max(maxEnd, event.getEndTime());
        }
        // Example: a day from 0 to 86400 with a latest event end of 90000 gives 86400; an event
        // list ending before the day start gives the day start.
        return Math.max(mDayStartTimestamp, Math.min(mDayEndTimestamp, maxEnd));
    }

    //触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The gesture detector sees every event first, so drags update mScrollOffsetPx before the
        // pinch logic below runs.
        handled = mGestureDetector.onTouchEvent(event);
        final int action = event.getActionMasked();
        // 处理双指缩放
        if (event.getPointerCount() == 2 && !isDragging) {
            // A pinch is measured as the straight-line distance between the first two pointers;
            // the first two-finger event only records that distance as the baseline.
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            float span = (float) Math.hypot(x2 - x1, y2 - y1);
            if (!isZooming) {
                isZooming = true;
                lastSpan = span;
            } else {
                // 计算缩放比例
                float scaleFactor = span / lastSpan;
                // The scale is the ratio of the new distance to the previous one; for example,
                // spreading from 200 to 300 px turns 0.5 px/s into 0.75 px/s before clamping.
                mPixelsPerSecond *= scaleFactor;
                // 限制最大/最小值
                if (mPixelsPerSecond < MIN_PIXELS_PER_SECOND) {
                    mPixelsPerSecond = MIN_PIXELS_PER_SECOND;
                } else if (mPixelsPerSecond > MAX_PIXELS_PER_SECOND) {
                    mPixelsPerSecond = MAX_PIXELS_PER_SECOND;
                }
                // May replace mPixelsPerSecond with a level's exact value, and the next move then
                // scales from that snapped value.
                handleZoomAutoSwitch();//处理缩放最近的一级，防止错位
                // The drag offset is discarded, so zooming always keeps the playhead at the
                // centre.
                mScrollOffsetPx = 0;
                lastSpan = span;
                isZooming = true;
            }
        }
        // 抬起或取消时结束拖动和缩放
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only a real drag triggers a seek; a plain tap leaves isDragging false and does not
            // seek.
            if (isDragging) {
                isDragging = false;
                actionUpCheckSeek();
            }
            // Zoom ends only on ACTION_UP or ACTION_CANCEL, so lifting one of two fingers keeps
            // isZooming set, and a following single-finger scroll is ignored.
            if (isZooming) {
                isZooming = false;
                lastSpan = -1;
            }
        }
        // Returning true for a handled down keeps the later MOVE and UP events coming to this
        // view.
        return handled || super.onTouchEvent(event);
    }

    /**
     * Moves at most one step per call. If fewer seconds are visible than the current level shows
     * and no more than the next finer level, it steps finer; if more, and at least the next
     * coarser level, it steps coarser. Example: width 1200, index 4 (600 s), pinched to 8 px/s →
     * 150 s visible ≤ index 3's 600 s → index 3, pps reset to 1200 / 600 = 2.
     */
    private void handleZoomAutoSwitch() {
        // 当前一屏可见的秒数
        float fingerSecondsPerPixel = (float) viewWidth / mPixelsPerSecond;
        // Neighbouring levels often share a span (150, 600, 3600 or 21600 s), so a step can change
        // only the tick spacing and labels while keeping the visible time.
        ZoomLevel currentZoom = zoomLevels.get(mZoomLevelIndex);
        float zoomLevelSecondsPerPixel = currentZoom.secondsPerGrid * currentZoom.gridCount;
        if (fingerSecondsPerPixel < zoomLevelSecondsPerPixel) {
            if (mZoomLevelIndex > 0) {
                ZoomLevel left = zoomLevels.get(mZoomLevelIndex - 1);
                float leftSecondsPerPixel = left.secondsPerGrid * left.gridCount;
                if (fingerSecondsPerPixel <= leftSecondsPerPixel) {
                    mZoomLevelIndex--;
                    mZoomLevel = zoomLevels.get(mZoomLevelIndex);
                    // Snapping the rate to the level's exact span means a level change also moves
                    // the zoom a little, to the level's value.
                    mPixelsPerSecond = viewWidth / (mZoomLevel.secondsPerGrid * mZoomLevel.gridCount);
                }
            }
        } else if (fingerSecondsPerPixel > zoomLevelSecondsPerPixel) {
            if (mZoomLevelIndex < zoomLevels.size() - 1) {
                ZoomLevel right = zoomLevels.get(mZoomLevelIndex + 1);
                float rightSecondsPerPixel = right.secondsPerGrid * right.gridCount;
                if (fingerSecondsPerPixel >= rightSecondsPerPixel) {
                    mZoomLevelIndex++;
                    mZoomLevel = zoomLevels.get(mZoomLevelIndex);
                    mPixelsPerSecond = viewWidth / (mZoomLevel.secondsPerGrid * mZoomLevel.gridCount);
                }
            }
        }
    }

    //RxBus//////////////////////////////////////////////////////////////////////////////////////////////////
    public void registerRxBus() {
        // Visibility events are handled on the main thread, since setVisibility has to be called
        // there.
        addSubscribe(RxBus.getDefault().toObservable(PlayerEventCtrlBarTopLandVisibility.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Inside the playback activity, visibility is left alone while that activity
                    // reports its fold layout.
                    if (getContext() instanceof PlaybackTFActivity) {
                        PlaybackTFActivity activity = (PlaybackTFActivity) getContext();
                        if (activity.isFoldPlaybackLayout()) return;
                    }
                    // Visibility follows the event only when a device is set, the screen is
                    // landscape and DeviceUtil.isTimeline approves the device info.
                    if (device != null && ScreenUtils.isLandscape() && (DeviceUtil.isTimeline(device.deviceInfo))) {
                        setVisibility(event.visibility);
                    }
                }));
    }

    public void unregisterRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing instead of disposing leaves mCompositeDisposable usable for the next
        // onAttachedToWindow.
        unregisterRxBus();
        // Asks the bus to drop the sticky TFFileEvent that this view posts when the playing event
        // changes.
        RxBus.getDefault().removeStickyEvent(TFFileEvent.class);
    }
    //RxBus//////////////////////////////////////////////////////////////////////////////////////////////////

    //外部接口//////////////////////////////////////////////////////////////////////////////////////////////////

    // 重置缓存，避免使用过期数值
    private void invalidateEventRectCache() {
        // Sets every key to a value that the next frame cannot match, so drawEventBars rebuilds
        // the rects.
        lastEventViewportLeftWorldPx = Integer.MIN_VALUE;
        lastEventPixelsPerSecond = -1;
        lastEventDayStartTimestamp = Long.MIN_VALUE;
        lastEventDayEndTimestamp = Long.MIN_VALUE;
        lastEventCount = -1;
        lastEventScreenQuantize = false;
        lastCanvasWidth = -1;
        lastCanvasHeight = -1;
    }

    /**
     * 设置设备
     */
    public void setDevice(Device device) {
        // The bubble width depends on the time format, so it is measured again whenever the device
        // changes.
        this.device = device;
        updateTimeBubbleWidth();
    }

    /**
     * 设置事件列表
     */
    public void setEventList(long startTimestamp, long endTimestamp, List<EventResult> events, int stTime) {
        LogUtils.dTag(TAG, "setEventList() startTimestamp=" + startTimestamp + " endTimestamp=" + endTimestamp + " events=" + events);
        LogUtils.dTag(TAG, "问题：T32aov行车-AP模式-进入卡回放-切超清列表-起播超清时-必现灰屏然后崩溃----原因：切列表起播没有调stop----解决：调下stop    发 PlayerEventStopRecord");
        // Stop and frame-state events are posted before the new list is applied, so this needs
        // device to be set already.
        RxBus.getDefault().post(new PlayerEventStopRecord(device.getUid()));
        RxBus.getDefault().post(new PlayerEventFrameState(1));
        // The caller's list is copied before sorting, so it is never reordered; a null list
        // becomes an empty timeline.
        List<EventResult> sortedEvents = events != null ? new ArrayList<>(events) : new ArrayList<>();
        // getVisibleEvents, actionUpCheckSeek and the selection below rely on this order being
        // ascending by start time.
        sortedEvents.sort(Comparator.comparingLong(new StartTimeExtractor()));
        this.allEvents = sortedEvents;
        // The playhead jumps to the new day's start only when the day changes; reloading the same
        // day keeps the current position.
        if (this.mDayStartTimestamp != startTimestamp) {
            this.mCurrentTimestamp = startTimestamp;
        }
        this.mDayStartTimestamp = startTimestamp;
        this.mDayEndTimestamp = endTimestamp;
        // Any zoom and the cached rects are reset, so the new day starts at the default zoom with
        // a fresh rect build.
        resetZoomLevel();
        invalidateEventRectCache();

        EventResult selectedEvent = null;
        // A positive stTime selects the event whose start equals it exactly; if none matches, no
        // start event is posted.
        if (stTime > 0) {
            selectedEvent = this.allEvents.stream().filter((event) -> {
                return (long) event.getStTime() == (long) stTime;
            }).findFirst().orElse(null);
        } else if (!this.allEvents.isEmpty()) {
            // 当天取最后一个非d事件，其他日期取第一个非d事件；都没有时取第一个d事件
            long currentStartTime = DateUtil.getTodayStartTimeOfDeviceTimeZone(System.currentTimeMillis(), device.deviceInfo.timeDiff + 3600 * device.deviceInfo.enableDST);
            // Seconds in a day; the list counts as today when the day start falls in the
            // device-local window [today start, today start + 86400).
            int maxDurationTime = 24 * 60 * 60;
            if (mDayStartTimestamp >= currentStartTime && mDayStartTimestamp < currentStartTime + maxDurationTime) {
                // Scanning backwards from the end picks the non-"d" event with the latest start.
                for (int i = this.allEvents.size() - 1; i >= 0; i--) {
                    EventResult event = this.allEvents.get(i);
                    String tp = event.getEventType().replace(" ", "");
                    if (!"d".equals(tp)) {
                        selectedEvent = event;
                        break;
                    }
                }
                if (selectedEvent == null) {
                    for (EventResult event : this.allEvents) {
                        String tp = event.getEventType().replace(" ", "");
                        if ("d".equals(tp)) {
                            selectedEvent = event;
                            break;
                        }
                    }
                }
            } else {
                for (EventResult event : this.allEvents) {
                    String tp = event.getEventType().replace(" ", "");
                    if (!"d".equals(tp)) {
                        selectedEvent = event;
                        break;
                    }
                }
                if (selectedEvent == null) {
                    for (EventResult event : this.allEvents) {
                        String tp = event.getEventType().replace(" ", "");
                        if ("d".equals(tp)) {
                            selectedEvent = event;
                            break;
                        }
                    }
                }
            }
        }

        // An empty list, or an stTime with no match, leaves selectedEvent null, so playback is not
        // started.
        if (selectedEvent != null) {
            LogUtils.dTag(TAG, "setEventList() 发送起播事件");
            RxBus.getDefault().post(new TFFileEvent(selectedEvent, TFFileEvent.ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT));
        }
    }

    /**
     * 设置当前时间
     */
    public void setCurrentTimeAndRedraw(long timestamp) {
        // Player progress is ignored during a gesture, so the timeline does not move under the
        // user's fingers; no redraw is requested here, because the drawing thread paints the new
        // time on its next frame.
        if (isDragging || isZooming) {
            return;
        }
        // 到达时间轴末尾时停止播放
        if (checkStopIfNeeded(timestamp)) {
            return;
        }
        // Times outside the day are only logged: the playhead and offset stay as they were.
        if (timestamp >= mDayStartTimestamp && timestamp <= mDayEndTimestamp) {
            mCurrentTimestamp = timestamp;
            // A new playback time cancels any leftover drag offset, so the playhead snaps back to
            // the centre.
            mScrollOffsetPx = 0;
            checkAndNotifyPlayingEventChange();
        } else {
            LogUtils.dTag(TAG, " setCurrentTimeAndRedraw() out of range  timestamp=" + timestamp + " mDayStartTimestamp=" + mDayStartTimestamp + " mDayEndTimestamp=" + mDayEndTimestamp);
        }
    }

    /**
     * Returns true after posting stop events when playback reaches the day end or passes the
     * latest event end; for example, with events ending at 400, a time of 401 stops, while 400
     * still plays.
     */
    private boolean checkStopIfNeeded(long timestamp) {
        if (timestamp >= mDayEndTimestamp) {
            LogUtils.dTag(TAG, "播到24:00时app调stop，以防止视频跨24点时设备端继续播放    发 PlayerEventStopRecord");
            RxBus.getDefault().post(PlayerEventStopRecord.atTimelineEnd(device.getUid()));
            RxBus.getDefault().post(new PlayerEventFrameState(1));
            return true;
        }
        if (allEvents != null && !allEvents.isEmpty()) {
            if (timestamp > getMaxSeekTimestamp()) {
                LogUtils.dTag(TAG, "情况2：时间轴最后一个高亮播完调stop，以解决当天最后一个高亮在播时设备端生成了新视频后设备端继续播放新视频而对应时间轴上没有高亮    发 PlayerEventStopRecord");
                RxBus.getDefault().post(PlayerEventStopRecord.atTimelineEnd(device.getUid()));
                RxBus.getDefault().post(new PlayerEventFrameState(1));
                return true;
            }
        }
        return false;
    }

    private void checkAndNotifyPlayingEventChange() {
        // Repeating the same timestamp exits early, so a player that reports the same second
        // several times sends only one notification.
        if (allEvents == null || allEvents.isEmpty() || mCurrentTimestamp == lastNotifiedTimestamp) return;
        EventResult playingEvent = null;
        for (EventResult event : allEvents) {
            // The end is exclusive here and events of type "d" are skipped, so only another type
            // counts as playing.
            if (mCurrentTimestamp >= event.getStTime() && mCurrentTimestamp < event.getEndTime()) {
                String tp = event.getEventType().replace(" ", "");
                if (!"d".equals(tp)) {
                    playingEvent = event; // 找到的是开始时间 <= currentSec < 结束时间的事件
                    break;
                }

            }
        }
        LogDecoderUtils.dTag(TAG, "checkAndNotifyPlayingEventChange() mCurrentTimestamp=" + mCurrentTimestamp);
        // On a change of playing event, every event's flags are cleared, the new one is marked,
        // and the change is posted as a sticky event for subscribers that register later.
        if (playingEvent != null && playingEvent != currentPlayingEvent) {
            currentPlayingEvent = playingEvent;
            lastNotifiedTimestamp = mCurrentTimestamp;
            if (allEvents != null) {
                for (EventResult e : allEvents) {
                    e.setPlay(false);
                    e.setPlaying(false);
                }
            }
            currentPlayingEvent.setPlay(true);
            currentPlayingEvent.setPlaying(true);
            LogDecoderUtils.dTag(TAG, "checkAndNotifyPlayingEventChange() playing video changed to normal " + currentPlayingEvent.getDisplayTime());
            RxBus.getDefault().postSticky(new TFFileEvent(currentPlayingEvent, TFFileEvent.ACTION_TF_TIMELINE_VIDEO_CHANGED));
        } else if (playingEvent != null && playingEvent == currentPlayingEvent) {
            lastNotifiedTimestamp = mCurrentTimestamp;

            if (lastNotifiedTimestamp == currentPlayingEvent.getEndTime()) {
                if (allEvents != null) {
                    for (EventResult e : allEvents) {
                        e.setPlay(false);
                        e.setPlaying(false);
                    }
                }
                currentPlayingEvent.setPlay(true);
                currentPlayingEvent.setPlaying(false);
                LogDecoderUtils.dTag(TAG, "checkAndNotifyPlayingEventChange() playing video end " + currentPlayingEvent.getDisplayTime());
                RxBus.getDefault().postSticky(new TFFileEvent(currentPlayingEvent, TFFileEvent.ACTION_TF_TIMELINE_VIDEO_CHANGED));
            }
        } else if (currentPlayingEvent != null && playingEvent == null) {
            currentPlayingEvent = null;
            lastNotifiedTimestamp = mCurrentTimestamp;

            if (allEvents != null) {
                for (EventResult e : allEvents) {
                    e.setPlay(false);
                    e.setPlaying(false);
                }
            }
            LogDecoderUtils.dTag(TAG, "checkAndNotifyPlayingEventChange() playing video changed from normal to aov");
            RxBus.getDefault().postSticky(new TFFileEvent(currentPlayingEvent, TFFileEvent.ACTION_TF_TIMELINE_VIDEO_CHANGED));
        }
    }

    /**
     * 跳转到指定时间戳
     */
    private void seekToTimestamp(long timestamp) {
        if (device == null || allEvents == null || allEvents.isEmpty()) return;
        EventResult absoluteTimeEvent = new EventResult();
        // The seek target travels as the start time of an otherwise empty EventResult and is
        // narrowed to int by the cast.
        absoluteTimeEvent.setStTime((int) timestamp);
        RxBus.getDefault().post(new TFFileEvent(absoluteTimeEvent, TFFileEvent.ACTION_TF_TIMELINE_SEEK_TO_PLAYER_TF_FRAGMENT));
    }

    /**
     * 计算实际seek时间
     */
    private long calculateSeekTimestamp() {
        // 转换为秒，除以每秒像素数
        float offsetSeconds = mScrollOffsetPx / mPixelsPerSecond;
        // The cast truncates toward zero, so fractional seconds are dropped; for example, a 125 px
        // offset at 0.5 px/s gives 250 s later.
        long seekTime = mCurrentTimestamp + (long) offsetSeconds;
        // The clamp keeps a seek within the day start and the latest event end, even if the drag
        // went further.
        seekTime = Math.max(mDayStartTimestamp, Math.min(getMaxSeekTimestamp(), seekTime));
        // 恢复时间轴初始化状态
        mScrollOffsetPx = 0;
        return seekTime;
    }
    //外部接口//////////////////////////////////////////////////////////////////////////////////////////////////

}
