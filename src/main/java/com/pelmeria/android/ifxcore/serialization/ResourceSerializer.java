package com.pelmeria.android.ifxcore.serialization;

import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.FieldConfiguration;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.Serializable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.annotations.SerializableFieldProxy;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceSerializer
{
    private final static boolean DEBUG = false;

    /**
     * Shared by every serializer. Entries are read only in setSubClass, readClass and
     * readImplementation, so a serializer that has already read its class does not see overrides
     * or subclasses registered later, except through registerSubClass.
     */
    private final static OverrideClassRegistry _overrideClassRegistry = new OverrideClassRegistry();
    private final static MultiTypeSubclassRegistry _multiTypeSubclassRegistry = new MultiTypeSubclassRegistry();

    /**
     * Layout of one concrete class: fieldDescriptors in stream order, plus the nested serializers
     * for complex and map fields. After readImplementation compacts them, both sparse arrays are
     * keyed by the same index as fieldDescriptors, which is what the read and write loops look
     * them up by.
     */
    private static class ResourceImplDescriptor
    {
        private Class<?> clazz;
        private SparseArray<ResourceSerializer> fieldResources;
        private SparseArray<Pair<ResourceSerializer, ResourceSerializer>> mapFieldResources;
        private FieldDescriptor[] fieldDescriptors;
        private Integer version;
        /**
         * Set when the class implements SerializationListener, so onPreSerialize runs before its
         * fields are written and onPostDeserialize after they are read.
         */
        private boolean implementsSerializationListener;

        public ResourceImplDescriptor(Class<?> clazz)
        {
            this.clazz = clazz;
            this.fieldResources = new SparseArray<>();
            this.mapFieldResources = new SparseArray<>();
        }

        private String getResourceSimpleClassName()
        {
            return clazz.getSimpleName();
        }
    }

    //
    // static members
    //

    private static HashMap<Class<?>, ResourceSerializer> _resourcesCache = new HashMap<>();

    //
    // members
    //

    private Class<?> _clazz;
    /**
     * One descriptor per concrete implementation. For a polymorphic base with subclasses the index
     * is the subtype id and may contain null gaps; in every other case the list holds the class's
     * own descriptor at index 0.
     */
    private ArrayList<ResourceImplDescriptor> _implDescriptors;
    /**
     * True when the class implements SerializableResource; such a class reads and writes its own
     * data and the descriptor table is not used for it.
     */
    private boolean _implementsSerializable;
    /**
     * Set by readPolymorphicType; both polymorphic kinds put a subtype byte before each object's
     * data, while NOT_POLYMORPHIC writes none.
     */
    private PolymorphicType _polymorphic;

    //
    // construction
    //

    public ResourceSerializer(Class<?> clazz, FieldConfiguration configuration) throws ConfigurationException
    {
        // Reads the class at once but does not put this serializer into _resourcesCache, so
        // registerSubClass cannot find a serializer created this way.
        this(clazz, configuration, true);
    }

    /**
     * Passing false lets getOrCreateResourceSerializer cache the serializer before readClass runs;
     * _implDescriptors stays null until readClass is called.
     */
    private ResourceSerializer(Class<?> clazz, FieldConfiguration configuration, boolean shouldReadClass)
            throws ConfigurationException
    {
        super();

        this._clazz = clazz;

        // isAssignableFrom also matches any class that implements SerializableResource through a
        // superclass or a sub-interface.
        if (SerializableResource.class.isAssignableFrom(clazz))
        {
            _implementsSerializable = true;
        }

        if (shouldReadClass)
        {
            readClass(clazz, configuration);
        }
    }

    public static MultiTypeSubclassRegistry getSubTypesRegistry()
    {
        return _multiTypeSubclassRegistry;
    }

    public static OverrideClassRegistry getOverrideClassRegistry()
    {
        return _overrideClassRegistry;
    }

    /**
     * Adds a subclass to the cached serializer of its direct superclass. Only
     * getOrCreateResourceSerializer fills the cache, so the superclass must already have been
     * reached as the type of a complex or map field of some class that was read.
     */
    static void registerSubClass(Class<?> newSubClass, FieldConfiguration configuration)
            throws ConfigurationException
    {
        Class<?> superClass = newSubClass.getSuperclass();
        ResourceSerializer superResource = _resourcesCache.get(superClass);
        if (superResource == null)
            throw new ConfigurationException("Cannot register class '" + newSubClass.getCanonicalName() +
                    "' because super class '" + superClass.getCanonicalName() + "' is not registered.");

        superResource.addSubClass(newSubClass, configuration);
    }

    /**
     * Calls ordinal() by reflection and narrows it with byteValue, which keeps the low eight bits:
     * ordinal 5 gives 5 and ordinal 200 gives -56, which deserializeInstance maps back to 200.
     * Only ordinals 0 to 255 come back as the same constant. A null enum value returns null, which
     * the optional enum case passes on and the required case rejects.
     */
    @Nullable
    private static Byte getOrdinalOfEnum(final Object object)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
        Byte ret = null;
        if (object != null)
        {
            final Method ordinalMethod = object.getClass().getMethod("ordinal");
            Integer ordinal = (Integer)ordinalMethod.invoke(object);
            ret = ordinal != null ? ordinal.byteValue() : null;
        }

        if (ret != null)
        {
            return ret;
        }
        else
        {
            return null;
        }
    }

    // inserts 'null' objects into the array-list if necessary to make it as required
    private static void ensureSize(ArrayList<?> list, int targetSize)
    {
        // Pads with nulls and never shrinks; a list already at or above targetSize is unchanged.
        // Example: size 1 and target 4 add nulls at indexes 1, 2 and 3.
        list.ensureCapacity(targetSize);
        while (list.size() < targetSize)
        {
            list.add(null);
        }
    }

    //
    // implementation
    //

    public boolean isPolymorphicBase()
    {
        return _polymorphic == PolymorphicType.POLYMORPHIC_BASE;
    }

    public boolean implementsSerializable()
    {
        return _implementsSerializable;
    }

    // create a new instance of the stored subtype and read its data
    public Object createInstance(ResourceReader reader) throws IOException, SerializationException
    {
        // Non-polymorphic and child serializers hold their only descriptor at index 0, so subType
        // stays 0 for them; a child still has to consume the byte that serializeInstance wrote for
        // it to keep the stream aligned.
        byte subType = 0;
        if (_polymorphic == PolymorphicType.POLYMORPHIC_BASE)
            subType = reader.readByte();
        else if (_polymorphic == PolymorphicType.POLYMORPHIC_CHILD)
            reader.readByte();

        // Rejects ids outside the table and the null gaps ensureSize leaves. Example: subtypes
        // registered as 0 and 2 leave slot 1 null, so a stream byte of 1 fails here. Because the
        // id is a signed byte, only ids 0 to 127 can be read.
        if (subType < 0 || subType >= _implDescriptors.size() || _implDescriptors.get(subType) == null)
            throw new SerializationException("Error while creating an instance of class " +
                    _clazz.getName() + ": invalid childId " + subType);

        ResourceImplDescriptor implDescriptor = _implDescriptors.get(subType);
        Class<?> implClass = implDescriptor.clazz;

        Object obj = null;
        try
        {
            // newInstance needs an accessible no-argument constructor; when setSubClass used an
            // override class, the object built here is of that override class.
            obj = implClass.newInstance();
        }
        catch (java.lang.InstantiationException e)
        {
            throw new SerializationException("Cannot instantiate class " + implClass.getName() + ": " + e, e);
        }
        catch (IllegalAccessException e)
        {
            throw new SerializationException("Cannot instantiate class " + implClass.getName() + ": " + e, e);
        }

        // Uses the descriptor chosen by id directly instead of the search by class done in the
        // public overload.
        deserializeInstance(implDescriptor, obj, reader);

        return obj;
    }

    public Class<?> getClazz()
    {
        return _clazz;
    }

    /**
     * Returns null for an id outside the table; ids are the same subtype ids createInstance reads.
     */
    public Class<?> getSubClass(int id)
    {
        if (id < 0 || id >= _implDescriptors.size())
            return null;
        else
            return _implDescriptors.get(id).clazz;
    }

    /**
     * Fills an existing object, finding its descriptor by exact class equality, so an instance of
     * a subclass without a descriptor of its own is rejected. No subtype byte is read here, unlike
     * createInstance, so the stream must start at the object's version or first field.
     */
    public void deserializeInstance(Object obj, ResourceReader reader) throws IOException, SerializationException
    {
        // find the class
        ResourceImplDescriptor descriptor = null;
        for (int i = 0; i < _implDescriptors.size(); i++)
        {
            ResourceImplDescriptor d = _implDescriptors.get(i);
            if (d == null)
                continue;
            if (d.clazz.equals(obj.getClass()))
                descriptor = d;
        }

        if (descriptor == null)
            throw new SerializationException("Cannot deserialize object of unregistered class " +
                    obj.getClass().getName());

        deserializeInstance(descriptor, obj, reader);
    }

    // calls onPostDeserialize of the class if exists
    public void deserializeInstance(ResourceImplDescriptor implDescriptor, Object obj, ResourceReader reader)
            throws IOException, SerializationException
    {
        // A SerializableResource reads its own data; no version int is read and onPostDeserialize
        // is not called for it by this method.
        if (_implementsSerializable)
        {
            ((SerializableResource)obj).deserialize(reader);
            return;
        }

        Class<?> objClass = obj.getClass();

        // get class version
        if (implDescriptor.version != null)
        {
            // The version int comes before any field, matching where serializeInstance writes it;
            // any mismatch fails before a field is touched.
            int version = reader.readInt();
            if (version != implDescriptor.version)
                throw new SerializationVersionException(objClass, implDescriptor.version, version);
        }

        // read fields by order
        FieldDescriptor[] fdescriptors = implDescriptor.fieldDescriptors;
        // Reads in descriptor order, superclass fields first. Index i is also the key into
        // fieldResources and mapFieldResources, which readImplementation compacted to match.
        for (int i = 0; i < fdescriptors.length; i++)
        {
            short type = fdescriptors[i].type;
            Field field = fdescriptors[i].field;
            boolean optional = fdescriptors[i].optional;
            String fieldName = fdescriptors[i].field.getName();

            try
            {
                Byte b;
                switch (type)
                {
                    // Required primitives use the typed setters. Optional values go through
                    // field.set and may be null, which only a field declared with a boxed type
                    // such as Byte can hold.
                    case 1: // byte
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalByte());
                            break;
                        }
                        field.setByte(obj, reader.readByte());
                        break;

                    case 3: // short
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalShort());
                            break;
                        }
                        field.setShort(obj, reader.readShort());
                        break;

                    case 6: // int
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalInt());
                            break;
                        }
                        field.setInt(obj, reader.readInt());
                        break;

                    case 10: // long
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalLong());
                            break;
                        }
                        field.setLong(obj, reader.readLong());
                        break;

                    case 12: // double
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalDouble());
                            break;
                        }
                        field.setDouble(obj, reader.readDouble());
                        break;

                    case 0: // boolean
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalBoolean());
                            break;
                        }
                        field.setBoolean(obj, reader.readBoolean());
                        break;

                    case 13: // string
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalString());
                            break;
                        }
                        field.set(obj, reader.readString());
                        break;

                    case 14: // date
                        if (optional)
                        {
                            field.set(obj, reader.readOptionalDate());
                            break;
                        }
                        field.set(obj, reader.readDate());
                        break;

                    // The optional check runs before anything is read, so a misconfigured array
                    // field fails without consuming input.
                    case 16: // boolean array
                        if (optional)
                            throw new IllegalArgumentException("arrays are never optional");
                        field.set(obj, reader.readBooleanArray());
                        break;

                    case 17: // byte array
                        if (optional)
                            throw new IllegalArgumentException("arrays are never optional");
                        field.set(obj, reader.readByteArray());
                        break;

                    case 18: // int array
                        if (optional)
                            throw new IllegalArgumentException("arrays are never optional");
                        field.set(obj, reader.readIntArray());
                        break;

                    case 19: // string array
                        if (optional)
                            throw new IllegalArgumentException("arrays are never optional");
                        field.set(obj, reader.readStringArray());
                        break;

                    case 22: // complex attribute
                        // read option value, if any
                        if (optional)
                        {
                            if (!reader.readBoolean())
                                break;
                        }
                        {
                            // The nested serializer may read a subtype byte first when the
                            // declared type is a polymorphic base, so the result can be any
                            // registered subclass; the cast checks it against the declared field
                            // type.
                            Object fieldValue = implDescriptor.fieldResources.get(i).createInstance(reader);
                            field.set(obj, field.getType().cast(fieldValue));
                        }
                        break;

                    case 23: // array of complex attributes
                    {
                        if (optional)
                            throw new IllegalArgumentException("arrays are never optional");
                        // The count written by serializeInstance with writeLength; a negative
                        // count is rejected before any element is read.
                        int length = reader.readLength();
                        if (length < 0)
                            throw new SerializationException("Invalid array length: " + length);
                        // Component type of the declared array, used for the cast of each element
                        // and to create an array of exactly that type, so a field typed Shape[]
                        // gets a Shape[] even if all elements are one subclass.
                        Class<?> arrayClass = field.getType().getComponentType();

                        ResourceSerializer serializer = implDescriptor.fieldResources.get(i);

                        // items are collected first so that the array only grows with the data actually read
                        ArrayList<Object> items = new ArrayList<>();
                        for (int j = 0; j < length; j++)
                        {
                            Object fieldValue = serializer.createInstance(reader);

                            items.add(arrayClass.cast(fieldValue));
                        }

                        Object array = Array.newInstance(arrayClass, items.size());
                        for (int j = 0; j < items.size(); j++)
                        {
                            Array.set(array, j, items.get(j));
                        }

                        field.set(obj, array);
                    } break;


                    case 24: // list of complex attributes
                    {
                        if (optional)
                            throw new IllegalArgumentException("lists are never optional");
                        int length = reader.readLength();
                        if (length < 0)
                            throw new SerializationException("Invalid list length: " + length);
                        ArrayList<Object> list = new ArrayList<>();

                        ResourceSerializer serializer = implDescriptor.fieldResources.get(i);

                        // Each element must appear in the stream. serializeInstance rejects null
                        // elements, so the written length matches the elements written.
                        for (int j = 0; j < length; j++)
                        {
                            Object fieldValue = serializer.createInstance(reader);

                            list.add(fieldValue);
                        }

                        // The field always receives a new ArrayList, whatever List implementation
                        // it held before.
                        field.set(obj, list);
                    } break;

                    case 27: // skip length
                        // The int field is stored with the length encoding, mirroring writeLength
                        // on the write side, rather than with readInt.
                        field.setInt(obj, reader.readLength());
                        break;

                    case 28: // enum, stored as its ordinal
                        if (optional)
                            b = reader.readOptionalByte();
                        else
                            b = reader.readByte();

                        // A null optional value leaves the field at the value it already had.
                        if (b != null)
                        {
                            // Turns the signed byte back into an unsigned ordinal: -56 gives (-56
                            // + 256) % 256 = 200, and 5 gives 261 % 256 = 5.
                            int value = (b + 256) % 256;
                            // getEnumConstants returns null when the field type is not an enum,
                            // which fails the same way as an ordinal past the last constant.
                            Object[] constants = field.getType().getEnumConstants();
                            if (constants == null || value >= constants.length)
                                throw new SerializationException("Invalid enum ordinal " + value +
                                        " for " + field.getType().getName());
                            field.set(obj, constants[value]);
                        }
                        break;

                    case 26: // remaining bytes
                        if (optional)
                            throw new IllegalArgumentException("Remaining data is never optional");
                        // Pairs with the write side, which writes these bytes with no length or
                        // presence marker before them.
                        field.set(obj, reader.readAllBytes());
                        break;

                    // Map<?, ?>, entries with null values are skipped
                    case 29:
                    {
                        if (optional)
                            throw new IllegalArgumentException("Map fields are never optional");
                        // No sign check is made here; a negative length runs the loop zero times
                        // and yields an empty map.
                        int length = reader.readLength();
                        // LinkedHashMap keeps entries in stream order, which is the key order of
                        // the map that was written.
                        Map<Object, Object> map = new LinkedHashMap<>();
                        Pair<ResourceSerializer, ResourceSerializer> r = implDescriptor.mapFieldResources.get(i);
                        ResourceSerializer keyResource = r.first;
                        ResourceSerializer valResource = r.second;

                        for (int j = 0; j < length; j++)
                        {
                            Object key = keyResource.createInstance(reader);
                            // Each value follows the presence flag serializeInstance writes.
                            // Example: a map {a=1, b=null} is written with length 2 and read back
                            // as {a=1}, with a warning logged for b.
                            boolean hasValue = reader.readBoolean();
                            Object val = null;
                            if (hasValue)
                                val = valResource.createInstance(reader);
                            if (val != null)
                                map.put(key, val);
                            else
                                Log.w("IFXCore", "Null value in map deserialization");
                        }

                        field.set(obj, map);
                    } break;

                    default:
                        // An unknown type code reads nothing; serializeInstance writes nothing for
                        // the same code, so both sides stay aligned.
                        Log.e("IFXCore", "unsupported field type: " + type);
                        break;
                }
            }
            catch (final IOException e)
            {
                // I/O errors stay IOExceptions with the field and class name added. Every other
                // Throwable, including the IllegalArgumentException checks and reflection errors,
                // becomes a SerializationException, so a failure inside a nested object carries
                // the names of each enclosing field.
                throw new IOException("Could not deserialize field '" + fieldName + "' of class '"
                        + objClass.getName() + "' " + e, e);
            }
            catch (final Throwable t)
            {
                throw new SerializationException("Could not deserialize field '" + fieldName + "' of class '"
                        + objClass.getName() + "' " + t, t);
            }
        }

        // Reached only after every field has been set; any field failure above leaves the method
        // before this call.
        if (implDescriptor.implementsSerializationListener)
            ((SerializationListener)obj).onPostDeserialize();
    }

    // calls onPreSerialize of the class if exists
    public void serializeInstance(Object obj, ResourceWriter writer) throws IOException, SerializationException
    {
        // A SerializableResource writes itself with no subtype byte, no version and no listener
        // calls, returning before the descriptor search.
        if (_implementsSerializable)
        {
            ((SerializableResource)obj).serialize(writer);
            return;
        }

        // find the class
        ResourceImplDescriptor descriptor = null;
        // Matching is by exact class. For either polymorphic kind the index of the match is
        // written as the subtype byte before onPreSerialize runs and before the version. Example:
        // a base with subtypes at 0 and 2 writes byte 2 for an instance of the class registered as
        // 2, and a child always writes 0.
        for (int i = 0; i < _implDescriptors.size(); i++)
        {
            ResourceImplDescriptor d = _implDescriptors.get(i);
            if (d == null)
                continue;
            if (d.clazz.equals(obj.getClass()))
            {
                if (_polymorphic != PolymorphicType.NOT_POLYMORPHIC)
                    writer.writeByte((byte) i);
                descriptor = d;
            }
        }

        if (descriptor == null)
            throw new SerializationException("No registered resource class found for object: " +
                    obj.getClass().getName());

        // onPreSerialize runs before any field value is fetched, so changes it makes to fields are
        // the ones written.
        if (descriptor.implementsSerializationListener)
            ((SerializationListener)obj).onPreSerialize();

        Class<?> objClass = obj.getClass();

        // Written only when the class annotation gives a version other than -1, matching the read
        // in deserializeInstance.
        if (descriptor.version != null)
            writer.writeInt(descriptor.version); // write version

        FieldDescriptor[] fdescriptors = descriptor.fieldDescriptors;
        for (int i = 0; i < fdescriptors.length; i++)
        {
            short type = fdescriptors[i].type;
            Field field = fdescriptors[i].field;
            boolean optional = fdescriptors[i].optional;
            String fieldName = fdescriptors[i].field.getName();

            try
            {
                switch (type)
                {
                    // getInt widens a byte or short field and the cast narrows it back, so
                    // required byte and short fields are written from their primitive values.
                    case 1: // byte
                        if (optional)
                        {
                            writer.writeOptionalByte((Byte)field.get(obj));
                            break;
                        }
                        writer.writeByte((byte)field.getInt(obj));
                        break;

                    case 3: // short
                        if (optional)
                        {
                            writer.writeOptionalShort((Short)field.get(obj));
                            break;
                        }
                        writer.writeShort((short)field.getInt(obj));
                        break;

                    case 6: // int
                        if (optional)
                        {
                            writer.writeOptionalInt((Integer)field.get(obj));
                            break;
                        }
                        writer.writeInt(field.getInt(obj));
                        break;

                    case 10: // long
                        if (optional)
                        {
                            writer.writeOptionalLong((Long)field.get(obj));
                            break;
                        }
                        writer.writeLong(field.getLong(obj));
                        break;

                    case 12: // double
                        if (optional)
                        {
                            writer.writeOptionalDouble((Double)field.get(obj));
                            break;
                        }
                        writer.writeDouble(field.getDouble(obj));
                        break;

                    case 0: // boolean
                        if (optional)
                        {
                            writer.writeOptionalBoolean((Boolean)field.get(obj));
                            break;
                        }
                        writer.writeBoolean(field.getBoolean(obj));
                        break;

                    case 13: // string
                        String str = (String)field.get(obj);
                        if (optional)
                        {
                            writer.writeOptionalString(str);
                            break;
                        }
                        writer.writeString(str);
                        break;

                    case 14: // date
                        Date d = (Date)field.get(obj);
                        if (optional)
                        {
                            writer.writeOptionalDate(d);
                            break;
                        }
                        writer.writeDate(d);
                        break;

                    case 16: // boolean array
                        boolean[] bfield = (boolean[])field.get(obj);
                        if (optional)
                            throw new IllegalArgumentException("Array fields are never optional");
                        writer.writeBooleanArray(bfield);
                        break;

                    case 17: // byte array
                        byte[] bafield = (byte[])field.get(obj);
                        if (optional)
                            throw new IllegalArgumentException("Array fields are never optional");
                        writer.writeByteArray(bafield);
                        break;

                    case 18: // int array
                        int[] ifield = (int[])field.get(obj);
                        if (optional)
                            throw new IllegalArgumentException("Array fields are never optional");
                        writer.writeIntArray(ifield);
                        break;

                    case 19: // string array
                        String[] sfield = (String[])field.get(obj);
                        if (optional)
                            throw new IllegalArgumentException("Array fields are never optional");
                        writer.writeStringArray(sfield);
                        break;

                    case 22: // complex attribute
                        Object objField = field.get(obj);
                        // The presence flag is written only for optional fields, then the nested
                        // object, which may write its own subtype byte; deserializeInstance reads
                        // them in the same order.
                        if (optional)
                            writer.writeBoolean(objField != null);
                        if (objField != null)
                            descriptor.fieldResources.get(i).serializeInstance(objField, writer);
                        else if (!optional) // cannot write null if non-optional
                            throw new IllegalArgumentException("Encountered null in a non-optional field");
                        break;

                    case 23: // array of complex attributes
                    {
                        Object arrField = field.get(obj);
                        if (optional)
                            throw new IllegalArgumentException("Array fields are never optional");
                        // A null array throws here, wrapped as a SerializationException. A null
                        // element throws as well.
                        int length = Array.getLength(arrField);
                        // The length is written before the elements are checked, so a null element
                        // found later fails after the length is already in the writer.
                        writer.writeLength(length);

                        ResourceSerializer serializer = descriptor.fieldResources.get(i);
                        for (int j = 0; j < length; j++)
                        {
                            Object item = Array.get(arrField, j);
                            if (item == null)
                                throw new IllegalArgumentException("Encountered null in an array field");
                            serializer.serializeInstance(item, writer);
                        }
                    } break;

                    case 24: // list of complex attributes
                    {
                        // A null list makes size() throw, which the catch below wraps as a
                        // SerializationException.
                        List<?> listField = (List<?>)field.get(obj);
                        if (optional)
                            throw new IllegalArgumentException("List fields are never optional");
                        int length = listField.size();
                        writer.writeLength(length);

                        ResourceSerializer serializer = descriptor.fieldResources.get(i);
                        for (int j = 0; j < length; j++)
                        {
                            Object item = listField.get(j);
                            if (item == null)
                                throw new IllegalArgumentException("Encountered null in a list field");
                            serializer.serializeInstance(item, writer);
                        }
                    } break;

                    case 27: // skip length
                        writer.writeLength(field.getInt(obj));
                        break;

                    case 28: // enum, stored as its ordinal
                        // getOrdinalOfEnum returns null for a null field, so an optional enum is
                        // written as absent and a required one throws below, wrapped by the catch.
                        Object enumField = field.get(obj);
                        if (optional)
                        {
                            writer.writeOptionalByte(getOrdinalOfEnum(enumField));
                            break;
                        }
                        Byte b = getOrdinalOfEnum(enumField);
                        if (b == null)
                            throw new NullPointerException("non-optional field is null: " + field);
                        writer.writeByte(b);
                        break;

                    case 26: // remaining bytes
                        // Nothing marks where these bytes start or end; a null array writes
                        // nothing at all.
                        byte[] bytesField = (byte[])field.get(obj);
                        boolean hasBytes = bytesField != null;
                        if (optional)
                            throw new RuntimeException("remaining bytes cannot be an optional field");
                        if (hasBytes)
                            writer.write(bytesField);
                        break;

                    // Map<?,?>, a null map is written as empty; each value is preceded by a presence flag
                    case 29:
                        if (optional)
                            throw new IllegalArgumentException("Map fields are never optional");
                        Map<?,?> mapField = (Map<?,?>)field.get(obj);
                        // A null map is written as length 0, so it reads back as an empty
                        // LinkedHashMap rather than null.
                        if (mapField == null)
                        {
                            writer.writeLength(0);
                            break;
                        }
                        writer.writeLength(mapField.size());
                        Pair<ResourceSerializer, ResourceSerializer> r = descriptor.mapFieldResources.get(i);
                        ResourceSerializer keyResource = r.first;
                        ResourceSerializer valResource = r.second;
                        // Keys are copied to an array and each value is fetched with get; every
                        // key is written through keyResource, so keys must be objects of a class
                        // that serializer handles.
                        Object[] keys = mapField.keySet().toArray();
                        for (Object k : keys)
                        {
                            keyResource.serializeInstance(k, writer);
                            Object val = mapField.get(k);
                            boolean hasVal = val != null;
                            writer.writeBoolean(hasVal);
                            if (hasVal)
                                valResource.serializeInstance(val, writer);
                        }
                        break;

                    default:
                        Log.e("IFXCore", "unsupported field type: " + type);
                        break;
                }
            }
            catch (final IOException e)
            {
                throw new IOException("Could not serialize field '" + fieldName + "' of class '"
                        + objClass.getName() + "'" + e, e);
            }
            catch (final Throwable t)
            {
                throw new SerializationException("Could not serialize field '" + fieldName + "' of class '"
                        + objClass.getName() + "'" + t, t);
            }
        }

    }

    // returns the fully qualified class name with all dots replaced by slashes
    public String getResourceClassName()
    {
        // Example: java.util.Date gives java/util/Date; a nested class keeps the $ that getName
        // puts in its name.
        return _clazz.getName().replaceAll("\\.", "/");
    }

    /**
     * Creates the subclass once with its no-argument constructor only to ask it, as a Polymorphic,
     * for its subtype id. A class that cannot be created or cast, or that setSubClass refuses with
     * an IllegalArgumentException, fails with a ConfigurationException; a ConfigurationException
     * from setSubClass is rethrown as it is.
     */
    public void addSubClass(Class<?> newSubClass, FieldConfiguration configuration) throws ConfigurationException
    {
        Class<?> subClass = newSubClass;
        try
        {
            Polymorphic dummy = (Polymorphic)subClass.newInstance();
            int childId = dummy.getType();
            setSubClass(childId, subClass, configuration);
        }
        catch (ConfigurationException e)
        {
            throw e;
        }
        catch (final Exception e)
        {
            throw new ConfigurationException("Cannot register class " + subClass, e);
        }
    }

    /**
     * Registers the implementation for one subtype id. The override registry may substitute a
     * class, which must be the same class or extend it; the descriptor, and so the objects
     * createInstance builds, come from the substitute. Ids may arrive in any order: an id equal to
     * the table size is appended, any other id pads the table with nulls and must land in an empty
     * slot. Example: with slots 0 and 1 filled, id 4 pads slots 2 and 3 and fills 4, and a later
     * id 1 is refused.
     */
    public void setSubClass(int type, Class<?> clazz, FieldConfiguration configuration) throws ConfigurationException
    {
        Class<?> overrideClass = getOverrideClassRegistry().getOverrideClass(clazz);
        if (!clazz.isAssignableFrom(overrideClass))
            throw new IllegalArgumentException("Error in class " +
                    clazz.getName() + ": Class " + overrideClass.getName() + " does not extend " + clazz.getName());

        ResourceImplDescriptor descriptor = readImplementation(overrideClass, configuration);
        if (type == _implDescriptors.size())
        {
            _implDescriptors.add(descriptor);
        }
        else
        {
            ensureSize(_implDescriptors, type+1); // expand if necessary
            ResourceImplDescriptor existing = _implDescriptors.get(type);
            if (existing != null)
                throw new ConfigurationException("Cannot register " + overrideClass.getSimpleName() +
                        " for subtype " + type + ". Already registered type as " + existing.getResourceSimpleClassName());

            _implDescriptors.set(type, descriptor);
        }
    }

    private void readClass(Class<?> clazz, FieldConfiguration configuration) throws ConfigurationException
    {
        // Starts a new table each time, so calling readClass again drops descriptors added
        // earlier.
        this._implDescriptors = new ArrayList<>();

        _polymorphic = readPolymorphicType(clazz);

        boolean readOwnImplementation = true;
        // A base with at least one subclass gets only subclass descriptors; a base with none, a
        // child and a plain class get their own descriptor at index 0.
        if (_polymorphic == PolymorphicType.POLYMORPHIC_BASE)
        {
            // add subclasses to descriptors
            // first add from the annotation
            PolymorphicObject polyAnnotation = clazz.getAnnotation(PolymorphicObject.class);
            // polyAnnotation cannot be null here, since POLYMORPHIC_BASE is returned only when
            // clazz carries this annotation.
            Class<?>[] classes = polyAnnotation.classes();
            // A HashSet adds a class named both in the annotation and in the registry once; its
            // iteration order does not matter because each subclass lands at the id it reports.
            Set<Class<?>> subClasses = new HashSet<>();
            subClasses.addAll(Arrays.asList(classes));

            // then add classes registered in the subclass registry
            MultiTypeSubclassRegistry registry = getSubTypesRegistry();
            Set<Class<?>> regSubclasses = registry.getSubclasses(clazz);
            subClasses.addAll(regSubclasses);

            if (subClasses.size() > 0)
            {
                readOwnImplementation = false;
                for (Class<?> subClass : subClasses)
                {
                    addSubClass(subClass, configuration);
                }
            }
        }

        // add a descriptor for this class if it has no subclasses
        if (readOwnImplementation)
        {
            ResourceImplDescriptor descriptor = readImplementation(clazz, configuration);
            _implDescriptors.add(descriptor);
        }
    }

    /**
     * Builds the field table of one concrete class. Each field gets slot = position + posOffset,
     * where posOffset counts the annotated fields of classes already handled, starting at the
     * topmost superclass. Example: superclass A with positions 0 and 1 and subclass B with
     * position 0 give slots 0, 1 and 2, so A's fields are written before B's. Removed fields leave
     * their slot empty, and the table is compacted at the end.
     */
    private ResourceImplDescriptor readImplementation(Class<?> clazz, FieldConfiguration configuration) throws ConfigurationException
    {
        ResourceImplDescriptor descriptor = new ResourceImplDescriptor(clazz);

        // get all fields of the hierarchy, they are processed super first
        Field[][] allFields = getFields(clazz);
        int numFields = 0;
        for (int i = 0; i < allFields.length; i++)
            numFields += allFields[i].length;
        // Sized by every declared field in the hierarchy, annotated or not, so it bounds the slots
        // any valid layout can use.
        FieldDescriptor[] fieldBuffer = new FieldDescriptor[numFields];

        // get class version
        Serializable annotation = clazz.getAnnotation(Serializable.class);
        // A version of -1 in the annotation means unversioned, leaving version null.
        if (annotation != null && annotation.version() != -1)
            descriptor.version = annotation.version();

        // check if class implements serialization listener
        if (SerializationListener.class.isAssignableFrom(clazz))
            descriptor.implementsSerializationListener = true;

        short posOffset = 0;
        int fieldIndex = 0;
        // allFields runs from the class up to its topmost superclass, so counting down visits
        // superclasses first.
        for (int i = allFields.length-1; i >= 0; i--)
        {
            Field[] fields = allFields[i];
            // Highest position seen in this class, removed fields included, used by the
            // consecutive-position check after the inner loop.
            short lastFieldPos = -1;
            short numFieldsForClass = 0;

            for (int j = 0; j < fields.length; j++)
            {
                Field field = fields[j];
                String fieldName = field.getName();
                SerializableField sf = field.getAnnotation(SerializableField.class);
                if (sf != null)
                {
                    // Counted before the removal check, so a removed field still takes part in the
                    // position check for its class.
                    numFieldsForClass++;
                    SerializableFieldProxy sfProxy = new SerializableFieldProxy(sf);

                    FieldDescriptor itemBuffer = new FieldDescriptor();

                    short removableAnnotationKey = sfProxy.key();
                    // A removable field needs a key and a configuration; when the configuration
                    // marks the key removed the field gets no slot, and it is neither written nor
                    // read.
                    if (sfProxy.removable())
                    {
                        if (removableAnnotationKey == -1)
                            throw new ConfigurationException("Error in class " +
                                    clazz.getName() + ": Field '" + fieldName +
                                    "' is removable but there is no key specified.");

                        if (configuration == null)
                            throw new ConfigurationException("Error in class " +
                                    clazz.getName() + ": Field '" + fieldName +
                                    "' is removable but there is no field configuration object.");

                        if (configuration.isFieldRemoved(removableAnnotationKey))
                        {
                            if (sfProxy.position() > lastFieldPos)
                                lastFieldPos = sfProxy.position();
                            continue; // removed field
                        }
                    }

                    itemBuffer.field = field;
                    itemBuffer.type = sfProxy.type();

                    // post-process for configurable types
                    if (itemBuffer.type == 25)
                    {
                        if (configuration == null)
                            throw new ConfigurationException("Error in class " +
                                    clazz.getName() + ": Field '" + fieldName +
                                    "' is configurable but there is no field configuration object.");

                        if (removableAnnotationKey == -1)
                            throw new ConfigurationException("Error in class " +
                                    clazz.getName() + ": Field '" + fieldName +
                                    "' is configurable but there is no key specified.");

                        itemBuffer.type = configuration.getFieldType(removableAnnotationKey);

                        if (itemBuffer.type == -1)
                            throw new ConfigurationException("Error in class " +
                                    clazz.getName() + ": Field '" + fieldName +
                                    "' is configurable but the configuration contains no value.");
                    }

                    itemBuffer.optional = sfProxy.optional();
                    itemBuffer.position = sfProxy.position();

                    // Slot in the buffer for the whole hierarchy; the range checks below work on
                    // the position local to this class.
                    int p = itemBuffer.position + posOffset;

                    if (itemBuffer.position > lastFieldPos)
                        lastFieldPos = itemBuffer.position;
                    // Together with the duplicate check and the check after the loop, these force
                    // each class's positions to be exactly 0 to n-1. Example: two annotated fields
                    // at positions 0 and 2 pass here but fail later, since the highest position 2
                    // is not 2 - 1.
                    if (itemBuffer.position >= fieldBuffer.length)
                        throw new ConfigurationException("Error in class " +
                                clazz.getName() + ": Invalid position value of field '" + fieldName +
                                "'. Values must be in consecutive order (0,1,...,n)");
                    if (fieldBuffer[p] != null)
                        throw new ConfigurationException("Error in class " +
                                clazz.getName() + ": Duplicate position value of field: " + fieldName);
                    if (itemBuffer.position < 0 || itemBuffer.position >= fields.length)
                        throw new ConfigurationException("Error in class " +
                                clazz.getName() + ": Invalid position value of field '" + fieldName +
                                "'. Values must be in consecutive order (0,1,...,n)");

                    // Complex, array, list and map fields get their nested serializers here; other
                    // type codes need only the descriptor.
                    switch (itemBuffer.type)
                    {
                        case 22: // complex attribute
                        case 23: // array of complex attributes
                        case 24: // list of complex attributes

                            Class<?> elementClass;
                            if (itemBuffer.type == 22)
                            {
                                elementClass = field.getType();
                            }
                            else if (itemBuffer.type == 23)
                            {
                                elementClass = field.getType().getComponentType();
                                if (elementClass == null) throw new ConfigurationException("Error in class " +
                                        clazz.getName() + ": Field " + fieldName + " is not an array");
                            }
                            else if (itemBuffer.type == 24)
                            {
                                Type argType = field.getGenericType();
                                if (!(argType instanceof ParameterizedType))
                                    throw new ConfigurationException("Error in class " +
                                            clazz.getName() + ": Field " + fieldName +
                                            " is not a ParameterizedType");
                                ParameterizedType listType = (ParameterizedType)field.getGenericType();
                                if (!listType.getRawType().equals(List.class))
                                    throw new ConfigurationException("Error in class " +
                                            clazz.getName() + ": Field " + fieldName +
                                            " is not a java.util.List");
                                // The element class is the first type argument, which must be a
                                // plain class; a wildcard or type variable there fails this cast.
                                elementClass = (Class<?>)listType.getActualTypeArguments()[0];
                            }
                            else
                            {
                                throw new RuntimeException("Unsupported field type: " + itemBuffer.type);
                            }

                            // The override registry may swap the element class for a subclass; the
                            // nested serializer is built for the swapped class, so elements read
                            // back are of that class.
                            Class<?> overrideClass = getOverrideClassRegistry().getOverrideClass(elementClass);
                            if (!elementClass.isAssignableFrom(overrideClass))
                            {
                                throw new ConfigurationException("Error in class " + clazz.getName() + ": Class " +
                                        overrideClass.getName() + " does not extend " + elementClass.getName() + " for field " + fieldName);
                            }

                            // Comes from the shared cache, so every field whose element class is
                            // the same uses one serializer.
                            ResourceSerializer sdf = getOrCreateResourceSerializer(configuration, overrideClass);

                            // Keyed by the hierarchy slot p here. The compaction below re-keys it
                            // by the index into fieldDescriptors, which the read and write loops use.
                            descriptor.fieldResources.put(p, sdf);
                            break;

                        case 29: // map
                        {
                            Type argType = field.getGenericType();

                            if (!(argType instanceof ParameterizedType))
                            {
                                throw new ConfigurationException("Error in class " + clazz.getName() + ": Field " + fieldName +
                                        " is not a ParameterizedType");
                            }
                            ParameterizedType mapType = (ParameterizedType)field.getGenericType();
                            if (!mapType.getRawType().equals(Map.class))
                                throw new ConfigurationException("Error in class " + clazz.getName() + ": Field " + fieldName +
                                        " is not a java.util.Map");
                            // Both type arguments must be plain classes. Unlike complex fields,
                            // map key and value classes are not passed through the override
                            // registry.
                            Class<?> keyClass = (Class<?>)mapType.getActualTypeArguments()[0];
                            Class<?> valClass = (Class<?>)mapType.getActualTypeArguments()[1];
                            ResourceSerializer keyResource = getOrCreateResourceSerializer(configuration, keyClass);
                            ResourceSerializer valResource = getOrCreateResourceSerializer(configuration, valClass);
                            // Keyed by slot p, like fieldResources, and re-keyed by the compaction
                            // below to the position in the compacted descriptor array.
                            descriptor.mapFieldResources.put(p, new Pair<>(keyResource, valResource));
                        } break;
                    }

                    fieldBuffer[p] = itemBuffer;
                    // Counts only fields that got a slot, and becomes the length of the compacted
                    // table.
                    fieldIndex++;
                }
            }

            // validate positions
            if (lastFieldPos != numFieldsForClass - 1)
            {
                throw new ConfigurationException("Error in class " +
                        clazz.getName() + ": Invalid position values, must be in consecutive order (0,1,...,n)");
            }

            // Pushes the next subclass's slots past this class's. Example: 2 annotated fields here
            // put the subclass's position 0 in slot 2.
            posOffset += numFieldsForClass;
        }

        // arrange resource fields in right sequence
        descriptor.fieldDescriptors = new FieldDescriptor[fieldIndex];
        SparseArray<ResourceSerializer> compactedResources = new SparseArray<>();
        SparseArray<Pair<ResourceSerializer, ResourceSerializer>> compactedMapResources = new SparseArray<>();
        int j = 0;
        // Skips empty slots left by removed fields and re-keys the nested serializers to the
        // compacted index. Example: slots 0 and 2 filled with slot 1 removed give fieldDescriptors
        // of length 2, and the serializer at slot 2 moves to key 1.
        for (int i = 0; i < fieldBuffer.length; i++)
        {
            if (fieldBuffer[i] == null)
                continue;

            descriptor.fieldDescriptors[j] = fieldBuffer[i];
            compactedResources.put(j, descriptor.fieldResources.get(i));
            compactedMapResources.put(j, descriptor.mapFieldResources.get(i));
            j++;
        }
        descriptor.fieldResources = compactedResources;
        descriptor.mapFieldResources = compactedMapResources;

        return descriptor;
    }

    /**
     * Returns the cached serializer for a class or builds one. The new serializer is cached before
     * readClass runs, so a class that contains itself, directly or through other classes, gets the
     * cached serializer back instead of recursing without end.
     */
    private ResourceSerializer getOrCreateResourceSerializer(FieldConfiguration configuration, Class<?> type) throws ConfigurationException
    {
        ResourceSerializer serializer;
        if (_resourcesCache.containsKey(type))
        {
            serializer = _resourcesCache.get(type);
        }
        else
        {
            serializer = new ResourceSerializer(type, configuration, false);
            _resourcesCache.put(type, serializer);
            serializer.readClass(type, configuration);
        }
        return serializer;
    }

    // a list for the whole hierarchy, for each class in the hierarchy an array of fields
    // order is from the class itself up to its topmost superclass; classes without fields are skipped
    private Field[][] getFields(Class<?> clazz)
    {
        List<Field[]> allFields = new ArrayList<>();

        // add all fields from the hierarchy, starting with the class itself
        Class<?> c = clazz;
        while (c != null)
        {
            Field[] fieldsList = c.getDeclaredFields();
            List<Field> localFields = new ArrayList<>();
            for (int i = 0; i < fieldsList.length; i++)
            {
                Field f = fieldsList[i];
                // Makes private and protected fields usable by the reflective get and set calls in
                // the read and write loops.
                f.setAccessible(true);
                localFields.add(f);
            }

            if (!localFields.isEmpty())
                allFields.add(localFields.toArray(new Field[localFields.size()]));

            c = c.getSuperclass();
        }

        return allFields.toArray(new Field[allFields.size()][]);
    }

    /**
     * Looks only at the class and its direct superclass; a class two levels below an annotated
     * base counts as not polymorphic.
     */
    private PolymorphicType readPolymorphicType(Class<?> clazz)
    {
        if (readIsPolymorphicBaseClass(clazz))
            return PolymorphicType.POLYMORPHIC_BASE;

        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null)
        {
            if (readIsPolymorphicBaseClass(superClass))
                return PolymorphicType.POLYMORPHIC_CHILD;
        }

        return PolymorphicType.NOT_POLYMORPHIC;
    }

    private boolean readIsPolymorphicBaseClass(Class<?> clazz)
    {
        PolymorphicObject poAnnotation = clazz.getAnnotation(PolymorphicObject.class);
        return poAnnotation != null;
    }

}
