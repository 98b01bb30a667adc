/*
 * Default style set for the price summary. assemble creates every style through the factory and
 * configures the container, divider and total styles, while the outline and price-detail styles
 * are kept as created. The controller reads the container, outline, divider and total styles while
 * it builds its views. It reads the price-detail style each time it adds a detail row. Setters
 * replace a style, so a change only reaches views that read it afterwards.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.divider.DividerStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPickerPriceSummaryStyle.class)
public class DefaultQuantityPickerPriceSummaryStyle implements QuantityPickerPriceSummaryStyle,
        ComponentAssembly
{
    @NonNull
    private LinearLayoutStyle _containerStyle;

    @NonNull
    private QuantityPriceOutlineStyle _quantityPriceOutlineStyle;

    @NonNull
    private DividerStyle _dividerStyle;

    @NonNull
    private SimpleKeyValueStyle _priceDetailStyle;

    @NonNull
    private SimpleKeyValueStyle _totalStyle;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {

        _containerStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        // Used as the factory creates it; no settings are added here.
        _quantityPriceOutlineStyle = factory.create(QuantityPriceOutlineStyle.class);

        _dividerStyle = factory.create(DividerStyle.class);
        styleDivider(_dividerStyle);

        // Detail rows get this style unmodified.
        _priceDetailStyle = factory.create(SimpleKeyValueStyle.class);

        _totalStyle = factory.create(SimpleKeyValueStyle.class);
        styleTotal(_totalStyle);
    }

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public QuantityPriceOutlineStyle getQuantityPriceOutlineStyle() {
        return _quantityPriceOutlineStyle;
    }

    @NonNull
    @Override
    public DividerStyle getDividerStyle() {
        return _dividerStyle;
    }

    @NonNull
    @Override
    public SimpleKeyValueStyle getPriceDetailStyle() {
        return _priceDetailStyle;
    }

    @NonNull
    @Override
    public SimpleKeyValueStyle getTotalStyle() {
        return _totalStyle;
    }

    @Override
    public void setContainerStyle(@NonNull LinearLayoutStyle containerStyle) {
        _containerStyle = containerStyle;
    }

    @Override
    public void setQuantityPriceOutlineStyle(@NonNull QuantityPriceOutlineStyle quantityPriceOutlineStyle) {
        _quantityPriceOutlineStyle = quantityPriceOutlineStyle;
    }

    @Override
    public void setDividerStyle(@NonNull DividerStyle dividerStyle) {
        _dividerStyle = dividerStyle;
    }

    @Override
    public void setPriceDetailStyle(@NonNull SimpleKeyValueStyle priceDetailStyle) {
        _priceDetailStyle = priceDetailStyle;
    }

    @Override
    public void setTotalStyle(@NonNull SimpleKeyValueStyle totalStyle) {
        _totalStyle = totalStyle;
    }

    private void styleContainer(LinearLayoutStyle containerStyle) {
        containerStyle.setOrientation(LinearLayout.VERTICAL);
        containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The theme's default padding is applied to all four sides.
        Padding padding = AppTheme.getDefaultPadding();
        containerStyle.setPaddingTop(padding.top);
        containerStyle.setPaddingBottom(padding.bottom);
        containerStyle.setPaddingLeft(padding.left);
        containerStyle.setPaddingRight(padding.right);

        // A height of 0 with weight 1 makes the container take the leftover height of a vertical
        // parent instead of its content height.
        containerStyle.setHeight(0);
        containerStyle.setWeight(1);

        // Pushes the summary content to the bottom of that space.
        containerStyle.setGravity(Gravity.BOTTOM);
    }

    private void styleDivider(DividerStyle dividerStyle) {
        // Adds space above and below each divider line.
        dividerStyle.setPaddingTop(5);
        dividerStyle.setPaddingBottom(5);
        dividerStyle.setDividerColor(Color.BLACK);
    }

    private void styleTotal(SimpleKeyValueStyle totalKeyValueStyle) {
        // Key and value both sit at the bottom of the row, so the smaller key text lines up with
        // the size-22 value.
        totalKeyValueStyle.getKeyStyle().setLayoutGravity(Gravity.BOTTOM);

        TextStyle valueStyle = totalKeyValueStyle.getValueStyle();
        valueStyle.setLayoutGravity(Gravity.BOTTOM);
        valueStyle.setFontFamily("sans-serif-medium");
        valueStyle.setTextSize(22);
    }

}
