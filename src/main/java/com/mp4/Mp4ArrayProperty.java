package com.mp4;

/**
 * MP4 array property.
 */
public class Mp4ArrayProperty extends Mp4Property {
}
