package com.mp4;

/**
 * MP4 property.
 */
public class Mp4Property {
}
