package com.pelmeria.utils.common;

import android.graphics.Bitmap;

/**
 * Bitmap Blur Utility.
 */
public class BitmapBlur {

	// Debugging
	private static final boolean LOG_DEBUG = false;

	/**
	 * Returns a blurred image in quality of scaleDownFactor, and image borders
	 * computed at radius.
	 * 
	 * @param originalBitmap
	 *            - The {@link Bitmap} of to blur.
	 * @param scaleDownFactor
	 *            - The amount of resolution to return in range 0.0f to 1.0f
	 * @param radius
	 *            - The radius of image edge blur distance.
	 * @return a blurred version of the original {@link Bitmap}, or null if radius is below 1
	 */
	public static Bitmap fastblur(Bitmap originalBitmap, float scaleDownFactor, int radius) {
		// Scale down bitmap to reduce blur work & memory usage
		int scaleWidth = Math.round(originalBitmap.getWidth() * scaleDownFactor);
		int scaleHeight = Math.round(originalBitmap.getHeight() * scaleDownFactor);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaleWidth, scaleHeight, false);

		// A mutable copy is needed because setPixels writes into this bitmap at the end.
		Bitmap bitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);

		// With a radius below 1 the kernel would be empty, so there is no blurred result.
		if (radius < 1) {
			return (null);
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);

		// Define reduced bounds
		int wm = w - 1;
		int hm = h - 1;

		int wh = w * h;
		// The kernel spans div = 2 * radius + 1 pixels, e.g. 11 for radius 5.
		int div = radius + radius + 1;

		// A set of 3 arrays size wh to hold color values
		int r[] = new int[wh];
		int g[] = new int[wh];
		int b[] = new int[wh];

		// Weighted channel sums
		int red;
		int green;
		int blue;
		int pixel;
		int xSampled;
		int xStart;
		int ySampled;
		int yStart = 0;
		int vertIndex;
		int vertMinIndex[] = new int[Math.max(w, h)];

		// Weights climb to radius + 1 at the centre, so they sum to (radius + 1)^2, e.g. 36 for
		// radius 5. The table maps each weighted sum straight to its average without a division
		// per pixel.
		int divsum = (div + 1) >> 1;
		divsum *= divsum;
		int values[] = new int[256 * divsum];
		for (int i = 0; i < values.length; ++i) {
			values[i] = i / divsum;
		}

		// A ring buffer of the div samples now in the window; stackPointer marks the centre.
		int[][] stack = new int[div][3];
		int stackPointer;
		int stackStart;
		int[] sir;
		int stackIndex;
		int yi = 0;
		int radiusPlusOne = radius + 1;

		int h_index;
		int aVal[];
		int r3;
		int rinsum;
		int ginsum;
		int binsum;
		int routsum;
		int goutsum;
		int boutsum;

		// Blur channels separately
		// Horizontal Application of Kernel
		for (int y = 0; y < h; y++) {
			red = green = blue = 0;
			rinsum = ginsum = binsum = 0;
			routsum = goutsum = boutsum = 0;

			for (int i = -radius; i <= radius; i++) {
				// Samples outside the row are clamped to its first or last pixel, so edges repeat
				// their border colour.
				h_index = Math.min(wm, Math.max(i, 0));
				pixel = pix[yi + h_index];
				aVal = stack[i + radius];

				aVal[0] = (pixel & 0xFF0000) >> 16;
				aVal[1] = (pixel & 0x00FF00) >> 8;
				aVal[2] = pixel & 0x0000FF;
				// The weight falls linearly from radius + 1 at the centre to 1 at the window
				// edges.
				stackIndex = radiusPlusOne - Math.abs(i);

				red += aVal[0] * stackIndex;
				green += aVal[1] * stackIndex;
				blue += aVal[2] * stackIndex;
				if (i > 0) {
					rinsum += aVal[0];
					ginsum += aVal[1];
					binsum += aVal[2];
				} else {
					routsum += aVal[0];
					goutsum += aVal[1];
					boutsum += aVal[2];
				}
			}
			stackPointer = radius;

			for (int x = 0; x < w; x++) {

				r[yi] = values[red];
				g[yi] = values[green];
				b[yi] = values[blue];

				// Moving the window one pixel drops the outgoing half once from the weighted sum,
				// then adds the incoming half; together this gives the triangular kernel.
				red -= routsum;
				green -= goutsum;
				blue -= boutsum;

				stackStart = stackPointer - radius + div;
				sir = stack[stackStart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (y == 0) {
					// The clamped index of the next incoming pixel depends only on x, so it is
					// worked out on the first row and reused.
					vertMinIndex[x] = Math.min(x + radius + 1, wm);
				}
				pixel = pix[yStart + vertMinIndex[x]];

				sir[0] = (pixel & 0xFF0000) >> 16;
				sir[1] = (pixel & 0x00FF00) >> 8;
				sir[2] = pixel & 0x0000FF;

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				red += rinsum;
				green += ginsum;
				blue += binsum;

				stackPointer = (stackPointer + 1) % div;
				sir = stack[(stackPointer) % div];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi++;
			}
			yStart += w;
		}

		// Vertical Application of Kernel
		for (int x = 0; x < w; x++) {
			red = green = blue = 0;
			ySampled = -radius * w;
			rinsum = ginsum = binsum = 0;
			routsum = goutsum = boutsum = 0;

			for (int i = -radius; i <= radius; i++) {
				yStart = Math.max(0, ySampled) + x;

				sir = stack[i + radius];
				sir[0] = r[yStart];
				sir[1] = g[yStart];
				sir[2] = b[yStart];
				r3 = radiusPlusOne - Math.abs(i);

				red += r[yStart] * r3;
				green += g[yStart] * r3;
				blue += b[yStart] * r3;

				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
				// Once the row pointer passes the last row it stops moving, so the top edge clamps
				// like the left edge.
				if (i < hm) {
					ySampled += w;
				}
			}
			xSampled = x;
			stackPointer = radius;
			for (int y = 0; y < h; y++) {
				// Keep the original alpha, replace RGB with the blurred values
				xStart = (pix[xSampled] & 0xff000000) | (values[red] << 16) | (values[green] << 8) | values[blue];
				pix[xSampled] = xStart;

				red -= routsum;
				green -= goutsum;
				blue -= boutsum;

				stackStart = stackPointer - radius + div;
				sir = stack[stackStart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (x == 0) {
					// vertMinIndex is reused here as row offsets, so its length must be max(w, h).
					vertMinIndex[y] = Math.min(y + radiusPlusOne, hm) * w;
				}
				vertIndex = x + vertMinIndex[y];

				sir[0] = r[vertIndex];
				sir[1] = g[vertIndex];
				sir[2] = b[vertIndex];

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				red += rinsum;
				green += ginsum;
				blue += binsum;

				stackPointer = (stackPointer + 1) % div;
				sir = stack[stackPointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				xSampled += w;
			}
		}

		// Final filtered pixels result set into output Bitmap
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);

		return (bitmap);
	}
}
