/*
 * Round-trips objects through ResourceSerializer: write serializes into a StreamResourceWriter
 * over a byte array, and read builds a new instance from a StreamResourceReader over those bytes.
 * Everything carries one field per annotated type code, with optional and polymorphic variants and
 * listener counters. The first test checks each value after a round trip and checks that writing
 * the result again gives the same bytes. The other tests feed hand-written streams: a wrong
 * version, and an AttributeMeta whose first byte picks its subtype.
 */
package com.pelmeria.android.ifxcore.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.Serializable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.StandardAttributeMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The binary format: StreamResourceWriter / StreamResourceReader / ResourceSerializer over the field
 * types the resources use. Robolectric because the serializer keeps android.util.SparseArrays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceSerializerTest {

    /**
     * The enum for the enum-typed fields; HIGH is set and the optional one is left null.
     */
    public enum Level { LOW, HIGH }

    /**
     * The classes listed here are the subtypes; getType returns 0 for Circle and 1 for Square, the
     * same order as in this list.
     */
    @PolymorphicObject(classes = {Circle.class, Square.class})
    public static abstract class Shape implements Polymorphic {
        // Declared on the base, so both Circle and Square carry it. Positions count per class,
        // since the own fields of Circle and Square also use 0.
        @SerializableField(position = 0, type = 13)
        String _name;
    }

    public static class Circle extends Shape {
        @SerializableField(position = 0, type = 12)
        double _radius;

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class Square extends Shape {
        @SerializableField(position = 0, type = 6)
        int _side;

        @Override
        public int getType() {
            return 1;
        }
    }

    /**
     * The version is part of the stream; the version test shows that a stream starting with the
     * int 4 is rejected for this class.
     */
    @Serializable(version = 3)
    public static class Everything implements SerializationListener {
        @SerializableField(position = 0, type = 0) boolean _flag;
        /**
         * Optional fields are boxed or reference types so they can be null; the test leaves each
         * optional field null and expects null back.
         */
        @SerializableField(position = 1, type = 0, optional = true) Boolean _optFlag;
        @SerializableField(position = 2, type = 1) byte _byte;
        @SerializableField(position = 3, type = 3) short _short;
        @SerializableField(position = 4, type = 6) int _int;
        @SerializableField(position = 5, type = 6, optional = true) Integer _optInt;
        @SerializableField(position = 6, type = 10) long _long;
        @SerializableField(position = 7, type = 10, optional = true) Long _optLong;
        @SerializableField(position = 8, type = 12) double _double;
        @SerializableField(position = 9, type = 13) String _string;
        @SerializableField(position = 10, type = 13, optional = true) String _optString;
        @SerializableField(position = 11, type = 17) byte[] _bytes;
        @SerializableField(position = 12, type = 19) String[] _strings;
        @SerializableField(position = 13, type = 22) Shape _shape;
        @SerializableField(position = 14, type = 22, optional = true) Shape _optShape;
        @SerializableField(position = 15, type = 23) Shape[] _shapeArray;
        @SerializableField(position = 16, type = 24) List<Shape> _shapeList;
        @SerializableField(position = 17, type = 28) Level _level;
        @SerializableField(position = 18, type = 28, optional = true) Level _optLevel;
        /**
         * Keys are Ident32 values, and the LinkedHashMap keeps insertion order when it is iterated
         * for writing.
         */
        @SerializableField(position = 19, type = 29) Map<Ident32, Shape> _shapesById;
        @SerializableField(position = 20, type = 27) int _skipLength;
        @SerializableField(position = 21, type = 26) byte[] _remaining;
        /**
         * These counters have no annotation, so they are not written; they only count the listener
         * calls.
         */
        int _preSerialized;
        int _postDeserialized;

        @Override
        public void onPreSerialize() {
            // Called on the object being written, once per serializeInstance.
            _preSerialized++;
        }

        @Override
        public void onPostDeserialize() {
            // Called on the instance that was read; the test expects exactly one call per read.
            _postDeserialized++;
        }
    }

    /**
     * circle and square build the polymorphic values with their base-class name set.
     */
    private static Circle circle(String name, double radius) {
        Circle circle = new Circle();
        circle._name = name;
        circle._radius = radius;
        return circle;
    }

    private static Square square(String name, int side) {
        Square square = new Square();
        square._name = name;
        square._side = side;
        return square;
    }

    private static byte[] write(ResourceSerializer serializer, Object object) throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Serializes the whole object graph into memory and returns the bytes.
        serializer.serializeInstance(object, new StreamResourceWriter(os));
        return os.toByteArray();
    }

    private static Object read(ResourceSerializer serializer, byte[] bytes) throws Exception {
        // Reads the class's instance back from the bytes, and the caller casts it.
        return serializer.createInstance(new StreamResourceReader(new ByteArrayInputStream(bytes)));
    }

    @Test
    public void everyFieldTypeRoundTrips() throws Exception {
        Everything in = new Everything();
        in._flag = true;
        // The values probe edge cases: a negative byte, an int below zero, and a long of 1L << 40,
        // which is 1099511627776 and beyond the int range.
        in._byte = -7;
        in._short = 1234;
        in._int = -300;
        in._optInt = 5;
        in._long = 1L << 40;
        in._double = 2.5;
        // A non-ASCII character checks that strings keep their characters, and the string array
        // holds an empty string as well.
        in._string = "Pelmeni, 1 kg \u00e4";
        in._bytes = new byte[] {1, 2, 3};
        in._strings = new String[] {"a", ""};
        in._shape = circle("c", 1.5);
        // The array mixes both subtypes, so each element must carry its own type.
        in._shapeArray = new Shape[] {square("s", 3), circle("d", 0.5)};
        in._shapeList = new ArrayList<>(Arrays.<Shape>asList(square("t", 4)));
        in._level = Level.HIGH;
        in._shapesById = new LinkedHashMap<>();
        // A single entry, keyed by Ident32 42.
        in._shapesById.put(new Ident32(42), square("m", 9));
        in._skipLength = 17;
        in._remaining = new byte[] {9, 8, 7};

        // One serializer for Everything handles both directions, and the second argument is null
        // here.
        ResourceSerializer serializer = new ResourceSerializer(Everything.class, null);
        byte[] bytes = write(serializer, in);
        Everything out = (Everything) read(serializer, bytes);

        // The counters show each listener ran once: before the write on the input and after the
        // read on the output.
        assertEquals(1, in._preSerialized);
        assertEquals(1, out._postDeserialized);
        assertTrue(out._flag);
        // Optional fields left null come back null rather than as defaults.
        assertNull(out._optFlag);
        assertEquals(-7, out._byte);
        assertEquals(1234, out._short);
        assertEquals(-300, out._int);
        assertEquals(Integer.valueOf(5), out._optInt);
        assertEquals(1L << 40, out._long);
        assertNull(out._optLong);
        assertEquals(2.5, out._double, 0);
        assertEquals(in._string, out._string);
        assertNull(out._optString);
        assertArrayEquals(in._bytes, out._bytes);
        assertArrayEquals(in._strings, out._strings);
        // The cast succeeds only if the subtype was restored.
        assertEquals(1.5, ((Circle) out._shape)._radius, 0);
        assertNull(out._optShape);
        assertEquals(3, ((Square) out._shapeArray[0])._side);
        assertEquals("d", out._shapeArray[1]._name);
        assertEquals(4, ((Square) out._shapeList.get(0))._side);
        assertEquals(Level.HIGH, out._level);
        assertNull(out._optLevel);
        // The lookup uses a fresh Ident32(42), so the key relies on Ident32's value equality.
        assertEquals(9, ((Square) out._shapesById.get(new Ident32(42)))._side);
        assertEquals(17, out._skipLength);
        assertArrayEquals(in._remaining, out._remaining);
        // and the same bytes again
        assertArrayEquals(bytes, write(serializer, out));
    }

    @Test(expected = SerializationVersionException.class)
    public void versionMismatchIsRejected() throws Exception {
        ResourceSerializer serializer = new ResourceSerializer(Everything.class, null);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Only the int 4 is written; the expected SerializationVersionException shows the version
        // is checked before any field would be read from the empty rest.
        new StreamResourceWriter(os).writeInt(4);
        read(serializer, os.toByteArray());
    }

    @Test
    public void attributeMetaReadsTheSubtypeFromItsFirstByte() throws Exception {
        // AttributeMeta's subtype 0 (standard), then id, name, master flag, priority.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        StreamResourceWriter writer = new StreamResourceWriter(os);
        // The first byte picks StandardAttributeMeta, and the remaining fields follow in the order
        // given above.
        writer.writeByte((byte) AttributeMeta.TYPE_STANDARD);
        writer.writeInt(77);
        writer.writeString("Brand");
        writer.writeBoolean(true);
        writer.writeInt(3);
        byte[] bytes = os.toByteArray();

        ResourceSerializer serializer = new ResourceSerializer(AttributeMeta.class, null);
        // The serializer was built for the abstract AttributeMeta, so this cast holds only because
        // the subtype byte chose StandardAttributeMeta.
        StandardAttributeMeta meta = (StandardAttributeMeta) read(serializer, bytes);
        assertEquals(77, meta.getAttributeId());
        assertEquals("Brand", meta.getName());
        assertTrue(meta.isMaster());
        assertEquals(3, meta.getPriority());
        // Writing the meta that was read gives the same bytes, subtype byte included.
        assertArrayEquals(bytes, write(serializer, meta));
    }
}
