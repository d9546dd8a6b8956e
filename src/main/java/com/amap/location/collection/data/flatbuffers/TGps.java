/*
 * Builds a FlatBuffers table in one call to createTGps. It holds two longs in slots 0 and 1, five
 * ints in slots 2 to 6, a short in slot 7 and a byte in slot 8. Each add drops a value equal to
 * its default of 0, and a reader gets 0 back for any absent slot.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TGps extends Table {
   public static void addSpeed(FlatBufferBuilder builder, int speed) {
      builder.addInt(5, speed, 0);
   }

   public static void addBearing(FlatBufferBuilder builder, int bearing) {
      builder.addInt(4, bearing, 0);
   }

   public static void addSatelliteCount(FlatBufferBuilder builder, short satelliteCount) {
      builder.addShort(7, satelliteCount, 0);
   }

   public static void addHdop(FlatBufferBuilder builder, int hdop) {
      builder.addInt(3, hdop, 0);
   }

   public static void addAltitude(FlatBufferBuilder builder, int altitude) {
      builder.addInt(2, altitude, 0);
   }

   public static void addTimeDelta(FlatBufferBuilder builder, long timeDelta) {
      // addLong aligns this value to 8 bytes, which is why createTGps adds it before the narrower
      // fields.
      builder.addLong(1, timeDelta, 0L);
   }

   public static void addFixType(FlatBufferBuilder builder, byte fixType) {
      builder.addByte(8, fixType, 0);
   }

   public static void addAccuracy(FlatBufferBuilder builder, int accuracy) {
      builder.addInt(6, accuracy, 0);
   }

   public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
      builder.addLong(0, timestamp, 0L);
   }

   /**
    * Opens ten slots. The add methods here use slots 0 to 8, so slot 9 is never filled by this
    * class.
    */
   public static int createTGps(FlatBufferBuilder builder, long timestamp, long timeDelta, int altitude, int hdop, int bearing, int speed, int accuracy, short satelliteCount, byte fixType) {
      builder.startTable(10);
      // The adds run from widest to narrowest, first the two longs, then the five ints, then the
      // short, then the byte. This way no field forces padding before a wider one. For example, a
      // satelliteCount of 0 is skipped entirely.
      addTimeDelta(builder, timeDelta);
      addTimestamp(builder, timestamp);
      addAccuracy(builder, accuracy);
      addSpeed(builder, speed);
      addBearing(builder, bearing);
      addHdop(builder, hdop);
      addAltitude(builder, altitude);
      addSatelliteCount(builder, satelliteCount);
      addFixType(builder, fixType);
      return endTGps(builder);
   }

   public static int endTGps(FlatBufferBuilder builder) {
      return builder.endTable();
   }
}
