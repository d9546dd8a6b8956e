/*
 * Builds an eight-slot FlatBuffers table of ints in one call to createTWcdma. The slot numbers
 * differ from the parameter order: for example, mcc is slot 0 and cellId is slot 4. Any value
 * equal to the default 0 is skipped and reads back as 0.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TWcdma extends Table {
   public static void addEcno(FlatBufferBuilder builder, int ecno) {
      builder.addInt(7, ecno, 0);
   }

   public static void addUarfcn(FlatBufferBuilder builder, int uarfcn) {
      builder.addInt(3, uarfcn, 0);
   }

   public static void addPsc(FlatBufferBuilder builder, int psc) {
      builder.addInt(2, psc, 0);
   }

   public static void addMcc(FlatBufferBuilder builder, int mcc) {
      builder.addInt(0, mcc, 0);
   }

   public static void addMnc(FlatBufferBuilder builder, int mnc) {
      builder.addInt(1, mnc, 0);
   }

   public static void addCellId(FlatBufferBuilder builder, int cellId) {
      // cellId goes in slot 4, although it is the fifth parameter of createTWcdma.
      builder.addInt(4, cellId, 0);
   }

   public static void addLac(FlatBufferBuilder builder, int lac) {
      builder.addInt(5, lac, 0);
   }

   public static void addRac(FlatBufferBuilder builder, int rac) {
      builder.addInt(6, rac, 0);
   }

   /**
    * Adds from slot 7 down to slot 0. Every field is a 4-byte int, so the order has no effect on
    * padding.
    */
   public static int createTWcdma(FlatBufferBuilder builder, int mcc, int mnc, int psc, int uarfcn, int cellId, int lac, int rac, int ecno) {
      builder.startTable(8);
      addEcno(builder, ecno);
      addRac(builder, rac);
      addLac(builder, lac);
      addCellId(builder, cellId);
      addUarfcn(builder, uarfcn);
      addPsc(builder, psc);
      addMnc(builder, mnc);
      addMcc(builder, mcc);
      return endTWcdma(builder);
   }

   public static int endTWcdma(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
