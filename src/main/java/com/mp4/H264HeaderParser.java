package com.mp4;

/**
 * H264 Header Parser class.
 */
public class H264HeaderParser {
    public class SliceType {
    }

    public final H264SliceHeader sliceHeader;   /* Slice Header information. */
    public final H264SeqParams seqParams;      /* Sequence Parameter-Set data. */

    /**
     * Starts with all slice and sequence fields zeroed; RecordHelper zeroes them again on each new
     * recording.
     */
    public H264HeaderParser() {
        sliceHeader = new H264SliceHeader();
        java.util.Arrays.fill(sliceHeader.sliceFields, 0);
        
        seqParams = new H264SeqParams();
        java.util.Arrays.fill(seqParams.seqFields, (short)0);
    }
}
