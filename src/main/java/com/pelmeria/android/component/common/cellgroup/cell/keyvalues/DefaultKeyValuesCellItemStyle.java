/*
 * Supplies the default key-values row style. After assemble, the getters return a white, vertical,
 * full-width container padded by the theme default, a primary text style for the title, and
 * separate secondary text styles for keys and values. Keys and values each get width 0, weight 1
 * and unlimited lines, so they share a row's width equally and wrap long text. Spacing starts at
 * the theme's default spacing and can be replaced through setSpacing.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = KeyValuesCellItemStyle.class)
public class DefaultKeyValuesCellItemStyle implements KeyValuesCellItemStyle, ComponentAssembly {
    /**
     * Spacing in dp; the item uses it as the first row's top margin when a title is shown.
     */
    private @Dp  float _spacing;
    @NonNull private TextStyle _keyStyle;
    @NonNull private TextStyle _valueStyle;
    @NonNull private LinearLayoutStyle _gridLayoutStyle;
    @NonNull private TextStyle _titleStyle;

    @NonNull @Override
    public LinearLayoutStyle getContainerStyle() {
        return _gridLayoutStyle;
    }

    @NonNull @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @NonNull @Override
    public TextStyle getKeyStyle() {
        return _keyStyle;
    }

    @NonNull @Override
    public TextStyle getValueStyle() {
        return _valueStyle;
    }

    @Override
    public @Dp float getSpacing() {
        return _spacing;
    }

    @Override
    public void setSpacing(@Dp float spacing) {
        _spacing = spacing;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _gridLayoutStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_gridLayoutStyle);

        _titleStyle = factory.create(PrimaryTextStyle.class);
        styleTitle(_titleStyle);

        _keyStyle = factory.create(SecondaryTextStyle.class);
        styleKey(_keyStyle);

        _valueStyle = factory.create(SecondaryTextStyle.class);
        styleValue(_valueStyle);

        _spacing = AppTheme.getDefaultSpacing();
    }

    private void styleContainer(LinearLayoutStyle linearLayoutStyle) {
        linearLayoutStyle.setBackgroundColor(Color.WHITE);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        Padding padding = AppTheme.getDefaultPadding();
        linearLayoutStyle.setPaddingTop(padding.top);
        linearLayoutStyle.setPaddingRight(padding.right);
        linearLayoutStyle.setPaddingBottom(padding.bottom);
        linearLayoutStyle.setPaddingLeft(padding.left);
    }

    private void styleKey(TextStyle keyStyle) {
        // The key's right padding uses the default spacing, leaving a gap between key and value
        // within a row.
        keyStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        keyStyle.setGravity(Gravity.LEFT);
        keyStyle.setMaxLines(Integer.MAX_VALUE);
        // Width 0 with weight 1 lets the horizontal row divide space by weight; the item checks
        // for a value width of 0 to enable its line-alignment listener.
        keyStyle.setWidth(0);
        keyStyle.setWeight(1);
    }

    private void styleValue(TextStyle valueStyle) {
        valueStyle.setGravity(Gravity.LEFT);
        valueStyle.setMaxLines(Integer.MAX_VALUE);
        valueStyle.setWidth(0);
        valueStyle.setWeight(1);
    }

    /**
     * Adds nothing beyond what the primary text style already sets.
     */
    private void styleTitle(TextStyle titleStyle) {
    }
}
