package com.mp4;

/**
 * Common class for H264 video.
 */
public class Mp4Common {
}
