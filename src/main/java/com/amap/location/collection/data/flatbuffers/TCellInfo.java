/*
 * Builds a five-slot FlatBuffers table in one call to createTCellInfo. Slot 4 is written with
 * addOffset, slot 2 holds a short, and slots 0, 1 and 3 hold bytes. A field equal to its default
 * of 0 is skipped, so flags of 0 take no space and read back as 0.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TCellInfo extends Table {
   public static void addTimestamp(FlatBufferBuilder builder, int timestamp) {
      // Because this goes through addOffset, the argument must be an offset the builder has
      // already produced.
      builder.addOffset(4, timestamp, 0);
   }

   public static void addNetworkType(FlatBufferBuilder builder, byte networkType) {
      builder.addByte(3, networkType, 0);
   }

   public static void addMcc(FlatBufferBuilder builder, short mcc) {
      builder.addShort(2, mcc, 0);
   }

   public static void addRadioType(FlatBufferBuilder builder, byte radioType) {
      builder.addByte(1, radioType, 0);
   }

   public static void addFlags(FlatBufferBuilder builder, byte flags) {
      builder.addByte(0, flags, 0);
   }

   /**
    * Adds the fields by width, first the 4-byte value, then the short, then the three bytes. This
    * keeps the alignment gaps the builder inserts small. The order of the adds does not change
    * which slot each value lands in.
    */
   public static int createTCellInfo(FlatBufferBuilder builder, byte flags, byte radioType, short mcc, byte networkType, int timestamp) {
      builder.startTable(5);
      addTimestamp(builder, timestamp);
      addMcc(builder, mcc);
      addNetworkType(builder, networkType);
      addRadioType(builder, radioType);
      addFlags(builder, flags);
      return endTCellInfo(builder);
   }

   public static int endTCellInfo(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
