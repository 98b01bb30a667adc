/*
 * Supplies the default styles for a text cell: a vertical, white, full-width container padded with
 * the theme's default padding, a primary text style for the title, and a secondary text style for
 * the body. All three are created through the factory in assemble, and the getters return null
 * until assemble has run. The body style also gets unlimited lines and a top spacing, which sets
 * it apart from the title above it.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.ViewGroup.LayoutParams;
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

@Product(productId = TextCellItemStyle.class, path = "commerce")
public class DefaultTextCellItemStyle implements TextCellItemStyle, ComponentAssembly {

    // INSTANCE VARIABLES
    // ==========================================

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;
    
    // TextCellItemStyle IMPLEMENTATION
    // ==========================================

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
    @NonNull
    public TextStyle getTextStyle() {
        return _textStyle;
    }
    
    // COMPONENT ASSEMBLY
    // ==========================================

    @Override
    public void assemble(@NonNull ComponentFactory $, @NonNull AssemblyContext context) {
        _containerStyle = $.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        // The title keeps the primary style exactly as the factory creates it, with no changes.
        _titleStyle = $.create(PrimaryTextStyle.class);

        _textStyle = $.create(SecondaryTextStyle.class);
        styleText(_textStyle);
    }

    // PRIVATE
    // ==========================================

    private void styleContainer(LinearLayoutStyle linearLayoutStyle) {
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStyle.setBackgroundColor(Color.WHITE);
        linearLayoutStyle.setWidth(LayoutParams.MATCH_PARENT);

        // Each side is copied one by one from the theme's default padding, so all four edges match
        // the theme.
        Padding containerPadding = AppTheme.getDefaultPadding();
        linearLayoutStyle.setPaddingTop(containerPadding.top);
        linearLayoutStyle.setPaddingRight(containerPadding.right);
        linearLayoutStyle.setPaddingBottom(containerPadding.bottom);
        linearLayoutStyle.setPaddingLeft(containerPadding.left);
    }

    private void styleText(TextStyle textStyle) {
        // Integer.MAX_VALUE lets long body text wrap freely instead of being cut off at a line
        // count.
        textStyle.setMaxLines(Integer.MAX_VALUE);
        // This top padding puts the theme's default spacing between the title and the body below
        // it.
        textStyle.setPaddingTop(AppTheme.getDefaultSpacing());
    }
}
