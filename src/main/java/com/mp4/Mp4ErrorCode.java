package com.mp4;

/**
 * MP4 API error code.
 */
public class Mp4ErrorCode {
}
