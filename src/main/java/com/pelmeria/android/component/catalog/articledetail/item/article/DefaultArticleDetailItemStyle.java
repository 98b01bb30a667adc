/*
 * Assembles the default look of the article detail row: a white, padded container, a text frame
 * that takes the row's spare width, a large title of at most three lines and secondary text for
 * the two lower lines. Every style is created in assemble, so the getters return null before it
 * runs. The title's bottom padding is derived from the frame's minimum height so the title and the
 * bottom-aligned lines can share the frame.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleDetailItemStyle.class)
public class DefaultArticleDetailItemStyle implements ArticleDetailItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private TextStyle _secondaryStyle;
    private FrameLayoutStyle _textContainerStyle;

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
    public TextStyle getSecondaryTextStyle() {
        return _secondaryStyle;
    }

    @NonNull
    @Override
    public FrameLayoutStyle getTextContainerStyle() {
        return _textContainerStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {

        _containerStyle = factory.create(LinearLayoutStyle.class);
        setupContainerStyle(_containerStyle);

        // Device-dependent value from StyleUtil; it is both the text frame's minimum height and
        // the basis of the title padding below.
        final int containerHeight = StyleUtil.getValueForDevice(75, 92);
        _textContainerStyle = factory.create(FrameLayoutStyle.class);
        // Width 0 with weight 1 makes the frame take whatever width the container has left after
        // its other children, such as the button area.
        _textContainerStyle.setWidth(0);
        _textContainerStyle.setWeight(1.0f);
        _textContainerStyle.setMinHeight(containerHeight);

        _titleStyle = factory.create(PrimaryTextStyle.class);
        _titleStyle.setTextSize(AppTheme.getLargeFontSize());
        _titleStyle.setMaxLines(3);

        // Must be created before the padding calculation, which reads its text size; e.g. a height
        // of 75 and a text size of 14 give 75 - 2 * 14 = 47 bottom padding.
        _secondaryStyle = factory.create(SecondaryTextStyle.class);

        // Leave room below the title for the two secondary text lines
        _titleStyle.setPaddingBottom(containerHeight - _secondaryStyle.getTextSize() * 2);
    }

    private void setupContainerStyle(final LinearLayoutStyle containerStyle) {
        containerStyle.setBackgroundColor(Color.WHITE);
        containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Centres the row's children, the text frame and the button area, vertically within the
        // container.
        containerStyle.setGravity(Gravity.CENTER_VERTICAL);
        final Padding padding = AppTheme.getDefaultPadding();
        containerStyle.setPaddingTop(padding.top);
        containerStyle.setPaddingRight(padding.right);
        containerStyle.setPaddingBottom(padding.bottom);
        containerStyle.setPaddingLeft(padding.left);
    }
}
