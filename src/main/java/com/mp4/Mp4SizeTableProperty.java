package com.mp4;

/**
 * MP4 size table property.
 */
public class Mp4SizeTableProperty extends Mp4Property {
}
