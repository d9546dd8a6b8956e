/*
 * Builds a three-slot FlatBuffers table. Call startRootTLocator, then any of the add methods, then
 * endRootTLocator, which returns the table's offset. Each add method writes with addOffset, so its
 * argument must be an offset the builder has already returned.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RootTLocator extends Table {
   public static void addVersion(FlatBufferBuilder builder, int version) {
      // A value of 0 equals the default, so addOffset skips it and the slot stays absent unless
      // the builder forces defaults.
      builder.addOffset(2, version, 0);
   }

   public static void addTrackId(FlatBufferBuilder builder, int trackId) {
      builder.addOffset(0, trackId, 0);
   }

   public static void addLocatorIndex(FlatBufferBuilder builder, int locatorIndex) {
      builder.addOffset(1, locatorIndex, 0);
   }

   public static int endRootTLocator(FlatBufferBuilder builder) {
      return builder.endTable();
   }

   public static void startRootTLocator(FlatBufferBuilder builder) {
      builder.startTable(3);
   }
}
