/*
 * Paths are the stored form; getByteArrayImages returns the file contents behind them and size
 * gives their count. addImage, removeImage and setImages each match one ImageChangedListener
 * callback, and setListener holds the one listener.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import java.util.ArrayList;

/**
 * The images of an image grid, as file paths; changes are reported to one listener.
 */
public interface ImageGridModel {

    void addImage(String filePath);

    /**
     * The file contents, one entry per path.
     */
    ArrayList<byte[]> getByteArrayImages();

    ArrayList<String> getImagePaths();

    void removeImage(String filePath);

    void setImages(ArrayList<String> filePaths);

    int size();

    void setListener(ImageChangedListener listener);
}
