/*
 * Builds the default look for a boolean form row. assemble must run before any getter, because it
 * creates all four part styles through the factory and the fields are unset until then. The
 * container gets full width, the theme's default padding and minimum cell height, vertically
 * centered content, and fixed background and ripple colors. The name and user-info texts use the
 * primary and secondary text styles, and the switch is centered vertically. Each setter replaces a
 * whole part style rather than editing it.
 */
package com.pelmeria.android.component.form.ui.bool;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.input.switch_control.SwitchStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BooleanFormStyle.class)
public class DefaultBooleanFormStyle implements BooleanFormStyle, ComponentAssembly {

    @NonNull
    private LinearLayoutStyle _containerStyle;
    @NonNull
    private TextStyle _nameStyle;
    @NonNull
    private TextStyle _userInfoStyle;
    @NonNull
    private SwitchStyle _switchStyle;

    /**
     * Padding is set as left and right rather than start and end, and this annotation keeps lint
     * from flagging that.
     */
    @SuppressLint( "RtlHardcoded" )
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        // Full width lets the row span its parent, so the weighted text column in
        // DefaultBooleanFormUI has space to fill.
        _containerStyle.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
        Padding defaultPadding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(defaultPadding.top);
        _containerStyle.setPaddingBottom(defaultPadding.bottom);
        _containerStyle.setPaddingLeft(defaultPadding.left);
        _containerStyle.setPaddingRight(defaultPadding.right);
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        _containerStyle.setBackgroundColor(0xffffffff);
        _containerStyle.setRippleColor(0xffdcdcdc);
        _containerStyle.setGravity(Gravity.CENTER_VERTICAL);

        _nameStyle = factory.create(PrimaryTextStyle.class);
        _userInfoStyle = factory.create(SecondaryTextStyle.class);

        // Centering the switch vertically matches the container gravity, so the switch lines up
        // with a two-line text column.
        _switchStyle = factory.create(SwitchStyle.class);
        _switchStyle.setLayoutGravity( Gravity.CENTER_VERTICAL );
    }

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public TextStyle getNameStyle() {
        return _nameStyle;
    }

    @NonNull
    @Override
    public SwitchStyle getSwitchStyle() {
        return _switchStyle;
    }

    @NonNull
    @Override
    public TextStyle getUserInfoStyle() {
        return _userInfoStyle;
    }

    @Override
    public void setNameStyle(@NonNull TextStyle style) {
        _nameStyle = style;
    }

    @Override
    public void setSwitchStyle(@NonNull SwitchStyle style) {
        _switchStyle = style;
    }

    @Override
    public void setUserInfoStyle(@NonNull TextStyle style) {
        _userInfoStyle = style;
    }

    @Override
    public void setContainerStyle(@NonNull LinearLayoutStyle style) {
        _containerStyle = style;
    }

}
