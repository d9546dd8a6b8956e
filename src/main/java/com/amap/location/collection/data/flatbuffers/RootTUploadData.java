/*
 * Builds a three-slot FlatBuffers table, plus three standalone vectors. createRootTUploadData
 * opens the table, fills slots 2, 1 and 0, and closes it in one call. The vector methods must run
 * while no table is open, because the builder refuses to start a vector inside a table. Each
 * vector method returns an offset for the caller to keep.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RootTUploadData extends Table {
   public static void addTypeCode(FlatBufferBuilder builder, int typeCode) {
      // addOffset stores the distance from this slot back to an object already in the buffer, so
      // typeCode must be an offset the builder returned. A value of 0 is dropped as the default.
      builder.addOffset(2, typeCode, 0);
   }

   public static void addVersion(FlatBufferBuilder builder, int version) {
      builder.addOffset(1, version, 0);
   }

   public static void addTimestamp(FlatBufferBuilder builder, int timestamp) {
      builder.addOffset(0, timestamp, 0);
   }

   /**
    * Each element is written with addOffset, so every data[i] must be the offset of an object that
    * is already finished. The elements are 4 bytes wide and 4-byte aligned.
    */
   public static int createIntVector(FlatBufferBuilder builder, int[] data) {
      builder.startVector(4, data.length, 4);

      // Vector elements are added in reverse order.
      for (int i = data.length - 1; i >= 0; i--) {
         builder.addOffset(data[i]);
      }

      return builder.endVector();
   }

   /**
    * Copies raw bytes with 1-byte elements and no alignment padding. For an empty array, endVector
    * produces a vector of length zero.
    */
   public static int createPayloadVector(FlatBufferBuilder builder, byte[] data) {
      builder.startVector(1, data.length, 1);

      // Vector elements are added in reverse order.
      for (int i = data.length - 1; i >= 0; i--) {
         builder.addByte(data[i]);
      }

      return builder.endVector();
   }

   /**
    * Works the same way as createPayloadVector; only the vector it is meant for differs.
    */
   public static int createRawVector(FlatBufferBuilder builder, byte[] data) {
      builder.startVector(1, data.length, 1);

      // Vector elements are added in reverse order.
      for (int i = data.length - 1; i >= 0; i--) {
         builder.addByte(data[i]);
      }

      return builder.endVector();
   }

   /**
    * Opens the table itself rather than through a separate start method, so it must not be called
    * while another table or vector is open.
    */
   public static int createRootTUploadData(FlatBufferBuilder builder, int timestamp, int version, int codetype) {
      builder.startTable(3);
      addTypeCode(builder, codetype);
      addVersion(builder, version);
      addTimestamp(builder, timestamp);
      return endRootTUploadData(builder);
   }

   public static int endRootTUploadData(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
