/*
 * Presents a banner by wrapping a key-value item. The banner's text becomes the item's key, its
 * image becomes the item's widget, and its root view is the item's root. Styling passes the banner
 * style's key-value style straight through to the item. assemble must run first, because every
 * other method uses the wrapped item it creates.
 */
package com.pelmeria.android.ui.item.infobanner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = InfoBannerUI.class
)
public class DefaultInfoBannerUI extends ComponentUIBase implements InfoBannerUI, ComponentAssembly {

    @NonNull
    private KeyValueItemUI _keyValue;


    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _keyValue = factory.create(KeyValueItemUI.class);
        // Replaces the item's default widget with a warning icon; in the key-value item shown, a
        // nonzero id also makes the widget visible.
        _keyValue.setWidget(R.drawable.ic_warning_pos);
        applyStyle(factory.create(InfoBannerStyle.class));
        // The banner's view is the item's own root, so hiding or adding the banner acts on the
        // whole wrapped row.
        setRoot(_keyValue.getRoot());
    }


    @Override
    public void applyStyle(InfoBannerStyle style) {
        // A null style throws NullPointerException here.
        _keyValue.applyStyle(style.getBannerStyle());
    }


    @Override
    public void setText(CharSequence text) {
        _keyValue.setKey(text);
    }


    @Override
    public void setText(int textResId) {
        _keyValue.setKey(textResId);
    }


    @Override
    public void setWidget(int drawableResId) {
        _keyValue.setWidget(drawableResId);
    }


    @Override
    public void setWidget(@Nullable Drawable drawable) {
        _keyValue.setWidget(drawable);
    }


    @Override
    public void setWidget(@Nullable Bitmap bitmap) {
        _keyValue.setWidget(bitmap);
    }


    @Override
    public void hideWidget(boolean doHide) {
        _keyValue.hideWidget(doHide);
    }
}
