package com.mp4;

import java.util.Vector;

/**
 * MP4 Reader.
 */
public class Mp4Reader {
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

    /**
     * Holds no entries until code adds to it.
     */
    private Vector<Object> sizeTable = new Vector<>();
}
