/*
 * Keeps an ordered list of image file paths for an image grid and tells one listener about
 * additions, removals and whole-list replacement. Add and remove notify only when the list
 * actually changes. getByteArrayImages reads each file fully into memory.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A simple ImageGridModel that provides image functionality for simple lists of image file paths
 */

public class StringsImageGridModel implements ImageGridModel {

    private ArrayList<String> _paths;
    /**
     * Holds a single listener; setListener replaces any earlier one.
     */
    private ImageChangedListener _listener;

    public StringsImageGridModel(){
        _paths = new ArrayList<>();
    }

    @Override
    public void addImage(String filePath) {
        // A duplicate path is ignored and produces no event.
        if(!_paths.contains(filePath)){
            _paths.add(filePath);
            if(_listener!=null)
                _listener.onImageAdded(this, filePath);
        }

    }

    @Override
    public ArrayList<byte[]> getByteArrayImages() {
        ArrayList<byte[]> arrayList = new ArrayList<>();
        for (String path : _paths){
            // Entries keep the order of the paths; a file that fails to read gives a null entry.
            arrayList.add(getByteArrayFromFile(path));
        }
        return arrayList;
    }

    @Override
    public ArrayList<String> getImagePaths() {
        // Returns the live list, so changes made through it skip the listener.
        return _paths;
    }

    @Override
    public void removeImage(String filePath) {
        // Removes the first equal path and notifies only if one was found.
        if(_paths.remove(filePath))
            if(_listener!=null)
                _listener.onImageRemoved(this, filePath);
    }

    @Override
    public void setImages(ArrayList<String> filePaths) {
        // Keeps the caller's list itself rather than a copy, and always notifies, even when the
        // contents are the same.
        _paths = filePaths;
        if(_listener!=null)
            _listener.onImageListChanged(this, _paths);
    }

    @Override
    public int size() {
        return _paths.size();
    }

    @Override
    public void setListener(ImageChangedListener listener) {
        _listener = listener;
    }

    private byte[] getByteArrayFromFile(String filePath){
        byte[] bytes = null;
        FileInputStream fileInputStream=null;
        try {
            File file = new File(filePath);
            // Sizes the buffer from file.length(), which is 0 for a missing file. The buffer is
            // read until full, and files over the int range are cut short by the cast.
            bytes = new byte[(int) file.length()];
            fileInputStream = new FileInputStream(file);
            int offset = 0;
            // read may fill less than asked for, so the loop runs until the buffer is full;
            // reaching the end of the stream before that throws.
            while (offset < bytes.length) {
                int count = fileInputStream.read(bytes, offset, bytes.length - offset);
                if (count < 0)
                    throw new IOException("Unexpected end of file: " + filePath);
                offset += count;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file fails in the FileInputStream constructor and ends up here too, so any
            // read failure returns null.
            bytes = null;
        }
        finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
