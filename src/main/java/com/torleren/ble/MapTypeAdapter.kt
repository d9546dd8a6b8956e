/*
 * Converts between JSON and plain values by recursion: read walks the tokens depth-first and
 * builds ArrayList and LinkedTreeMap nodes, and write walks maps, collections and scalars back
 * out.
 */
package com.torleren.ble

import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON object into a Map<String, Any> keeping whole numbers as Int (or Long when too large
 * for an Int) instead of Gson's default Double, so a value like 10 compares equal to a setting's
 * Int default.
 */
class MapTypeAdapter : TypeAdapter<Any?>() {
    /**
     * Each branch consumes exactly one complete value, with nested arrays and objects handled by
     * recursion, so the reader ends up just past it, ready for the next sibling.
     */
    override fun read(reader: JsonReader): Any? {
        return when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list = ArrayList<Any?>()
                reader.beginArray()
                while (reader.hasNext()) {
                    list.add(read(reader))
                }
                reader.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                // LinkedTreeMap keeps keys in insertion order, and a repeated key overwrites its
                // earlier value.
                val map = LinkedTreeMap<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) {
                    map[reader.nextName()] = read(reader)
                }
                reader.endObject()
                map
            }
            JsonToken.STRING -> reader.nextString()
            JsonToken.NUMBER -> {
                // Reading the number as text keeps its digits: "10" gives Int 10, "3000000000"
                // gives Long, and "1.5" or "1e3" fail toLongOrNull and become Double.
                val number = reader.nextString()
                val whole = number.toLongOrNull()
                when {
                    whole == null -> number.toDouble()
                    whole in Int.MIN_VALUE..Int.MAX_VALUE -> whole.toInt()
                    else -> whole
                }
            }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> throw IllegalStateException("Unexpected token: ${reader.peek()}")
        }
    }

    override fun write(out: JsonWriter, value: Any?) {
        // Keys go out through toString, and a value that is not a map, collection, number or
        // boolean is written as its string form, so reading it back gives a String.
        when (value) {
            null -> out.nullValue()
            is Map<*, *> -> {
                out.beginObject()
                for ((k, v) in value) {
                    out.name(k.toString())
                    write(out, v)
                }
                out.endObject()
            }
            is Collection<*> -> {
                out.beginArray()
                for (v in value) {
                    write(out, v)
                }
                out.endArray()
            }
            is Number -> out.value(value)
            is Boolean -> out.value(value)
            else -> out.value(value.toString())
        }
    }
}
