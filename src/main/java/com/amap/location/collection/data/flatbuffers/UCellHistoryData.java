/*
 * Maps a type tag, used as the array index, to its name; index 0 is "NONE".
 */
package com.amap.location.collection.data.flatbuffers;

public final class UCellHistoryData {
   public static final String[] TYPE_NAMES = new String[]{"NONE", "TMainCellGSMHistory", "TMainCellCDMAHistory"};
}
