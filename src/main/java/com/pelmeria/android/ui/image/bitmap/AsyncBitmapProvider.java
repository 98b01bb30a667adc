package com.pelmeria.android.ui.image.bitmap;

import android.support.annotation.Nullable;

/**
 * Interface that should be implemented by every class that asynchronously
 * provides bitmaps. Use the {@link AsyncBitmapProviderBase} class in order
 * to make your implementation simpler.
 */
public interface AsyncBitmapProvider {

    /**
     * Sets an on {@link BitmapProviderListener} instance that is
     * guaranteed to be notified as soon as a bitmap becomes available.
     * Each implementation must make sure the listener is notified
     * immediately if a bitmap is already available.
     * @param listener listener to be notified; can be null if you want to unregister the
     *                 existing one.
     */
    void setOnBitmapAvailableListener(@Nullable BitmapProviderListener listener);
}
