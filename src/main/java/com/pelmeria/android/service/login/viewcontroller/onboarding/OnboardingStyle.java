/*
 * A style set for the onboarding screen, with one style for each part: scroll view, container,
 * logo, spacers, button container, buttons and dividers. The UI reads the getters when it applies
 * styles and when it adds buttons or dividers, and the setters swap single parts.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OnboardingStyle {

    @NonNull
    LinearLayoutStyle getContainerStyle();

    /**
     * One spacer style serves both the top and the bottom spacer.
     */
    @NonNull
    ViewStyle getSpacerStyle();

    @NonNull
    ImageStyle getLogoStyle();

    @NonNull
    LinearLayoutStyle getButtonContainerStyle();

    @NonNull
    TextStyle getButtonStyle();

    @NonNull
    ViewStyle getDividerStyle();

    @NonNull
    ScrollStyle getScrollStyle();

    // Setters

    void setContainerStyle(@NonNull LinearLayoutStyle containerStyle);

    void setLogoStyle(@NonNull ImageStyle logoStyle);

    void setSpacerStyle(@NonNull ViewStyle spacerStyle);

    void setButtonContainerStyle(@NonNull LinearLayoutStyle buttonContainerStyle);

    void setButtonStyle(@NonNull TextStyle buttonStyle);

    void setDividerStyle(@NonNull ViewStyle dividerStyle);

    void setScrollStyle(@NonNull ScrollStyle scrollStyle);
}
