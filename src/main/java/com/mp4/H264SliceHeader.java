package com.mp4;

/**
 * H264 slice header class.
 */
public class H264SliceHeader {
    /**
     * Fixed two slots, zeroed at construction.
     */
    public final int[] sliceFields;

    public H264SliceHeader() {
        sliceFields = new int[2];
    }
}
