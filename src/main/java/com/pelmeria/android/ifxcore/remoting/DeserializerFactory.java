/*
 * Chooses, from a target class and optional generic type, a Deserializer that reads a value of
 * that type from a ResourceReader. Primitives, their wrappers and strings map to single reader
 * calls. Arrays, Lists and Maps read a length and then recurse through createDeserializerFor for
 * their elements. Any other class is built by ResourceSerializer. The choice of element
 * deserializers is made again on every deserialize call, not when the outer deserializer is
 * created.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.util.Pair;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DeserializerFactory
{
   /**
    * The checks run in a fixed order and the first match wins. genericType is needed only for List
    * and Map targets, where it supplies the element types.
    */
   public static <T> Deserializer<T> createDeserializerFor(Class<T> clazz, Type genericType)
   {
      // The test asks whether clazz is a supertype of Integer. A declared type of Number, Object
      // or Comparable also takes this branch, so the order of these checks decides which reader
      // call is used.
      if (clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(Integer.TYPE))
         return (Deserializer<T>)new Deserializer<Integer>() {
            @Override
            public Integer deserialize(ResourceReader reader) throws IOException {
               return reader.readInt();
            }
         };
      if (clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(Long.TYPE))
         return (Deserializer<T>)new Deserializer<Long>() {
            @Override
            public Long deserialize(ResourceReader reader) throws IOException {
               return reader.readLong();
            }
         };
      if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(Double.TYPE))
         return (Deserializer<T>)new Deserializer<Double>() {
            @Override
            public Double deserialize(ResourceReader reader) throws IOException {
               return reader.readDouble();
            }
         };
      if (clazz.isAssignableFrom(Boolean.class) || clazz.isAssignableFrom(Boolean.TYPE))
         return (Deserializer<T>)new Deserializer<Boolean>() {
            @Override
            public Boolean deserialize(ResourceReader reader) throws IOException {
               return reader.readBoolean();
            }
         };
      if (clazz.isAssignableFrom(Byte.class) || clazz.isAssignableFrom(Byte.TYPE))
         return (Deserializer<T>)new Deserializer<Byte>() {
            @Override
            public Byte deserialize(ResourceReader reader) throws IOException {
               return reader.readByte();
            }
         };
      if (clazz.isAssignableFrom(String.class))
         return (Deserializer<T>)new Deserializer<String>() {
            @Override
            public String deserialize(ResourceReader reader) throws IOException {
               return reader.readString();
            }
         };
      // Array length and elements are read only when deserialize runs. A length of zero yields an
      // empty array.
      if (clazz.isArray()) {
         return new Deserializer<T>() {
            @Override
            public T deserialize(ResourceReader reader) throws IOException {
               // The component type gets no generic type, so a List or Map component would throw
               // IllegalArgumentException at this point.
               Deserializer<?> elementDeserializer = createDeserializerFor(clazz.getComponentType(), null);
               int length = reader.readLength();
               T result = (T)Array.newInstance(clazz.getComponentType(), length);
               for (int i = 0; i < length; i ++)
                  Array.set(result, i, elementDeserializer.deserialize(reader));
               return result;
            }
         };
      }
      // Matches List and its supertypes such as Collection. A concrete class such as ArrayList
      // does not match and falls through to ResourceSerializer.
      if (clazz.isAssignableFrom(List.class))
      {
         // The element class cannot be known from a raw List class alone, so it must come from the
         // generic return type.
         if (genericType == null)
            throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
         // Each pair holds a class and its generic type for one type argument, and they feed the
         // recursive createDeserializerFor calls. A List needs exactly one pair.
         final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(genericType).extractedArguments;
         if (extractedArguments.size() != 1)
            throw new IllegalArgumentException("Unusual number of generic arguments");
         return (Deserializer<T>)new Deserializer<List<?>>()
         {
            @Override
            public List<?> deserialize(ResourceReader reader) throws IOException
            {
               Pair<Class<?>, Type> itemType = extractedArguments.get(0);
               Deserializer<?> elementDeserializer = createDeserializerFor(itemType.first, itemType.second);
               int count = reader.readLength();
               List<Object> result = new ArrayList<Object>(count);
               for (int i = 0; i < count; i++)
                  result.add(elementDeserializer.deserialize(reader));
               // The result is a read-only view, so callers cannot add to a deserialized list.
               return Collections.unmodifiableList(result);
            }
         };
      }
      // A Map needs two type arguments, key first and then value, read in the same order below.
      if (clazz.isAssignableFrom(Map.class))
      {
         if (genericType == null)
            throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
         final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(genericType).extractedArguments;
         if (extractedArguments.size() != 2)
            throw new IllegalArgumentException("Unusual number of generic arguments");
         return (Deserializer<T>)new Deserializer<Map<?, ?>>()
         {
            @Override
            public Map<?, ?> deserialize(ResourceReader reader) throws IOException
            {
               Pair<Class<?>, Type> keyType = extractedArguments.get(0),
                  valueType = extractedArguments.get(1);
               Deserializer<?> keyDeserializer = createDeserializerFor(keyType.first, keyType.second),
                  valueDeserializer = createDeserializerFor(valueType.first, valueType.second);
               int count = reader.readLength();
               Map<Object, Object> result = new HashMap<Object, Object>(count);
               for (int i = 0; i < count; i++)
               {
                  Object key = keyDeserializer.deserialize(reader),
                     value = null;
                  // Each entry is a key, then a presence flag, then the value only if the flag is
                  // true. For example, count 1 followed by key "a" and flag false gives
                  // {"a"=null}. A repeated key overwrites the earlier entry.
                  if (reader.readBoolean())
                     value = valueDeserializer.deserialize(reader);
                  result.put(key, value);
               }
               return Collections.unmodifiableMap(result);
            }
         };
      }
      // Fallback for any other class: ResourceSerializer builds the object from the reader.
      return new Deserializer<T>()
      {
         @Override
         public T deserialize(ResourceReader reader) throws IOException {
            try {
               return (T)new ResourceSerializer(clazz, null).createInstance(reader);
            }
            catch (ConfigurationException | SerializationException e) {
               // Configuration and serialization failures become unchecked here, while an
               // IOException from the reader still propagates as declared.
               throw new RuntimeException(e);
            }
         }
      };
   }
}
