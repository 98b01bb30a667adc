package com.pelmeria.android.ifxcore.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Resource writer that buffers bytes to be written to in memory.
 *
 *
 */
public class BufferedResourceWriter extends StreamResourceWriter {
	/**
	 * The same stream as the superclass's _os, kept with its concrete type so the byte-array
	 * methods can be called on it.
	 */
	private ByteArrayOutputStream _baos;

	/**
	 * Constructs instance
	 */
	public BufferedResourceWriter() {
		super(new ByteArrayOutputStream());
		// The cast holds because the constructor always passes a ByteArrayOutputStream to the
		// superclass.
		_baos = (ByteArrayOutputStream)_os;
	}

	/**
	 * Returns the number of the bytes written. 
	 * @return the count
	 */
	public int size() {
		return _baos.size();
	}

	/**
	 * Writes the buffered bytes to the given output stream.
	 *
	 * @param os the output stream
	 */
	public void writeTo(OutputStream os) throws IOException {
		_baos.writeTo(os);
	}

	/**
	 * Creates a newly allocated byte array containing the buffered bytes.
	 *
	 * @return  the byte buffer.
	 */
	public byte[] toByteArray() {
		return _baos.toByteArray();
	}
}
