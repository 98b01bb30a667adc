/*
 * Builds one string that identifies the installed app's signed contents. getApkFiles collects the
 * base APK named by the application info and every .apk file in the same directory. The Context
 * overload of getApkHash runs each file through the File overload, which pulls the manifest digest
 * out of the archive's META-INF/CERT.SF. It then appends the non-empty results in the HashSet's
 * iteration order.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkUtil
{
    private static final String LOG_TAG = "ApkUtil";

    public static Set<File> getApkFiles(Context context)
    {
        Set<File> files = new HashSet<>();

        ApplicationInfo applicationInfo = context.getApplicationInfo();

        // sourceDir is the installed base APK; it is added before the directory scan so that it
        // stays in the result even when the scan fails.
        File sourceApkFile = new File(applicationInfo.sourceDir);
        files.add(sourceApkFile);

        // Also collect the other APK files found next to the source APK.
        try
        {
            File dir = sourceApkFile.getParentFile();

            if (dir.listFiles() != null)
            {
                for (File file : dir.listFiles())
                {
                    if (file.getName().endsWith(".apk"))
                        files.add(file);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while listing, such as a null parent directory, is only logged, and the
            // set still holds the base APK.
            Log.w(LOG_TAG, "Could not retrieve other apk files: " + e, e);
        }

        return files;
    }

    /**
     * Concatenates the manifest digests of all APK files of the app.
     *
     * @return the concatenated digests, or {@code null} when none was found
     */
    public static String getApkHash(Context context) throws IOException
    {
        Set<File> files = getApkFiles(context);

        StringBuilder builder = new StringBuilder();

        for (File file : files)
        {
            // An IOException from any file aborts the whole concatenation; a file without CERT.SF
            // just contributes nothing.
            String fileHash = getApkHash(file);

            if (fileHash != null && !fileHash.isEmpty())
            {
                builder.append(fileHash);
            }
        }

        String allHashes = builder.toString();

        if (allHashes.isEmpty())
            allHashes = null;

        return allHashes;
    }

    public static String getApkHash(File file) throws IOException
    {
        ZipFile zipfile = new ZipFile(file);

        try
        {
            ZipEntry entry = zipfile.getEntry("META-INF/CERT.SF");

            if (entry == null)
                return null;

            InputStream input = zipfile.getInputStream(entry);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line;
            String manifestHash = null;

            while ((line = reader.readLine()) != null)
            {
                // Only the first line that holds the marker is used. Example:
                // "SHA-256-Digest-Manifest: abc=" splits into "SHA-256-" and " abc=", and trim
                // leaves "abc=".
                if (line.contains("Digest-Manifest:"))
                {
                    String[] tmpSplit = line.split("Digest-Manifest:");
                    manifestHash = tmpSplit[1].trim();

                    if (manifestHash.isEmpty())
                        manifestHash = null;

                    return manifestHash;
                }
            }

            return manifestHash;
        }
        finally
        {
            // Runs on every return path, including the early null returns, so the archive is
            // always closed.
            zipfile.close();
        }
    }
}
