package com.mp4;

/**
 * Mp4Property type.
 */
public class Mp4PropertyType {
}
