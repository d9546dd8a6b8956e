package com.mp4;

/**
 * Slice type.
 */
public class H264SliceType {
}
