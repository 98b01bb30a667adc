/*
 * Receives an image model once updated, or its ident, state and error when unavailable.
 */
package com.pelmeria.android.model.shop.image;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface ImageObserver {
    void onImageUpdated(Image image);
    void onImageUnavailable(Ident imageId, int state, int error);
}
