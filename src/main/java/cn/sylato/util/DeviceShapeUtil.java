package cn.sylato.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.sylato.UBell.R;

/**
 * Pictures of a device by its shape id (the outward look the server reports for a model). The app
 * bundles no shape pictures, so every shape answers "none" (0 or null) and the callers show the
 * picture the server gives for the model; a device without any gets the general Wi-Fi or 4G one.
 */
public class DeviceShapeUtil {

    /** The bundled animated picture of the shape, 0 when there is none. */
    public static int getDeviceGifWithShapeId(int shapeId) {
        return 0;
    }

    /** The bundled picture of the shape, null when there is none. */
    public static Drawable getDeviceImageUrlWithShapeId(Context context, int shapeId) {
        return null;
    }

    /** The shape that stands for a device type, 0 when there is none. */
    public static int getDefaultDevicehapeId(int deviceType) {
        return 0;
    }

    /** The general picture of a Wi-Fi or of a 4G device. */
    public static int getDefaultPicIdWithFourGType(boolean is4GDevice) {
        return is4GDevice ? R.drawable.adddevice_icon_device_general_4g_xegapro
                : R.drawable.adddevice_icon_device_general_wifi_xegapro;
    }
}
