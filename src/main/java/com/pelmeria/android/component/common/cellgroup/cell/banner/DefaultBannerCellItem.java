/*
 * Shows a banner cell: a white, padded, full-width frame holding one centered image 55 dp tall.
 * assemble must run first, because it builds the frame, the image view and the pixel size
 * requested when loading. Each setModel first shows the placeholder, then asks the model's image
 * provider for a drawable at that size and subscribes to it. onDrawableUpdated puts each delivered
 * drawable into the image view. The item keeps the current observable so it can unsubscribe from
 * it before binding the next model.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.pelmeria.android.common.list.item.image.DrawableObservable;
import com.pelmeria.android.common.list.item.image.DrawableObserver;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BannerCellItem.class)
public class DefaultBannerCellItem implements BannerCellItem, ComponentAssembly, DrawableObserver {

    /**
     * Created in assemble; getView returns its root, so nothing works before assembly.
     */
    private FrameLayoutUI _container;
    private ImageUI _imageUI;
    private ImageStyle _imageStyle;
    /**
     * Pixel size requested from every image provider: 192 dp wide by the image height, both
     * converted to pixels.
     */
    private ImageSize _imageSize;
    /**
     * Image load for the currently bound model; it stays null until the first setModel.
     */
    private DrawableObservable _drawableObservable;

    @Override
    @NonNull
    public View getView() {
        // Valid only after assemble has created the container.
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull BannerCellItemModel model) {
        // When the view is rebound, the previous model's image must stop reaching it, or it could
        // replace the new banner.
        if (_drawableObservable != null) {
            _drawableObservable.removeObserver(this);
        }

        // Placeholder image
        _imageUI.setImageResourceId(R.drawable.placeholder);

        // Load the new image
        _drawableObservable = model.imageProvider.loadImage(_imageSize);
        // From here on, each drawable this observable delivers goes to onDrawableUpdated and
        // replaces the placeholder.
        _drawableObservable.addObserverAndNotify(this);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _container = componentFactory.create(FrameLayoutUI.class);

        FrameLayoutStyle layoutStyle = componentFactory.create(FrameLayoutStyle.class);
        layoutStyle.setWidth(LayoutParams.MATCH_PARENT);
        layoutStyle.setHeight(LayoutParams.WRAP_CONTENT);
        layoutStyle.setBackgroundColor(Color.WHITE);
        // The theme's default padding is applied separately to each of the four sides.
        Padding padding = AppTheme.getDefaultPadding();
        layoutStyle.setPaddingTop(padding.top);
        layoutStyle.setPaddingBottom(padding.bottom);
        layoutStyle.setPaddingLeft(padding.left);
        layoutStyle.setPaddingRight(padding.right);
        _container.applyStyle(layoutStyle);

        _imageUI = componentFactory.create(ImageUI.class);
        _container.addChild(_imageUI);

        _imageStyle = componentFactory.create(ImageStyle.class);
        _imageStyle.setBackgroundColor(Color.WHITE);
        _imageStyle.setScaleType(ImageView.ScaleType.CENTER);
        _imageStyle.setLayoutGravity(Gravity.CENTER);
        // Height in dp, used both for the image style and, converted to pixels, for the requested
        // load size.
        float height = 55f;
        _imageStyle.setHeight(height);
        _imageStyle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        _imageUI.applyStyle(_imageStyle);

        // Initialise the image size
        _imageSize = new ImageSize(
                StyleUtil.dpToPixel(192),
                StyleUtil.dpToPixel(height)
        );
    }


    /**
     * DrawableObserver
     */
    @Override
    public void onDrawableUpdated(@NonNull Drawable drawable) {
        // Runs for each drawable from the observable bound in setModel and overwrites whatever
        // image is shown.
        _imageUI.setImageDrawable(drawable);
    }
}
