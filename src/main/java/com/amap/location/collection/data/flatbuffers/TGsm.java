/*
 * Builds a nine-slot FlatBuffers table of ints. It can be built with createTGsmFull, which fills
 * all nine slots, or with createTGsm, which fills only slots 2, 3, 4 and 8. Slot numbers do not
 * follow parameter order: for example, mnc is slot 2 and mcc is slot 3. A value equal to the
 * default 0 is not written and reads back as 0.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TGsm extends Table {
   public static void addLac(FlatBufferBuilder builder, int lac) {
      // Written only by createTGsmFull.
      builder.addInt(5, lac, 0);
   }

   public static void addTimingAdvance(FlatBufferBuilder builder, int timingAdvance) {
      builder.addInt(7, timingAdvance, 0);
   }

   public static void addBsic(FlatBufferBuilder builder, int bsic) {
      builder.addInt(6, bsic, 0);
   }

   public static void addMcc(FlatBufferBuilder builder, int mcc) {
      builder.addInt(3, mcc, 0);
   }

   public static void addMnc(FlatBufferBuilder builder, int mnc) {
      builder.addInt(2, mnc, 0);
   }

   public static void addCellId(FlatBufferBuilder builder, int cellId) {
      builder.addInt(0, cellId, 0);
   }

   public static void addArfcn(FlatBufferBuilder builder, int arfcn) {
      builder.addInt(1, arfcn, 0);
   }

   public static void addPsc(FlatBufferBuilder builder, int psc) {
      builder.addInt(8, psc, 0);
   }

   public static void addRxLevel(FlatBufferBuilder builder, int rxLevel) {
      builder.addInt(4, rxLevel, 0);
   }

   /**
    * Leaves slots 0, 1, 5, 6 and 7 empty. A reader therefore sees 0 for the cell, channel, area,
    * station code and timing advance.
    */
   public static int createTGsm(FlatBufferBuilder builder, int mnc, int mcc, int rxLevel, int psc) {
      builder.startTable(9);
      addRxLevel(builder, rxLevel);
      addMcc(builder, mcc);
      addMnc(builder, mnc);
      addPsc(builder, psc);
      return endTGsm(builder);
   }

   /**
    * All the fields are 4-byte ints, so this reverse-slot order, 8 down to 0, only affects the
    * layout and not the padding.
    */
   public static int createTGsmFull(FlatBufferBuilder builder, int cellId, int arfcn, int mnc, int mcc, int rxLevel, int lac, int bsic, int timingAdvance, int psc) {
      builder.startTable(9);
      addPsc(builder, psc);
      addTimingAdvance(builder, timingAdvance);
      addBsic(builder, bsic);
      addLac(builder, lac);
      addRxLevel(builder, rxLevel);
      addMcc(builder, mcc);
      addMnc(builder, mnc);
      addArfcn(builder, arfcn);
      addCellId(builder, cellId);
      return endTGsm(builder);
   }

   public static int endTGsm(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
