package com.pelmeria.android.ui.image.remote;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

/**
 * This interface should be implemented by each class delivering an image
 * as a bitmap.
 */
public interface BitmapProvider {

    /**
     * Gets the bitmap of this image.
     * @return bitmap of this image.
     */
    @Nullable
    Bitmap getBitmap();

    /**
     * Checks, whether the bitmap is ready.
     * @return true if the bitmap is ready for a display of its bitmap, otherwise false.
     */
    boolean isBitmapReady();
}
