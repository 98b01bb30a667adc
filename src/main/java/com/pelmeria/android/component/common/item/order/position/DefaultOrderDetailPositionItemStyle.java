/*
 * Default style for the order-detail row: a white, vertical, full-width container with the theme's
 * default padding on all four sides and a ripple color for touch feedback, plus a 48 by 48 icon
 * with the default spacing to its right. assemble must run before the getters, which return the
 * objects it created. Changes made through those objects change this style itself.
 */
package com.pelmeria.android.component.common.item.order.position;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OrderDetailPositionItemStyle.class)
public class DefaultOrderDetailPositionItemStyle implements OrderDetailPositionItemStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setBackgroundColor(Color.WHITE);
        // Touch feedback color, given as an ARGB int with full alpha.
        _containerStyle.setRippleColor(0xFFDCDCDC);

        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Padding
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
        _containerStyle.setPaddingRight(padding.right);

        _iconStyle = factory.create(ImageStyle.class);
        _iconStyle.setWidth(48.0F);
        _iconStyle.setHeight(48.0F);
        // Keeps a gap between the icon and the description column to its right.
        _iconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    }

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }
}
