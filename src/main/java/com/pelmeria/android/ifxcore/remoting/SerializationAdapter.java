/*
 * Wraps one non-null value and writes it to a ResourceWriter, choosing the writer method from the
 * value's runtime type. Collections, maps and arrays recurse by wrapping each element in a new
 * adapter, so nesting of any depth is written depth-first. Anything not matched falls back to a
 * ResourceSerializer built for the value's class. Only writing is supported; deserialize always
 * throws.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.util.Log;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/**
 * Adapts java primitive types and complex object types to the serialization scheme used by the remoting RPC
 * implementation.
 * 
 * Each object/primitive type encountered is dispatched to the matching writer method.
 * 
 * For composite types such as collections, maps or arrays, the length is written first, followed by each element.
 */
public final class SerializationAdapter implements SerializableResource {

    private Object _object;

    SerializationAdapter(Object object) {	
        // A null value fails here with NullPointerException. This includes null array or
        // collection elements and null map keys, because each is wrapped in its own adapter.
        Objects.requireNonNull(object);
        this._object = object;
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        throw new UnsupportedOperationException("class does not support deserialization (yet)");
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        try {
            // The order of checks matters. A class implementing both SerializableResource and
            // Collection or Map uses its own serialize, and boxed types are matched before the
            // generic fallback.
            if (_object instanceof SerializableResource) {
                ((SerializableResource) _object).serialize(writer);
            }
            else if (_object instanceof Float) {
                // Floats are widened and sent as doubles, so 1.5f arrives as the double 1.5. The
                // receiver never sees a separate float encoding.
                writer.writeDouble((Float)_object);
            }
            else if (_object instanceof Double) {
                writer.writeDouble((Double)_object);
            }
            else if (_object instanceof java.lang.Short) {
                // Shorts are widened to int, while Byte keeps its own writeByte encoding.
                writer.writeInt((Short)_object);
            }
            else if (_object instanceof java.lang.Integer) {
                writer.writeInt((Integer)_object);
            }
            else if (_object instanceof java.lang.Long) {
                writer.writeLong((Long)_object);
            }
            else if (_object instanceof java.lang.Boolean) {
                writer.writeBoolean((Boolean)_object);
            }
            else if (_object instanceof java.lang.Byte) {
                writer.writeByte((Byte)_object);
            }
            else if (_object instanceof String) {
                writer.writeString((String)_object);
            }
            else if (_object instanceof Collection) {
                serializeCollection(writer, (Collection<?>) _object);
            }
            else if (_object instanceof Map) {
                serializeMap(writer, (Map<?, ?>) _object);
            }
            else if (_object.getClass().isArray()) {
                serializeArray(writer, _object);
            } else {
                try {
                    // Only the runtime class is used to build the serializer. Its checked
                    // exceptions are wrapped as RuntimeException so they reach the catch below.
                    new ResourceSerializer(_object.getClass(), null).serializeInstance(_object, writer);
                }
                catch (SerializationException | ConfigurationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        catch (RuntimeException e) {
            // Only runtime failures are logged; IOException from the writer passes through
            // unlogged. Nested adapters each log and rethrow, so a failure three levels deep is
            // logged three times.
            Log.e("IFXRemoting", "serialization failure", e);
            throw e;
        }
    }

    private void serializeArray(ResourceWriter writer, Object obj) throws IOException {
        // Array.getLength and Array.get handle primitive arrays too, boxing each element. For
        // example, int[]{1, 2} writes length 2, then two writeInt calls through the Integer
        // branch.
        final int len = Array.getLength(obj);
        writer.writeLength(len);
        for (int i = 0; i < len; ++i)
            new SerializationAdapter(Array.get(obj, i)).serialize(writer);
    }

    private void serializeCollection(ResourceWriter writer, Collection<?> list) throws IOException {
        writer.writeLength(list.size());
        for (Object item : list)
            new SerializationAdapter(item).serialize(writer);
    }

    private void serializeMap(ResourceWriter writer, Map<?, ?> map) throws IOException {
        // Entries are written in the map's entrySet iteration order, each as key, presence flag,
        // then the optional value.
        writer.writeLength(map.size());
        for (Map.Entry<?, ?> e : map.entrySet()) {

            Object key = e.getKey();
            new SerializationAdapter(key).serialize(writer);

            // a presence flag precedes each value, null values are not written
            Object val = e.getValue();
            boolean valid = (val != null);
            writer.writeBoolean(valid);
            if (valid) {
                new SerializationAdapter(val).serialize(writer);
            }
        }
    }
}
