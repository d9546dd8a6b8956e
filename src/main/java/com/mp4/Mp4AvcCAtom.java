package com.mp4;

/**
 * MP4 special version of AvcC atom.
 */
public class Mp4AvcCAtom {
    /**
     * Holds no fields or methods.
     */
    public class ProfileLevel {
    }
}
