package com.mp4;

/**
 * H264 sequence parameter class.
 */
public class H264SeqParams {
    /**
     * Fixed 256 slots, all zero until filled.
     */
    public final short[] seqFields;

    public H264SeqParams() {
        seqFields = new short[256];
    }
}
