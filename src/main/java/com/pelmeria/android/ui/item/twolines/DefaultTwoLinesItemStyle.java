/*
 * Builds the default look of a two-line list row: a full-width horizontal container, a left icon,
 * a weighted vertical text column with primary and secondary text, and a trailing widget image.
 * assemble creates each sub-style through the factory and fills in its values. The getters then
 * hand those same objects to DefaultTwoLinesItemUI.applyStyle, and the setters replace a whole
 * sub-style. Because the getters return the stored objects rather than new ones, a caller that
 * edits a returned style changes it for every later reader of this instance.
 */
package com.pelmeria.android.ui.item.twolines;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered with the component factory as the implementation it creates for TwoLinesItemStyle
 * under the "commerce" path.
 */
@Product(path = "commerce", productId = TwoLinesItemStyle.class)
public class DefaultTwoLinesItemStyle implements TwoLinesItemStyle, ComponentAssembly {

    /**
     * All six fields stay null until assemble runs, so a getter called before assembly returns
     * null.
     */
    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private LinearLayoutStyle _textContainerStyle;
    private TextStyle _primaryTextStyle;
    private TextStyle _secondaryTextStyle;
    private ImageStyle _widgetStyle;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        // The row spans the parent's width and is never shorter than the theme's minimal cell
        // height, even when both text lines are hidden.
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        _containerStyle.setPaddingTop(5);
        _containerStyle.setPaddingBottom(5);
        _containerStyle.setPaddingLeft(10);
        _containerStyle.setPaddingRight(10);
        _containerStyle.setRippleColor(0xFFDCDCDC);
        _containerStyle.setBackgroundColor(Color.WHITE);

        _iconStyle = factory.create(ImageStyle.class);
        _iconStyle.setWidth(48);
        _iconStyle.setHeight(48);
        // CENTER does not scale the drawable; it sits centred inside the 48 by 48 box and is
        // cropped if larger.
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER);
        // Keeps the icon vertically centred when the text column grows to two or three lines.
        _iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _iconStyle.setPaddingRight(5);
        _iconStyle.setTint(Color.BLACK);

        _textContainerStyle = factory.create(LinearLayoutStyle.class);
        // With weight 1 and no weight on the icon or the widget, the text column takes the width
        // left over, which pushes the widget to the row's right end.
        _textContainerStyle.setWeight(1);
        _textContainerStyle.setOrientation(LinearLayout.VERTICAL);
        _textContainerStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);

        // The primary line keeps the PrimaryTextStyle defaults unchanged.
        _primaryTextStyle = factory.create(PrimaryTextStyle.class);

        _secondaryTextStyle = factory.create(SecondaryTextStyle.class);
        // A long secondary text is cut at two lines, so the row's height stays bounded.
        _secondaryTextStyle.setMaxLines(2);

        // No size is set for the widget; its left padding keeps it apart from the text column.
        _widgetStyle = factory.create(ImageStyle.class);
        _widgetStyle.setPaddingLeft(5);
        _widgetStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public LinearLayoutStyle getTextContainerStyle() {
        return _textContainerStyle;
    }

    @Override
    public TextStyle getPrimaryTextStyle() {
        return _primaryTextStyle;
    }

    @Override
    public TextStyle getSecondaryTextStyle() {
        return _secondaryTextStyle;
    }

    @Override
    public ImageStyle getWidgetStyle() {
        return _widgetStyle;
    }

    @Override
    public void setContainerStyle(LinearLayoutStyle value) {
        _containerStyle = value;
    }

    @Override
    public void setIconStyle(ImageStyle value) {
        _iconStyle = value;
    }

    @Override
    public void setTextContainerStyle(LinearLayoutStyle value) {
        _textContainerStyle = value;
    }

    @Override
    public void setPrimaryTextStyle(TextStyle value) {
        _primaryTextStyle = value;
    }

    @Override
    public void setSecondaryTextStyle(TextStyle value) {
        _secondaryTextStyle = value;
    }

    @Override
    public void setWidgetStyle(ImageStyle value) {
        _widgetStyle = value;
    }
}
