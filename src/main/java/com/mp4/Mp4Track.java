package com.mp4;

/**
 * MP4 track.
 */
public class Mp4Track {
    /**
     * MP4 sample.
     */
    public class Mp4Sample {
    }
}
