/*
 * Base for the flatbuffer encoders: allocates one little-endian heap buffer and wraps it in a
 * RobustFlatBufferBuilder that subclasses reuse for every message.
 */
package com.amap.location.collection.builder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AbstractBuilder {

    public ByteBuffer buffer;
    public RobustFlatBufferBuilder builder ;

    public AbstractBuilder(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        builder = new RobustFlatBufferBuilder(buffer);
    }

    /**
     * Prepares the builder to encode into the shared buffer again.
     */
    public AbstractBuilder init() {
        // Resets the builder onto the same buffer, discarding any previous message, so one
        // instance encodes one message at a time.
        builder.init(buffer, com.google.flatbuffers.FlatBufferBuilder.HeapByteBufferFactory.INSTANCE);
        return this;
    }
}
