/*
 * Shows a remote image in a UI component with the same flow as the icon controller, but backed by
 * the image model. setImageId passes a new id to ImageControllerInternal, which shows the
 * placeholder and, once the view is measured, calls loadResource from a pool thread with the
 * computed size. Image.load receives this object as observer, and onImageUpdated hands the image
 * to showImage to fetch and display its bitmap. setImageId and loadResource lock on _controller,
 * so replacing the observable is atomic. assemble must be called before any other method.
 */
package com.pelmeria.android.ui.image.remote;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * This class is the default implementation for an image controller
 * allowing to manage various images.
 */
@Product(productId = ImageController.class, path = "commerce")
public class DefaultImageController implements ImageController, ComponentAssembly, ImageControllerInternal.BitmapLoader, ImageObserver {
    /**
     * Null until the first loadResource, so until then every setImageId call counts as a new id.
     */
    private Image.Observable _imageObservable;
    private ImageControllerInternal _controller;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _controller = new ImageControllerInternal(factory, this);
    }

    @Override
    public ComponentUI getImage() {
        return _controller.getComponent();
    }

    @Override
    public void setPlaceholderId(int placeholderId) {
        _controller.setPlaceholderId(placeholderId);
    }

    @Override
    public void setImageId(Ident32 id) {
        synchronized (_controller) {
            if (isDifferentId(id)) {
                removeObserverIfExists();
                _controller.setResourceId(id);
            }
        }
    }

    @Override
    public void loadResource(Ident32 id, ImageSize size) {
        synchronized (_controller) {
            removeObserverIfExists();
            _imageObservable = Image.load(id, size, this);
        }
    }

    @Override
    public void onImageUpdated(Image image) {
        _controller.showImage(image);
    }

    @Override
    public void onImageUnavailable(Ident imageId, int state, int error) {
        // nothing to do here
    }

    @Override
    public void applyStyle(ImageStyle imageStyle) {
        _controller.applyStyle(imageStyle);
    }

    private boolean isDifferentId(Ident32 id) {
        if (_imageObservable != null) {
            // The observable reports a general Ident. An id of any type other than Ident32 can
            // never match the requested id, so it is treated as different and the image is
            // reloaded.
            if (_imageObservable.getId() instanceof Ident32) {
                return !((Ident32)_imageObservable.getId()).equals(id);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void removeObserverIfExists() {
        if (_imageObservable != null) {
            _imageObservable.removeObserver(this);
        }
    }
}
