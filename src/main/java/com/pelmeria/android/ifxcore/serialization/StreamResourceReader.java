/*
 * Decodes values from an InputStream. Ints and longs are zig-zag variable-length numbers, lengths
 * are unsigned variable-length numbers, and doubles are eight little-endian bytes. Strings and
 * arrays are a length followed by their contents. Optional values are a boolean flag byte,
 * followed by the value only when the flag is true. Bytes are consumed in order, so values must be
 * read in the sequence they were written.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * Stream-based resource reader.
 *
 *
 */
public class StreamResourceReader implements ResourceReader {
	private InputStream _is;

	public StreamResourceReader(InputStream is) {
		_is = is;
	}

	/**
	 * Passes straight to the stream, so it may fill fewer bytes than b holds and returns -1 at the
	 * end.
	 */
	@Override
	public int read(byte[] b) throws IOException {
		return _is.read(b);
	}
	
	public boolean readBoolean() throws IOException {
		// Only a byte equal to 1 is true; any other byte reads as false.
		return doReadByte() == 1;
	}

	public Boolean readOptionalBoolean() throws IOException {
		return readOptional() ? readBoolean() : null;
	}

	public byte readByte() throws IOException {
		return (byte) doReadByte();
	}

	public Byte readOptionalByte() throws IOException {
		return readOptional() ? readByte() : null;
	}

	public short readShort() throws IOException {
		// Read as a full varint and then narrowed, so values outside short range lose their high
		// bits.
		return (short) readInt();
	}

	public Short readOptionalShort() throws IOException {
		return readOptional() ? readShort() : null;
	}

	public int readInt() throws IOException {
		return (int) readVarLong();
	}

	public Integer readOptionalInt() throws IOException {
		return readOptional() ? readInt() : null;
	}

	/*
	 * Variable-length, zig-zag encoded numbers.
	 */

	private long readVarLong() throws IOException {
		return zigZagDecode(readUnsignedVarLong());
	}

	/**
	 * Takes seven bits per byte, most significant group first, and continues while the top bit is
	 * set; bytes 0x81 0x00 give (1 << 7) | 0 = 128.
	 */
	private long readUnsignedVarLong() throws IOException {
		long res = 0;
		long b;
		do {
			b = readByte();
			res = (res << 7) | (b & 0x7f);
		} while ((b & (1 << 7)) > 0);
		return res;
	}

	/**
	 * Maps 0, 1, 2, 3 back to 0, -1, 1, -2; for 3, (3 >>> 1) ^ -1 = 1 ^ -1 = -2.
	 */
	private static long zigZagDecode(long val) {
		return ((val >>> 1) ^ -(val & 1));
	}

	public long readLong() throws IOException {
		return readVarLong();
	}

	public Long readOptionalLong() throws IOException {
		return readOptional() ? readLong() : null;
	}

	public double readDouble() throws IOException {
		ByteBuffer bb = ByteBuffer.wrap(readByteArray(8)).order(ByteOrder.LITTLE_ENDIAN);
		return bb.getDouble();
	}

	public Double readOptionalDouble() throws IOException {
		return readOptional() ? readDouble() : null;
	}

	public String readString() throws IOException {
		int size = readLength();
		byte[] bytes = readByteArray(size);
		// Decoded as UTF-8, as StreamResourceWriter writes it.
		return new String(bytes, "utf-8");
	}

	public String readOptionalString() throws IOException {
		return readOptional() ? readString() : null;
	}

	public Date readDate() throws IOException {
		Long l = readLong();
		return new Date(l);
	}

	public Date readOptionalDate() throws IOException {
		Long l = readOptionalLong();
		return l != null ? new Date(l) : null;
	}

	public boolean[] readBooleanArray() throws IOException {
		int size = readLength();
		boolean res[] = new boolean[size];
		for (int i = 0; i < size; i++) {
			res[i] = readBoolean();
		}
		return res;
	}

	public byte[] readByteArray() throws IOException {
		return readByteArray(readLength());
	}

	/**
	 * Stops at the first read that returns 0 or -1, so it does not throw at the end of the stream.
	 */
	public byte[] readAllBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buffer[] = new byte[4096];
		int n;
		while ((n = _is.read(buffer)) > 0) {
			baos.write(buffer, 0, n);
		}
		return baos.toByteArray();
	}

	public int[] readIntArray() throws IOException {
		int size = readLength();
		int res[] = new int[size];
		for (int i = 0; i < size; i++) {
			res[i] = readInt();
		}
		return res;
	}

	public String[] readStringArray() throws IOException {
		int size = readLength();
		String res[] = new String[size];
		for (int i = 0; i < size; i++) {
			res[i] = readString();
		}
		return res;
	}

	/**
	 * Turns end of stream into an IOException instead of returning -1 to the callers that decode
	 * single bytes.
	 */
	private int doReadByte() throws IOException {
		int value = _is.read();
		if (value != -1) {
			return value;
		}
		else {
			throw new IOException("End of the stream reached");
		}
	}

	/**
	 * Loops because one stream read may return fewer bytes than requested; if the stream ends
	 * early it throws with the counts read and expected.
	 */
	private byte[] readByteArray(int size) throws IOException {
		byte[] res = new byte[size];
		int totalRead = 0;
		int r = 0;
		while (totalRead < size && r != -1) {
			r = _is.read(res, totalRead, size - totalRead);
			if (r != -1) {
				totalRead += r;
			}
		}
		if (totalRead != size) {
			throw new IOException("Incorrect number of bytes read (read " + totalRead + ", expected " + size + ")");
		}
		return res;
	}

	private boolean readOptional() throws IOException {
		return readBoolean();
	}

	/**
	 * Unlike readInt it applies no zig-zag step, so a length of 5 is the single byte 0x05.
	 */
	public int readLength() throws IOException {
      return (int) readUnsignedVarLong();
	}
}
