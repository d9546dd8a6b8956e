package com.mp4;

/**
 * NAL unit type.
 */
public class H264NalType {
}
