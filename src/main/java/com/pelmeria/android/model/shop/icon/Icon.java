/*
 * Loads icon images as models whose key the ResourceUtil image ident builds from the icon id and
 * an image size, with an optional fallback size variant. After each lookup the plain icon id is
 * stored on the model, because the lookup key also encodes the size and the Observable reports the
 * plain id when the icon is unavailable. As a BitmapProvider the model serves the decoded bitmap
 * of its Image. Each state change requests the bitmap and then notifies IconObservers.
 */
package com.pelmeria.android.model.shop.icon;

import android.graphics.Bitmap;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class Icon extends ResourceModel<Image> implements BitmapProvider {

    private Ident32 _iconId;
    private Observable _observable;

    public static Observable load(Ident32 iconId, ImageSize iconSize, IconObserver iconObserver) {
        // Registers the observer with immediate notification, so it also hears the current state,
        // not only later changes.
        Observable observer = Icon.load(iconId, iconSize);
        observer.addObserver(iconObserver, true);
        return observer;
    }

    public static Observable load(Ident32 iconId, ImageSize imageSize) {
        Icon Icon = ((Icon) App.getInstance().getResourceModelManager().getModel(ResourceId.ICON, ResourceUtil.buildImageIdent(ResourceId.ICON, iconId, imageSize)));
        // Set on every load, since the manager may return an existing model for the same ident.
        Icon.setIconId(iconId);
        return Icon.getObservable();
    }

    public static Observable load(Ident32 iconId, ImageSize imageSize, ImageSize imageSize2) {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        Ident ident = ResourceUtil.buildImageIdent(ResourceId.ICON, iconId, imageSize);
        // The second size becomes the fallback variant on the ident that the primary size builds.
        ident.setFallbackVariant(ResourceUtil.buildImageVariant(ResourceId.ICON, imageSize2));

        Icon Icon = ((Icon) resourceModelManager.getModel(ResourceId.ICON, ident));
        Icon.setIconId(iconId);

        return Icon.getObservable();
    }

    public void addObserver(IconObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    public byte[] getData() {
        return getInstance().getData();
    }

    public Ident32 getIconId() {
        return _iconId;
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void removeObserver(IconObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void setIconId(Ident32 iconId) {
        _iconId = iconId;
    }

    @Override
    public boolean isBitmapReady() {
        Image image = getInstance();
        return ((image != null) && (image.isBitmapDecoded()));
    }

    @Override
    public Bitmap getBitmap() {
        return getInstance().getBitmap();
    }

    /**
     * getBitmap is called and its result discarded, so the bitmap is requested before any observer
     * is notified.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        Image image = getInstance();

        if (image != null) {
            image.getBitmap();
        }

        getObservable().notifyOnStateChanged(state);
    }

    public static class Observable extends ResourceModelObservable<Icon, IconObserver> {

        /**
         * Constructor.
         *
         * @param model the model being observed
         */
        public Observable(Icon model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(IconObserver IconObserver, Icon model) {
            IconObserver.onIconUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(IconObserver observer, Ident id, int state, int error) {
            // Reports the stored plain icon id rather than the size-specific ident passed in.
            observer.onIconUnavailable(getIconId(), state, error);
        }

        public Ident32 getIconId() {
            return getUnsafeModel().getIconId();
        }
    }
}
