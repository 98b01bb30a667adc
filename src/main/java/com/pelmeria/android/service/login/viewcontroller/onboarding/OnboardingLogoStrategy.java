/*
 * Product id for choosing the onboarding logo; it adds nothing to LogoStrategy.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import com.pelmeria.android.service.LogoStrategy;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OnboardingLogoStrategy extends LogoStrategy {
}
