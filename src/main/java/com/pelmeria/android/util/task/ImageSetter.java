/*
 * Callback that takes a bitmap once background loading has finished.
 */
package com.pelmeria.android.util.task;

import android.graphics.Bitmap;

/**
 * Receives a bitmap loaded in the background.
 */
public interface ImageSetter {
    void setImage(Bitmap bitmap);
}
