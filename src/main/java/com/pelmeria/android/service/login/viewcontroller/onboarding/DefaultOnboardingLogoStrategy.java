/*
 * Returns the fixed onboarding logo drawable and ignores the given context.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.content.Context;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OnboardingLogoStrategy.class)
public class DefaultOnboardingLogoStrategy implements OnboardingLogoStrategy {

    @Override
    public int getLogo(Context context) {
        return R.drawable.onboarding_logo;
    }
}
