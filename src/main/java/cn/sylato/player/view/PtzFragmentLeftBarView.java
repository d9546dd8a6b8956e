/*
 * Lays out a column of PTZ action buttons inside the LinearLayout from
 * player_layout_ptz_fragment_left. setData and refreshFrequencyView decide from the device's
 * capabilities which buttons show, then request layout. onMeasure spreads the visible buttons over
 * the available height with equal bottom margins, reserving at least four slots. That height comes
 * from relayoutHeight when set, otherwise from this view's own measurement.
 */
package cn.sylato.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.player.R;
import cn.sylato.util.ResourceUtil;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;

/**
 * Left-side PTZ action buttons, spaced evenly over the available height.
 */
public class PtzFragmentLeftBarView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    /**
     * With fewer visible buttons than this, each empty slot still reserves one item height, so a
     * few buttons are not spread over the whole height.
     */
    private static final int BUTTON_SLOT_COUNT = 4;

    private View llPtzCalibration;
    private View llAiTrack;
    private View llFrequencyView;
    private ImageView ivFrequencyView;
    private TextView tvFrequencyView;
    private View llAfCalibration;
    private View llPetLedBtn;
    /**
     * Margins are assigned in this array order; the last visible entry gets no bottom margin.
     */
    private View[] buttons;
    /** 通过 relayoutHeight 传入的可用高度，未设置时为0，此时使用测量高度 */
    private int myHeight;

    public PtzFragmentLeftBarView(Context context) {
        this(context, null);
    }

    public PtzFragmentLeftBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzFragmentLeftBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated in the constructor so every constructor chain has its children before any
        // measure.
        inflate(context, R.layout.player_layout_ptz_fragment_left, this);
        initView();
    }

    private void initView() {
        llPtzCalibration = findViewById(R.id.ll_ptz_calibration);
        llAiTrack = findViewById(R.id.ll_ai_track);
        llFrequencyView = findViewById(R.id.ll_frequency_view);
        ivFrequencyView = findViewById(R.id.iv_frequency_view);
        tvFrequencyView = findViewById(R.id.tv_frequency_view);
        llAfCalibration = findViewById(R.id.ll_af_calibration);
        llPetLedBtn = findViewById(R.id.llPetLedBtn);
        buttons = new View[]{
            llPtzCalibration, llFrequencyView,
            llAiTrack, llAfCalibration, llPetLedBtn
        };
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The buttons' parent is a LinearLayout, since their params are cast to
        // LinearLayout.LayoutParams.
        View parent = (View) llPtzCalibration.getParent();
        // Margins are zeroed before the first measure so an earlier pass's spacing does not
        // inflate this view's measured height.
        for (View button : buttons) {
            ((LinearLayout.LayoutParams) button.getLayoutParams()).bottomMargin = 0;
        }
        // Editing params fields does not request layout, so the parent is forced to remeasure
        // instead of reusing its cached size.
        parent.forceLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int totalHeight = 0;
        int itemMaxHeight = 0;
        int buttonCount = 0;
        for (View button : buttons) {
            if (button.getVisibility() != GONE) {
                buttonCount += 1;
                totalHeight += button.getMeasuredHeight();
                itemMaxHeight = Math.max(itemMaxHeight, button.getMeasuredHeight());
            }
        }

        // A myHeight of 0 or below, as when relayoutHeight was not called or came out negative,
        // falls back to the measured height.
        int height = myHeight <= 0 ? getMeasuredHeight() : myHeight;
        // 至少分 4 份，第一个距顶部 0，其余间距相等，最后贴底
        int divideCount = Math.max(BUTTON_SLOT_COUNT, buttonCount);
        int marginHeight = 0;
        // With zero or one visible button every margin stays 0, so a single button sits at the
        // top.
        if (buttonCount > 1) {
            // Example: height 400, three visible buttons of 60 gives 4 slots: (400 - 180 - 1*60) /
            // 3 = 53. With five buttons of 60 it gives (400 - 300 - 0) / 4 = 25. Math.max keeps
            // overflowing buttons at margin 0.
            marginHeight = Math.max(0, height - totalHeight - (divideCount - buttonCount) * itemMaxHeight) / (divideCount - 1);
        }
        boolean needRemeasure = false;
        int index = 0;
        for (View button : buttons) {
            int bottomMargin = 0;
            if (button.getVisibility() != GONE) {
                index += 1;
                if (index < buttonCount) {
                    bottomMargin = marginHeight;
                }
            }
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) button.getLayoutParams());
            // A second measure happens only when a margin actually changed, which stops repeated
            // passes once the spacing is stable.
            if (layoutParams.bottomMargin != bottomMargin) {
                layoutParams.bottomMargin = bottomMargin;
                needRemeasure = true;
            }
        }
        if (needRemeasure) {
            parent.forceLayout();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void refreshFrequencyView(Device mDevice) {
        if (mDevice == null || mDevice.deviceInfo == null) {
            return;
        }
        boolean isPresetDev = DeviceUtil.isSupportPreset(mDevice.deviceInfo);
        // Shown when not in AP mode and the device supports presets, or supports watch and is
        // either not iSQj or has humanTrace set to 1.
        boolean result = !UbiaUtil.isAPMode(UbiaApplication.context) &&
                (isPresetDev
                        || (DeviceUtil.isSupportWatch(mDevice.deviceInfo) &&
                        (!DeviceUtil.iSQjDevice(mDevice.deviceInfo) || mDevice.advancedSettings.humanTrace == 1)));

        if (result) {
            // The preset variant and the home-position variant use different icon and label; they
            // are set only when the row is shown.
            ivFrequencyView.setBackgroundResource(isPresetDev ? R.drawable.video_btn_guard : R.drawable.video_btn_home_position);
            tvFrequencyView.setText(isPresetDev ? R.string.player_ptz_frequently_view : R.string.player_frequency_view_preset_is_default);
        }
        llFrequencyView.setVisibility(result ? VISIBLE : GONE);
        // A visibility change alters the button count, so onMeasure must redistribute the spacing.
        requestLayout();
    }

    /**
     * 传入当前容器高度，减去 40dp 与 47dp 后得到可用高，并缓存到 myHeight 供 onMeasure 间隙算法使用。
     */
    public void relayoutHeight(int validHeight) {
        // Example: if validHeight is 800 px, dp_40 is 120 px and dp_47 is 141 px, then myHeight is
        // 539.
        int titleHeight = ResourceUtil.getDimen(R.dimen.dp_40);
        int batteryHeight = ResourceUtil.getDimen(R.dimen.dp_47);
        // Nothing is requested here; the value takes effect on the next measure pass.
        this.myHeight = validHeight - titleHeight - batteryHeight;
        LogUtils.dTag(TAG, "relayoutHeight()"
                + " validHeight=" + validHeight
                + " myHeight=" + myHeight
        );
    }

    /**
     * 设置设备后调用 requestLayout，以触发 onMeasure 里的间隙重排。
     */
    public void setData(Device mDevice) {
        if (mDevice == null || mDevice.deviceInfo == null) {
            return;
        }
        llPtzCalibration.setVisibility(DeviceUtil.isSupportCalibration(mDevice.deviceInfo) ? VISIBLE : GONE);
        refreshFrequencyView(mDevice);
        // The AI track button is always hidden by this method, whatever the device supports.
        llAiTrack.setVisibility(GONE);
        llAfCalibration.setVisibility(mDevice.deviceInfo.focus == 1 ? VISIBLE : GONE);
        llPetLedBtn.setVisibility(mDevice.deviceInfo.isSupportLed == 1 ? VISIBLE : GONE);
        requestLayout();
    }
}
