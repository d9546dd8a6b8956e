/*
 * Converts between JSON arrays and Java collections. The factory accepts only unannotated types.
 * It maps List and Collection to an adapter that fills an ArrayList, maps Set to one that fills a
 * LinkedHashSet, and returns null for every other raw type. Both anonymous adapters share the
 * reading in a_6 and the writing in e, and differ only in what c() creates. Each result is wrapped
 * with nullSafe, so JSON null reads as null.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class c_2 extends JsonAdapter {
    public static final JsonAdapter.Factory b = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter create(Type type, Set annotations, Moshi moshi) {
            Class rawType = Types.getRawType(type);
            if(!annotations.isEmpty()) {
                return null;
            } else if(rawType != List.class && rawType != Collection.class) {
                // Raw types other than List, Collection and Set, including concrete classes such
                // as ArrayList, are declined here.
                return rawType == Set.class?c_2.d(type, moshi).nullSafe():null;
            } else {
                return c_2.b(type, moshi).nullSafe();
            }
        }
    };
    public final JsonAdapter a;

    public c_2(JsonAdapter elementAdapter) {
        this.a = elementAdapter;
    }

    public static JsonAdapter b(Type type, Moshi moshi) {
        // The element type is resolved against Collection, so for List<String> the element adapter
        // is the String adapter.
        JsonAdapter elementAdapter = moshi.adapter(Types.collectionElementType(type, Collection.class));
        return new c_2(elementAdapter) {
            @Override
            public Collection c() {
                // A new list is created on every read, so results from separate calls never share
                // storage.
                return new ArrayList<>();
            }

            @Override
            public Object fromJson(JsonReader reader) throws IOException {
                return super.a_6(reader);
            }

            @Override
            public void toJson(JsonWriter writer, Object value) throws IOException {
                super.e(writer, (Collection) value);
            }
        };
    }

    public static JsonAdapter d(Type type, Moshi moshi) {
        JsonAdapter elementAdapter = moshi.adapter(Types.collectionElementType(type, Collection.class));
        return new c_2(elementAdapter) {
            @Override
            public Set c() {
                // LinkedHashSet keeps the first-seen order and drops duplicates. For example,
                // [1,1,2] reads as a set of two elements, 1 and 2.
                return new LinkedHashSet<>();
            }

            @Override
            public Object fromJson(JsonReader reader) throws IOException {
                return super.a_6(reader);
            }

            @Override
            public void toJson(JsonWriter writer, Object value) throws IOException {
                super.e(writer, (Collection) value);
            }
        };
    }

    // Reads a JSON array into a fresh collection created by c()
    public Collection a_6(JsonReader reader) throws IOException {
        // The collection comes from c(), so each subclass decides the concrete type. The elements
        // are added in the order they appear in the JSON.
        Collection collection = this.c();
        reader.beginArray();

        while(reader.hasNext()) {
            collection.add(this.a.fromJson(reader));
        }

        reader.endArray();
        return collection;
    }

    /**
     * Must return a new, empty, mutable collection on each call, because a_6 adds to it directly.
     */
    public abstract Collection c();

    /**
     * Writes the elements in the collection's own iteration order, so the JSON order for a set
     * follows that set's ordering.
     */
    public void e(JsonWriter writer, Collection collection) throws IOException {
        writer.beginArray();

        for (Object element : collection) {
            this.a.toJson(writer, element);
        }

        writer.endArray();
    }

    @Override
    public String toString() {
        // The description names the element adapter, for example a String adapter followed by
        // ".collection()".
        return this.a + ".collection()";
    }
}
