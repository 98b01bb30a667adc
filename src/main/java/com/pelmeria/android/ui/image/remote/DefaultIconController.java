/*
 * Shows a remote icon in a UI component by pairing ImageControllerInternal with the icon model.
 * setIconId hands a new id to the internal controller, which shows the placeholder and, once the
 * view has a positive measured size, calls loadResource back from a pool thread. loadResource then
 * observes the icon, and onIconUpdated passes it to showImage to display. setIconId and
 * loadResource both lock on _controller, so swapping the observer and the tracked observable never
 * interleave. assemble must run first, since every other method uses _controller.
 */
package com.pelmeria.android.ui.image.remote;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * This class is the default implementation for an icon controller
 * allowing to manage various icons.
 */
@Product(productId = IconController.class, path = "commerce")
public class DefaultIconController implements IconController, ComponentAssembly, ImageControllerInternal.BitmapLoader, IconObserver {
    /**
     * Observable of the icon last requested by loadResource. It is null until the first load, and
     * it is what isDifferentId compares against, so until then every setIconId call counts as a
     * new id.
     */
    private Icon.Observable _iconObservable;
    private ImageControllerInternal _controller;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _controller = new ImageControllerInternal(factory, this);
    }

    @Override
    public ComponentUI getIcon() {
        return _controller.getComponent();
    }

    @Override
    public void setPlaceholderId(int placeholderId) {
        _controller.setPlaceholderId(placeholderId);
    }

    @Override
    public void setIconId(Ident32 id) {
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
            // loadResource can run again for the same id after a layout size change. The old
            // registration is dropped before the new one so that this object observes only one
            // icon at a time.
            removeObserverIfExists();
            _iconObservable = Icon.load(id, size);
            _iconObservable.addObserver(this, true);
        }
    }

    @Override
    public void onIconUpdated(Icon icon) {
        _controller.showImage(icon);
    }

    @Override
    public void onIconUnavailable(Ident32 iconId, int state, int error) {
        // nothing to do here
    }

    @Override
    public void applyStyle(ImageStyle imageStyle) {
        _controller.applyStyle(imageStyle);
    }

    private boolean isDifferentId(Ident32 id) {
        return _iconObservable == null || !_iconObservable.getIconId().equals(id);
    }

    private void removeObserverIfExists() {
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
    }
}
