/*
 * Declares a FlatBuffers table type that adds nothing to the inherited Table.
 */
package com.amap.location.collection.data.flatbuffers;

import com.google.flatbuffers.Table;

public final class TGpsStatus extends Table {
}
