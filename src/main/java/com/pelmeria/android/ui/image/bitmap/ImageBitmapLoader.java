package com.pelmeria.android.ui.image.bitmap;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

import java.util.Objects;

/**
 * This class loads an {@link com.pelmeria.android.model.shop.image.Image} and converts it to
 * a bitmap that is handed to the listener.
 */
public class ImageBitmapLoader extends AsyncBitmapProviderBase implements ImageObserver {
    private Image.Observable _imageObservable;
    private ImageSize _imageSize;


    public ImageBitmapLoader(@NonNull BitmapProviderListener listener) {
        super(listener);
    }

    @Override
    public void onImageUpdated(Image image) {
        // Each update starts a new task on the shared thread pool, so several updates can finish
        // out of order and the listener may get an older bitmap last.
        new BitmapLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new BitmapProvider[]{image});
    }

    @Override
    public void onImageUnavailable(Ident imageId, int state, int error) {
        // nothing to do here
    }

    /**
     * Loads an image bitmap and notifies the listener whenever it becomes available.
     * <i>Please note</i>: Only one image can be managed at a time.
     * @param id id for which to load the image
     * @param size size of the image to load
     */
    public void load(@NonNull Ident32 id, @NonNull ImageSize size) {
        // A repeated call with the same id and size keeps the current observable and registers no
        // second observer.
        if (needsReload(id, size)) {
            if (_imageObservable !=  null) {
                // The old observer is removed first so updates for the previous image no longer
                // reach this loader.
                _imageObservable.removeObserver(this);
            }
            _imageSize = size;
            _imageObservable = Image.load(id, _imageSize, this);
        }
    }

    /**
     * Checks, whether a reload of the image is necessary.
     * @param id id to be loaded
     * @param size size of the image to be loaded
     * @return true if the image needs to be reloaded, otherwise false.
     */
    private boolean needsReload(@NonNull Ident32 id, @NonNull ImageSize size) {
        if (_imageObservable == null) {
            return true;
        } else {
            // Either a different id or a different size forces a reload; for example the same id
            // at a new size loads again.
            return !Objects.equals(_imageObservable.getId(), id) || !Objects.equals(_imageSize, size);
        }
    }
}
