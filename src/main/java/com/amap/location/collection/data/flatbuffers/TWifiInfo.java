/*
 * Builds a six-slot FlatBuffers table in one call to createTWifiInfo. It holds a boolean in slot
 * 0, a long in slot 1, shorts in slots 2, 4 and 5, and an addOffset field in slot 3. Each add
 * drops a value equal to its default, which is false for the boolean and 0 for the rest.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TWifiInfo extends Table {
   public static void addFrequency(FlatBufferBuilder builder, short frequency) {
      builder.addShort(5, frequency, 0);
   }

   public static void addChannel(FlatBufferBuilder builder, short channel) {
      builder.addShort(4, channel, 0);
   }

   public static void addConnected(FlatBufferBuilder builder, boolean connected) {
      // A connected value of false equals the default and is not stored, so absent and false read
      // the same.
      builder.addBoolean(0, connected, false);
   }

   public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
      builder.addLong(1, timestamp, 0L);
   }

   public static void addSignalLevel(FlatBufferBuilder builder, int signalLevel) {
      // Goes through addOffset, so signalLevel must be an offset already produced by the builder.
      builder.addOffset(3, signalLevel, 0);
   }

   public static void addNetworkId(FlatBufferBuilder builder, short networkId) {
      builder.addShort(2, networkId, 0);
   }

   /**
    * Adds widest first, the 8-byte long, then the 4-byte offset, then the three shorts, and the
    * boolean last. This keeps alignment padding small.
    */
   public static int createTWifiInfo(FlatBufferBuilder builder, boolean connected, long timestamp, short networkId, int signalLevel, short channel, short frequency) {
      builder.startTable(6);
      addTimestamp(builder, timestamp);
      addSignalLevel(builder, signalLevel);
      addFrequency(builder, frequency);
      addChannel(builder, channel);
      addNetworkId(builder, networkId);
      addConnected(builder, connected);
      return endTWifiInfo(builder);
   }

   public static int endTWifiInfo(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
