package com.pelmeria.android.ui.image.remote;

import android.support.annotation.DrawableRes;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * This interface is a controller interface provided by the commerce
 * component that allows to query icon controllers.
 */
@ProductId
public interface IconController {

    /**
     * Gets the icon ui component.
     * @return icon ui component for this controller.
     */
    ComponentUI getIcon();

    /**
     * Sets an icon id to an image that will be loaded asynchronously
     * and then displayed.
     *
     * @param id id to be loaded.
     */
    void setIconId(Ident32 id);

    /**
     * Sets the resource id in order to display a placeholder image when
     * an image is loading.
     * @param resourceId id to the resource.
     */
    void setPlaceholderId(@DrawableRes int resourceId);

    /**
     * Applies an image style object to the image to be displayed.
     *
     * @param imageStyle style to be applied.
     *                   Keep in mind that not all image styles work for all ui components.
     *                   It is developer's responsibility to use the correct style for the
     *                   requested ui component.
     */
    void applyStyle(ImageStyle imageStyle);
}
