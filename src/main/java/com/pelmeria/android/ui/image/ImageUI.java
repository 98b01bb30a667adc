/*
 * Product id for an image component. It takes its picture from a bitmap, a drawable or a resource
 * id, and its look from an ImageStyle.
 */
package com.pelmeria.android.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageUI extends ComponentUI {

    void applyStyle(ImageStyle style);

    void setImageBitmap(Bitmap bitmap);

    void setImageDrawable(Drawable drawable);

    void setImageResourceId(int resourceId);
}
