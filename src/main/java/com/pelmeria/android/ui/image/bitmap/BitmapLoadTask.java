package com.pelmeria.android.ui.image.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.remote.BitmapProvider;

/**
 * This class is a helper for the {@link AsyncBitmapProviderBase} class
 * in order to asynchronously load a bitmap from a {@link BitmapProvider}
 * and hand it to the provider base.
 */
class BitmapLoadTask extends AsyncTask<BitmapProvider, Void, Bitmap> {
    @NonNull
    private final AsyncBitmapProviderBase _bitmapProvider;

    /**
     * Create an instance allowing to execute the bitmap load
     * for the given bitmap provider.
     * @param bitmapProvider bitmap provider for which to make the image available.
     */
    public BitmapLoadTask(@NonNull AsyncBitmapProviderBase bitmapProvider) {
        _bitmapProvider = bitmapProvider;
    }

    @Override
    protected Bitmap doInBackground(BitmapProvider... params) {
        // Only the first provider is used; any further providers passed to execute are ignored.
        return params[0].getBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread after doInBackground finishes, so the base class notifies its
        // listener there.
        _bitmapProvider.notifyBitmapAvailable(bitmap);
    }
}
