/*
 * Builds a FlatBuffers table of seven int slots. It can be built in one call through createTCdma,
 * which leaves slot 6 empty, or createTCdmaWithSignal, which fills slot 6 as well. Fields can also
 * be added one at a time between startTable(7) and endTCdma. Each add writes with addInt, which
 * drops a value equal to the default 0. For example, a latitude of 0 takes no space and still
 * reads back as 0.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TCdma extends Table {
   /**
    * Slot 6 is written only by createTCdmaWithSignal; createTCdma leaves it absent.
    */
   public static void addSignalDbm(FlatBufferBuilder builder, int signalDbm) {
      builder.addInt(6, signalDbm, 0);
   }

   public static void addSystemId(FlatBufferBuilder builder, int systemId) {
      builder.addInt(2, systemId, 0);
   }

   public static void addBaseStationId(FlatBufferBuilder builder, int baseStationId) {
      builder.addInt(3, baseStationId, 0);
   }

   public static void addLatitude(FlatBufferBuilder builder, int latitude) {
      builder.addInt(4, latitude, 0);
   }

   public static void addNetworkId(FlatBufferBuilder builder, int networkId) {
      builder.addInt(1, networkId, 0);
   }

   public static void addLongitude(FlatBufferBuilder builder, int longitude) {
      builder.addInt(5, longitude, 0);
   }

   public static void addCellId(FlatBufferBuilder builder, int cellId) {
      builder.addInt(0, cellId, 0);
   }

   /**
    * Reserves seven slots but fills only slots 0 to 5, so a reader of this table finds no signal
    * value and gets the default 0.
    */
   public static int createTCdma(FlatBufferBuilder builder, int cellId, int networkId, int systemId, int baseStationId, int latitude, int longitude) {
      builder.startTable(7);
      addLongitude(builder, longitude);
      addLatitude(builder, latitude);
      addBaseStationId(builder, baseStationId);
      addSystemId(builder, systemId);
      addNetworkId(builder, networkId);
      addCellId(builder, cellId);
      return endTCdma(builder);
   }

   /**
    * Adds all seven ints. Because every field is 4 bytes wide, the order of the adds does not
    * change the padding.
    */
   public static int createTCdmaWithSignal(FlatBufferBuilder builder, int cellId, int networkId, int systemId, int baseStationId, int latitude, int longitude, int signalDbm) {
      builder.startTable(7);
      addSignalDbm(builder, signalDbm);
      addLongitude(builder, longitude);
      addLatitude(builder, latitude);
      addBaseStationId(builder, baseStationId);
      addSystemId(builder, systemId);
      addNetworkId(builder, networkId);
      addCellId(builder, cellId);
      return endTCdma(builder);
   }

   public static int endTCdma(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
