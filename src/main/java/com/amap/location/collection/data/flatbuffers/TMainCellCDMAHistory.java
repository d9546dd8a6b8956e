/*
 * Builds a five-slot FlatBuffers table in one call. It holds a byte in slot 0, ints in slots 1 to
 * 3 and a short in slot 4. A field equal to 0 is omitted. Going by its name in
 * UCellHistoryData.TYPE_NAMES, the table is one member of that name list.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TMainCellCDMAHistory extends Table {
   public static void addNetworkId(FlatBufferBuilder builder, int networkId) {
      builder.addInt(3, networkId, 0);
   }

   public static void addCellFlags(FlatBufferBuilder builder, short cellFlags) {
      // Writes a short to slot 4, although it is added after the three ints.
      builder.addShort(4, cellFlags, 0);
   }

   public static void addSystemId(FlatBufferBuilder builder, int systemId) {
      builder.addInt(2, systemId, 0);
   }

   public static void addBaseStationId(FlatBufferBuilder builder, int baseStationId) {
      builder.addInt(1, baseStationId, 0);
   }

   public static void addKind(FlatBufferBuilder builder, byte kind) {
      builder.addByte(0, kind, 0);
   }

   /**
    * Adds by width, three ints, then the short, then the byte. This keeps the builder from padding
    * before wider fields, whatever the slot numbers are.
    */
   public static int createTMainCellCDMAHistory(FlatBufferBuilder builder, byte kind, int baseStationId, int systemId, int networkId, short cellFlags) {
      builder.startTable(5);
      addNetworkId(builder, networkId);
      addSystemId(builder, systemId);
      addBaseStationId(builder, baseStationId);
      addCellFlags(builder, cellFlags);
      addKind(builder, kind);
      return endTMainCellCDMAHistory(builder);
   }

   public static int endTMainCellCDMAHistory(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
