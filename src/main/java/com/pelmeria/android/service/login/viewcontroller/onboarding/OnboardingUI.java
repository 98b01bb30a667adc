/*
 * Contract for the onboarding screen view: a style, a logo, a list of buttons that grows and can
 * be cleared, and an entrance animation.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.pelmeria.android.style.Dp;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface OnboardingUI extends ComponentUI {

    void applyStyle(@NonNull OnboardingStyle style);

    // Logo

    void setLogo(@DrawableRes int logoImage);

    // Buttons

    void addButton(@StringRes int title, @NonNull View.OnClickListener listener);

    void removeAllButtons();

    // Animation

    void startAnimation();

    /**
     * Returns a dp value; in the default UI it is the top spacer's height and is only meaningful
     * after layout.
     */
    @Dp
    float measureLogoOffset();
}
