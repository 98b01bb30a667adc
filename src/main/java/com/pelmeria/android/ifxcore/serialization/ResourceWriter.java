package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;
import java.util.Date;

/**
 * Resources writer.
 *
 *
 */
public interface ResourceWriter {

	/**
	 * Writes out the sequence of bytes
	 * @param b the array of bytes to write out
	 * @throws IOException
	 */
	public void write(byte[] b) throws IOException;

	/**
	 * Writes an integer number
	 * @param i int
	 * @throws IOException
	 */
	void writeInt(int i) throws IOException;

	/**
	 * Writes an optional integer number
	 * @param i Integer or null
	 * @throws IOException
	 */
	void writeOptionalInt(Integer i) throws IOException;

	/**
	 * Writes a long number
	 * @param l long
	 * @throws IOException
	 */
	void writeLong(long l) throws IOException;

	/**
	 * Writes an optional long number
	 * @param l Long or null
	 * @throws IOException
	 */
	void writeOptionalLong(Long l) throws IOException;

	/**
	 * Writes a single byte value
	 * @param b the byte
	 * @throws IOException
	 */
	void writeByte(byte b) throws IOException;

	/**
	 * Writes an optional byte value
	 * @param b the byte or null
	 * @throws IOException
	 */
	void writeOptionalByte(Byte b) throws IOException;

	/**
	 * Writes a single short value
	 * @param s the short
	 * @throws IOException
	 */
	void writeShort(short s) throws IOException;

	/**
	 * Writes an optional short value
	 * @param s the short or null 
	 * @throws IOException
	 */
	void writeOptionalShort(Short s) throws IOException;

	/**
	 * Writes a boolean value
	 * @param b boolean
	 * @throws IOException
	 */
	void writeBoolean(boolean b) throws IOException;

	/**
	 * Writes an optional boolean value
	 * @param b the {@link Boolean} or null
	 * @throws IOException
	 */
	void writeOptionalBoolean(Boolean b) throws IOException;

	/**
	 * Writes a string value
	 * @param s the string
	 * @throws IOException
	 */
	void writeString(String s) throws IOException;

	/**
	 * Writes an optional string value
	 * @param s the string or null
	 * @throws IOException
	 */
	void writeOptionalString(String s) throws IOException;

	/**
	 * Writes a double value
	 * @param d the double
	 * @throws IOException
	 */
	void writeDouble(double d) throws IOException;

	/**
	 * Writes an optional double value
	 * @param d the {@link Double} value or null
	 * @throws IOException
	 */
	void writeOptionalDouble(Double d) throws IOException;

	/**
	 * Writes a {@link Date} value
	 * @param date the {@link Date}
	 * @throws IOException
	 */
	void writeDate(Date date) throws IOException;

	/**
	 * Writes an optional {@link Date} value
	 * @param date the {@link Date} or null
	 * @throws IOException
	 */
	void writeOptionalDate(Date date) throws IOException;

	/**
	 * Writes a byte array
	 * @param arr the array of bytes
	 * @throws IOException
	 */
	void writeByteArray(byte[] arr) throws IOException;

	/**
	 * Writes a boolean array
	 * @param arr the boolean array
	 * @throws IOException
	 */
	void writeBooleanArray(boolean[] arr) throws IOException;

	/**
	 * Writes an integer array
	 * @param ints the integer array
	 * @throws IOException
	 */
	void writeIntArray(int[] ints) throws IOException;

	/**
	 * Writes a string array
	 * @param strings the string array
	 * @throws IOException
	 */
	void writeStringArray(String[] strings) throws IOException;

	/**
	 * Writes a length
	 * @param l the length
	 * @throws IOException
	 */
	void writeLength(int l) throws IOException;
}
