package com.pelmeria.android.ui.image.bitmap;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Base class for bitmap providers that deliver their bitmap asynchronously.
 * Outsourcing the listener related code in order to
 * minimize code duplication.
 * <br><br>
 * <b>USAGE</b>:<br>
 * Create a sub-class of this class and create a bitmap in your asynchronous code.
 * Instead of calling the listener explicitly, call {@link #notifyBitmapAvailable(Bitmap)}
 * to trigger the event of notifying the listener that the bitmap is available.
 */
public abstract class AsyncBitmapProviderBase {
    @NonNull
    private final BitmapProviderListener _listener;

    /**
     * Creates an instance of this class and fixes the listener to notify.
     * @param listener listener that will be notified asynchronously as soon
     *                 as the bitmap is available. The listener cannot be
     *                 changed later.
     */
    public AsyncBitmapProviderBase(@NonNull BitmapProviderListener listener) {
        _listener = listener;
    }

    /**
     * Notifies the listener that the bitmap is available.
     * @param bitmap bitmap that became available
     */
    protected void notifyBitmapAvailable(@NonNull Bitmap bitmap) {
        // The listener is final and set in the constructor, so this null check only matters if a
        // caller passed null despite the annotation.
        if (_listener != null) {
            // Called from onPostExecute of a load task, so the listener runs on the main thread;
            // the bitmap may be null when the provider returned none.
            _listener.onBitmapAvailable(bitmap);
        }
    }
}
