/*
 * Builds and holds the style objects for each part of the onboarding screen: scroll view, content
 * container, logo, spacers, button container, buttons and dividers. assemble creates each style
 * through the factory and passes it to a protected style hook, so a subclass can change one part
 * by overriding that hook. The getters return what was built, and the setters replace single
 * pieces afterward. DefaultOnboardingUI reads these styles when it applies them and each time it
 * adds a button or divider.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = OnboardingStyle.class)
public class DefaultOnboardingStyle implements OnboardingStyle, ComponentAssembly {

    // Container
    @NonNull
    private LinearLayoutStyle _containerStyle;

    @NonNull
    private ScrollStyle _scrollStyle;

    // Logo
    @NonNull
    private ImageStyle _logoStyle;

    @NonNull
    private ViewStyle _spacerStyle;

    // Button
    @NonNull
    private LinearLayoutStyle _buttonContainerStyle;

    @NonNull
    private TextStyle _buttonStyle;

    @NonNull
    private ViewStyle _dividerStyle;

    // Environment
    @Inject
    private Context _context;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _scrollStyle = factory.create(ScrollStyle.class);
        styleScrollView(_scrollStyle);

        _containerStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        _logoStyle = factory.create(ImageStyle.class);
        styleLogo(_logoStyle);

        _spacerStyle = factory.create(ViewStyle.class);
        styleSpacer(_spacerStyle);

        _buttonContainerStyle = factory.create(LinearLayoutStyle.class);
        styleButtonContainer(_buttonContainerStyle);

        // The button style is created as a SecondaryTextStyle but stored and returned as a plain
        // TextStyle.
        _buttonStyle = factory.create(SecondaryTextStyle.class);
        styleButton(_buttonStyle);

        _dividerStyle = factory.create(ViewStyle.class);
        styleDivider(_dividerStyle);
    }

    // Getters

    @Override
    public @NonNull LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public @NonNull ViewStyle getSpacerStyle() {
        return _spacerStyle;
    }

    @Override
    public @NonNull ImageStyle getLogoStyle() {
        return _logoStyle;
    }

    @Override
    public @NonNull LinearLayoutStyle getButtonContainerStyle() {
        return _buttonContainerStyle;
    }

    @Override
    public @NonNull TextStyle getButtonStyle() {
        return _buttonStyle;
    }

    @Override
    public @NonNull ViewStyle getDividerStyle() {
        return _dividerStyle;
    }

    @Override
    public @NonNull ScrollStyle getScrollStyle() {
        return _scrollStyle;
    }

    // Setters

    @Override
    public void setContainerStyle(@NonNull LinearLayoutStyle containerStyle) {
        // Setters only swap the stored object; views that were already styled keep their old
        // styling until the style is applied to them again.
        _containerStyle = containerStyle;
    }

    @Override
    public void setLogoStyle(@NonNull ImageStyle logoStyle) {
        _logoStyle = logoStyle;
    }

    @Override
    public void setSpacerStyle(@NonNull ViewStyle spacerStyle) {
        _spacerStyle = spacerStyle;
    }

    @Override
    public void setButtonContainerStyle(@NonNull LinearLayoutStyle buttonContainerStyle) {
        _buttonContainerStyle = buttonContainerStyle;
    }

    @Override
    public void setButtonStyle(@NonNull TextStyle buttonStyle) {
        _buttonStyle = buttonStyle;
    }

    @Override
    public void setDividerStyle(@NonNull ViewStyle dividerStyle) {
        _dividerStyle = dividerStyle;
    }

    @Override
    public void setScrollStyle(@NonNull ScrollStyle scrollStyle) {
        _scrollStyle = scrollStyle;
    }

    // Additional Styles

    protected void styleScrollView(@NonNull ScrollStyle scrollStyle) {
        // Fills its parent in both directions, so the scroll view spans the whole area it is
        // given.
        scrollStyle.setWidth(FILL_PARENT);
        scrollStyle.setHeight(FILL_PARENT);
    }

    protected void styleContainer(@NonNull LinearLayoutStyle containerStyle) {
        containerStyle.setWidth(FILL_PARENT);
        containerStyle.setHeight(FILL_PARENT);
        // Vertical, horizontally centred content on a white background; the two weighted spacers
        // depend on this vertical orientation to split the leftover height.
        containerStyle.setOrientation(LinearLayout.VERTICAL);
        containerStyle.setGravity(Gravity.CENTER_HORIZONTAL);
        containerStyle.setBackgroundColor(Color.WHITE);
    }

    protected void styleLogo(@NonNull ImageStyle logoStyle) {
        // 80% of the floating window width on tablets, of the portrait screen width otherwise
        logoStyle.setWidth(FILL_PARENT);
        // Tablets use the floating window width dimension resource, converted from pixels to dp;
        // other devices use the portrait screen width. For example, a portrait width of 360 gives
        // a logo width of 288.
        float width = App.getInstance().isTablet()
                    ? StyleUtil.pixelToDp(_context.getResources().getDimensionPixelSize(R.dimen.floatingWindowWidth))
                    : StyleUtil.getScreenWidthInPortrait();
        // Replaces the FILL_PARENT width set above with the computed width.
        logoStyle.setWidth(width * 0.8f);
        logoStyle.setPaddingTop(30);
        logoStyle.setPaddingBottom(30);
    }

    protected void styleSpacer(@NonNull ViewStyle spacerStyle) {
        // Zero height with weight 1 makes each spacer take a share of the container's leftover
        // height, and both spacers use this style, so the logo sits between two equal gaps.
        spacerStyle.setWidth(FILL_PARENT);
        spacerStyle.setHeight(0);
        spacerStyle.setWeight(1);
        spacerStyle.setBackgroundColor(Color.TRANSPARENT);
    }

    protected void styleButtonContainer(@NonNull LinearLayoutStyle buttonContainerStyle) {
        buttonContainerStyle.setWidth(FILL_PARENT);
        // Wraps its content, so it is only as tall as its buttons and dividers plus the bottom
        // padding of 30.
        buttonContainerStyle.setHeight(WRAP_CONTENT);
        buttonContainerStyle.setOrientation(LinearLayout.VERTICAL);
        buttonContainerStyle.setPaddingBottom(30);
    }

    protected void styleButton(@NonNull TextStyle buttonStyle) {
        buttonStyle.setWidth(FILL_PARENT);
        // Each button has a fixed height of 64, and its text colour and size come from AppTheme.
        buttonStyle.setHeight(64);
        buttonStyle.setTextColor(AppTheme.getLoginForegroundColor());
        buttonStyle.setGravity(Gravity.CENTER);

        // The ripple colour is a fixed literal and is not taken from AppTheme.
        int rippleColor = 0xffdcdcdc;
        buttonStyle.setRippleColor(rippleColor);

        buttonStyle.setTextSize(AppTheme.getLargeFontSize());
    }

    protected void styleDivider(@NonNull ViewStyle dividerStyle) {
        // One physical pixel converted to dp, so the divider stays one pixel thick at any screen
        // density.
        dividerStyle.setHeight(StyleUtil.pixelToDp(1));
    }
}
