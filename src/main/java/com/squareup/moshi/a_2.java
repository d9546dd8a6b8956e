/*
 * Converts between JSON arrays and Java arrays of any component type. The factory builds an
 * adapter only for array types with no qualifier annotations. It pairs the raw component class
 * with the element adapter that Moshi resolves, then wraps the result with nullSafe so JSON null
 * maps to a null array. Both directions hand each element to the element adapter.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class a_2 extends JsonAdapter {
    public static final JsonAdapter.Factory c = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter create(Type type, Set annotations, Moshi moshi) {
            // Returns null when the type is not an array, which makes this factory decline so that
            // other factories can handle the type.
            Type componentType = Types.arrayComponentType(type);
            if(componentType == null) {
                return null;
            } else {
                // Qualified array types are left to other factories.
                if(annotations.isEmpty()) {
                    Class rawType = Types.getRawType(componentType);
                    JsonAdapter componentAdapter = moshi.adapter(componentType);
                    return (new a_2(rawType, componentAdapter)).nullSafe();
                } else {
                    return null;
                }
            }
        }
    };
    public final Class a;
    public final JsonAdapter b;

    public a_2(Class componentType, JsonAdapter componentAdapter) {
        this.a = componentType;
        this.b = componentAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Elements are buffered in a list because the array length is unknown until endArray. For
        // example, [1,2,3] with an int component gives a list of three Integers, which becomes an
        // int[3].
        List elements = new ArrayList<>();
        reader.beginArray();

        while(reader.hasNext()) {
            elements.add(this.b.fromJson(reader));
        }

        reader.endArray();
        Object array = Array.newInstance(this.a, elements.size());

        for(int i = 0; i < elements.size(); ++i) {
            // For primitive component types, Array.set unboxes each element. A null element then
            // throws IllegalArgumentException.
            Array.set(array, i, elements.get(i));
        }

        return array;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writer.beginArray();
        int i = 0;

        for(int length = Array.getLength(value); i < length; ++i) {
            // Array.get boxes primitive elements before they reach the element adapter.
            this.b.toJson(writer, Array.get(value, i));
        }

        writer.endArray();
    }

    @Override
    public String toString() {
        return this.b + ".array()";
    }
}
