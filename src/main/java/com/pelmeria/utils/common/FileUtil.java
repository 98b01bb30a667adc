package com.pelmeria.utils.common;

import android.content.Context;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public final class FileUtil
{
    private static final String LOG_TAG = "FileUtil";

    /**
     * Private constructor for util class
     */
    private FileUtil(){}

    /**
     * Searches a directory and its subdirectories for the target named file
     * @return File if found or {@code null} when no match is found
     */
    public static File find(@NonNull File rootDir, String target)
    {
        // Depth-first search; a match found inside an earlier subdirectory wins over one listed
        // later.
        if (!rootDir.isDirectory())
            throw new IllegalArgumentException("Not a directory: " + rootDir.getAbsolutePath());

        File[] files = rootDir.listFiles();

        if (files != null)
        {
            File tempFile;

            for (File file : files)
            {
                if (file.isDirectory())
                {
                    tempFile = find(file, target);
                    if (tempFile != null)
                        return tempFile;
                }
                else if (file.getName().equals(target))
                    return file;

            }
        }

        return null;
    }

    /**
     * Deletes the target specified.
     * If the target is a file then it is just deleted. If the target is
     * a directory then the contents within are deleted then the directory itself.
     *
     * @return true if the target file/directory is deleted false otherwise.
     */
    public static boolean delete(File target)
    {
        return delete(target, null);
    }

    /**
     * Deletes the target specified.
     * Same as the above {@code delete(File)} method but file filters may be specified
     * which will delete only those files that pass the filter requirements.
     *
     * @param target
     *        The target to delete
     * @param filter
     *        The filters to constrain deletion
     *
     * @return true if the target file/directory is deleted false otherwise.
     */
    public static boolean delete(File target, FileFilter filter)
    {
        // Files the filter rejects stay in place, so their directory cannot be deleted and the
        // call returns false.
        boolean deleted = false;

        if (target.exists())
        {
            if (target.isDirectory())
            {
                File[] files = target.listFiles();
                // listFiles returns null when the directory cannot be read, and this loop is then
                // skipped.
                for (int i = 0; files != null && i < files.length; i++)
                {
                    delete(files[i], filter);
                }

                deleted = target.delete();
            }
            else
            {
                if (filter == null || filter.accept(target))
                {
                    deleted = target.delete();
                }
            }
        }

        return deleted;
    }

    /**
     * Deletes the target specified; directories are renamed and deleted on a separate thread.
     */
    public static boolean deleteInBackground(File target)
    {
        return deleteInBackground(target, null);
    }

    /**
     * Deletes the target specified; directories are renamed and deleted on a separate thread.
     */
    public static boolean deleteInBackground(File target, final FileFilter filter)
    {
        boolean deleted = false;

        if (target.exists())
        {
            if (target.isDirectory())
            {
                // Renaming first frees the original path right away; the timestamp suffix keeps
                // the temporary name unique.
                final File tmpPath = new File(target.getPath() + System.currentTimeMillis());

                // True means the rename worked, not that the deletion finished on the background
                // thread.
                if (deleted = target.renameTo(tmpPath))
                {
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            delete(tmpPath, filter);
                        }
                    }.start();
                }
            }
            else
            {
                deleted = delete(target, filter);
            }
        }

        return deleted;
    }

    /**
     * Escapes control and non-ASCII characters, the separator, '%' and a leading '.' as %XX, so
     * '%' can act as the escape. Characters above 0xFF produce more than two hex digits.
     */
    public static String encodeAsFilename(String str)
    {
        char sep = File.separatorChar;
        int length = str.length();
        StringBuilder strb = new StringBuilder(length);

        for (int i = 0; i < length; i++)
        {
            char ch = str.charAt(i);

            if (ch < 32 || ch >= 127
                    || ch == sep || ((ch == '.') && (i == 0))
                    || ch == '%')
            {
                strb.append('%');
                if (ch < 16)
                {
                    strb.append('0');
                }
                strb.append(Integer.toHexString(ch));
            }
            else
            {
                strb.append(ch);
            }
        }
        return strb.toString();
    }

    public static boolean existsAsset(Context context, String filename)
    {
        boolean bExists = false;

        String tmpName = null;
        String path = "";

        int p = filename.lastIndexOf("/");
        // A name with no slash, or with only a leading one, is looked up at the asset root.
        if (p < 1)
        {
            tmpName = filename.substring(p + 1);
        }
        else
        {
            tmpName = filename.substring(p + 1);
            path = filename.substring(0, p);
        }

        try
        {
            String[] list = context.getAssets().list(path);
            for (int i = 0; i < list.length; i++)
            {
                if (list[i].equals(tmpName))
                {
                    bExists = true;
                    break;
                }
            }
        }
        catch (IOException e)
        {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        return bExists;
    }

    /**
     * Returns 0 when StatFs rejects the path.
     */
    public static long getAvailableSpace(String fullFilename)
    {
        long availableSpace;

        try
        {
            StatFs s = new StatFs(fullFilename);
            long blockSize = s.getBlockSize();
            long availBlocks = s.getAvailableBlocks();
            availableSpace = blockSize * availBlocks;
        }
        catch (java.lang.IllegalArgumentException e)
        {
            availableSpace = 0;
            Log.e(LOG_TAG, "Could not execute StatFS on path " + fullFilename, e);
        }
        return availableSpace;
    }

    public static long getDirSize(File dir)
    {
        long size = 0;

        // Contributes nothing if dir is not a readable directory.
        File[] files = dir.listFiles();

        for (int i = 0; files != null && i < files.length; i++)
        {
            // Recursive (if subdirectories)
            if (files[i].isDirectory())
            {
                size += getDirSize(files[i]);
            }
            else
            {
                size += files[i].length();
            }
        }
        return size;
    }
}
