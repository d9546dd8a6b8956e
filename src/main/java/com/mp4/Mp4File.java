package com.mp4;

/**
 * MP4 file struct.
 */
public class Mp4File {
}
