/*
 * Copies all bytes from an input stream to an output stream through one reusable buffer.
 */
package com.pelmeria.utils.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtil
{
	// PUBLIC

	public static void copyStream(final InputStream input, final OutputStream output) throws IOException
	{
		final byte[] buffer = new byte[8092];

		int read;

		while ((read = input.read(buffer)) > 0)
		{
			output.write(buffer, 0, read);
		}

		// Both streams end up closed here, so callers must not reuse either of them afterwards.
		output.flush();
		output.close();
		input.close();
	}


	// PRIVATE

	private IOUtil() {}
}
