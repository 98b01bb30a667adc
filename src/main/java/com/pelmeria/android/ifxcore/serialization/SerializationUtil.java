package com.pelmeria.android.ifxcore.serialization;

import com.pelmeria.android.ifxcore.ConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class to serialize and deserialize objects to and from an input and output streams.
 *
 *
 */
public class SerializationUtil {

	/**
	 * Deserializes an instance of the given class
	 * @param type the type of the given class
	 * @param is the input stream
	 * @return the instance of the given class
	 * @throws IOException
	 * @throws ConfigurationException
	 * @throws SerializationException
	 */
	public static <T> T deserialize(Class<T> type, InputStream is) throws IOException, ConfigurationException,
			SerializationException {
		// A new reader is created for each call and the stream is not closed here.
		StreamResourceReader reader = new StreamResourceReader(is);

		// A serializer for the requested type; the null second argument is passed as is.
		ResourceSerializer deSerializer = new ResourceSerializer(type, null);
		return (T) deSerializer.createInstance(reader);
	}

	/**
	 * Serializes the given object to the specified output stream
	 * @param obj the object to be serialized
	 * @param os the output stream
	 * @throws IOException
	 * @throws SerializationException
	 * @throws ConfigurationException
	 */
	public static void serialize(Object obj, OutputStream os) throws IOException, SerializationException,
			ConfigurationException {
		// Uses the runtime class, so the subclass's layout is written. A null obj throws
		// NullPointerException.
		serialize(obj.getClass(), obj, os);
	}

	/**
	 * Serializes the given object to the specified output stream.
	 * @param cls the class of the given object
	 * @param obj the object to be serialized 
	 * @param os the output stream
	 * @throws IOException
	 * @throws SerializationException
	 * @throws ConfigurationException
	 */
	public static void serialize(Class<?> cls, Object obj, OutputStream os) throws IOException, ConfigurationException,
			SerializationException {
		StreamResourceWriter writer = new StreamResourceWriter(os);

		// Serializes with the given class, which can differ from the object's runtime class.
		ResourceSerializer serializer = new ResourceSerializer(cls, null);
		serializer.serializeInstance(obj, writer);
	}
}
