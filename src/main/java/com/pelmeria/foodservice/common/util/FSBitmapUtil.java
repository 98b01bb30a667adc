/*
 * Produces a scaled-down, softened copy of a bitmap. The scaled pixels are read into one int
 * array, blurred in place by a horizontal pass and then a vertical pass over that same array, and
 * written into a new ARGB_8888 bitmap.
 */
package com.pelmeria.foodservice.common.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the foodservice screens.
 */
public class FSBitmapUtil {

    /**
     * Scales the bitmap by the given factor and blurs the result with a box blur of the given
     * radius (in pixels of the scaled bitmap), once across and once down.
     */
    public static Bitmap createBlurredBitmap(Bitmap bitmap, float scale, int radius) {
        // Math.max keeps each side at least one pixel, because createScaledBitmap needs positive
        // sizes. For example, a width of 3 at scale 0.1 rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        blur(pixels, width, height, radius, true);
        // The vertical pass reads rows that are already averaged, so away from the edges the two
        // passes together average a square of side 2 * radius + 1.
        blur(pixels, width, height, radius, false);

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Replaces each pixel by the mean of the pixels within the radius along one row or column;
     * the window is cut off at the edges.
     */
    private static void blur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // The array is row-major, so neighbours in a row are 1 apart and neighbours in a column
        // are width apart.
        int step = horizontal ? 1 : width;
        int[] line = new int[length];

        for (int l = 0; l < lines; l++) {
            int start = horizontal ? l * width : l;
            for (int i = 0; i < length; i++) {
                // The line is copied first so that every average reads this line's values from
                // before the pass, not ones already written in it.
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                // At the edges the window shrinks instead of wrapping. With radius 2, i = 0
                // averages indices 0 to 2, so n is 3.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = line[k];
                    // The unsigned shift gives alpha 0xff as 255 rather than -1.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
