/*
 * Supplies the four styles the total item uses: one for the container, one for the title row, one
 * for surcharge rows and one for rebate rows. assemble builds all four through the factory, and
 * each getter returns the field that assemble set, so assemble must run before any getter is
 * called. Each style is created once and the same instance is returned on every call, so all
 * detail rows of one kind share one style object.
 */
package com.pelmeria.android.component.common.item.total;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = TotalItemStyle.class)
public class DefaultTotalItemStyle implements TotalItemStyle, ComponentAssembly {

    /**
     * Filled by assemble; each stays null until then.
     */
    private LinearLayoutStyle _containerStyle;
    private SimpleKeyValueStyle _titleStyle;
    private SimpleKeyValueStyle _surchargeStyle;
    private SimpleKeyValueStyle _rebateStyle;

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext params) {
        assembleContainerStyle(factory);
        assembleTitleStyle(factory);
        assembleSurchargeStyle(factory);
        assembleRebateStyle(factory);
    }

    @NonNull
    @Override
    public SimpleKeyValueStyle getTitleStyle() {
        return _titleStyle;
    }

    @NonNull
    @Override
    public SimpleKeyValueStyle getSurchargeStyle() {
        return _surchargeStyle;
    }

    @NonNull
    @Override
    public SimpleKeyValueStyle getRebateStyle() {
        return _rebateStyle;
    }

    private void assembleContainerStyle(@NonNull ComponentFactory factory) {
        // A vertical, full-width, centered container with a white background and at least the
        // theme's default cell height.
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setBackgroundColor(Color.WHITE);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        _containerStyle.setGravity(Gravity.CENTER);

        // Each of the four sides takes the matching value from the theme's default padding.
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingRight(padding.right);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
    }

    private void assembleTitleStyle(@NonNull ComponentFactory factory) {
        _titleStyle = factory.create(SimpleKeyValueStyle.class);

        // The key and the value both get the sans-serif family; everything else keeps the factory
        // defaults.
        _titleStyle.getKeyStyle().setFontFamily("sans-serif");
        _titleStyle.getValueStyle().setFontFamily("sans-serif");
    }

    private void assembleSurchargeStyle(@NonNull ComponentFactory factory) {
        // Surcharge rows use the factory's default key/value style with no changes.
        _surchargeStyle = factory.create(SimpleKeyValueStyle.class);
    }

    private void assembleRebateStyle(@NonNull ComponentFactory factory) {
        _rebateStyle = factory.create(SimpleKeyValueStyle.class);

        // One light italic sans-serif typeface is shared by the key and the value of every rebate
        // row.
        Typeface typeface = Typeface.create("sans-serif-light", Typeface.ITALIC);
        _rebateStyle.getKeyStyle().setTypeface(typeface);
        _rebateStyle.getValueStyle().setTypeface(typeface);
    }
}
