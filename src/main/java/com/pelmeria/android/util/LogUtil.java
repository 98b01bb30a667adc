/*
 * Small logging helpers: one joins a collection into one string, the other appends time-stamped
 * lines to a file in the app's files directory.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

    /**
     * The items joined by the separator; "null" for a null collection.
     */
    public static String toString(Collection<?> items, String separator) {
        if (items == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder();
        for (Object item : items) {
            // A separator is added only once the builder holds text, so none leads the result.
            // Leading items that print as empty add none either: ["", "a"] with "," gives "a".
            // Null items print as "null".
            if (b.length() > 0) {
                b.append(separator);
            }
            b.append(item);
        }
        return b.toString();
    }

    /**
     * Appends a time-stamped line to the named file in the app's files directory.
     */
    public static void logToFile(Context context, String fileName, String message) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The file is opened in append mode and closed by try-with-resources; a write failure is
        // logged, not thrown.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.e("IFXShop", "Could not write log file " + fileName, e);
        }
    }
}
