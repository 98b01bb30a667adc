/*
 * Builds the default styles for an action cell row once in assemble. Every getter returns that
 * same stored instance, so changes a caller makes to a returned style show up in later reads. The
 * container is a white, full-width horizontal row with theme padding, a minimum height and a
 * ripple color. Icon, title, text and caret are centered vertically. Theme spacing separates icon
 * from title, title from text, and text from caret. Title and text are created as the primary and
 * secondary text style types.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ActionCellItemStyle.class)
public class DefaultActionCellItemStyle implements ActionCellItemStyle, ComponentAssembly {

    /**
     * All five are null until assemble runs, so the getters return null before then.
     */
    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;
    private ImageStyle _caretStyle;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);
        _iconStyle = factory.create(ImageStyle.class);
        styleIcon(_iconStyle);
        // Created through the factory as PrimaryTextStyle and stored as TextStyle; its
        // type-specific settings come from that product.
        _titleStyle = factory.create(PrimaryTextStyle.class);
        styleTitle(_titleStyle);
        _textStyle = factory.create(SecondaryTextStyle.class);
        styleText(_textStyle);
        _caretStyle = factory.create(ImageStyle.class);
        styleCaret(_caretStyle);
    }

    //region ActionCellItemStyle implementation

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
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

    @NonNull
    @Override
    public ImageStyle getCaretStyle() {
        return _caretStyle;
    }

    //endregion

    private void styleContainer(LinearLayoutStyle containerStyle) {
        containerStyle.setBackgroundColor(Color.WHITE);
        containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        containerStyle.setRippleColor(DEFAULT_RIPPLE_COLOR);

        // Horizontal so the content area and caret sit side by side; DefaultActionCellItem gives
        // the content area weight 1, which keeps the caret at the end.
        containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        // The theme padding is copied one side at a time onto the container.
        Padding padding = AppTheme.getDefaultPadding();
        containerStyle.setPaddingTop(padding.top);
        containerStyle.setPaddingRight(padding.right);
        containerStyle.setPaddingBottom(padding.bottom);
        containerStyle.setPaddingLeft(padding.left);
    }

    private void styleIcon(ImageStyle iconStyle) {
        iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        iconStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    }

    private void styleTitle(TextStyle titleStyle) {
        // Right padding keeps the text, placed beside the title in horizontal layout, away from
        // the title.
        titleStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        titleStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    private void styleText(TextStyle textStyle) {
        textStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    private void styleCaret(ImageStyle caretStyle) {
        caretStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        // Left padding separates the caret from the content area before it.
        caretStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
    }

    private static final int DEFAULT_RIPPLE_COLOR = 0xffdcdcdc;
}
