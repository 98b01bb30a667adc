/*
 * Parses bare hexadecimal color strings, with no '#', into packed ARGB ints. Short forms are
 * widened to 8 bits per channel.
 */
package com.pelmeria.utils.common;

import android.graphics.Color;

/**
 * Contains utility methods for dealing with colors and color representations.
 */
public class ColorUtil
{
    public static int parseColor(String formattedColorString)
    {
        int strLen = formattedColorString.length();

        int alpha;
        int red;
        int green;
        int blue;

        // The length picks the layout. 1 or 2 digits give a grey level, 3 and 6 give RGB, and 4
        // and 8 give RGB followed by alpha. Forms without alpha are opaque (255).
        switch (strLen)
        {
            case 1:
                red = readOneDigit(formattedColorString, 0);
                // Repeating the nibble widens it to 8 bits: "3" gives 0x33, which is 51 for all
                // three channels.
                red += (red << 4);
                green = blue = red;
                alpha = 255;
                break;

            case 2:
                // Two digits give the grey value directly: "80" sets red, green and blue to 128.
                red = readTwoDigits(formattedColorString, 0);
                green = blue = red;
                alpha = 255;
                break;

            case 3:
                red = readOneDigit(formattedColorString, 0);
                green = readOneDigit(formattedColorString, 1);
                blue = readOneDigit(formattedColorString, 2);
                red += (red << 4);
                green += (green << 4);
                blue += (blue << 4);
                alpha = 255;
                break;

            case 4:
                red = readOneDigit(formattedColorString, 0);
                green = readOneDigit(formattedColorString, 1);
                blue = readOneDigit(formattedColorString, 2);
                alpha = readOneDigit(formattedColorString, 3);
                red += (red << 4);
                green += (green << 4);
                blue += (blue << 4);
                // Example: "F00C" gives red 255, green 0, blue 0 and alpha 0xCC (204).
                alpha += (alpha << 4);
                break;

            case 6:
                red = readTwoDigits(formattedColorString, 0);
                green = readTwoDigits(formattedColorString, 2);
                blue = readTwoDigits(formattedColorString, 4);
                alpha = 255;
                break;

            case 8:
                red = readTwoDigits(formattedColorString, 0);
                green = readTwoDigits(formattedColorString, 2);
                blue = readTwoDigits(formattedColorString, 4);
                // Alpha comes last, so "FF000080" is red at alpha 128.
                alpha = readTwoDigits(formattedColorString, 6);
                break;

            default:
                throw new IllegalArgumentException("invalid color string: " + formattedColorString);
        }

        return Color.argb(alpha, red, green, blue);
    }

    private static int readOneDigit(String input, int startIndex)
    {
        // A character that is not a hex digit makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(input.substring(startIndex, startIndex + 1), 16);
    }

    private static int readTwoDigits(String input, int startIndex)
    {
        return Integer.parseInt(input.substring(startIndex, startIndex + 2), 16);
    }
}
