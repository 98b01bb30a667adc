/*
 * Replaces the default order-detail position item style for the foodservice path. After the
 * default style is built, it widens the icon by its right padding and center-crops the icon image.
 */
package com.pelmeria.foodservice.component.item.order.position;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.pelmeria.android.component.common.item.order.position.DefaultOrderDetailPositionItemStyle;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = OrderDetailPositionItemStyle.class)
public class FSOrderDetailPositionItemStyle extends DefaultOrderDetailPositionItemStyle {

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext ctx) {
        // Super must run first so getIconStyle holds the assembled default values that are
        // adjusted below.
        super.assemble(factory, ctx);
        ImageStyle iconStyle = getIconStyle();
        // For example, a width of 40 with a right padding of 8 becomes 48.
        iconStyle.setWidth(iconStyle.getWidth() + iconStyle.getPaddingRight());
        iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
