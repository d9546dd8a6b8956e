/*
 * Rearranges an inherited direction-and-zoom control into a tablet layout: the direction pad sits
 * above the scale bar, which sits above a new bottom row of icon buttons. The constructor
 * reparents and re-anchors the views once. onMeasure sizes the bar and the row from the available
 * width, then fits the square direction pad into the height that is left. setData stores the
 * device, configures the seek bar and decides which buttons show; refreshAiTrackState re-applies
 * the AI-track icon and preset visibility from that stored device, and also runs whenever the view
 * becomes visible.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.player.R;
import cn.sylato.player.util.ScaleSeekBarConfigurer;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;

public class DirectionAndScaleViewPad extends LandDirectionAndScaleView {

    private final RelativeLayout controlLayout;
    private final LinearLayout scaleBar;
    private final LinearLayout actionBar;
    private final ImageView calibrationButton;
    private final ImageView presetButton;
    private final ImageView aiTrackButton;
    private final ImageView afCalibrationButton;
    private Device padDevice;

    public DirectionAndScaleViewPad(@NonNull Context context) {
        this(context, null);
    }

    public DirectionAndScaleViewPad(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionAndScaleViewPad(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The pad's parent is the RelativeLayout that receives the new action row and holds the
        // rules that stack everything. Forcing LTR keeps the start/end margins below and the
        // button order the same in every locale.
        controlLayout = (RelativeLayout) directionView.getParent();
        controlLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        int scale_bar = R.id.ll_scalebar;
        scaleBar = findViewById(scale_bar);
        // The zoom buttons are hidden and the focus buttons moved to the ends of the scale bar:
        // index 0 puts focus-in first, and addView with no index appends focus-out last, so the
        // two flank the seek bar.
        zoomInBtn.setVisibility(View.GONE);
        zoomOutBtn.setVisibility(View.GONE);
        scaleBar.removeView(focusInBtn);
        scaleBar.addView(focusInBtn, 0);
        scaleBar.removeView(focusOutBtn);
        scaleBar.addView(focusOutBtn);
        int padding32px = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int padding24px = getResources().getDimensionPixelSize(R.dimen.dp_24);
        // Margins face inward only, leaving a 24dp gap between each focus button and the seek bar.
        LinearLayout.LayoutParams paramsFocusIn = (LinearLayout.LayoutParams) focusInBtn.getLayoutParams();
        paramsFocusIn.setMarginStart(0);
        paramsFocusIn.setMarginEnd(padding24px);
        LinearLayout.LayoutParams paramsFocusOut = (LinearLayout.LayoutParams) focusOutBtn.getLayoutParams();
        paramsFocusOut.setMarginStart(padding24px);
        paramsFocusOut.setMarginEnd(0);
        scaleBar.setGravity(Gravity.CENTER_VERTICAL);

        // The row needs a generated id because the scale bar is later anchored ABOVE it, and
        // RelativeLayout rules refer to views by id.
        actionBar = new LinearLayout(context);
        actionBar.setId(View.generateViewId());
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_25);
        controlLayout.addView(actionBar, layoutParams);

        // Buttons appear left to right in this order with equal weight; the preset button starts
        // hidden until refreshAiTrackState decides.
        calibrationButton = addActionButton(context, R.id.ll_ptz_calibration, R.drawable.player_ic_ptz_pad_calibration, R.string.player_frequency_view_link_calibration);
        presetButton = addActionButton(context, R.id.ll_frequency_view, R.drawable.player_ic_ptz_pad_preset, R.string.player_ptz_frequently_view);
        setButtonVisible(presetButton, false);
        aiTrackButton = addActionButton(context, R.id.ll_ai_track, R.drawable.player_ic_ptz_pad_ai_track_off, R.string.player_ptz_ai_track);
        afCalibrationButton = addActionButton(context, R.id.ll_af_calibration, R.drawable.player_ic_ptz_pad_af_calibration, R.string.player_ptz_af_calibration);

        // The stack builds bottom-up: the action row sits at the parent bottom, the scale bar
        // above it, and the direction pad above the scale bar, each with a 32dp gap.
        layoutParams = (RelativeLayout.LayoutParams) scaleBar.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ABOVE, actionBar.getId());
        layoutParams.bottomMargin = padding32px;
        scaleBar.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) directionView.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ABOVE, scale_bar);
        layoutParams.bottomMargin = padding32px;
        directionView.setLayoutParams(layoutParams);

        // Zero width with weight 1 lets the seek bar take whatever width is left between the two
        // focus buttons.
        LinearLayout.LayoutParams paramsScalebar = (LinearLayout.LayoutParams) scaleSeekBar.getLayoutParams();
        paramsScalebar.width = 0;
        paramsScalebar.weight = 1f;
        scaleSeekBar.setLayoutParams(paramsScalebar);
    }

    /**
     * Each icon is wrapped in a FrameLayout cell of weight 1 and 80dp height, with the 80dp-square
     * icon centered in it. Clearing the tint shows the drawables in their own colors.
     */
    private ImageView addActionButton(Context context, int id, int res, int contextDescriptionRes) {
        FrameLayout layout = new FrameLayout(context);
        int padding80px = getResources().getDimensionPixelSize(R.dimen.dp_80);
        actionBar.addView(layout, new LinearLayout.LayoutParams(0, padding80px, 1f));

        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        imageView.setImageResource(res);
        imageView.setImageTintList(null);
        imageView.setContentDescription(context.getString(contextDescriptionRes));
        layout.addView(imageView, new FrameLayout.LayoutParams(padding80px, padding80px, Gravity.CENTER));
        return imageView;
    }

    /**
     * The wrapper cell is hidden rather than the icon, so GONE drops its weight and the remaining
     * cells share the row width; this needs a button made by addActionButton.
     */
    private void setButtonVisible(ImageView imageview, boolean visible) {
        ((View) imageview.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        directionView.stopPtz();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side padding is a quarter of the width, capped at 160dp, and the bar gets the rest,
        // capped at 640dp. Taking those dimensions as 160 and 640 pixels, a width of 1200 gives
        // padding 160 and a bar of 640, while 400 gives padding 100 and a bar of 200.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int padding160px = getResources().getDimensionPixelSize(R.dimen.dp_160);
        int padding640px = getResources().getDimensionPixelSize(R.dimen.dp_640);

        int scaleBarPadding = Math.min(padding160px, width / 4);
        int scaleBarWidth = Math.min(padding640px, Math.max(0, width - scaleBarPadding * 2));

        scaleBar.getLayoutParams().width = scaleBarWidth;
        actionBar.getLayoutParams().width = scaleBarWidth;

        // forceLayout makes the RelativeLayout measure its children again with the new widths
        // instead of reusing a cached result.
        controlLayout.forceLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        RelativeLayout.LayoutParams paramsScaleBar = (RelativeLayout.LayoutParams) scaleBar.getLayoutParams();
        RelativeLayout.LayoutParams actionBarParams = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
        RelativeLayout.LayoutParams paramsDirection = (RelativeLayout.LayoutParams) directionView.getLayoutParams();
        // This is the height used below the pad: the row and its margin, the bar and its margin,
        // and the pad's own bottom margin.
        int paramsHeight = actionBar.getMeasuredHeight() + actionBarParams.bottomMargin +
                scaleBar.getMeasuredHeight() + paramsScaleBar.bottomMargin +
                paramsDirection.bottomMargin;

        // The pad stays square, no larger than the bar width or 320dp. When the height is bounded,
        // it is also no larger than the height left after paramsHeight, clamped at 0.
        int preferredSize = Math.min(scaleBarWidth, getResources().getDimensionPixelSize(R.dimen.dp_320));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            preferredSize = Math.min(preferredSize, Math.max(0, maxHeight - paramsHeight));
        }
        // A second measure pass runs only when the size actually changes, so a stable layout costs
        // one pass.
        if (paramsDirection.width != preferredSize || paramsDirection.height != preferredSize) {
            paramsDirection.width = preferredSize;
            paramsDirection.height = preferredSize;
            controlLayout.forceLayout();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible re-syncs the AI-track state. Any other visibility stops PTZ motion and
        // clears the device's isSeekScale flag.
        if (visibility == VISIBLE) {
            refreshAiTrackState();
        }
        if (visibility != VISIBLE && directionView != null) {
            directionView.stopPtz();
            if (padDevice != null) {
                padDevice.isSeekScale = false;
            }
        }
    }

    public void refreshAiTrackState() {
        if (padDevice != null && aiTrackButton != null) {
            // Tracking counts as on only when humanTrace equals 1. The preset button shows only
            // outside AP mode, and only if presets are supported, or if watch is supported and
            // either iSQjDevice is false or tracking is on.
            boolean aiTrackOpen = padDevice.advancedSettings.humanTrace == 1;
            aiTrackButton.setImageResource(aiTrackOpen ? R.drawable.player_ic_ptz_pad_ai_track_on : R.drawable.player_ic_ptz_pad_ai_track_off);
            setButtonVisible(presetButton, !UbiaUtil.isAPMode(getContext()) && (DeviceUtil.isSupportPreset(padDevice.deviceInfo) || (DeviceUtil.isSupportWatch(padDevice.deviceInfo) && (!DeviceUtil.iSQjDevice(padDevice.deviceInfo) || aiTrackOpen))));
        }
    }

    @Override
    public void setData(Device device) {
        padDevice = device;
        super.setData(device);

        ScaleSeekBarConfigurer.configureSeekBar(device, scaleSeekBar);

        setButtonVisible(calibrationButton, DeviceUtil.isSupportCalibration(device.deviceInfo));
        // Nothing else in this class changes the AI-track button's visibility, so it stays hidden
        // after setData.
        setButtonVisible(aiTrackButton, false);

        // The same button serves presets or the watch position: its icon and description switch on
        // preset support.
        boolean supportPreset = DeviceUtil.isSupportPreset(device.deviceInfo);
        presetButton.setImageResource(supportPreset ? R.drawable.player_ic_ptz_pad_preset : R.drawable.player_ic_ptz_pad_watch);
        presetButton.setContentDescription(getContext().getString(supportPreset ? R.string.player_ptz_frequently_view : R.string.player_frequency_view_preset_is_default));

        setButtonVisible(afCalibrationButton, device.deviceInfo.focus == 1);
        refreshAiTrackState();
    }

    /**
     * A single listener serves all four buttons; it can tell them apart by the ids assigned in the
     * constructor.
     */
    public void setOnPtzButtonClickListener(OnClickListener listener) {
        calibrationButton.setOnClickListener(listener);
        aiTrackButton.setOnClickListener(listener);
        presetButton.setOnClickListener(listener);
        afCalibrationButton.setOnClickListener(listener);
    }
}
