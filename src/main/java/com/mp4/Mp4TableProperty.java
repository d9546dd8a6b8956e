package com.mp4;

/**
 * MP4 table property.
 */
public class Mp4TableProperty extends Mp4Property {
}
