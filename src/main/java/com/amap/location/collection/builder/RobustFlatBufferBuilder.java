package com.amap.location.collection.builder;

import com.amap.location.support.log.ALLog;
import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

/**
 * Flatbuffer builder that falls back to an empty string when a string cannot be encoded.
 */

public class RobustFlatBufferBuilder extends FlatBufferBuilder {

    /**
     * Encodes into the given buffer, which AbstractBuilder allocates and shares.
     */
    public RobustFlatBufferBuilder(ByteBuffer byteBuffer) {
        super(byteBuffer);
    }

    @Override
    public int createString(CharSequence s) {
        try {
            return super.createString(s);
        } catch (Throwable e) {
            ALLog.trace(e);
            // A string that fails to encode is written as an empty string, so the record is still
            // built.
            return super.createString("");
        }
    }
}
