/*
 * Creates the image item's four styles once in assemble and returns the same instances from every
 * getter, so changes a caller makes, such as the item setting the image width and height, stay on
 * them.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleDetailImageStyle.class)
public class DefaultArticleDetailImageStyle implements ArticleDetailImageStyle, ComponentAssembly {

    private RelativeLayoutStyle _containerStyle;
    private ImageStyle _imageStyle;
    private ImageStyle _zoomIconStyle;
    private ImageStyle _moreIconStyle;

    @NonNull
    @Override
    public RelativeLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public ImageStyle getImageStyle() {
        return _imageStyle;
    }

    @NonNull
    @Override
    public ImageStyle getZoomIconStyle() {
        return _zoomIconStyle;
    }

    @NonNull
    @Override
    public ImageStyle getMoreIconStyle() {
        return _moreIconStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(RelativeLayoutStyle.class);
        _containerStyle.setBackgroundColor(Color.WHITE);
        // The container fills the parent width, matching the width-driven image sizing.
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _containerStyle.setRippleColor(0xffdcdcdc);

        // The image style keeps the factory defaults here; DefaultArticleDetailImageItem later
        // sets its width and height.
        _imageStyle = factory.create(ImageStyle.class);

        _zoomIconStyle = factory.create(ImageStyle.class);

        // The zoom icon is inset from the bottom-right corner by the theme's default padding.
        Padding defaultPadding = AppTheme.getDefaultPadding();
        _zoomIconStyle.setPaddingRight(defaultPadding.right);
        _zoomIconStyle.setPaddingBottom(defaultPadding.bottom);

        _moreIconStyle = factory.create(ImageStyle.class);
        // The more icon uses the theme spacing on its right, which separates it from the zoom icon
        // it sits left of, and shares the zoom icon's bottom padding.
        _moreIconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        _moreIconStyle.setPaddingBottom(defaultPadding.bottom);
    }
}
