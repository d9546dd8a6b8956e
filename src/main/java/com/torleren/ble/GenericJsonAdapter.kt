/*
 * Turns JSON into plain Kotlin values: strings, booleans, numbers, null, LinkedHashMap for objects
 * and ArrayList for arrays, nesting by calling read on itself. Writing is handed to Gson's own
 * adapter for Any.
 */
package com.torleren.ble

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class GenericJsonAdapter : TypeAdapter<Any>() {
    /**
     * Gson's built-in adapter for Any, used only for output.
     */
    private val objectAdapter: TypeAdapter<Any> = Gson().getAdapter(Any::class.java)

    override fun write(writer: JsonWriter?, value: Any?) {
        objectAdapter.write(writer, value)
    }

    override fun read(reader: JsonReader?): Any? {
        // With a null reader there is nothing to read, so the result is null.
        when(reader?.peek() ?: return null) {
            JsonToken.STRING -> return reader.nextString()
            JsonToken.NULL -> {
                reader.nextNull()
                // A null member still appears as a key in the map, with a null value.
                return null
            }
            JsonToken.BOOLEAN -> return reader.nextBoolean()
            JsonToken.NUMBER -> {
                // Every number is first read as a Double and then narrowed; for example 3 gives
                // Int 3, 3000000000 gives Long, 2.5 and 1e20 stay Double.
                val numValue = reader.nextDouble()
                if(numValue > Long.MAX_VALUE) {
                    return numValue
                }
                val numLongValue = numValue.toLong()
                // Integral values are narrowed; a fractional part keeps the Double.
                if(numValue.compareTo(numLongValue) == 0) {
                    try {
                        // Int when the value fits, otherwise toIntExact throws and the Long is
                        // returned.
                        return Math.toIntExact(numLongValue)
                    } catch (ex: Exception) {
                        return numLongValue
                    }
                }
                return numValue
            }
            JsonToken.BEGIN_OBJECT -> {
                // LinkedHashMap keeps the members in the order they appear in the JSON.
                val map = LinkedHashMap<String, Any?>()
                reader.beginObject()
                while(reader.hasNext()) {
                    map[reader.nextName()] = this.read(reader)
                }
                reader.endObject()
                return map
            }
            JsonToken.BEGIN_ARRAY -> {
                val array = ArrayList<Any?>()
                reader.beginArray()
                while(reader.hasNext()) {
                    array.add(this.read(reader))
                }
                reader.endArray()
                return array
            }
            else -> throw IllegalStateException()
        }
    }
}
