/*
 * Collects and exposes the settings for a guide overlay: mask colour, outline and corner radius of
 * a transparent area, a target view, a hint view with its margins and direction, dismiss and skip
 * flags, and show and hide callbacks. Builder gathers the values through chained setters, some of
 * which measure the hint text or the display to derive hint margins. build() wraps that same
 * Builder in a GuideViewBundle without copying it. Every bundle getter reads the live Builder
 * field through a static accessor, so setter calls made after build() still show through. The
 * nested interfaces supply the outline and direction codes and the callback types.
 */
package com.valvatec.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Read-only view over one Builder; each getter is a one-line delegate, so it returns whatever that
 * Builder holds at the moment of the call.
 */
public class GuideViewBundle {

    /**
     * The Builder that produced this bundle, shared rather than copied.
     */
    private Builder config;

    /**
     * Private, so build() is the only way to get a bundle, and every bundle has a Builder behind
     * it.
     */
    private GuideViewBundle(@NonNull Builder config) {
        this.config = config;
    }

    /**
     * True unless Builder.condition(false) was called, because the Builder field starts true.
     */
    public boolean condition() {
        return Builder.getCondition(config);
    }

    /**
     * Defaults to 6, the value of Direction.BOTTOM, when setSkipBtnPosition is never called.
     */
    public int getBtnPosition() {
        return Builder.getBtnPosition2(config);
    }

    public float getCornerRadius() {
        return Builder.getCornerRadius2(config);
    }

    /**
     * Null unless setGuideViewHideListener was called, so callers should check before invoking it.
     */
    public GuideViewHideListener getGuideViewHideListener() {
        return Builder.getGuideViewHideListener2(config);
    }

    public GuideViewShowListener getGuideViewShowListener() {
        return Builder.getGuideViewShowListener2(config);
    }

    /**
     * Returns whichever hint view the last setHintView overload stored; any of the three overloads
     * replaces it.
     */
    public View getHintView() {
        return Builder.getHintView2(config);
    }

    public int getHintViewDirection() {
        return Builder.getHintViewDirection2(config);
    }

    public int getHintViewMarginBottom() {
        return Builder.getHintViewMarginBottom2(config);
    }

    public int getHintViewMarginLeft() {
        return Builder.getHintViewMarginLeft2(config);
    }

    public int getHintViewMarginRight() {
        return Builder.getHintViewMarginRight2(config);
    }

    public int getHintViewMarginTop() {
        return Builder.getHintViewMarginTop2(config);
    }

    /**
     * Null unless setHintViewParams supplied a LayoutParams object; the Builder never derives one
     * from the margin fields.
     */
    public RelativeLayout.LayoutParams getHintViewParams() {
        return Builder.getHintViewParams2(config);
    }

    public int getImageViewMarginBottom() {
        return Builder.getImageMarginBottom(config);
    }

    public int getImageViewMarginLeft() {
        return Builder.getImageMarginLeft(config);
    }

    public int getImageViewMarginRight() {
        return Builder.getImageMarginRight(config);
    }

    public int getImageViewMarginTop() {
        return Builder.getImageMarginTop(config);
    }

    /**
     * Either setMaskColor or setTargetBackgoundColor may have set this value, since both write the
     * same field and the last call wins.
     */
    public int getMaskColor() {
        return Builder.getMaskColor2(config);
    }

    public int getOutlineType() {
        return Builder.getOutlineType2(config);
    }

    public View getTargetView() {
        return Builder.getTargetView2(config);
    }

    /**
     * 0 when setTargetViewId was never called, because the field has no initializer.
     */
    public int getTargetViewId() {
        return Builder.getTargetViewId2(config);
    }

    public int getTextViewMarginBottom() {
        return Builder.getTextMarginBottom(config);
    }

    public int getTextViewMarginLeft() {
        return Builder.getTextMarginLeft(config);
    }

    public int getTextViewMarginRight() {
        return Builder.getTextMarginRight(config);
    }

    public int getTextViewMarginTop() {
        return Builder.getTextMarginTop(config);
    }

    public int getTransparentSpaceBottom() {
        return Builder.getTransparentSpaceBottom2(config);
    }

    public int getTransparentSpaceLeft() {
        return Builder.getTransparentSpaceLeft2(config);
    }

    public int getTransparentSpaceRight() {
        return Builder.getTransparentSpaceRight2(config);
    }

    public int getTransparentSpaceTop() {
        return Builder.getTransparentSpaceTop2(config);
    }

    /**
     * Becomes true only through setDashPath, which takes no argument, so once set it cannot be
     * cleared on the same Builder.
     */
    public boolean isDashPOath() {
        return Builder.getDashPath(config);
    }

    public boolean isDismissOnClicked() {
        return Builder.getDismissOnClicked(config);
    }

    /**
     * Backed by the isDismissOnClickTargetView field, which starts true.
     */
    public boolean isDismissOnTouchInTargetView() {
        return Builder.getDismissOnClickTargetView(config);
    }

    public boolean isEnableSkip() {
        return Builder.getEnableSkip(config);
    }

    public boolean isHasTransparentLayer() {
        return Builder.getHasTransparentLayer(config);
    }

    public boolean isHintViewTargetCenter() {
        return Builder.getHintViewTargetCenter(config);
    }

    /**
     * False by default, unlike the dismiss and skip flags, which start true.
     */
    public boolean isTargetViewClickAble() {
        return Builder.getTargetViewClickable(config);
    }

    /**
     * Mutable holder of all settings. Each setter returns this for chaining, and the static
     * get...(Builder) methods are the read path the bundle uses. Passing null to any accessor
     * throws NullPointerException on the field read.
     */
    public static class Builder {

        // 半透明的颜色值
        private static int MASK_LAYER_COLOR = 0xD9000000;

        /**
         * Filled and measured only by the text overloads of setHintView; no getter exposes it.
         */
        private TextView textView;
        /**
         * Single-line width of the hint text in pixels, truncated to int. It stays 0 until a text
         * overload of setHintView runs, and both centring setters read it.
         */
        private int textViewWidth;
        /**
         * 文字与四周的边距
         */
        private int textMarginLeft = 0;
        private int textMarginRight = 0;
        private int textMarginTop = 0;
        private int textMarginBottom = 0;

        /**
         * 图片与四周的边距
         */
        private int imageMarginLeft = 0;
        private int imageMarginRight = 0;
        private int imageMarginTop = 0;
        private int imageMarginBottom = 0;

        /**
         * 引导图
         */
        private View hintView;
        /**
         * 目标View的Id
         */
        private int targetViewId;
        /**
         * 透明屏幕
         */
        private int transparentSpaceLeft;
        private int transparentSpaceTop;
        private int transparentSpaceRight;
        private int transparentSpaceBottom;
        /**
         * 默认底部
         */
        private int btnPosition = 6;
        private boolean hasTransparentLayer = true;
        /**
         * 单击页面隐藏
         */
        private boolean isDismissOnClicked = true;
        /**
         * 启动跳过按钮,默认true开启
         */
        private boolean isEnableSkip = true;
        /**
         * 如果条件满足默认是显示的
         */
        private boolean condition = true;
        /**
         * 再单击指定View后消失
         */
        private boolean isDismissOnClickTargetView = true;
        /**
         * Starts at 0, which matches TransparentOutline.TYPE_OVAL.
         */
        private int outlineType = 0;
        /**
         * 蒙版颜色
         */
        private int maskColor = MASK_LAYER_COLOR;
        /**
         * 圆角
         */
        private float cornerRadius = 20f;
        /**
         * 引导图层在目标View的方向
         */
        private int hintViewDirection;
        /**
         * Filled by setHintViewMargin. The left and top values are also overwritten by either
         * centring setter, so whichever of these calls runs last decides them.
         */
        private int hintViewMarginLeft;
        private int hintViewMarginTop;
        private int hintViewMarginRight;
        private int hintViewMarginBottom;

        private RelativeLayout.LayoutParams hintViewParams;
        private boolean hintViewTargetCenter;
        private View targetView;
        private GuideViewShowListener guideViewShowListener;
        private GuideViewHideListener guideViewHideListener;
        private boolean isTargetViewClickable;
        /**
         * 虚线
         */
        private boolean dashPath;

        public Builder setHintView(View hintView) {
            this.hintView = hintView;
            return this;
        }

        /**
         * 如果引导视图是文字,可以传入文字内容
         *
         * @param hintView 文字背景布局
         * @param textView 文字TextView
         * @param string   文字内容
         */
        public Builder setHintView(View hintView, View textView, String string) {
            // Same assignment as the one-argument overload; the text handling follows.
            this.hintView = hintView;
            // Throws ClassCastException if the passed view is not a TextView; if it is null, the
            // setText call below throws NullPointerException.
            this.textView = (TextView) textView;
            this.textView.setText(string);
            // Measured after setText so the width reflects the new string with the current paint;
            // for example, a string that needs 300.7 px on one line is stored as 300.
            textViewWidth = (int) Layout.getDesiredWidth(this.textView.getText(), this.textView.getPaint());
            return this;
        }

        /**
         * 如果引导视图是文字,可以传入文字内容和颜色
         *
         * @param hintView  文字背景布局
         * @param textView  文字TextView
         * @param string    文字内容
         * @param textColor 文字颜色
         */
        public Builder setHintView(View hintView, View textView, String string, int textColor) {
            this.hintView = hintView;
            this.textView = (TextView) textView;
            this.textView.setText(string);
            this.textView.setTextColor(textColor);
            // Bold is applied before the measurement below, so textViewWidth reflects the bold
            // glyphs rather than the previous typeface.
            this.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textViewWidth = (int) Layout.getDesiredWidth(this.textView.getText(), this.textView.getPaint());
            return this;
        }

        /**
         * Every static accessor from here on reads one field of the given builder and does no
         * validation.
         */
        public static int getTargetViewId2(Builder builder) {
            return builder.targetViewId;
        }

        public static int getTextMarginBottom(Builder builder) {
            return builder.textMarginBottom;
        }

        public static int getTextMarginLeft(Builder builder) {
            return builder.textMarginLeft;
        }

        public static int getTextMarginRight(Builder builder) {
            return builder.textMarginRight;
        }

        public static int getTextMarginTop(Builder builder) {
            return builder.textMarginTop;
        }

        public static int getTransparentSpaceBottom2(Builder builder) {
            return builder.transparentSpaceBottom;
        }

        public static int getTransparentSpaceLeft2(Builder builder) {
            return builder.transparentSpaceLeft;
        }

        public static int getTransparentSpaceRight2(Builder builder) {
            return builder.transparentSpaceRight;
        }

        public static int getTransparentSpaceTop2(Builder builder) {
            return builder.transparentSpaceTop;
        }

        public static int getBtnPosition2(Builder builder) {
            return builder.btnPosition;
        }

        public static boolean getCondition(Builder builder) {
            return builder.condition;
        }

        public static float getCornerRadius2(Builder builder) {
            return builder.cornerRadius;
        }

        public static boolean getDashPath(Builder builder) {
            return builder.dashPath;
        }

        public static GuideViewHideListener getGuideViewHideListener2(Builder builder) {
            return builder.guideViewHideListener;
        }

        public static GuideViewShowListener getGuideViewShowListener2(Builder builder) {
            return builder.guideViewShowListener;
        }

        public static boolean getHasTransparentLayer(Builder builder) {
            return builder.hasTransparentLayer;
        }

        public static View getHintView2(Builder builder) {
            return builder.hintView;
        }

        public static int getHintViewDirection2(Builder builder) {
            return builder.hintViewDirection;
        }

        public static int getHintViewMarginBottom2(Builder builder) {
            return builder.hintViewMarginBottom;
        }

        public static int getHintViewMarginLeft2(Builder builder) {
            return builder.hintViewMarginLeft;
        }

        public static int getHintViewMarginRight2(Builder builder) {
            return builder.hintViewMarginRight;
        }

        public static int getHintViewMarginTop2(Builder builder) {
            return builder.hintViewMarginTop;
        }

        public static RelativeLayout.LayoutParams getHintViewParams2(Builder builder) {
            return builder.hintViewParams;
        }

        public static boolean getHintViewTargetCenter(Builder builder) {
            return builder.hintViewTargetCenter;
        }

        public static int getImageMarginBottom(Builder builder) {
            return builder.imageMarginBottom;
        }

        public static int getImageMarginLeft(Builder builder) {
            return builder.imageMarginLeft;
        }

        public static int getImageMarginRight(Builder builder) {
            return builder.imageMarginRight;
        }

        public static int getImageMarginTop(Builder builder) {
            return builder.imageMarginTop;
        }

        public static boolean getDismissOnClickTargetView(Builder builder) {
            return builder.isDismissOnClickTargetView;
        }

        public static boolean getDismissOnClicked(Builder builder) {
            return builder.isDismissOnClicked;

        }

        public static boolean getEnableSkip(Builder builder) {
            return builder.isEnableSkip;
        }

        public static boolean getTargetViewClickable(Builder builder) {
            return builder.isTargetViewClickable;
        }

        public static int getMaskColor2(Builder builder) {
            return builder.maskColor;
        }

        public static int getOutlineType2(Builder builder) {
            return builder.outlineType;
        }

        public static View getTargetView2(Builder builder) {
            return builder.targetView;
        }

        public GuideViewBundle build() {
            // Passes this Builder itself, so building twice gives two bundles that share every
            // setting and see each later change.
            return new GuideViewBundle(this);
        }

        public Builder condition(boolean condition) {
            this.condition = condition;
            return this;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Defers to Object.equals, so two builders are equal only when they are the same
            // instance.
            return super.equals(obj);
        }

        /**
         * 设置透明区的圆角值
         *
         * @param cornerRadius 默认20
         */
        public Builder setCornerRadius(float cornerRadius) {
            // No range check; the value is stored as given, including zero or a negative number.
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 是否为虚线框
         */
        public Builder setDashPath() {
            // There is no setter that resets this to false on the same Builder.
            this.dashPath = true;
            return this;
        }

        /**
         * @param dismissOnClicked 单击关闭
         */
        public Builder setDismissOnClicked(boolean dismissOnClicked) {
            this.isDismissOnClicked = dismissOnClicked;
            return this;
        }

        /**
         * 当单击指定View后就关闭
         */
        public Builder setDismissOnTouchInTargetView(boolean isDissmissOnTouchInTargetView) {
            this.isDismissOnClickTargetView = isDissmissOnTouchInTargetView;
            return this;
        }

        /**
         * @param isEnableSkip 默认为true
         */
        public Builder setEnableSkip(boolean isEnableSkip) {
            this.isEnableSkip = isEnableSkip;
            return this;
        }

        public Builder setGuideViewHideListener(GuideViewHideListener listener) {
            this.guideViewHideListener = listener;
            return this;
        }

        public Builder setGuideViewShowListener(GuideViewShowListener listener) {
            this.guideViewShowListener = listener;
            return this;
        }

        /**
         * 是否显示透明背景,默认true
         *
         * @param hasTransparentLayer true为显示
         */
        public Builder setHasTransparentLayer(boolean hasTransparentLayer) {
            this.hasTransparentLayer = hasTransparentLayer;
            return this;
        }

        /**
         * 文字在屏幕水平居中
         */
        public Builder setHintScreenCenterAlign(Context c, int alignY) {

            // Display width in pixels from the context's resources. textViewWidth must already be
            // set by a text overload of setHintView; otherwise it is 0 and the margin becomes half
            // the display width.
            int width = c.getResources().getDisplayMetrics().widthPixels;
            // Centres the text horizontally: with a 1080 px display and 300 px of text, (1080 -
            // 300) / 2 gives a left margin of 390.
            hintViewMarginLeft = (width - textViewWidth) / 2;
            // Only the left and top margins change; right and bottom keep their earlier values.
            this.hintViewMarginTop = alignY;
            return this;
        }

        /**
         * 文字居中对齐
         */
        public Builder setHintViewCenterAlign(int alignY, View targetView) {

            // Half the text width minus half the target width, each halved with integer division
            // before subtracting. getWidth() returns 0 if the target has not been laid out yet.
            hintViewMarginLeft = (textViewWidth / 2) - (targetView.getWidth() / 2);
            // Negated so the hint shifts left when the text is wider: text 300 and target 200 give
            // 150 - 100 = 50, stored as -50, which puts the text's centre over the target's
            // centre.
            hintViewMarginLeft = -(hintViewMarginLeft);
            // The passed view is read only for its width and is not stored as the target view.
            this.hintViewMarginTop = alignY;
            return this;
        }

        /**
         * 引导布局在目标View的方向
         */
        public Builder setHintViewDirection(int direction) {
            // Stored without validation, so any int is accepted.
            this.hintViewDirection = direction;
            return this;
        }

        /**
         * 引导图层external的边距
         */
        public Builder setHintViewMargin(int left, int top, int right, int bottom) {
            // Overwrites all four margins, including any left and top set earlier by the centring
            // setters.
            this.hintViewMarginLeft = left;
            this.hintViewMarginTop = top;
            this.hintViewMarginRight = right;
            this.hintViewMarginBottom = bottom;
            return this;
        }

        public Builder setHintViewParams(RelativeLayout.LayoutParams params) {
            this.hintViewParams = params;
            return this;
        }

        public Builder setHintViewTargetCenter(boolean centerInside) {
            this.hintViewTargetCenter = centerInside;
            return this;
        }

        /**
         * 为引导图片的边距
         */
        public Builder setImageViewMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
            // Image margins are kept apart from the text and hint view margins and are read back
            // unchanged.
            this.imageMarginLeft = marginLeft;
            this.imageMarginTop = marginTop;
            this.imageMarginRight = marginRight;
            this.imageMarginBottom = marginBottom;
            return this;
        }


        /**
         * 透明背景颜色
         *
         * @param maskColor 0xAA000000  AA为透明度
         */
        public Builder setMaskColor(int maskColor) {
            // Shares maskColor with setTargetBackgoundColor, so whichever of the two runs last
            // decides the colour.
            this.maskColor = maskColor;
            return this;
        }

        /**
         * 默认oval
         *
         * @param type circle=0,square=1,round=2;
         */
        public Builder setOutlineType(int type) {
            // Stored without a range check; TransparentOutline holds the codes 0, 1 and 2.
            this.outlineType = type;
            return this;
        }

        /**
         * 默认 {@link Direction#BOTTOM}
         *
         * @param btnPosition <p>
         *                    <ul>
         *                    <li>{@link Direction#RIGHT_TOP},顶部右侧</li>
         *                    <li>{@link Direction#LEFT_TOP}顶部左侧</li>
         *                    <li>{@link Direction#TOP}顶部</li>
         *                    <li>{@link Direction#RIGHT_BOTTOM}底部右侧</li>
         *                    <li>{@link Direction#LEFT_BOTTOM}底部左侧</li>
         *                    <li>{@link Direction#LEFT_HORIZONTAL}水平左侧</li>
         *                    <li>{@link Direction#BOTTOM}底部</li>
         *                    </ul>
         *                    </p>
         */
        public Builder setSkipBtnPosition(int btnPosition) {
            // Any int is accepted; the default of 6 matches Direction.BOTTOM.
            this.btnPosition = btnPosition;
            return this;
        }

        /**
         * 透明背景颜色
         *
         * @param maskColor 0xAA000000  AA为透明度
         */
        public Builder setTargetBackgoundColor(int maskColor) {
            // Same effect as setMaskColor, because both write maskColor.
            this.maskColor = maskColor;
            return this;
        }

        public Builder setTargetView(View targetView) {
            // Stored separately from targetViewId; the Builder does not check that the two refer
            // to the same view.
            this.targetView = targetView;
            return this;
        }

        /**
         * 目标View是否可以被点击
         */
        public Builder setTargetViewClickable(boolean clickable) {
            // Defaults to false because the field has no initializer.
            this.isTargetViewClickable = clickable;
            return this;
        }

        /**
         * 目标View的Id
         */
        public Builder setTargetViewId(int targetViewId) {
            this.targetViewId = targetViewId;
            return this;
        }

        /**
         * 为文字的边距
         */
        public Builder setTextViewMargin(int marginLeft, int marginTop, int marginRight, int marginBottom) {
            // Arguments run left, top, right, bottom, the same order as the other four-margin
            // setters.
            this.textMarginLeft = marginLeft;
            this.textMarginTop = marginTop;
            this.textMarginRight = marginRight;
            this.textMarginBottom = marginBottom;
            return this;
        }

        /**
         * 设置屏幕的透明
         */
        public Builder setTransparentSpace(int left, int top, int right, int bottom) {
            // Each side is stored as given; a side left unset stays 0.
            this.transparentSpaceLeft = left;
            this.transparentSpaceTop = top;
            this.transparentSpaceRight = right;
            this.transparentSpaceBottom = bottom;
            return this;
        }

    }

    /**
     * 透明区域的轮廓类型
     */
    public interface TransparentOutline {

        /**
         * Codes for outlineType; 0 is also the Builder default.
         */
        public static final int TYPE_OVAL = 0;
        public static final int TYPE_RECT = 1;
        public static final int TYPE_ROUND_RECT = 2;
    }

    /**
     * 引导布局的方向
     */
    public interface Direction {

        /**
         * 左边底部
         */
        public static final int LEFT_BOTTOM = 1;
        /**
         * 左边 顶部
         */
        public static final int LEFT_TOP = 2;
        /**
         * 右边 顶部
         */
        public static final int RIGHT_TOP = 3;
        /**
         * 右边 底部
         */
        public static final int RIGHT_BOTTOM = 4;
        public static final int TOP = 5;
        /**
         * Its value of 6 is the Builder's default btnPosition.
         */
        public static final int BOTTOM = 6;
        /**
         * 水平面的左边
         */
        public static final int LEFT_HORIZONTAL = 7;
    }

    public interface GuideViewHideListener {
        /**
         * Stored by setGuideViewHideListener and returned by getGuideViewHideListener, which
         * yields null if none was set.
         */
        void onGuideViewHide();
    }

    public interface GuideViewShowListener {
        /**
         * Stored by setGuideViewShowListener and returned by getGuideViewShowListener, which
         * yields null if none was set.
         */
        void onGuideViewShow();
    }

}
