package com.pelmeria.android.ifxcore.serialization;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.Date;

/**
 * Resource reader.
 *
 *
 */
public interface ResourceReader {

	/**
	 * Reads at most min(b.length, length of data) bytes from the
	 * underlying data source into b
	 * @param b the array
	 * @return the number of bytes to fill the argument array
	 * @throws IOException
	 */
	public int read(byte[] b) throws IOException;

	/**
	 * Reads an integer number of plain form
	 * @return the integer value
	 * @throws IOException
	 */
	int readInt() throws IOException;

	/**
	 * Reads an optional integer number 
	 * @return the Integer value or null if unspecified
	 * @throws IOException
	 */
	@Nullable
	Integer readOptionalInt() throws IOException;

	/**
	 * Reads a long number
	 * @return the long value
	 * @throws IOException
	 */
	long readLong() throws IOException;

	/**
	 * Reads an optional long number 
	 * @return the Long value or null if unspecified
	 * @throws IOException
	 */
	@Nullable
	Long readOptionalLong() throws IOException;

	/**
	 * Reads a byte value
	 * @return the single byte value
	 * @throws IOException
	 */
	byte readByte() throws IOException;

	/**
	 * Reads a optional byte value
	 * @return the single byte value or null if unspecified
	 * @throws IOException
	 */
	@Nullable
	Byte readOptionalByte() throws IOException;

	/**
	 * Reads a single short value
	 * @return the single short value
	 * @throws IOException
	 */
	short readShort() throws IOException;

	/**
	 * Reads a single short value
	 * @return the single short value
	 * @throws IOException
	 */
	@Nullable
	Short readOptionalShort() throws IOException;

	/**
	 * Reads a boolean value
	 * @return the boolean value
	 * @throws IOException
	 */
	boolean readBoolean() throws IOException;

	/**
	 * Read an optional boolean value
	 * @return the {@link Boolean} or null is unspecified
	 * @throws IOException
	 */
	@Nullable Boolean readOptionalBoolean() throws IOException;

	/**
	 * Reads a string value
	 * @return the String value
	 * @throws IOException
	 */
	String readString() throws IOException;

	/**
	 * Reads an optional string value
	 * @return the String or null
	 * @throws IOException
	 */
	@Nullable String readOptionalString() throws IOException;

	/**
	 * Reads a double value
	 * @return the double value
	 * @throws IOException
	 */
	double readDouble() throws IOException;

	/**
	 * Reads a double value
	 * @return the {@link Double} or null
	 * @throws IOException
	 */
	@Nullable Double readOptionalDouble() throws IOException;

	/**
	 * Reads a {@link Date} value
	 * @return the {@link Date} or null
	 * @throws IOException
	 */
	Date readDate() throws IOException;

	/**
	 * Reads an optional {@link Date} value
	 * @return the {@link Date} or null
	 * @throws IOException
	 */
	@Nullable Date readOptionalDate() throws IOException;

	/**
	 * Reads a byte array
	 * @return the byte array
	 * @throws IOException
	 */
	byte[] readByteArray() throws IOException;

	/**
	 * Reads a all bytes till the end of the stream and returns in a newly
	 * allocated byte array.
	 * @return the array
	 * @throws IOException
	 */
	byte[] readAllBytes() throws IOException;

	/**
	 * Reads a boolean array
	 * @return the boolean array
	 * @throws IOException
	 */
	boolean[] readBooleanArray() throws IOException;

	/**
	 * Reads a integer array 
	 * @return the array 
	 * @throws IOException
	 */
	int[] readIntArray() throws IOException;

	/**
	 * Reads a string array
	 * @return the string array
	 * @throws IOException
	 */
	String[] readStringArray() throws IOException;

	/**
	 * Reads a length
	 * @return the length
	 * @throws IOException
	 */
	int readLength() throws IOException;
}
