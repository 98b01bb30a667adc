/*
 * Shows a store picture in a list row. The row is inflated from a layout resource, and its bitmap
 * is filled through image-observer callbacks. The injected context must be present before assemble
 * runs, because assemble uses it to inflate the layout and setModel uses it to measure the
 * display. setModel asks Image.load for the model's image at the display size and passes this item
 * as the observer. onImageUpdated then shows the bitmap, and onImageUnavailable clears it.
 */
package com.pelmeria.android.component.storelocator.item.image;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = StoreImageItem.class)
public class DefaultStoreImageItem implements StoreImageItem, ImageObserver, ComponentAssembly {

    @Inject private Context _context;

    private View _view;
    private ImageView _imageView;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // Inflating with a null parent gives the root no parent LayoutParams at this point; the
        // attach listener sets the width once the view is attached.
        _view = LayoutInflater.from(_context).inflate(R.layout.list_item_store_detail_image, null);
        _view.setEnabled(false);
        _imageView = (ImageView) _view.findViewById(R.id.image);
        _view.addOnAttachStateChangeListener(createWidthAdjustmentAttachStateListener());
    }

    @NonNull
    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(@NonNull StoreImageItemModel model) {
        // Requests the image at the size DisplayUtil writes into the Point. For example, a
        // 1080x1920 display gives ImageSize(1080, 1920).
        ImageSize imageSize = getImageSize();
        Image.load(model.imageId, imageSize, this);
    }

    @Override
    public void onImageUnavailable(Ident imageId, int state, int error) {
        // Setting a null bitmap clears whatever picture the view showed before, instead of leaving
        // it in place.
        _imageView.setImageBitmap(null);
    }

    @Override
    public void onImageUpdated(Image image) {
        _imageView.setImageBitmap(image.getBitmap());
    }

    private ImageSize getImageSize() {
        Point point = new Point();
        DisplayUtil.getDisplaySize(_context, point);
        return new ImageSize(point.x, point.y);
    }

    @NonNull
    private View.OnAttachStateChangeListener createWidthAdjustmentAttachStateListener() {
        return new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Once the view is attached, a parent has assigned its LayoutParams, and the width
                // is forced to MATCH_PARENT. When no params are present, nothing is changed.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        };
    }
}
