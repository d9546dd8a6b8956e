package com.mp4;

import com.cysatec.AVFrame;
import com.sylato.IOTC.Packet;

import java.util.ArrayList;

public class H26xParser {

    /**
     * Splits the NAL units of a frame. SEI units (H264 type 6, H265 type 39) become frames
     * of their own; all other units are joined into one frame that is put first.
     */
    public static ArrayList splitFrames(byte[] avChannel,int av_index, byte[] frame) {
        ArrayList<AVFrame> frameList = new ArrayList<AVFrame>();
        // Collects every non-SEI unit in stream order; it is grown by copying on each append.
        byte[] splitFrame = {};
        int idx = 0;
        while (idx < frame.length) {
            // Jumps to the next 4-byte start code; 3-byte start codes are not recognised, and
            // bytes before the first one are skipped.
            idx = findStartCode(idx, frame);

            if (idx == -1)
                break;

            // nextIdx is the NAL header byte right after 00 00 00 01; a start code in the last 4
            // bytes has no header byte and ends the split.
            int nextIdx = idx + 4;
            if (nextIdx >= frame.length)
                break;
            int nextEnd = findStartCode(nextIdx, frame);
            // nextEnd becomes the unit length including its start code, e.g. units at 0 and 30
            // give a length of 30.
            if (nextEnd == -1)
                nextEnd = frame.length - idx;
            else
                nextEnd = nextEnd - idx;

            // Codec 78 reads the H264 type from the low 5 bits; anything else reads the H265 type
            // from bits 1 to 6.
            if ((Packet.byteArrayToShort_Little(avChannel,0)==78 && ((frame[nextIdx] & 0x1F) == 0x06))
                    ||(Packet.byteArrayToShort_Little(avChannel,0)!=78 && ((frame[nextIdx] & 0x7E) >> 1) == 39)) {
                byte[] temp = new byte[nextEnd];
                System.arraycopy(frame, idx, temp, 0, nextEnd);

                AVFrame tempFrame = new AVFrame(avChannel, nextEnd, temp);
                frameList.add(tempFrame);
            } else {
                byte[] temp = new byte[nextEnd];
                System.arraycopy(frame, idx, temp, 0, nextEnd);

                byte[] buf = new byte[splitFrame.length + nextEnd];
                System.arraycopy(splitFrame, 0, buf, 0, splitFrame.length);
                System.arraycopy(temp, 0, buf, splitFrame.length, nextEnd);
                splitFrame = buf;
            }

            idx += nextEnd;
        }
        // With no joined units, a frame is still added when av_index is 16, and its length field
        // is set to av_index rather than 0.
        if (splitFrame.length > 0 || av_index == 16)
            frameList.add(0, new AVFrame(avChannel, splitFrame.length != 0 ? splitFrame.length : av_index, splitFrame));

        return frameList;
    }

    /**
     * <p>Finds H264 start code (4 bytes, hex 0x00000001).
     * Searches for first occurrence of start code in data starting from offset.</p>
     *
     * @param offset Offset from where to start search.
     * @param data Data to be searched
     * @return Index of first byte of start code if found, -1 otherwise.
     */
    public static int findStartCode(int offset, byte[] data) {
        while (offset <= data.length - 4) {
            if ((data[offset] == 0x00) && (data[offset+1] == 0x00) &&
                    (data[offset+2] == 0x00) && (data[offset+3] == 0x01))
                return offset;
            offset++;
        }
        return -1;
    }

}
