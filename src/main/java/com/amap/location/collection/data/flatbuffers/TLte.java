/*
 * Builds an eight-slot FlatBuffers table of ints in one call to createTLte, or through the add
 * methods placed between startTable(8) and endTLte. Each add skips a value equal to the default 0,
 * so a field of 0 costs no space and reads back as 0.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TLte extends Table {
   public static void addTimingAdvance(FlatBufferBuilder builder, int timingAdvance) {
      builder.addInt(7, timingAdvance, 0);
   }

   public static void addEarfcn(FlatBufferBuilder builder, int earfcn) {
      builder.addInt(3, earfcn, 0);
   }

   public static void addRsrq(FlatBufferBuilder builder, int rsrq) {
      builder.addInt(6, rsrq, 0);
   }

   public static void addPci(FlatBufferBuilder builder, int pci) {
      // Slot 2, even though pci is the third parameter of createTLte. Slot numbers are what
      // readers rely on, so they must not be renumbered.
      builder.addInt(2, pci, 0);
   }

   public static void addCellId(FlatBufferBuilder builder, int cellId) {
      builder.addInt(0, cellId, 0);
   }

   public static void addTac(FlatBufferBuilder builder, int tac) {
      builder.addInt(1, tac, 0);
   }

   public static void addRsrp(FlatBufferBuilder builder, int rsrp) {
      builder.addInt(4, rsrp, 0);
   }

   public static void addPlmn(FlatBufferBuilder builder, int plmn) {
      builder.addInt(5, plmn, 0);
   }

   /**
    * Adds the fields from slot 7 down to slot 0. Since all of them are 4-byte ints, changing this
    * order changes neither the padding nor which slot a value lands in.
    */
   public static int createTLte(FlatBufferBuilder builder, int cellId, int tac, int pci, int earfcn, int rsrp, int plmn, int rsrq, int timingAdvance) {
      builder.startTable(8);
      addTimingAdvance(builder, timingAdvance);
      addRsrq(builder, rsrq);
      addPlmn(builder, plmn);
      addRsrp(builder, rsrp);
      addEarfcn(builder, earfcn);
      addPci(builder, pci);
      addTac(builder, tac);
      addCellId(builder, cellId);
      return endTLte(builder);
   }

   public static int endTLte(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
