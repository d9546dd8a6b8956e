package com.mp4;

/**
 * MP4 descriptor property.
 */
public class Mp4DescriptorProperty extends Mp4Property {
}
