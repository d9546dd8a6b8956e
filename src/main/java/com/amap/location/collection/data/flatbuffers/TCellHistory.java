/*
 * Builds a two-slot FlatBuffers table in one call: slot 0 holds a byte and slot 1 is written
 * through addOffset. A value equal to its default of 0 is omitted from the buffer.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TCellHistory extends Table {
   public static void addTimestamp(FlatBufferBuilder builder, int timestamp) {
      // Goes through addOffset, so timestamp must be an offset already returned by the builder.
      builder.addOffset(1, timestamp, 0);
   }

   public static void addType(FlatBufferBuilder builder, byte type) {
      builder.addByte(0, type, 0);
   }

   public static int createTCellHistory(FlatBufferBuilder builder, byte type, int timestamp) {
      builder.startTable(2);
      // The 4-byte field goes in before the byte, so the byte needs no alignment padding after it.
      addTimestamp(builder, timestamp);
      addType(builder, type);
      return endTCellHistory(builder);
   }

   public static int endTCellHistory(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
