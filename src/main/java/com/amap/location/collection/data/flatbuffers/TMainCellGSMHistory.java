/*
 * Builds a four-slot FlatBuffers table in one call. It holds a byte in slot 0, ints in slots 1 and
 * 2 and a short in slot 3. A value equal to its default of 0 is omitted, and a reader gets 0 for
 * it.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TMainCellGSMHistory extends Table {
   public static void addCellFlags(FlatBufferBuilder builder, short cellFlags) {
      builder.addShort(3, cellFlags, 0);
   }

   public static void addArfcn(FlatBufferBuilder builder, int arfcn) {
      builder.addInt(2, arfcn, 0);
   }

   public static void addBsic(FlatBufferBuilder builder, int bsic) {
      builder.addInt(1, bsic, 0);
   }

   public static void addKind(FlatBufferBuilder builder, byte kind) {
      builder.addByte(0, kind, 0);
   }

   /**
    * Adds the two ints first, then the short, then the byte. Narrower fields come last, so
    * alignment padding stays minimal.
    */
   public static int createTMainCellGSMHistory(FlatBufferBuilder builder, byte kind, int bsic, int arfcn, short cellFlags) {
      builder.startTable(4);
      addArfcn(builder, arfcn);
      addBsic(builder, bsic);
      addCellFlags(builder, cellFlags);
      addKind(builder, kind);
      return endTMainCellGSMHistory(builder);
   }

   public static int endTMainCellGSMHistory(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
