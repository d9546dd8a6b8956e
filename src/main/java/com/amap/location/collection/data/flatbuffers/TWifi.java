/*
 * Builds a one-slot FlatBuffers table whose single field is written through addOffset, plus a
 * separate vector of offsets. The vector must be built before the table is opened.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TWifi extends Table {
   public static void addApIndex(FlatBufferBuilder builder, int apIndex) {
      // The argument must be an offset the builder has already returned. A value of 0 is not
      // written.
      builder.addOffset(0, apIndex, 0);
   }

   public static int createTWifi(FlatBufferBuilder builder, int apIndex) {
      builder.startTable(1);
      addApIndex(builder, apIndex);
      return endTWifi(builder);
   }

   /**
    * Each element goes through addOffset, so every data[i] must name an already-finished object.
    * The method returns the vector's offset.
    */
   public static int createRssiVector(FlatBufferBuilder builder, int[] data) {
      builder.startVector(4, data.length, 4);

      // Vector elements are added in reverse order.
      for (int i = data.length - 1; i >= 0; i--) {
         builder.addOffset(data[i]);
      }

      return builder.endVector();
   }

   public static int endTWifi(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
