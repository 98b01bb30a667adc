package com.pelmeria.host.server;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.Serializable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Stand-in for the shop's server: writes data records in the ifx binary format (the project's
 * StreamResourceWriter), laid out by the @SerializableField annotations of the record's class --
 * superclass fields first, by position; a polymorphic value starts with its type byte. A record is
 * a JSON object keyed by field name without the leading underscore; "@class" names a subclass.
 * Absent values are written as empty (0, "", empty arrays, objects with empty fields).
 */
class IfxEncoder {
    /** Renders the bytes of a type-26 ("remaining bytes") value, e.g. an image. */
    interface Bytes {
        byte[] render(Object value) throws IOException;
    }

    private final Bytes _bytes;

    IfxEncoder(Bytes bytes) {
        _bytes = bytes;
    }

    byte[] encode(Class<?> type, Object value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(new StreamResourceWriter(out), type, value);
        return out.toByteArray();
    }

    void write(StreamResourceWriter w, Class<?> declared, Object value) throws IOException {
        try {
            JSONObject o = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
            Class<?> type = o.has("@class") ? Class.forName(o.getString("@class")) : declared;
            if (SerializableResource.class.isAssignableFrom(type)) {
                // Identifiers and other self-serializing values: built from the plain value.
                writeSelf(w, type, value);
                return;
            }
            if (declared.isAnnotationPresent(PolymorphicObject.class))
                w.writeByte((byte) (type == declared ? 0 : ((Polymorphic) type.getConstructor().newInstance()).getType()));
            else if (declared.getSuperclass() != null && declared.getSuperclass().isAnnotationPresent(PolymorphicObject.class))
                w.writeByte((byte) 0);
            Serializable version = type.getAnnotation(Serializable.class);
            if (version != null && version.version() != -1)
                w.writeInt(version.version());
            for (Field f : fields(type))
                writeField(w, f, o.opt(f.getName().replaceFirst("^_", "")));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot encode " + declared.getName() + ": " + e, e);
        }
    }

    private void writeSelf(StreamResourceWriter w, Class<?> type, Object value) throws Exception {
        Object v = value instanceof JSONObject ? ((JSONObject) value).opt("value") : value;
        Object self;
        if (v instanceof Number && hasConstructor(type, int.class))
            self = type.getConstructor(int.class).newInstance(((Number) v).intValue());
        else if (v instanceof Number && hasConstructor(type, long.class))
            self = type.getConstructor(long.class).newInstance(((Number) v).longValue());
        else
            self = type.getConstructor(String.class).newInstance(String.valueOf(v));
        ((SerializableResource) self).serialize(w);
    }

    private static boolean hasConstructor(Class<?> type, Class<?> arg) {
        try {
            type.getConstructor(arg);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Annotated fields, superclass first, each class's by position. */
    static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        if (type.getSuperclass() != null)
            result.addAll(fields(type.getSuperclass()));
        List<Field> own = new ArrayList<>();
        for (Field f : type.getDeclaredFields())
            if (f.getAnnotation(SerializableField.class) != null)
                own.add(f);
        own.sort(Comparator.comparingInt(f -> f.getAnnotation(SerializableField.class).position()));
        result.addAll(own);
        return result;
    }

    private void writeField(StreamResourceWriter w, Field f, Object v) throws Exception {
        SerializableField sf = f.getAnnotation(SerializableField.class);
        boolean optional = sf.optional();
        boolean present = v != null && v != JSONObject.NULL;
        if (optional && sf.type() != 22) {
            w.writeBoolean(present);
            if (!present)
                return;
        }
        JSONArray array = v instanceof JSONArray ? (JSONArray) v : new JSONArray();
        switch (sf.type()) {
            case 0: w.writeBoolean(present && (Boolean) v); break;
            case 1: w.writeByte((byte) num(v)); break;
            case 3: w.writeShort((short) num(v)); break;
            case 6: w.writeInt((int) num(v)); break;
            case 27: w.writeLength((int) num(v)); break;
            case 10: w.writeLong(num(v)); break;
            case 12: w.writeDouble(present ? ((Number) v).doubleValue() : 0); break;
            case 13: w.writeString(present ? String.valueOf(v) : ""); break;
            case 14: w.writeDate(date(present ? v : 0)); break;
            case 16: {
                boolean[] a = new boolean[array.length()];
                for (int i = 0; i < a.length; i++) a[i] = array.getBoolean(i);
                w.writeBooleanArray(a);
            } break;
            case 17: w.writeByteArray(present ? _bytes.render(v) : new byte[0]); break;
            case 18: {
                int[] a = new int[array.length()];
                for (int i = 0; i < a.length; i++) a[i] = array.getInt(i);
                w.writeIntArray(a);
            } break;
            case 19: {
                String[] a = new String[array.length()];
                for (int i = 0; i < a.length; i++) a[i] = array.getString(i);
                w.writeStringArray(a);
            } break;
            case 22:
                if (optional)
                    w.writeBoolean(present);
                if (present || !optional)
                    write(w, f.getType(), v);
                break;
            case 23:
            case 24: {
                Class<?> element = sf.type() == 23 ? f.getType().getComponentType() : typeArg(f, 0);
                w.writeLength(array.length());
                for (int i = 0; i < array.length(); i++)
                    write(w, element, array.get(i));
            } break;
            case 26: if (present) w.write(_bytes.render(v)); break;
            case 28: w.writeByte((byte) ordinal(f.getType(), v)); break;
            case 29: {
                // A map is a list of {"key": .., "value": ..} entries.
                w.writeLength(array.length());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject e = array.getJSONObject(i);
                    write(w, typeArg(f, 0), e.get("key"));
                    w.writeBoolean(e.has("value"));
                    if (e.has("value"))
                        write(w, typeArg(f, 1), e.get("value"));
                }
            } break;
            default:
                throw new IOException("unsupported field type " + sf.type() + " of " + f);
        }
    }

    private static long num(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    private static Class<?> typeArg(Field f, int i) {
        Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[i];
        return (Class<?>) t;
    }

    private static int ordinal(Class<?> enumType, Object v) {
        if (v instanceof Number)
            return ((Number) v).intValue();
        Object[] constants = enumType.getEnumConstants();
        for (int i = 0; constants != null && i < constants.length; i++)
            if (((Enum<?>) constants[i]).name().equals(v))
                return i;
        return 0;
    }

    /** Epoch milliseconds or "yyyy-MM-dd"; "today+N" counts days from now. */
    private static Date date(Object v) throws JSONException {
        if (v instanceof Number)
            return new Date(((Number) v).longValue());
        String s = String.valueOf(v);
        if (s.startsWith("today"))
            return new Date(System.currentTimeMillis() / 86400000L * 86400000L
                    + (s.length() > 5 ? Long.parseLong(s.substring(5).replace("+", "")) : 0) * 86400000L);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(s);
        } catch (java.text.ParseException e) {
            throw new JSONException("bad date " + s);
        }
    }
}
