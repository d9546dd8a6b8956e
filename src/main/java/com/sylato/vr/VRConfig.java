package com.sylato.vr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which hardware packages show a VR (fisheye) picture. A GLView learns it from the device it shows,
 * so a view only re-centres a flat picture on a tap or pinch.
 */
public class VRConfig {
    private static final Map<Integer, Boolean> VR_HARDWARE_PKGS = new ConcurrentHashMap<>();

    public static void setVRdevice(int hardwarePkg, boolean isVR) {
        VR_HARDWARE_PKGS.put(hardwarePkg, isVR);
    }

    public static boolean isVRdevice(int hardwarePkg) {
        return Boolean.TRUE.equals(VR_HARDWARE_PKGS.get(hardwarePkg));
    }
}
