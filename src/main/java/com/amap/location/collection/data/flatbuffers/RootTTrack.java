/*
 * Declares a FlatBuffers table type whose only members are those inherited from Table.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.Table;

public final class RootTTrack extends Table {
}
