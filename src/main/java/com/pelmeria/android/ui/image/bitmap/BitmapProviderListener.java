package com.pelmeria.android.ui.image.bitmap;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Interface for the call back that is to be implemented by consumers
 * of bitmaps.
 */
public interface BitmapProviderListener {

    /**
     * Called as soon as a bitmap is available for usage.
     * @param bitmap bitmap that can be used
     */
    void onBitmapAvailable(@NonNull Bitmap bitmap);
}
