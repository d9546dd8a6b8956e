/*
 * Arranges three player views, each inside its own container, for portrait, landscape, pad and
 * single-preview screens, and keeps in order which view is main (slot 0) and which are secondary
 * (slots 1 and 2). The apply methods, collapse and expand all read that shared order and write
 * sizes, margins, visibility and RelativeLayout rules onto the views; swapToMain is the only
 * method that changes order. collapse and expand first lay out rows, then animate the secondary
 * containers' heights and relay out when the animation ends. Every apply, collapse and expand call
 * cancels a running animation first, so its end callback cannot overwrite the new layout.
 */
package cn.sylato.player.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sylato.util.ViewUtils;

import com.cysatec.widget.FloatingAimPlayerView;
import com.cysatec.widget.TouchTextureView;
import com.blankj.utilcode.util.LogUtils;

import java.util.Arrays;

public final class ThreeCameraLayout
{
    /**
     * Mode values read by the portrait paths; any other mode value lays all three views out as
     * full-width rows stacked BELOW one another.
     */
    private static final int SHOW_MODE_SINGLE = 1;
    private static final int SHOW_MODE_2SHARE1 = 2;

    /**
     * The identity hash suffix tells instances apart in the log output.
     */
    private final String TAG = "ThreeCameraLayout@" + Integer.toHexString(System.identityHashCode(this));

    /**
     * Indexed by view id: monitors[i] sits inside frames[i], so ids 0, 1 and 2 are the
     * constructor's first, second and third monitor/container pairs.
     */
    private final FloatingAimPlayerView[] monitors;
    private final FrameLayout[] frames;
    /**
     * order[slot] is a view id; slot 0 is the main view. It stays a permutation of 0, 1, 2 because
     * swapToMain only exchanges two entries.
     */
    private final int[] order = new int[]{0, 1, 2};

    /**
     * Non-null only while a collapse or expand animation runs; cleared by its end callback or by
     * cancelAnimation.
     */
    private ValueAnimator animator;
    /**
     * Set by applySinglePreview. The next layoutPortrait, applyLandscape or applyPad undoes the
     * translationZ and accessibility changes it made, then clears the flag.
     */
    private boolean singlePreviewLayered;


    public ThreeCameraLayout(FloatingAimPlayerView monitor1, FloatingAimPlayerView monitor2,
                             FloatingAimPlayerView monitor3, FrameLayout container1,
                             FrameLayout container2, FrameLayout container3)
    {
        LogUtils.dTag(TAG, "构造方法：初始化 order=" + Arrays.toString(order) + "，编号 0/1/2 对应 monitor1/monitor2/monitor3，尺寸单位为像素");
        monitors = new FloatingAimPlayerView[]{monitor1, monitor2, monitor3};
        frames = new FrameLayout[]{container1, container2, container3};
    }


    /**
     * Changes order only; the views keep their current positions until an apply, collapse or
     * expand call lays them out again.
     */
    public boolean swapToMain(TouchTextureView touchView)
    {
        return swapToMain(touchView, false);
    }


    /**
     * 若双击的是次画面，则与主画面交换顺序；第二个参数为 true 时同时交换两者的悬浮布局。
     */
    public boolean swapToMain(TouchTextureView touchView, boolean shrinkPortraitDragBounds)
    {
        LogUtils.dTag(TAG, "swapToMain() 双击视图=" + touchView + " 交换前 order=" + Arrays.toString(order));

        // Starts at slot 1, so a double tap on the main view matches nothing and returns false.
        // Matching compares texture view references.
        for (int i = 1; i < order.length; i++)
        {
            if (monitors[order[i]].getGLViewFloat2Click().getTextureView() == touchView)
            {
                int oldMain = order[0];
                int newMain = order[i];
                order[0] = newMain;
                order[i] = oldMain;

                // When set, the two monitors also trade their current layout params, borders and
                // z-order immediately, so the swap shows without a relayout.
                if (shrinkPortraitDragBounds)
                    swapFloatingLayout(oldMain, newMain, touchView);

                LogUtils.dTag(TAG, "swapToMain() 已交换 slot=" + i + " 原主画面=" + oldMain + " 新主画面=" + order[0] + " 交换后 order=" + Arrays
                        .toString(order));
                return true;
            }
        }

        LogUtils.dTag(TAG, "swapToMain() 未交换：双击主画面或未匹配到次画面");
        return false;
    }


    /* ============ 动画管理 ============ */
    private void animateRows(final int[] displayOrder,
                             final boolean expand,
                             final Runnable onComplete)
    {
        LogUtils.dTag(TAG, "animateRows() " + (expand ? "展开" : "折叠") + " displayOrder=" + Arrays.toString(displayOrder)
                + " duration=250ms");

        // Sized 3 and indexed by view id, not slot; the main view in slot 0 keeps its height and
        // is skipped. Targets come from the monitor heights the preceding layoutPortrait just set,
        // e.g. 303 px for a half-width view at width 1080.
        final int[] targetHeights = new int[3];
        for (int i = 1; i < displayOrder.length; i++)
        {
            int id = displayOrder[i];
            targetHeights[id] = monitors[id].getLayoutParams().height;
            // Replaces the container's WRAP_CONTENT with a fixed start height (0 when expanding,
            // the full height when collapsing); the completion layout restores WRAP_CONTENT.
            frames[id].getLayoutParams().height = expand ? 0 : targetHeights[id];
            frames[id].requestLayout();
        }

        LogUtils.dTag(TAG, "animateRows() 各画面目标高度=" + Arrays.toString(targetHeights) + "，主画面不参与动画");

        // The fraction runs 0→1 for expand and 1→0 for collapse and is multiplied by each target
        // height in the update listener.
        animator = ValueAnimator.ofFloat(expand ? 0f : 1f, expand ? 1f : 0f);
        animator.setDuration(250L);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            for (int i = 1; i < displayOrder.length; i++)
            {
                int id = displayOrder[i];
                ViewGroup.LayoutParams lp = frames[id].getLayoutParams();
                // E.g. a target of 303 at f = 0.5 gives round(151.5) = 152 px.
                lp.height = Math.round(targetHeights[id] * f);
                frames[id].setLayoutParams(lp);
            }
        });

        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                LogUtils.dTag(TAG, "onAnimationEnd() " + (expand ? "展开" : "折叠") + "完成，执行最终布局回调，order=" + Arrays.toString(
                        order));
                // Cleared before the callback so that later cancelAnimation calls see no running
                // animation.
                animator = null;
                onComplete.run();
            }
        });

        animator.start();
    }


    /**
     * 按编号设置画面的尺寸、边距、对齐方式与层级。
     */
    private void layoutMonitor(int viewId, int width, int height, int leftMargin, int topMargin, boolean small, boolean onTop)
    {
        LogUtils.dTag(TAG, "layoutMonitor() viewId=" + viewId + " width=" + width + " height=" + height + " left=" + leftMargin + " top="
                + topMargin + " isSmall=" + small + " onTop=" + onTop);
        // The cast requires each monitor's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) monitors[viewId].getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        // Small views use NO_GRAVITY, so leftMargin and topMargin place them from the top-left;
        // full-size views are centered horizontally.
        lp.gravity = small ? Gravity.NO_GRAVITY : Gravity.CENTER_HORIZONTAL;
        monitors[viewId].setLayoutParams(lp);
        // onTop is true only for landscape pinned windows; every other caller passes false.
        monitors[viewId].getGLViewFloat2Click().getTextureView().setZOrderOnTop(onTop);
    }


    /**
     * 竖屏布局：第 0 位为主画面；1大2小模式下两个小画面并排位于主画面下方，其余模式容器依次竖向 BELOW 排列。
     */
    private void layoutPortrait(int width, int mode, int singleViewIndex, final int[] displayOrder)
    {
        LogUtils.dTag(TAG, "layoutPortrait() start width=" + width + " showMode=" + mode + " 布局=" + (mode == SHOW_MODE_SINGLE ?
                "单画面" : mode == SHOW_MODE_2SHARE1 ? "【1大2小】" : "【三大并列】") + " singleViewId=" + singleViewIndex +
                " displayOrder=" + Arrays.toString(displayOrder) + " 保存的 order=" + Arrays.toString(order));

        // displayOrder holds each id once, so every container is reset, including hidden ones.
        for (int i = 0; i < displayOrder.length; i++)
        {
            final int viewId = displayOrder[i];

            undoSinglePreviewLayering(viewId);
            monitors[viewId].setPortraitFloatingWindowDragBounds(false, 0, 0);
            monitors[viewId].setFloatingWindowBorderVisible(false);

            // In single mode only singleViewIndex stays visible; the others get GONE and a
            // zero-height container.
            boolean visible = (mode != SHOW_MODE_SINGLE) || (viewId == singleViewIndex);
            boolean isSmall = visible && (mode == SHOW_MODE_2SHARE1) && i > 0;

            // The height keeps 16:9 and truncates: width 1080 gives a 1080x607 main view and
            // 540x303 small views, with slot 2 offset 540 px to the right.
            int playerWidth = isSmall ? width / 2 : width;
            int playerHeight = (int) (playerWidth / 16.0f * 9.0f);

            layoutMonitor(viewId,
                    playerWidth,
                    playerHeight,
                    isSmall && i == 2 ? width / 2 : 0, 0,
                    isSmall,
                    false);

            monitors[viewId].setVisibility(visible ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams clp =
                    (RelativeLayout.LayoutParams) frames[viewId].getLayoutParams();
            clp.height = visible ? RelativeLayout.LayoutParams.WRAP_CONTENT : 0;
            // Rules from an earlier layout are cleared first; single mode adds none, so the
            // visible container sits at the top.
            clp.removeRule(RelativeLayout.BELOW);
            clp.removeRule(RelativeLayout.CENTER_VERTICAL);

            if (mode != SHOW_MODE_SINGLE && i > 0)
            {
                // In 1-big-2-small, both small containers anchor BELOW the main one and sit side
                // by side through their margins; in the three-row mode each anchors BELOW the
                // previous slot.
                int anchorViewId = isSmall ? displayOrder[0] : displayOrder[i - 1];
                clp.addRule(RelativeLayout.BELOW, frames[anchorViewId].getId());
            }
            frames[viewId].setLayoutParams(clp);

            LogUtils.dTag(TAG, "layoutPortrait() end slot=" + i + " viewId=" + viewId + " isVisible=" + visible + " isSmall=" + isSmall +
                    " 容器高度=" + clp.height + " BELOW容器ID=" + clp.getRule(RelativeLayout.BELOW));
        }
        singlePreviewLayered = false;
    }


    /**
     * Exchanges the LayoutParams objects of the two monitors, so the new main takes the old main's
     * size and position and vice versa. The old main inherits the new main's on-top flag, the new
     * main is set not on top, and its container is passed to ViewUtils.moveToViewTreeZOrderBottom.
     */
    private void swapFloatingLayout(int oldMain, int newMain, TouchTextureView newMainTextureView)
    {
        FloatingAimPlayerView oldMainMonitor = monitors[oldMain];
        FloatingAimPlayerView newMainMonitor = monitors[newMain];
        ViewGroup.LayoutParams oldMainLayoutParams = oldMainMonitor.getLayoutParams();
        oldMainMonitor.setLayoutParams(newMainMonitor.getLayoutParams());
        newMainMonitor.setLayoutParams(oldMainLayoutParams);
        oldMainMonitor.swapFloatingWindowBorder(newMainMonitor);

        TouchTextureView oldMainTextureView = oldMainMonitor.getGLViewFloat2Click().getTextureView();
        oldMainTextureView.setZOrderOnTop(newMainTextureView.isZOrderTop());
        newMainTextureView.setZOrderOnTop(false);
        ViewUtils.moveToViewTreeZOrderBottom(frames[newMain]);
    }


    /* ============ 对外 API ============ */

    public void applyLandscape(int w, int h, int bigBaseline, int smallW)
    {
        LogUtils.dTag(TAG, "applyLandscape() width=" + w + " height=" + h + " smallWidth=" + bigBaseline + " smallHeight=" + smallW +
                " order=" + Arrays.toString(order));
        cancelAnimation();
        // The main view is the largest 16:9 box that fits, centered vertically. E.g. w=2400,
        // h=1080: mainW = min(2400, 1920) = 1920, mainH = 1080, top = 0.
        int mainW = Math.min(w, (int) (h * 16f / 9));
        int mainH = mainW * 9 / 16;
        int top = (h - mainH) / 2;
        // The small width is capped at a third of the screen and its height keeps the
        // bigBaseline:smallW ratio; bigBaseline 640 and smallW 360 give 640x360.
        int smallWidth = Math.min(bigBaseline, w / 3);
        int smallHeight = smallWidth * smallW / bigBaseline;
        // Right edge of the centered main view: (2400 + 1920) / 2 = 2160. Slots 1 and 2 get left
        // margins 2160 - 2*640 = 880 and 2160 - 640 = 1520, so the small views end flush with it;
        // Math.max keeps a margin from going negative.
        int smallBarOffset = (w + mainW) / 2;

        for (int i = 0; i < order.length; i++)
        {
            int viewId = order[i];
            undoSinglePreviewLayering(viewId);
            monitors[viewId].setPortraitFloatingWindowDragBounds(false, 0, 0);
            boolean pin = i > 0;
            // Secondary views get the border, a small size and on-top z-order; every view, main
            // included, uses the same top margin.
            monitors[viewId].setFloatingWindowBorderVisible(pin);

            layoutMonitor(viewId,
                    pin ? smallWidth : mainW,
                    pin ? smallHeight : mainH,
                    pin ? Math.max(0, smallBarOffset - (order.length - i) * smallWidth) : 0, top,
                    pin,
                    pin);

            monitors[viewId].setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams clp =
                    (RelativeLayout.LayoutParams) frames[viewId].getLayoutParams();
            clp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clp.removeRule(RelativeLayout.BELOW);
            clp.removeRule(RelativeLayout.CENTER_VERTICAL);
            frames[viewId].setLayoutParams(clp);
        }

        singlePreviewLayered = false;
        // Runs after the loop, once every container has its final params.
        ViewUtils.moveToViewTreeZOrderBottom(frames[order[0]]);
        LogUtils.dTag(TAG, "applyLandscape() 布局完成，主画面容器置底 viewId=" + order[0]);
    }

    public void applyPad(int w)
    {
        cancelAnimation();
        // The main view spans w at 16:9 and the two secondary views, a third of the width each,
        // overlay its top edge. E.g. w=1200: main 1200x675, small 400x225 at left margins 400 and
        // 800.
        int h = w * 9 / 16;
        final int sw = w / 3, sh = sw * 9 / 16;

        for (int i = 0; i < order.length; i++)
        {
            int viewId = order[i];
            boolean pin = i > 0;
            undoSinglePreviewLayering(viewId);
            // Unlike the other layouts, drag bounds are enabled here and sized to the main view.
            monitors[viewId].setPortraitFloatingWindowDragBounds(true, w, h);
            monitors[viewId].setFloatingWindowBorderVisible(pin);

            layoutMonitor(viewId,
                    pin ? sw : w,
                    pin ? sh : h,
                    pin ? w - (order.length - i) * sw : 0, 0,
                    pin, false);

            monitors[viewId].setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams clp =
                    (RelativeLayout.LayoutParams) frames[viewId].getLayoutParams();
            clp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clp.removeRule(RelativeLayout.BELOW);
            clp.removeRule(RelativeLayout.CENTER_VERTICAL);
            frames[viewId].setLayoutParams(clp);
        }

        ViewUtils.moveToViewTreeZOrderBottom(frames[order[0]]);
        singlePreviewLayered = false;
        LogUtils.dTag(TAG, "applyPad() width=" + w + " height=" + h + " smallWidth=" + sw + " smallHeight=" + sh + " order=" + Arrays
                .toString(order));
    }

    public void applyPortrait(int w, int mode, int singleViewIndex)
    {
        LogUtils.dTag(TAG, "applyPortrait() width=" + w + " showMode=" + mode + " 布局=" + (mode == SHOW_MODE_SINGLE ? "单画面" :
                mode == SHOW_MODE_2SHARE1 ? "【1大2小】" : "【三大并列】") + " singleViewId=" + singleViewIndex + " order=" + Arrays
                .toString(order));
        cancelAnimation();
        // Uses the saved order directly, so slot 0 becomes the top row.
        layoutPortrait(w, mode, singleViewIndex, order);
    }

    public void applySinglePreview(int w)
    {
        cancelAnimation();
        singlePreviewLayered = true;
        // Iterates by view id rather than slot; all three views get the same full-width 16:9 size
        // at the same origin, so they overlap.
        for (int viewIndex = 0; viewIndex < frames.length; viewIndex++)
        {
            boolean main = viewIndex == order[0];
            monitors[viewIndex].setPortraitFloatingWindowDragBounds(false, 0, 0);
            monitors[viewIndex].setFloatingWindowBorderVisible(false);

            layoutMonitor(viewIndex,
                    w,
                    (int) (w / 16.0f * 9.0f),
                    0, 0,
                    false,
                    false);

            monitors[viewIndex].setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams clp =
                    (RelativeLayout.LayoutParams) frames[viewIndex].getLayoutParams();
            clp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            clp.removeRule(RelativeLayout.BELOW);
            clp.removeRule(RelativeLayout.CENTER_VERTICAL);
            frames[viewIndex].setLayoutParams(clp);
            // Secondary containers are pushed behind the main one with a negative translationZ and
            // hidden from accessibility services, so only the main view is seen and announced.
            frames[viewIndex].setTranslationZ(main ? 0f : -1f);
            frames[viewIndex].setImportantForAccessibility(main ?
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO :
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /** Undoes applySinglePreview's layering of one view, while that layering is in place. */
    private void undoSinglePreviewLayering(int viewId)
    {
        // Acts only while the flag is set, so ordinary relayouts leave translationZ and
        // accessibility untouched.
        if (singlePreviewLayered)
        {
            frames[viewId].setTranslationZ(0f);
            frames[viewId].setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    public void cancelAnimation()
    {
        LogUtils.dTag(TAG, "cancelAnimation() 是否存在动画=" + (animator != null));
        if (animator != null)
        {
            // Listeners are removed before cancel because ValueAnimator.cancel() invokes
            // onAnimationEnd; otherwise the old completion layout would run over the layout the
            // caller is about to apply.
            animator.removeAllListeners();
            animator.cancel();
            LogUtils.dTag(TAG, "cancelAnimation() 已取消动画并移除结束回调");
            animator = null;
        }
    }


    /**
     * 折叠：先按临时顺序布局并收起次画面，动画结束后只显示保留的画面；保存的 order 不变。
     */
    public void collapse(int width, int keepMode, int keepViewIndex)
    {
        LogUtils.dTag(TAG, "collapse() width=" + width + " expandedMode=" + keepMode + " 布局=" + (keepMode == SHOW_MODE_SINGLE ? "单画面" :
                keepMode == SHOW_MODE_2SHARE1 ? "【1大2小】" : "【三大并列】") + " keepViewId=" + keepViewIndex + " order=" + Arrays
                .toString(order));
        cancelAnimation();

        // Works on a copy so the saved order stays as it was. E.g. order {2, 0, 1} with
        // keepViewIndex 1 matches at slot 2, giving {1, 0, 2}; an id not in order leaves the copy
        // unchanged.
        final int[] displayOrder = order.clone();
        // 把要保留的画面换到第 0 位，仅用于本次布局。
        for (int slot = 0; slot < displayOrder.length; slot++)
        {
            if (displayOrder[slot] == keepViewIndex)
            {
                displayOrder[slot] = displayOrder[0];
                displayOrder[0] = keepViewIndex;
                break;
            }
        }

        LogUtils.dTag(TAG, "collapse() 临时顺序 displayOrder=" + Arrays.toString(displayOrder) + " 保存的 order 不变=" + Arrays.toString(
                order));
        // Lays the rows out in keepMode first, so the secondary containers have heights to shrink
        // from. After the animation, the final single-mode layout uses the saved order, and single
        // mode clears all BELOW rules.
        layoutPortrait(width, keepMode, keepViewIndex, displayOrder);
        animateRows(displayOrder, false, () -> layoutPortrait(width, SHOW_MODE_SINGLE, keepViewIndex, order));
    }


    public void expand(int w, int mode)
    {
        LogUtils.dTag(TAG, "expand() width=" + w + " expandedMode=" + mode + " 布局=" + (mode == SHOW_MODE_SINGLE ? "单画面" : mode ==
                SHOW_MODE_2SHARE1 ? "【1大2小】" : "【三大并列】") + " 恢复顺序 order=" + Arrays.toString(order));
        cancelAnimation();

        // Lays out at full heights first so animateRows can read the targets, then resets the
        // secondary containers to 0 and grows them. The animation uses a snapshot of order, while
        // the end callback reads order as it is at that time.
        layoutPortrait(w, mode, order[0], order);
        animateRows(order.clone(), true, () -> layoutPortrait(w, mode, order[0], order));
    }

    public int getMainViewId()
    {
        LogUtils.dTag(TAG, "getMainViewId() 主画面编号=" + order[0] + " order=" + Arrays.toString(order));
        // Slot 0 of the saved order; collapse leaves it unchanged.
        return order[0];
    }
}
