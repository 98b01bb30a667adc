/*
 * Default style set for the order detail information item, built once in assemble. It gives a
 * full-width, white, vertical container padded with the theme default, the primary text style for
 * the title, and an icon-text style whose container gets a top padding of the theme's default
 * spacing.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = OrderDetailInformationItemStyle.class, path = "commerce")
public class DefaultOrderDetailInformationItemStyle implements OrderDetailInformationItemStyle, ComponentAssembly
{
    /**
     * Getters return these instances directly, so they are null before assemble, and any change a
     * caller makes to them is seen by every user of this style.
     */
    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private IconTextStyle _iconTextStyle;

    @Override
    @NonNull
    public LinearLayoutStyle getContainerStyle()
    {
        return _containerStyle;
    }

    @Override
    @NonNull
    public TextStyle getTitleStyle()
    {
        return _titleStyle;
    }

    @Override
    @NonNull
    public IconTextStyle getIconTextStyle()
    {
        return _iconTextStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        _containerStyle.setBackgroundColor(Color.WHITE);
        Padding defaultPadding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(defaultPadding.top);
        _containerStyle.setPaddingRight(defaultPadding.right);
        _containerStyle.setPaddingBottom(defaultPadding.bottom);
        _containerStyle.setPaddingLeft(defaultPadding.left);

        _titleStyle = factory.create(PrimaryTextStyle.class);

        _iconTextStyle = factory.create(IconTextStyle.class);
        // One IconTextStyle serves every message row, so this top spacing applies to each row of
        // the item.
        _iconTextStyle.getContainerStyle().setPaddingTop(AppTheme.getDefaultSpacing());
    }
}
