/*
 * Draws a scrollable, pinch-zoomable timeline of one day on a SurfaceView, with event blocks, tick
 * marks with time labels, a centred indicator bitmap and, while the user drags or zooms, a time
 * bubble. Every drawing step and the seek logic map a timestamp ts (in seconds) to x = centerX +
 * (ts - mCurrentTimestamp) * mPixelsPerSecond - mScrollOffsetPx. One-finger scrolls build up
 * mScrollOffsetPx. On release that offset is folded into mCurrentTimestamp, and a TFFileEvent is
 * posted on RxBus to request playback at that time, or playback is stopped. setDevice must be
 * called before setEventList, the stop paths or the visibility handler run, because each of them
 * reads device.deviceInfo.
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
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import cn.sylato.bean.EventResult;
import cn.sylato.device.ui.connect.ViewUpdateConsumer;
import cn.sylato.mv.data.busevent.PlayerEventCtrlBarTopLandVisibility;
import cn.sylato.mv.data.busevent.PlayerEventVideoListEmpty;
import cn.sylato.mv.data.busevent.TFFileEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.player.R;
import cn.sylato.util.DateUtil;
import cn.sylato.util.ResourceUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sorting.EventTimeKeyExtractor;

/**
 * Implements SurfaceHolder.Callback so the surface lifecycle starts and stops the DrawingThread
 * that renders through drawTimeline.
 */
public class TimelineSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    /**
     * A new thread is built on each surfaceCreated, and surfaceDestroyed only clears its running
     * flag.
     */
    private DrawingThread drawingThread;

    private Paint tickPaint;//timeline绘制线的画笔
    private Paint tickTextPaint;//绘制时间戳数字的画笔
    private Paint bubbleBgPaint;//绘制timeline bubble的画笔
    private Paint bubbleTextPaint;//绘制bubble里面时间数字的画笔
    private float TIME_BUBBLE_WIDTH_MAX;//timeline bubble 宽度的最大值
    private Paint progressPaint;//绘制进度线的画笔
    private Paint highlightPaint;//在Timeline上绘制高亮多边形的画笔
    private Bitmap indicatorBitmap;
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());

    /**
     * Replaced as a whole by setEventList with a sorted copy; getVisibleEvents and
     * checkStopIfNeeded depend on that order.
     */
    private List<EventResult> allEvents = new ArrayList<>();
    private int viewWidth, viewHeight;

    // 可视区域内的高亮块缓存：事件 -> 绘制区域
    private final Map<EventResult, RectF> visibleEventRects = new LinkedHashMap<>();
    private long lastLeftVisibleTs = -1L;    // 上次绘制的左边界时间
    private long lastRightVisibleTs = -1L;   // 上次绘制的右边界时间

    private long mDayStartTimestamp = 0;
    private long mDayEndTimestamp = 0;
    /**
     * Timestamps here are in seconds: they are multiplied by pixels per second, and the difference
     * from the day start is formatted as HH:MM:SS.
     */
    private long mCurrentTimestamp = 0;   // 中间指针对应时间戳
    private float mPixelsPerSecond = 1f;  // 像素/秒
    private float lastVisibleDurationSec = -1f; // 用于支持横竖屏转换

    /**
     * A positive value scrolls toward later times: the time under the centre is mCurrentTimestamp
     * + mScrollOffsetPx / mPixelsPerSecond.
     */
    private float mScrollOffsetPx = 0f;   // 当前偏移量
    private GestureDetector mGestureDetector;
    /**
     * Finger distance at the previous two-pointer event; -1 while no pinch is in progress.
     */
    private float lastSpan = -1f;

    private boolean isDragging = false;
    private boolean isZooming = false;
    private int lastCanvasWidth = -1;   // 上次画布宽度
    private int lastCanvasHeight = -1;  // 上次画布高度
    private float MIN_PIXELS_PER_SECOND; //每秒对应的像素数的最小值
    private float MAX_PIXELS_PER_SECOND; //每秒对应的像素数的最大值

    // 缩放等级：每格秒数, 格数
    private final List<ZoomLevel> zoomLevels = Arrays.asList(
            new ZoomLevel(5 , 5),
            new ZoomLevel(5 , 30),
            new ZoomLevel(20, 7.5f),
            new ZoomLevel(20, 30),
            new ZoomLevel(120, 5),
            new ZoomLevel(120, 30),
            new ZoomLevel(720, 5),
            new ZoomLevel(720, 30),
            new ZoomLevel(4320,5),
            new ZoomLevel(4320,20)
    );

    /**
     * Level 4 has 120 s per grid, and resetZoomLevel shows 120 * 20 = 2400 s across the width; on
     * a 1080 px surface that is 0.45 px/s.
     */
    private int mZoomLevelIndex = 4;
    private ZoomLevel mZoomLevel = zoomLevels.get(mZoomLevelIndex); // 当前缩放等级
    private Device device;

    public TimelineSurfaceView(Context context) {
        super(context);
        init();
    }

    public TimelineSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(this);
        indicatorBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.player_timeline_indicator);
        mGestureDetector = new GestureDetector(getContext(), gestureListener);
        initPaints();
    }

    private void initPaints() {
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_tick));
        tickPaint.setStrokeWidth(2f);

        tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickTextPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_tick));
        tickTextPaint.setTextSize(24f);

        bubbleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleBgPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_time_bubble_bg));

        bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleTextPaint.setColor(ResourceUtil.getColor(getContext(), R.color.timeline_time_bubble_text));
        bubbleTextPaint.setTextSize(24f);
        // Sized to the widest HH:MM:SS text plus 10 px padding on each side, so the bubble keeps
        // one width whatever time it shows.
        TIME_BUBBLE_WIDTH_MAX = bubbleTextPaint.measureText("23:59:59") + 20f;

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.BLACK);
        progressPaint.setStrokeWidth(3f);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onDown(MotionEvent e) {
            return true; // 必须返回true，确保手势事件被完整处理
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A pinch is handled in onTouchEvent, so multi-pointer scrolls and scrolls during a
            // zoom must not also pan.
            if (e2.getPointerCount() != 1) return true;
            if (isZooming) return true;
            // Setting isDragging stops setCurrentTimeAndRedraw from moving the timeline and forces
            // drawEventBars to rebuild each frame until ACTION_UP.
            startDragging(TimelineSurfaceView.this);

            // distanceX is the previous x minus the current x, so moving the finger left gives a
            // positive value and shows later times.
            mScrollOffsetPx += distanceX;

            // Clamp so the centre stays within the day: with mCurrentTimestamp at dayStart + 3600
            // and 0.5 px/s, maxPastPx is 1800, and -1800 puts dayStart exactly at the centre.
            float pastDistance = mCurrentTimestamp - mDayStartTimestamp;
            float maxPastPx = pastDistance * mPixelsPerSecond;
            float futureDistance = mDayEndTimestamp - mCurrentTimestamp;
            float maxFuturePx = futureDistance * mPixelsPerSecond ;

            if (mScrollOffsetPx < -maxPastPx) {
                mScrollOffsetPx = -maxPastPx;
            }
            if (mScrollOffsetPx > maxFuturePx) {
                mScrollOffsetPx = maxFuturePx;
            }
            return true;
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();

        LogUtils.dTag(TAG, "surfaceCreated viewWidth=" + viewWidth + " viewHeight=" + viewHeight);

        // resetZoomLevel derives every scale from viewWidth, so the width must be read first.
        resetZoomLevel();

        drawingThread = new DrawingThread(holder, this);
        drawingThread.setRunning(true);
        drawingThread.start();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        LogUtils.dTag(TAG, "surfaceChanged width=" + width + " height=" + height);
        this.viewWidth = width;
        this.viewHeight = height;

        // The upper bound comes from the narrowest span (25 s) and the lower bound from the widest
        // (86400 s): at 1080 px these are 43.2 px/s and 0.0125 px/s.
        MAX_PIXELS_PER_SECOND = (float) (viewWidth / (zoomLevels.get(0).secondsPerGrid * zoomLevels.get(0).gridCount));
        MIN_PIXELS_PER_SECOND = (float) (viewWidth / (zoomLevels.get(zoomLevels.size() - 1).secondsPerGrid * zoomLevels.get(zoomLevels.size() - 1).gridCount));
        // 支持横竖屏转换时展示时间轴
        if (lastVisibleDurationSec > 0f) {
            // This keeps the same time span on screen after a width change: 1080 s shown at 1080
            // px becomes 1920 / 1080 ≈ 1.78 px/s at 1920 px.
            mPixelsPerSecond = (float) viewWidth / lastVisibleDurationSec;
        } else {
            mPixelsPerSecond = (float) viewWidth / (zoomLevels.get(mZoomLevelIndex).secondsPerGrid * 20);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        drawingThread.setRunning(false);
    }

    /**
     * Layers are drawn back to front: background, event blocks, ticks, indicator, then the bubble.
     * The last step records the visible duration that surfaceChanged reuses.
     */
    public void drawTimeline(Canvas canvas) {
        if (canvas == null) return;
        float centerX = viewWidth / 2f;

        canvas.drawColor(ResourceUtil.getColor(getContext(), R.color.timeline_highlight_bg));
        // 画高亮块
        drawEventBars(canvas, centerX);
        // 画时间刻度线
        drawTicks(canvas);
        // 画指针容器和指针
        drawIndicatorBar(canvas);
        // 画时间bubble
        drawTimeBubble(canvas, centerX);

        // 保存当前屏幕可视区域时长，用于横竖屏切换
        lastVisibleDurationSec = viewWidth / mPixelsPerSecond;
    }

    /**
     * The indicator fills the full view height, is 0.104 times that height wide and is centred
     * horizontally; for example, 200 px high gives a 20.8 px wide rect. The whole bitmap is scaled
     * into it.
     */
    private void drawIndicatorBar(Canvas canvas) {
        if (indicatorBitmap == null) return;

        int screenWidth = getWidth();
        float screenHeight = getHeight();

        int topPadding = 0;
        int bottomPadding = 0;
        float containerHeight = screenHeight - topPadding - bottomPadding;           // 高度固定 = 总高度
        float containerWidth = containerHeight * 0.104f;
        float left = (screenWidth - containerWidth) / 2;          // 水平居中
        float top = topPadding;
        float right = left + containerWidth;
        float bottom = screenHeight - bottomPadding;

        // 源图区域：整张图片
        int srcLeft = 0;
        int srcTop = 0;
        int srcRight = indicatorBitmap.getWidth();
        int srcBottom = indicatorBitmap.getHeight();

        Rect srcRect = new Rect(
                srcLeft, srcTop, srcRight, srcBottom
        );

        RectF destRect = new RectF(left, top, right, bottom);
        canvas.drawBitmap(indicatorBitmap, srcRect, destRect, null);
    }

    /**
     * Shows the time under the centre including the pending scroll offset, relative to day start.
     * With 90 px offset at 0.45 px/s it shows 200 s past mCurrentTimestamp; the cast to long drops
     * the fraction.
     */
    private void drawTimeBubble(Canvas canvas, float centerX) {
        if (isDragging || isZooming) {
            float left = centerX - TIME_BUBBLE_WIDTH_MAX / 2;
            float right = centerX + TIME_BUBBLE_WIDTH_MAX / 2;

            RectF bubbleRect = new RectF(left, 10f, right, 60f);
            canvas.drawRoundRect(bubbleRect, 15f, 15f, bubbleBgPaint);

            long ts = mCurrentTimestamp + (long) (mScrollOffsetPx / mPixelsPerSecond);
            canvas.drawText(TimelineUtils.formatToHHMMSS(ts - mDayStartTimestamp), left + 10f, 45f, bubbleTextPaint);
        }
    }

    /**
     * Same layout as drawTimeBubble, but it always draws and shows mCurrentTimestamp without the
     * scroll offset.
     */
    private void drawTimeBubbleDebug(Canvas canvas, float centerX) {
        long ts = mCurrentTimestamp;
        float left = centerX - TIME_BUBBLE_WIDTH_MAX / 2;
        float right = centerX + TIME_BUBBLE_WIDTH_MAX / 2;

        RectF bubbleRect = new RectF(left, 10f, right, 60f);
        canvas.drawRoundRect(bubbleRect, 15f, 15f, bubbleTextPaint);
        // 在气泡内绘制时间文本
        canvas.drawText(TimelineUtils.formatToHHMMSS(ts - mDayStartTimestamp), left + 10f, 45f, bubbleTextPaint);
    }

    private void drawTicks(Canvas canvas) {
        float centerX = viewWidth / 2f;
        int stepSeconds = mZoomLevel.secondsPerGrid;
        // Every fifth grid line is a major tick with a label; at 120 s per grid, labels fall every
        // 600 s.
        int secondsPerLabel = stepSeconds * 5;   //显示时间戳数字的刻度线间隔的秒数

        long timeAtCenter = mCurrentTimestamp;
        // The screen edges x = 0 and x = viewWidth are mapped back to timestamps by inverting the
        // position formula.
        long visibleStartTs = timeAtCenter - (long) ((centerX - mScrollOffsetPx) / mPixelsPerSecond);
        long visibleEndTs = timeAtCenter + (long) ((viewWidth - centerX + mScrollOffsetPx) / mPixelsPerSecond);

        // Aligns the first tick to the grid counted from day start: with a 120 s step and a
        // visible start 1000 s into the day, it lands at 960. Division truncates toward zero, so a
        // visible start before the day start snaps up to dayStart.
        long firstTick = mDayStartTimestamp +
                ((visibleStartTs - mDayStartTimestamp) / stepSeconds) * stepSeconds;

        // Runs one step past the right edge so a tick just beyond the visible end is still drawn;
        // ticks outside the day are skipped.
        for (long ts = firstTick; ts <= visibleEndTs + stepSeconds; ts += stepSeconds) {
            if (ts < mDayStartTimestamp || ts > mDayEndTimestamp) continue;

            float x = centerX + (ts - timeAtCenter) * mPixelsPerSecond - mScrollOffsetPx;
            boolean isMajor = (ts - mDayStartTimestamp) % secondsPerLabel == 0;

            float tickHeight;
            float tickY = getHeight();

            if (isMajor) {
                tickHeight = 60f;
                canvas.drawLine(x, tickY - tickHeight, x, tickY, tickPaint);

                long relativeSec = ts - mDayStartTimestamp;

                if (relativeSec < 0 || relativeSec > 24 * 3600) continue; // 超出24小时不显示
                String label = TimelineUtils.formatToHHMM(relativeSec);
                int intervalSec = mZoomLevel.secondsPerGrid;
                // Seconds are shown only at 5 s per grid, which are the first two zoom levels; all
                // other levels label HH:MM.
                if (intervalSec == 5) {
                    label = TimelineUtils.formatToHHMMSS(relativeSec);
                }

                // Centres the label on the tick, with its baseline 10 px above the top of the
                // major tick.
                canvas.drawText(label,
                        x - tickTextPaint.measureText(label) / 2,
                        tickY - (tickHeight + 10f), tickTextPaint);
            } else {
                tickHeight = 30f;
                canvas.drawLine(x, tickY - tickHeight, x, tickY, tickPaint);
            }
        }
    }

    private void drawCachedRects(Canvas canvas) {
        long drawStart = System.currentTimeMillis();

        for (Map.Entry<EventResult, RectF> entry : visibleEventRects.entrySet()) {
            EventResult event = entry.getKey();
            RectF adjustedRect = entry.getValue();
            // Colour is chosen by event type with spaces removed, so "a b" and "ab" share a
            // colour.
            int color = TimelineUtils.getEventColor(getContext(), event.getEventType().replace(" ",""));
            highlightPaint.setColor(color);

            long t1 = System.nanoTime();
            canvas.drawRect(adjustedRect, highlightPaint);
            long t2 = System.nanoTime();

            if (adjustedRect.right < 0 ) continue;
            if (adjustedRect.left > viewWidth) continue;

        }
    }

    /**
     * Moves at most one zoom level per call. When the level changes, it snaps mPixelsPerSecond so
     * the new level's span fills the width exactly, which also changes the tick step in drawTicks.
     */
    private void handleZoomAutoSwitch() {
        float visibleDurationSec = (float) viewWidth / mPixelsPerSecond;

        // 先判断升级 zoomLevel
        ZoomLevel currentZoom = zoomLevels.get(mZoomLevelIndex);
        float getCurrentDuration = currentZoom.secondsPerGrid * currentZoom.gridCount;

        // For example, at index 4 (600 s span), zooming in to show 500 s: 500 <= 600 for index 3,
        // so the index becomes 3 and the view snaps to 600 s.
        if (visibleDurationSec < getCurrentDuration) {
            if (mZoomLevelIndex > 0) {
                ZoomLevel prevZoom = zoomLevels.get(mZoomLevelIndex - 1);
                float prevDuration = prevZoom.secondsPerGrid * prevZoom.gridCount;
                if (visibleDurationSec <= prevDuration) {
                    mZoomLevelIndex--;
                    mZoomLevel = zoomLevels.get(mZoomLevelIndex);
                    mPixelsPerSecond = (float) viewWidth / (mZoomLevel.secondsPerGrid * mZoomLevel.gridCount);
                }
                // Returning here means a zoom-in check never falls through to the zoom-out branch
                // in the same call.
                return;
            }
        }

        if (visibleDurationSec > getCurrentDuration) {
            if (mZoomLevelIndex < zoomLevels.size() - 1) {
                ZoomLevel nextZoom = zoomLevels.get(mZoomLevelIndex + 1);
                float nextDuration = nextZoom.secondsPerGrid * nextZoom.gridCount;

                // The level only rises once the visible span reaches the next level's span;
                // between the two spans the level stays as it is.
                if (visibleDurationSec >= nextDuration) {
                    mZoomLevelIndex++;
                    mZoomLevel = zoomLevels.get(mZoomLevelIndex);
                    mPixelsPerSecond = (float) viewWidth / (mZoomLevel.secondsPerGrid * mZoomLevel.gridCount);
                }
            }
        }
    }

    /**
     * 绘制可视区域内的高亮块
     */
    private void drawEventBars(Canvas canvas, float centerX) {
        long drawStart = System.currentTimeMillis();
        // Uses the same visible range as drawTicks, because viewWidth - centerX equals centerX.
        long visibleStartTs = mCurrentTimestamp - (long) (((centerX) - mScrollOffsetPx) / mPixelsPerSecond);
        long visibleEndTs = mCurrentTimestamp + (long) ((centerX + mScrollOffsetPx) / mPixelsPerSecond);
        boolean sizeChanged = canvas.getWidth() != lastCanvasWidth || canvas.getHeight() != lastCanvasHeight;

        // 判断条件：拖动中 / 尺寸变化 / 可视区域范围变化
        if (isDragging || visibleStartTs != lastLeftVisibleTs || visibleEndTs != lastRightVisibleTs || sizeChanged) {
            lastLeftVisibleTs = visibleStartTs;
            lastRightVisibleTs = visibleEndTs;

            visibleEventRects.clear(); // 清空高亮块, 高亮块list数据
            //  筛选出可视区域内的 高亮块
            List<EventResult> eventResult = getVisibleEvents(visibleStartTs, visibleEndTs);
            for (EventResult event : eventResult) {
                long st = event.getStTime();
                long et = event.getEndTime();

                // With the centre at 540, an event starting 60 s after mCurrentTimestamp, 0.45
                // px/s and no offset, left = 540 + 27 = 567.
                float left = centerX + (st - mCurrentTimestamp) * mPixelsPerSecond - mScrollOffsetPx;
                float right = centerX + (et - mCurrentTimestamp) * mPixelsPerSecond - mScrollOffsetPx;

                // Events narrower than one pixel at the current scale are left out of the cache
                // and not drawn.
                if (right - left < 1) continue; // 至少1像素

                RectF rect = new RectF(left, 0, right, viewHeight);
                visibleEventRects.put(event, rect);
            } // 切片后的高亮视图加入集合

            drawCachedRects(canvas);
        } else {
            drawCachedRects(canvas);
        }
    }

    /**
     * Two binary searches over allEvents; this assumes both start and end times rise along the
     * list. The result is a subList view of allEvents, not a copy.
     */
    private List<EventResult> getVisibleEvents(long startTs, long endTs) {
        int n = allEvents.size();
        if (n == 0) return new ArrayList<>();

        int low = 0, high = n - 1;
        int startIdx = -1;
        int endIdx = -1;

        // 二分查找找起点（结束时间大于等于startTs的最小索引）
        while (low <= high) {
            int mid = (low + high) / 2;
            // Finds the first event whose end is at or after startTs.
            if (allEvents.get(mid).getEndTime() >= startTs) {
                startIdx = mid;
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        // 二分查找找终点（开始时间小于等于endTs的最大索引）
        low = 0;
        high = n - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            // Finds the last event whose start is at or before endTs.
            if (allEvents.get(mid).getStTime() <= endTs) {
                endIdx = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        // Adds one more event past the right edge. For events [0-10], [20-30] and [40-50] with
        // range 25..35, it returns the second and third.
        if (endIdx != -1 && endIdx < n - 1) {
            endIdx++;
        }

        // Empty when every event ends before the range, or every event starts after it.
        if (startIdx == -1 || endIdx == -1 || startIdx > endIdx) {
            return new ArrayList<>();
        }

        return allEvents.subList(startIdx, endIdx + 1);
    }

    public boolean hasHighlight() {
        return !allEvents.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first so onScroll can pan; the pinch handling
        // below runs on the same event.
        boolean handled = mGestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();

        // 左右双指缩放
        if (pointerCount == 2 && !isDragging) {
            float x0 = event.getX(0);
            float y0 = event.getY(0);
            float x1 = event.getX(1);
            float y1 = event.getY(1);
            float currentSpan = (float) Math.hypot(x1 - x0, y1 - y0);

            if (!isZooming) {
                // 首次检测两指
                isZooming = true;
                lastSpan = currentSpan;
            } else {

                // The scale follows the change in finger distance: a span going from 200 to 220 px
                // multiplies pixels per second by 1.1, before clamping.
                float scaleFactor = currentSpan / lastSpan;
                mPixelsPerSecond *= scaleFactor;

                // 最低缩放倍数
                if (mPixelsPerSecond < MIN_PIXELS_PER_SECOND) mPixelsPerSecond = MIN_PIXELS_PER_SECOND;
                // 最大缩放倍数
                if (mPixelsPerSecond > MAX_PIXELS_PER_SECOND) mPixelsPerSecond = MAX_PIXELS_PER_SECOND;
                handleZoomAutoSwitch();

                // 清空偏移，防止漂移
                mScrollOffsetPx = 0f;

                lastSpan = currentSpan;
                isZooming = true;
            }
        }

        // 松开检测
        switch (action) {
            // isZooming stays set until the last finger lifts, so a finger left on screen after a
            // pinch cannot scroll.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    actionUpCheckSeek();
                }
                if (isZooming) {
                    isZooming = false;
                    lastSpan = -1f;
                }
                break;
        }

        return handled || super.onTouchEvent(event);
    }

    /**
     * Stops playback once the timestamp reaches day end or passes the end of the last event in
     * sorted order. The stopPlayback argument is picked from the device type and model.
     */
    private boolean checkStopIfNeeded(long timestamp) {
        // 到达当天结束或最后一个事件结束后停止
        if (timestamp >= mDayEndTimestamp) {
            Device.stopPlayback(device.deviceInfo.deviceType != 30 && !DeviceUtil.isSpecialModel(device.deviceInfo) ? 1 : 0);
            return true;
        }

        if (allEvents != null && !allEvents.isEmpty()) {
            EventResult lastEvent = allEvents.get(allEvents.size() - 1);
            if (timestamp > (lastEvent.getEndTime()) ) {
                Device.stopPlayback(device.deviceInfo.deviceType != 30 && !DeviceUtil.isSpecialModel(device.deviceInfo) ? 1 : 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the pending offset to a timestamp clamped to the day and resets the offset as a
     * side effect, so it must run only once per release.
     */
    private long calculateSeekTimestamp() {
        float pixelDelta = mScrollOffsetPx;
        float seconds = pixelDelta / mPixelsPerSecond;
        long ts = mCurrentTimestamp + (long) seconds;

        // 越界保护
        long seekTs = Math.max(mDayStartTimestamp, Math.min(mDayEndTimestamp, ts));

        mScrollOffsetPx = 0;

        return seekTs;
    }

    /**
     * mCurrentTimestamp takes the target first, so the timeline stays where the user released it.
     * If any event ends at or after the target, it seeks there; otherwise it stops playback and
     * reports an empty list. For events ending at 3600 and 7200 s into the day, a release at 8000
     * s stops playback.
     */
    private void actionUpCheckSeek() {
        long targetTs = calculateSeekTimestamp();

        mCurrentTimestamp = targetTs;
        boolean invalid = false;
        for (EventResult event : allEvents) {
            if (targetTs <= event.getEndTime()) {
                invalid = true;
                break;
            }
        } // has event

        if (invalid) {
            long duration = targetTs - mDayStartTimestamp;
            String s = TimelineUtils.formatToHHMMSS(duration);
            LogUtils.dTag(TAG, " ACTION_UP mCurrentTimestamp=" + mCurrentTimestamp + " s="+s);
            seekToTimestamp(mCurrentTimestamp);
        } else {
            Device.stopPlayback(device.deviceInfo.deviceType != 30 && !DeviceUtil.isSpecialModel(device.deviceInfo) ? 1 : 0);
            RxBus.getDefault().post(new PlayerEventVideoListEmpty(true));
        }
    }

    private void seekToTimestamp(long seekTimestamp) {
        if (device == null || allEvents == null || allEvents.isEmpty()) return;

        // Only the start time is set, cast to int, and the subscriber of the TFFileEvent resolves
        // it to a file.
        EventResult searchEvent =new EventResult();
        searchEvent.setStTime((int) seekTimestamp);
        RxBus.getDefault().post(new TFFileEvent(searchEvent, TFFileEvent.ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT));
    }

    // ---------外部调用接口----------

    /**
     * 外部调用触发
     */
    public void setCurrentTimeAndRedraw(long timestamp) {
        if (isDragging) return;
        if (isZooming) return;

        if (checkStopIfNeeded(timestamp)) return;

        if (timestamp >= mDayStartTimestamp && timestamp <= mDayEndTimestamp) {
            mCurrentTimestamp = timestamp;
            // Clearing the offset keeps the centre on the new timestamp.
            mScrollOffsetPx = 0f; // 重置滚动偏移
        } else {
            LogUtils.dTag(TAG," setCurrentTimeAndRedraw() " +
                    "out of range  timestamp=" +timestamp
                    + " mDayStartTimestamp="+mDayStartTimestamp
                    + " mDayEndTimestamp="+ mDayEndTimestamp
            );
        }
    }

    /**
     * Stores a sorted copy of the events and the day bounds, resets zoom, and posts a TFFileEvent
     * to start playing a chosen event.
     */
    public void setEventList(long startTimestamp, long endTimestamp, List<EventResult> eventList) {
        allEvents = eventList != null ? new ArrayList<>(eventList) : new ArrayList<>();
        Collections.sort(allEvents,Comparator.comparingLong(new EventTimeKeyExtractor()));
        // The current time jumps to the new day start only when the day changes, so refreshing the
        // same day keeps the position.
        if (mDayStartTimestamp != startTimestamp) {
            mCurrentTimestamp = startTimestamp;
        }

        mDayStartTimestamp = startTimestamp;
        mDayEndTimestamp = endTimestamp;
        resetZoomLevel();


        if (!allEvents.isEmpty()) {
            int todayTs = DateUtil.getTodayStartTimeOfDeviceTimeZone(System.currentTimeMillis(), device.deviceInfo.timeDiff);
            EventResult searchEvent = null;
            // 如果是今天：优先取最后一个非"d"类型的事件
            if (mDayStartTimestamp >= todayTs && mDayStartTimestamp < todayTs + 24*3600) {
                for (int i = allEvents.size() -1; i >= 0; i--) {
                    EventResult tmp = allEvents.get(i);
                    // 去掉类型中的空格
                    String type = tmp.getEventType().replace(" ","");
                    if (!"d".equals(type)) {
                        searchEvent = tmp;
                        break;
                    }
                }
                if (searchEvent == null) {
                    for (EventResult tmp : allEvents) {
                        // 去掉类型中的空格
                        String type = tmp.getEventType().replace(" ","");
                        if ("d".equals(type)) {
                            searchEvent = tmp;
                            break;
                        }
                    }
                }
            } else {
                for (EventResult tmp : allEvents) {
                    String type = tmp.getEventType().replace(" ","");
                    if (!"d".equals(type)) {
                        searchEvent = tmp;
                        break;
                    }
                }
                if (searchEvent == null) {
                    for (EventResult tmp : allEvents) {
                        // 去掉类型中的空格
                        String type = tmp.getEventType().replace(" ","");
                        if ("d".equals(type)) {
                            searchEvent = tmp;
                            break;
                        }
                    }
                }
            }
            if (searchEvent != null) {
                RxBus.getDefault().post(new TFFileEvent(searchEvent, TFFileEvent.ACTION_TF_CLICK_VIDEO_TO_PLAYER_TF_FRAGMENT));
            }
        }
    }

    public void setDevice(Device mDevice) {
        this.device = mDevice;
    }

    /**
     * Returns to zoom level 4 with 2400 s visible and recomputes the bounds from viewWidth. It
     * ignores lastVisibleDurationSec, so setEventList always resets the zoom.
     */
    private void resetZoomLevel() {
        MAX_PIXELS_PER_SECOND = (float) (viewWidth / (zoomLevels.get(0).secondsPerGrid * zoomLevels.get(0).gridCount));
        MIN_PIXELS_PER_SECOND = (float) (viewWidth / (zoomLevels.get(zoomLevels.size() - 1).secondsPerGrid * zoomLevels.get(zoomLevels.size()-1).gridCount));

        mZoomLevelIndex = 4;
        mZoomLevel = zoomLevels.get(mZoomLevelIndex);
        mPixelsPerSecond = (float) viewWidth / (zoomLevels.get(mZoomLevelIndex).secondsPerGrid * 20);
    }

    /**
     * Static accessors that read or write this view's scroll, scale, time and gesture state. The
     * gesture listener uses startDragging.
     */
    public static void startDragging(TimelineSurfaceView timelineSurfaceView) {
        timelineSurfaceView.isDragging = true;
    }

    public static float getScrollOffsetPx(TimelineSurfaceView timelineSurfaceView) {
        return timelineSurfaceView.mScrollOffsetPx;
    }

    public static void setScrollOffsetPx(TimelineSurfaceView timelineSurfaceView, float offsetPx) {
        timelineSurfaceView.mScrollOffsetPx = offsetPx;
    }

    public static float getPixelsPerSecond(TimelineSurfaceView timelineSurfaceView) {
        return timelineSurfaceView.mPixelsPerSecond;
    }

    public static long getCurrentTimestamp(TimelineSurfaceView timelineSurfaceView) {
        return timelineSurfaceView.mCurrentTimestamp;
    }

    public static long getDayEndTimestamp(TimelineSurfaceView timelineSurfaceView) {
        return timelineSurfaceView.mDayEndTimestamp;
    }

    public static long getDayStartTimestamp(TimelineSurfaceView timelineSurfaceView) {
        return timelineSurfaceView.mDayStartTimestamp;
    }

    public static boolean isZooming(TimelineSurfaceView timelineSurfaceView) {
        return timelineSurfaceView.isZooming;
    }
    public static void applyTopLandVisibility(TimelineSurfaceView timelineSurfaceView, PlayerEventCtrlBarTopLandVisibility event) {
        timelineSurfaceView.onTopLandVisibilityChanged(event);
    }
    /**
     * Changes visibility only in landscape and for devices DeviceUtil accepts; otherwise the event
     * is ignored.
     */
    private void onTopLandVisibilityChanged(PlayerEventCtrlBarTopLandVisibility event) {
        // 横屏时随顶部工具条同步显示/隐藏
        if (ScreenUtils.isLandscape()) {
            if(DeviceUtil.isLandscapeTimelineDevice(device.deviceInfo)) {
                setVisibility(event.visibility);
            }
        }
    }

    /**
     * Created on the first subscription. clear() disposes its contents but leaves it usable, so
     * detach and re-attach can register again.
     */
    private CompositeDisposable mCompositeDisposable;
    public void addSubscribe(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * Events are observed on the main thread because the handler may call setVisibility. Errors go
     * to RxJava's default error consumer.
     */
    public void registerRxBus() {
        addSubscribe(
            RxBus.getDefault()
                .toObservable(PlayerEventCtrlBarTopLandVisibility.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewUpdateConsumer(this, 10), Functions.ERROR_CONSUMER)
        );
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach adds a subscription, and onDetachedFromWindow clears them, so the two must
        // stay paired.
        registerRxBus();
    }

    public void unregisterRxBus(){
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterRxBus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation is handled through surfaceChanged and lastVisibleDurationSec rather than here.
        super.onConfigurationChanged(newConfig);
    }

}
