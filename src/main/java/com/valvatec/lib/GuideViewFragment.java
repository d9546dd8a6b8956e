/*
 * Runs a list of guide steps in a translucent full-screen dialog whose only content is a
 * FrameLayout built in code. The Builder copies the steps, the listener, an optional scroll view
 * and an optional occluding view into a new fragment. onStart posts the first showNext, which
 * skips steps whose condition() is false, finds the target view, scrolls it into sight when it
 * lies inside the scroll view, and hands it to showBundle. showBundle refills the root with a
 * MaskView, the hint view and an optional skip button, and a tap on the mask calls showNext again.
 * currentIndex is the position shared by these calls.
 */
package com.valvatec.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import cn.sylato.UBell.R;

/**
 * Full-screen guide: shows the steps (GuideViewBundle) one after another. Each step dims the
 * screen, leaves a see-through outline around its target view and places its hint view beside
 * the target. A tap moves to the next step; the skip button ends the guide.
 */
public class GuideViewFragment extends DialogFragment {

    /**
     * Steps in the order the Builder added them; only Builder.build fills this list.
     */
    private final List<GuideViewBundle> bundles = new ArrayList<>();
    private GuideViewClickListener guideViewClickListener;
    private View occludingView;
    private ScrollView targetScrollView;
    private FrameLayout rootLayout;
    /**
     * Stays -1 until the first step is shown. showNext increments before it reads, so it looks at
     * index 0 first, and onStart checks this value so that starting the dialog again does not
     * restart the guide.
     */
    private int currentIndex = -1;

    public GuideViewFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The translucent theme keeps the activity visible under the mask; onStart then stretches
        // the window to full size.
        return new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // showBundle clears and refills this root for each step, and hintParams measures hint
        // positions against its size.
        rootLayout = new FrameLayout(requireContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        if (currentIndex < 0) {
            // The first step is posted so that it runs after rootLayout has been laid out, because
            // hintParams reads its width and height.
            rootLayout.post(this::showNext);
        }
    }

    private void showNext() {
        // A tap or a posted call can arrive after the fragment has been removed; in that case
        // nothing happens.
        if (!isAdded()) {
            return;
        }
        currentIndex++;
        // Steps whose condition() is false are skipped. For example, with three steps where only
        // the second is false, the tap on step 0 raises the index to 1, finds it false, and shows
        // step 2.
        while (currentIndex < bundles.size() && !bundles.get(currentIndex).condition()) {
            currentIndex++;
        }
        // Running past the end closes the dialog, and so does an empty step list; onDismiss then
        // notifies the listener.
        if (currentIndex >= bundles.size()) {
            dismissAllowingStateLoss();
            return;
        }
        GuideViewBundle bundle = bundles.get(currentIndex);
        View target = bundle.getTargetView();
        // A step can name its target by id instead of by view. Id 0 means no id, and the lookup
        // runs in the host activity, not in this dialog. A target that is still null gets a full
        // mask with no hole.
        if (target == null && bundle.getTargetViewId() != 0 && getActivity() != null) {
            target = getActivity().findViewById(bundle.getTargetViewId());
        }
        // Only targets whose chain of parents reaches the configured scroll view are scrolled.
        if (target != null && targetScrollView != null && isInside(target, targetScrollView)) {
            revealInScrollView(target);
            // The scroll moves the target; place the step once it has been laid out again.
            final View t = target;
            rootLayout.post(() -> showBundle(bundle, t));
        } else {
            showBundle(bundle, target);
        }
    }

    /**
     * Walks up the parents and does not count the child itself. It stops at the first parent that
     * is not a View, such as the view root.
     */
    private static boolean isInside(View child, View ancestor) {
        ViewParent p = child.getParent();
        while (p instanceof View) {
            if (p == ancestor) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    /**
     * Finds the visible band of the scroll view in screen coordinates and scrolls to the Y that
     * GuideScrollPosition.reveal returns for the target's top and bottom.
     */
    private void revealInScrollView(View target) {
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        int[] svLoc = new int[2];
        targetScrollView.getLocationOnScreen(svLoc);
        int visibleMin = svLoc[1];
        int visibleMax = svLoc[1] + targetScrollView.getHeight();
        if (occludingView != null && occludingView.isShown()) {
            int[] occ = new int[2];
            occludingView.getLocationOnScreen(occ);
            // The occluding view cuts the band only when its top lies strictly inside it. For
            // example, a scroll view at y 200 with height 1000 gives a band of 200..1200; a bar at
            // y 1100 shrinks it to 200..1100, while one at y 1300 leaves it unchanged.
            if (occ[1] > visibleMin && occ[1] < visibleMax) {
                visibleMax = occ[1];
            }
        }
        int maxScroll = 0;
        if (targetScrollView.getChildCount() > 0) {
            // The scroll range is the first child's height beyond the viewport, never below 0. For
            // example, 2500 px of content in a 1000 px view allows 0..1500.
            maxScroll = Math.max(0, targetScrollView.getChildAt(0).getHeight() - targetScrollView.getHeight());
        }
        int y = GuideScrollPosition.reveal(targetScrollView.getScrollY(), loc[1], loc[1] + target.getHeight(), visibleMin, visibleMax, maxScroll);
        targetScrollView.scrollTo(targetScrollView.getScrollX(), y);
    }

    private void showBundle(GuideViewBundle bundle, View target) {
        // This method is also reached from a post after scrolling, and by then the fragment may be
        // gone.
        if (!isAdded() || rootLayout == null) {
            return;
        }
        // Each step starts from an empty root, so the previous step's mask, hint and skip button
        // disappear.
        rootLayout.removeAllViews();
        Context context = requireContext();
        Rect targetRect = new Rect();
        if (target != null) {
            int[] loc = new int[2];
            target.getLocationOnScreen(loc);
            int[] rootLoc = new int[2];
            rootLayout.getLocationOnScreen(rootLoc);
            // Converts the target's screen bounds into rootLayout coordinates. For example, a
            // target at screen (100,500) with the root at (0,80) gives left 100 and top 420. With
            // no target the rect stays empty at 0,0.
            targetRect.set(loc[0] - rootLoc[0], loc[1] - rootLoc[1],
                    loc[0] - rootLoc[0] + target.getWidth(), loc[1] - rootLoc[1] + target.getHeight());
        }
        // The hole is the target rect grown by the step's transparent spacing on each side.
        RectF hole = new RectF(targetRect.left - bundle.getTransparentSpaceLeft(),
                targetRect.top - bundle.getTransparentSpaceTop(),
                targetRect.right + bundle.getTransparentSpaceRight(),
                targetRect.bottom + bundle.getTransparentSpaceBottom());

        // A null hole makes the mask draw a plain dim layer with no cut-out.
        MaskView mask = new MaskView(context, bundle, target != null ? hole : null);
        rootLayout.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.setOnClickListener(v -> {
            if (guideViewClickListener != null) {
                guideViewClickListener.onGuideViewOnclick();
            }
            // When isDismissOnClicked is false, the tap only reaches the listener and the step
            // stays on screen.
            if (bundle.isDismissOnClicked()) {
                hideBundle(bundle);
                showNext();
            }
        });

        View hintView = bundle.getHintView();
        if (hintView != null) {
            // A view can have only one parent, so the hint view is detached from any parent it has
            // before it is added here.
            if (hintView.getParent() instanceof ViewGroup) {
                ((ViewGroup) hintView.getParent()).removeView(hintView);
            }
            rootLayout.addView(hintView, hintParams(bundle, hintView, hole));
        }

        if (bundle.isEnableSkip()) {
            TextView skip = new TextView(context);
            skip.setText(R.string.guide_skip);
            skip.setTextColor(Color.WHITE);
            // 12 dp of padding converted to pixels; the margin below is twice this value.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            skip.setPadding(pad, pad, pad, pad);
            skip.setOnClickListener(v -> {
                if (guideViewClickListener != null) {
                    guideViewClickListener.onGuideViewSkip();
                }
                hideBundle(bundle);
                // Skip ends the whole guide, and the remaining steps are never shown.
                dismissAllowingStateLoss();
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = skipGravity(bundle.getBtnPosition());
            int margin = pad * 2;
            lp.setMargins(margin, margin, margin, margin);
            rootLayout.addView(skip, lp);
        }
        // The show listener runs only after all of the step's views have been added.
        if (bundle.getGuideViewShowListener() != null) {
            bundle.getGuideViewShowListener().onGuideViewShow();
        }
    }

    private void hideBundle(GuideViewBundle bundle) {
        if (bundle.getGuideViewHideListener() != null) {
            bundle.getGuideViewHideListener().onGuideViewHide();
        }
    }

    /**
     * Unknown positions, like BOTTOM, put the skip button at the bottom centre.
     */
    private static int skipGravity(int position) {
        switch (position) {
            case GuideViewBundle.Direction.RIGHT_TOP:
                return Gravity.TOP | Gravity.END;
            case GuideViewBundle.Direction.LEFT_TOP:
                return Gravity.TOP | Gravity.START;
            case GuideViewBundle.Direction.TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case GuideViewBundle.Direction.RIGHT_BOTTOM:
                return Gravity.BOTTOM | Gravity.END;
            case GuideViewBundle.Direction.LEFT_BOTTOM:
                return Gravity.BOTTOM | Gravity.START;
            case GuideViewBundle.Direction.LEFT_HORIZONTAL:
                return Gravity.CENTER_VERTICAL | Gravity.START;
            case GuideViewBundle.Direction.BOTTOM:
            default:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * Places the hint view on the side of the target its direction names: 1 below-left aligned,
     * 2 above-left aligned, 3 above-right aligned, 4 below-right aligned, 7 left of the target.
     */
    private FrameLayout.LayoutParams hintParams(GuideViewBundle bundle, View hintView, RectF hole) {
        // Explicit params from the step replace all direction and centring logic below.
        if (bundle.getHintViewParams() != null) {
            return new FrameLayout.LayoutParams(bundle.getHintViewParams());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = rootLayout.getWidth();
        int height = rootLayout.getHeight();
        int left = bundle.getHintViewMarginLeft();
        int top = bundle.getHintViewMarginTop();
        int right = bundle.getHintViewMarginRight();
        int bottom = bundle.getHintViewMarginBottom();
        switch (bundle.getHintViewDirection()) {
            case GuideViewBundle.Direction.LEFT_TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                // Anchoring to the bottom with a bottom margin of height minus hole.top puts the
                // hint's lower edge on the hole's top. For example, root height 2000, hole.top 600
                // and margin 20 give a bottom margin of 1420, so the hint ends at y 580.
                lp.setMargins((int) hole.left + left, 0, right, height - (int) hole.top + bottom);
                break;
            case GuideViewBundle.Direction.RIGHT_TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                // A right margin of width minus hole.right lines up the hint's right edge with the
                // hole's right edge.
                lp.setMargins(left, 0, width - (int) hole.right + right, height - (int) hole.top + bottom);
                break;
            case GuideViewBundle.Direction.RIGHT_BOTTOM:
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.setMargins(left, (int) hole.bottom + top, width - (int) hole.right + right, bottom);
                break;
            case GuideViewBundle.Direction.LEFT_HORIZONTAL:
                lp.gravity = Gravity.TOP | Gravity.END;
                // A right margin of width minus hole.left makes the hint end at the hole's left
                // edge, with its top level with the hole's top.
                lp.setMargins(left, (int) hole.top + top, width - (int) hole.left + right, bottom);
                break;
            case GuideViewBundle.Direction.TOP:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                // Places the hint above the hole, measured from the root's left edge rather than
                // the hole's.
                lp.setMargins(left, 0, right, height - (int) hole.top + bottom);
                break;
            case GuideViewBundle.Direction.LEFT_BOTTOM:
            case GuideViewBundle.Direction.BOTTOM:
            default:
                lp.gravity = Gravity.TOP | Gravity.START;
                // The default case, LEFT_BOTTOM and BOTTOM all put the hint just below the hole,
                // left-aligned with it.
                lp.setMargins((int) hole.left + left, (int) hole.bottom + top, right, bottom);
                break;
        }
        if (bundle.isHintViewTargetCenter()) {
            // The hint is measured here because it is not laid out yet, and its width is needed to
            // centre it.
            hintView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int hintWidth = hintView.getMeasuredWidth();
            // Keeps the direction's vertical choice but anchors the hint to the start edge, so the
            // left margin centres it. For example, a hole centre of 540 and a hint width of 300
            // give a leftMargin of 390 plus the step's left margin.
            lp.gravity = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.START;
            lp.leftMargin = (int) hole.centerX() - hintWidth / 2 + left;
        }
        return lp;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal: after the last step, after skip, or on cancel when the dialog
        // is cancelable.
        super.onDismiss(dialog);
        if (guideViewClickListener != null) {
            guideViewClickListener.onDismiss();
        }
    }

    /**
     * Dims everything but the outline around the current target.
     */
    private static class MaskView extends View {
        private final GuideViewBundle bundle;
        private final RectF hole;
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, GuideViewBundle bundle, RectF hole) {
            super(context);
            this.bundle = bundle;
            this.hole = hole;
            // The software layer gives the view its own bitmap, so the CLEAR paint erases only the
            // mask just drawn and the activity shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // Without a transparent layer the mask is fully clear; it still catches taps and can
            // draw the dashed outline.
            maskPaint.setColor(bundle.isHasTransparentLayer() ? bundle.getMaskColor() : Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setColor(Color.WHITE);
            dashPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            // Dashes are 12 px on and 8 px off, with a stroke 2 dp wide.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{12f, 8f}, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The order matters: fill first, then clear the hole, then stroke the dashes over the
            // cleared edge.
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (hole == null) {
                return;
            }
            drawOutline(canvas, clearPaint);
            if (bundle.isDashPOath()) {
                drawOutline(canvas, dashPaint);
            }
        }

        private void drawOutline(Canvas canvas, Paint paint) {
            // The same shape is used for clearing and for dashing, so the dashes follow the hole's
            // edge; unknown types draw an oval.
            switch (bundle.getOutlineType()) {
                case GuideViewBundle.TransparentOutline.TYPE_RECT:
                    canvas.drawRect(hole, paint);
                    break;
                case GuideViewBundle.TransparentOutline.TYPE_ROUND_RECT:
                    canvas.drawRoundRect(hole, bundle.getCornerRadius(), bundle.getCornerRadius(), paint);
                    break;
                case GuideViewBundle.TransparentOutline.TYPE_OVAL:
                default:
                    canvas.drawOval(hole, paint);
                    break;
            }
        }
    }

    public interface GuideViewClickListener {
        void onGuideViewOnclick();

        void onGuideViewSkip();

        void onDismiss();
    }

    public static class Builder {
        private final List<GuideViewBundle> bundles = new ArrayList<>();
        private GuideViewClickListener guideViewClickListener;
        /**
         * Cancelable by default, so back can end the guide early, which still runs onDismiss.
         */
        private boolean cancelable = true;
        private View occludingView;
        private ScrollView targetScrollView;

        public Builder addGuidViewBundle(GuideViewBundle bundle) {
            // Null steps are dropped.
            if (bundle != null) {
                bundles.add(bundle);
            }
            return this;
        }

        public Builder setGuideViewClickListener(GuideViewClickListener listener) {
            this.guideViewClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * A view (such as a bottom tab bar) that covers part of the target scroll view; targets
         * are scrolled into the part it leaves visible.
         */
        public Builder setOccludingView(View occludingView) {
            this.occludingView = occludingView;
            return this;
        }

        /**
         * The scroll view holding the targets; each step scrolls its target into sight.
         */
        public Builder setTargetScrollView(ScrollView scrollView) {
            this.targetScrollView = scrollView;
            return this;
        }

        /**
         * The step list is copied with addAll, so later calls on the Builder do not change a
         * fragment that has already been built.
         */
        public GuideViewFragment build() {
            GuideViewFragment fragment = new GuideViewFragment();
            fragment.bundles.addAll(bundles);
            fragment.guideViewClickListener = guideViewClickListener;
            fragment.occludingView = occludingView;
            fragment.targetScrollView = targetScrollView;
            fragment.setCancelable(cancelable);
            return fragment;
        }
    }
}
