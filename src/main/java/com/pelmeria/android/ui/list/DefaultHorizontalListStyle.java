/*
 * Default horizontal list style. After the shared list defaults, it takes padding on all four
 * sides from the theme's default padding, sets the item spacing and turns off clipping to padding.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path  = "commerce",
        productId = HorizontalListStyle.class
)
public class DefaultHorizontalListStyle extends ListStyleBase implements HorizontalListStyle {

    public DefaultHorizontalListStyle() {
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        super.assemble(factory, config);
        Padding padding = AppTheme.getDefaultPadding();
        this.setPaddingTop(padding.top);
        this.setPaddingBottom(padding.bottom);
        this.setPaddingLeft(padding.left);
        this.setPaddingRight(padding.right);
        // The value is in dp, as ListStyle marks spacing @Dp. Because 20 is above zero, ListUIBase
        // adds a spacing decoration.
        this.setSpacing(20);
        // With clipping off, items can scroll into the padding area instead of being cut off at
        // its edge.
        this.setClipToPadding(false);
    }

}
