/*
 * Sets a zoom seek bar's range, tick count and thumb-text visibility from a device's lens zoom
 * limit, after normalising that limit in the shared device info.
 */
package cn.sylato.player.util;

import com.cysatec.Device;
import com.cysatec.deviceHandle.DeviceUtil;
import com.warkiz.widget.IndicatorSeekBar;

public class ScaleSeekBarConfigurer {
    public static void configureSeekBar(Device device, IndicatorSeekBar indicatorSeekBar) {
        // 1: fixed 0..3 range with 0.1 steps
        int maxZoom = 0;

        // A limit of 0 becomes 12 and anything above 99 becomes 99, while negatives pass through
        // unchanged. The change is written back to deviceInfo, so later readers see it.
        if (device.deviceInfo.usAfLensZoomMax >= 0) {
            if (device.deviceInfo.usAfLensZoomMax == 0) {
                device.deviceInfo.usAfLensZoomMax = 12;
            }

            if (device.deviceInfo.usAfLensZoomMax > 99) {
                device.deviceInfo.usAfLensZoomMax = 99;
            }

        }

        if (DeviceUtil.isT23_3EYE(device.deviceInfo)) {
            indicatorSeekBar.setMax(device.deviceInfo.usAfLensZoomMax - 1);
        } else if (device.deviceInfo.focus == 1) {
            indicatorSeekBar.setMax(device.deviceInfo.usAfLensZoomMax - 1);
        } else if (DeviceUtil.isFocus2EyeLongShortFocus(device.deviceInfo)) {
            indicatorSeekBar.setMax(device.deviceInfo.usAfLensZoomMax - 1);
        } else {
            maxZoom = 1;
            indicatorSeekBar.setMax(3F);
        }

        // The fixed range gives 3*5+1 = 16 ticks. Otherwise the tick count is max+1: doubled minus
        // one up to 10 (5 gives 9), kept from 11 to 20, and capped at 20 (99 gives 20).
        int maxProgress = (int) (indicatorSeekBar.getMax()) + 1;
        if (maxZoom == 1) {
            maxProgress = (int) indicatorSeekBar.getMax() * 5 + 1;
            indicatorSeekBar.setUsePointOneProgress(true);
        } else if (maxProgress <= 10) {
            maxProgress = ((maxProgress) * 2) - 1;
        } else if (maxProgress > 10 && maxProgress <= 20) {

        } else {
            maxProgress = 20;
        }

        indicatorSeekBar.setTickCount(maxProgress);
        if (device.deviceInfo.hide_times == 1) {
            indicatorSeekBar.hideThumbText(true);
        }
    }
}
