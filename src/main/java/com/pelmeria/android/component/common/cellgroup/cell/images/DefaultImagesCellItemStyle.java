/*
 * Builds the two styles an images cell uses. The first is a white, vertical, full-width container
 * with the theme's default padding on every side. The second is a primary text title with default
 * spacing below it. assemble creates both through the factory and must run before either getter,
 * which return null until then.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImagesCellItemStyle.class)
public class DefaultImagesCellItemStyle implements ImagesCellItemStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;

    @Override
    @NonNull
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    @NonNull
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _containerStyle = componentFactory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        // Created as a PrimaryTextStyle but stored and returned as a plain TextStyle.
        _titleStyle = componentFactory.create(PrimaryTextStyle.class);
        styleTitle(_titleStyle);
    }

    private void styleContainer(LinearLayoutStyle style) {
        style.setBackgroundColor(Color.WHITE);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        Padding containerPadding = AppTheme.getDefaultPadding();
        style.setPaddingTop(containerPadding.top);
        style.setPaddingRight(containerPadding.right);
        style.setPaddingBottom(containerPadding.bottom);
        style.setPaddingLeft(containerPadding.left);
    }

    private void styleTitle(TextStyle style) {
        // Bottom spacing separates the title from the grid that follows it in the container.
        style.setPaddingBottom(AppTheme.getDefaultSpacing());
    }
}
