package com.mp4;

/**
 * MP4 util.
 */
public class Mp4Util {
    /**
     * Holds no fields or methods.
     */
    public static class ModifySPSParam {
    }
}
