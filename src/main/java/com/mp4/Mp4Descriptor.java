package com.mp4;

/**
 * MP4 descriptor.
 */
public class Mp4Descriptor {
}
