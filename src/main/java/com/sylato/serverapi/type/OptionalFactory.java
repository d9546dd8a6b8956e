/*
 * Moshi consults this factory for each type; it answers only for unannotated Optional types and
 * hands the wrapped value to Moshi's adapter for the type argument.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.Set;

/**
 * JSON of the java.util.Optional fields of the API types: an empty one is left out (written as
 * null), a missing or null value reads as empty.
 */
public class OptionalFactory implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Returning null tells Moshi to try its next factory.
        if (!annotations.isEmpty() || Types.getRawType(type) != Optional.class) {
            return null;
        }
        // A raw Optional has no type argument, so its value is read with the Object adapter.
        Type valueType = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[0]
                : Object.class;
        // The value adapter is looked up once here and reused on every read and write.
        JsonAdapter<Object> valueAdapter = moshi.adapter(valueType);
        return new JsonAdapter<Optional<Object>>() {
            @Override
            public Optional<Object> fromJson(JsonReader reader) throws IOException {
                // The null token must be consumed, or the reader would stay on it.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.nextNull();
                    return Optional.empty();
                }
                // ofNullable turns a null from the value adapter into empty rather than throwing.
                return Optional.ofNullable(valueAdapter.fromJson(reader));
            }

            @Override
            public void toJson(JsonWriter writer, Optional<Object> value) throws IOException {
                // A null Optional reference is treated like an empty one.
                if (value == null || !value.isPresent()) {
                    writer.nullValue();
                } else {
                    valueAdapter.toJson(writer, value.get());
                }
            }
        };
    }
}
