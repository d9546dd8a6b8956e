package com.mp4;

import java.util.Vector;

/**
 * MP4 Writer.
 */
public class Mp4Writer {
    /**
     * Holds no entries until code adds to it.
     */
    private Vector<Object> sizeTable = new Vector<>();

    /**
     * Sample flags
     * */
    public class SampleFlags {
    }

    /**
     * NAL type.
     * */
    public class NalType {
    }
}
