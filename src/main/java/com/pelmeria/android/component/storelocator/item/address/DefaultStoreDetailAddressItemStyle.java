/*
 * Supplies the default look for the address row: a vertical, white, full-width container padded by
 * the app theme's default padding, a primary text style for the title and a secondary text style
 * for the address. All three styles are created in assemble, so the getters return the built
 * styles only after assemble has run.
 */
package com.pelmeria.android.component.storelocator.item.address;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = StoreDetailAddressItemStyle.class)
public class DefaultStoreDetailAddressItemStyle implements StoreDetailAddressItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @NonNull
    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _containerStyle = componentFactory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        _titleStyle = componentFactory.create(PrimaryTextStyle.class);
        _textStyle = componentFactory.create(SecondaryTextStyle.class);
        // Raising the line limit to Integer.MAX_VALUE removes any cap the secondary style may
        // carry, so both lines of the newline-separated address can show.
        _textStyle.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Vertical orientation stacks the title above the address, and MATCH_PARENT stretches the row
     * to its parent's width. The theme's default padding is copied side by side onto the
     * container.
     */
    private void styleContainer(LinearLayoutStyle style) {
        style.setOrientation(LinearLayout.VERTICAL);
        style.setBackgroundColor(Color.WHITE);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Padding defaultPadding = AppTheme.getDefaultPadding();
        style.setPaddingTop(defaultPadding.top);
        style.setPaddingRight(defaultPadding.right);
        style.setPaddingBottom(defaultPadding.bottom);
        style.setPaddingLeft(defaultPadding.left);
    }
}
