/*
 * Wraps an image resource model so callers can read its bitmap and raw bytes and watch its loading
 * state. The static load methods get the shared model from the app's resource model manager,
 * attach a first observer and return the model's Observable. When the base model reports a state
 * change, onStateChanged first touches the bitmap and then forwards the state to that Observable,
 * which maps it onto ImageObserver callbacks. The Observable is created lazily and kept in a
 * field, so every caller of getObservable shares one instance.
 */
package com.pelmeria.android.model.shop.image;

import android.graphics.Bitmap;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class Image extends ResourceModel<com.pelmeria.android.resources.image.Image>
        implements BitmapProvider, ModelObservable<ImageObserver> {
    /**
     * Null until getObservable is first called, then reused for the life of this model.
     */
    private Observable _observable;

    //--------------------------------
    // region [image instance]

    @Override
    public Bitmap getBitmap() {
        return getInstance().getBitmap();
    }

    @Override
    public boolean isBitmapReady() {
        // Unlike getBitmap, this checks for a missing instance and reports false instead of
        // dereferencing it.
        com.pelmeria.android.resources.image.Image image = getInstance();
        return image != null && image.isBitmapDecoded();
    }

    public byte[] getData() {
        return getInstance().getData();
    }

    public Ident32 getImageId() {
        // The model id must be an Ident32WithArgs, as built by the size-aware load, or the cast
        // throws; only the part returned by getId32 is kept, so the arguments carried in the ident
        // are dropped.
        return new Ident32(((Ident32WithArgs) getId()).getId32());
    }

    // endregion

    //----------------------------------
    // region [observable]

    @Override
    public void addObserver(ImageObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    @Override
    public void removeObserver(ImageObserver observer) {
        getObservable().removeObserver(observer);
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    // endregion

    //----------------------------------
    // region [state handlers]

    @Override
    protected void onStateChanged(ResourceModelState state) {
        com.pelmeria.android.resources.image.Image image = getInstance();

        if (image != null) {
            // The returned bitmap is discarded; the call is made so that whatever getBitmap does
            // on the instance happens before observers hear of the new state.
            image.getBitmap();
        }

        getObservable().notifyOnStateChanged(state);
    }

    // endregion

    //------------------------------------
    // region [static methods]

    public static Observable load(Ident32 imageId,
                                  ImageSize imageSize,
                                  ImageObserver initialObserver) {
        // The ident combines the image id with imageSize, so each size of one image is looked up
        // under its own key.
        Ident ident = ResourceUtil.buildImageIdent(ResourceId.IMAGE, imageId, imageSize);
        Image image = App.getInstance()
                .getResourceModelManager()
                .getModel(ResourceId.IMAGE, ident);
        image.getObservable().addObserver(initialObserver, true);
        return image.getObservable();
    }

    public static Observable load(int resourceModelType,
                                  Ident ident,
                                  ImageObserver initialObserver) {
        Image image = App.getInstance()
                .getResourceModelManager()
                .getModel(resourceModelType, ident);
        image.getObservable().addObserver(initialObserver, true);
        return image.getObservable();
    }

    // endregion

    public static class Observable
            extends ResourceModelObservable<Image, ImageObserver> {
        public Observable(Image container) {
            super(container);
        }

        @Override
        protected void notifyModelUnavailable(ImageObserver observer, Ident id,
                                              int state, int error) {
            observer.onImageUnavailable(id, state, error);
        }

        @Override
        public void notifyModelUpdated(ImageObserver observer, Image modelContainer) {
            observer.onImageUpdated(modelContainer);
        }
    }
}
