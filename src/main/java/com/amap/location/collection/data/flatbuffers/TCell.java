/*
 * Builds a four-slot FlatBuffers table with createTCell, plus two standalone vectors of offsets.
 * Slots 0, 2 and 3 are written with addOffset, so their arguments must be offsets the builder has
 * already produced. Slot 1 holds a single byte. The vector methods must be called while no table
 * is open, and each returns an offset for the caller to store.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TCell extends Table {
   /**
    * addOffset turns the value into a distance back to an earlier object. A value of 0 matches the
    * default and is not written.
    */
   public static void addPci(FlatBufferBuilder builder, int pci) {
      builder.addOffset(3, pci, 0);
   }

   public static void addLac(FlatBufferBuilder builder, int lac) {
      builder.addOffset(2, lac, 0);
   }

   public static void addCellId(FlatBufferBuilder builder, int cellId) {
      builder.addOffset(0, cellId, 0);
   }

   public static void addRat(FlatBufferBuilder builder, byte rat) {
      // A byte equal to 0 is skipped, and a reader gets 0 for the absent slot.
      builder.addByte(1, rat, 0);
   }

   /**
    * Every element goes through addOffset, so each data[i] must refer to an object that is already
    * finished. The 4-byte elements are 4-byte aligned.
    */
   public static int createNeighborsVector(FlatBufferBuilder builder, int[] data) {
      builder.startVector(4, data.length, 4);

      // Vector elements are added in reverse order.
      for (int i = data.length - 1; i >= 0; i--) {
         builder.addOffset(data[i]);
      }

      return builder.endVector();
   }

   /**
    * Follows the same offset rule and the same back-to-front order as createNeighborsVector.
    */
   public static int createSignalsVector(FlatBufferBuilder builder, int[] data) {
      builder.startVector(4, data.length, 4);

      // Vector elements are added in reverse order.
      for (int i = data.length - 1; i >= 0; i--) {
         builder.addOffset(data[i]);
      }

      return builder.endVector();
   }

   /**
    * The three 4-byte values go in first and the byte last, so alignment padding is only needed
    * after the final field.
    */
   public static int createTCell(FlatBufferBuilder builder, int cellId, byte rat, int lac, int pci) {
      builder.startTable(4);
      addPci(builder, pci);
      addLac(builder, lac);
      addCellId(builder, cellId);
      addRat(builder, rat);
      return endTCell(builder);
   }

   public static int endTCell(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
