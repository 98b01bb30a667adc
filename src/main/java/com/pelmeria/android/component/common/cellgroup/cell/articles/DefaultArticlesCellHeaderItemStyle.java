/*
 * Builds the header row's three styles once at assembly and returns the same instances from the
 * getters. The container is a full-width horizontal row that uses the theme's default padding. The
 * title and icon are both centred vertically, with spacing placed after the title.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ArticlesCellHeaderItemStyle.class, path = "commerce")
public class DefaultArticlesCellHeaderItemStyle implements ArticlesCellHeaderItemStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private ImageStyle _iconStyle;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _containerStyle = componentFactory.create(LinearLayoutStyle.class);
        // Full width lets the header span the list, and the horizontal orientation puts the title
        // and icon side by side.
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        // Each side is copied one by one from the theme's default padding, so the header lines up
        // with other themed rows.
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingRight(padding.right);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
        // Gravity centres the children vertically within the row, so a title and an icon of
        // different heights stay aligned.
        _containerStyle.setGravity(Gravity.CENTER_VERTICAL);

        _titleStyle = componentFactory.create(PrimaryTextStyle.class);
        // Right padding on the title is what separates it from the icon that follows.
        _titleStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        _titleStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);

        // The icon has layout gravity only, so its size is left to the ImageStyle defaults.
        _iconStyle = componentFactory.create(ImageStyle.class);
        _iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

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
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }
}
