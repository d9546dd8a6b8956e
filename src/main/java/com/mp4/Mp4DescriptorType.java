package com.mp4;

/**
 * MP4 descriptor type.
 */
public class Mp4DescriptorType {
}
