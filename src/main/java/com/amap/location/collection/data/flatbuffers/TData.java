/*
 * Builds a two-slot FlatBuffers table, holding a byte in slot 0 and an offset in slot 1, and
 * separately builds a byte vector. The vector has to be finished before createTData opens the
 * table, because the builder rejects a vector inside a table.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TData extends Table {
   public static void addSequence(FlatBufferBuilder builder, int sequence) {
      // addOffset encodes the argument as a distance to an earlier object, so it must be an offset
      // the builder returned. A value of 0 is dropped.
      builder.addOffset(1, sequence, 0);
   }

   public static void addKind(FlatBufferBuilder builder, byte kind) {
      builder.addByte(0, kind, 0);
   }

   /**
    * Each element takes 1 byte with alignment 1, so the vector needs no padding between elements.
    * The method returns the vector's offset.
    */
   public static int createBytesVector(FlatBufferBuilder builder, byte[] data) {
      builder.startVector(1, data.length, 1);

      // Vector elements are added in reverse order.
      for (int i = data.length - 1; i >= 0; i--) {
         builder.addByte(data[i]);
      }

      return builder.endVector();
   }

   /**
    * The 4-byte field goes in before the byte for tighter packing.
    */
   public static int createTData(FlatBufferBuilder builder, byte kind, int sequence) {
      builder.startTable(2);
      addSequence(builder, sequence);
      addKind(builder, kind);
      return endTData(builder);
   }

   public static int endTData(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
