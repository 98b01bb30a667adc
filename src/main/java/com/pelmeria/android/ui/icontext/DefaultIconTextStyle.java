/*
 * Supplies the default icon-and-text styles: a horizontal, full-width row, secondary text that may
 * wrap onto any number of lines, and an icon with the theme's default spacing on its right.
 */
package com.pelmeria.android.ui.icontext;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = IconTextStyle.class)
public class DefaultIconTextStyle implements IconTextStyle, ComponentAssembly {

    /**
     * All three styles stay null until assemble runs, even though the getters are marked non-null.
     */
    private LinearLayoutStyle _containerStyle;
    private TextStyle _textStyle;
    private ImageStyle _iconStyle;

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }

    @NonNull
    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _containerStyle = componentFactory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        _textStyle = componentFactory.create(SecondaryTextStyle.class);
        // Integer.MAX_VALUE lifts the line limit, so long text wraps instead of being cut.
        _textStyle.setMaxLines(Integer.MAX_VALUE);

        _iconStyle = componentFactory.create(ImageStyle.class);
        // Right padding keeps the icon apart from the text that follows it in the row.
        _iconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    }
}
