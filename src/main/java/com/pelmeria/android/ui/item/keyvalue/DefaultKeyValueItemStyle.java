/*
 * Builds the default look of a key-value row as five separate sub-styles: container, icon, key
 * text, value text and widget. assemble creates and tunes each of them from the factory and the
 * theme, so the getters return null before it runs. Getters hand out the live sub-style objects,
 * so callers can adjust them in place, as the info banner style does. Setters replace a whole
 * sub-style without any null check.
 */
package com.pelmeria.android.ui.item.keyvalue;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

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

@Product(
        path = "commerce",
        productId = KeyValueItemStyle.class
)
public class DefaultKeyValueItemStyle implements KeyValueItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private ImageStyle        _iconStyle;
    private TextStyle         _keyTextStyle;
    private TextStyle         _valueTextStyle;
    private ImageStyle        _widgetStyle;

    /**
     * Gravity.LEFT and RIGHT are used instead of START and END, which the lint check flags; the
     * key stays left and the value right even in right-to-left layouts.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-width row, at least the theme's minimal cell height tall, padded on all four sides
        // by the theme's default padding.
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingLeft(padding.left);
        _containerStyle.setPaddingRight(padding.right);
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setRippleColor(-2302756);

        _iconStyle = factory.create(ImageStyle.class);
        // A fixed 48 by 48 icon box; CENTER scaling centres the image without scaling it, and a
        // right padding of 5 separates it from the key.
        _iconStyle.setWidth(48.0f);
        _iconStyle.setHeight(48.0f);
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER);
        _iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _iconStyle.setPaddingRight(5);

        _keyTextStyle = factory.create(PrimaryTextStyle.class);
        // Key and value both get weight 1, so they split the row's spare width evenly between
        // them.
        _keyTextStyle.setWeight(1.0f);
        _keyTextStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _keyTextStyle.setGravity(Gravity.LEFT);

        _valueTextStyle = factory.create(SecondaryTextStyle.class);
        _valueTextStyle.setWeight(1.0f);
        _valueTextStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _valueTextStyle.setGravity(Gravity.RIGHT);

        _widgetStyle = factory.create(ImageStyle.class);
        // The widget gets no size of its own, only a left padding of 5 that mirrors the icon's
        // right padding.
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
    public TextStyle getKeyStyle() {
        return _keyTextStyle;
    }


    @Override
    public TextStyle getValueStyle() {
        return _valueTextStyle;
    }


    @Override
    public ImageStyle getWidgetStyle() {
        return _widgetStyle;
    }


    @Override
    public void setContainerStyle(LinearLayoutStyle containerStyle) {
        _containerStyle = containerStyle;
    }


    @Override
    public void setIconStyle(ImageStyle iconStyle) {
        _iconStyle = iconStyle;
    }


    @Override
    public void setKeyTextStyle(TextStyle keyTextStyle) {
        _keyTextStyle = keyTextStyle;
    }


    @Override
    public void setValueTextStyle(TextStyle valueTextStyle) {
        _valueTextStyle = valueTextStyle;
    }


    @Override
    public void setWidgetStyle(ImageStyle widgetStyle) {
        _widgetStyle = widgetStyle;
    }
}
