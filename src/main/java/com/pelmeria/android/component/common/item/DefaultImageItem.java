/*
 * Shows one image in a list item. setModel asks the model's image provider for a drawable sized to
 * the model's style in pixels. It hands the resulting observable to an ObservableSwapper that
 * reports back to this object, and each drawable arriving through onDrawableUpdated is put into
 * the ImageUI. The ImageUI is created in assemble, so assemble must run before getView, setModel
 * or any drawable update.
 */
package com.pelmeria.android.component.common.item;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ImageItem.class, path = "commerce")
public class DefaultImageItem implements ImageItem, ComponentAssembly, DrawableObserver
{
    /**
     * Tracks the current drawable observable, with this item as its observer; setModel replaces it
     * on each new model.
     */
    private ObservableSwapper<DrawableObservable, DrawableObserver> _observableSwapper =
            new ObservableSwapper<>(this);

    private ImageUI _imageUI;

    @Override
    @NonNull
    public View getView()
    {
        return _imageUI.getRoot();
    }

    @Override
    public void setModel(@NonNull final ImageItemModel model)
    {
        // The requested size comes from the style, so the provider loads for the pixel size the
        // style gives the image.
        DrawableObservable observable = model.imageProvider.loadImage(createImageSize(model.imageStyle));
        _observableSwapper.swapAndNotify(observable, new Runnable() {
            @Override
            public void run() {
                _imageUI.setImageResourceId(R.drawable.placeholder);
                _imageUI.applyStyle(model.imageStyle);
            }
        });
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _imageUI = factory.create(ImageUI.class);
    }

    @Override
    public void onDrawableUpdated(@NonNull Drawable drawable)
    {
        _imageUI.setImageDrawable(drawable);
    }

    /**
     * Converts the style's width and height to pixels through StyleUtil and wraps them in an
     * ImageSize.
     */
    private ImageSize createImageSize(@NonNull ImageStyle style)
    {
        int widthInPixel = StyleUtil.widthInPixel(style);
        int heightInPixel = StyleUtil.heightInPixel(style);
        return new ImageSize(widthInPixel, heightInPixel);
    }
}
