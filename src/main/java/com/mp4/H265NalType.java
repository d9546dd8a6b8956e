package com.mp4;

/**
 * H265 NAL unit type.
 */
public class H265NalType {
}
