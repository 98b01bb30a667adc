/*
 * Contract for the onboarding screen controller: a nullable delegate for login and skip taps, and
 * a switch for the entrance animation.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OnboardingViewController extends ViewController {

    void setDelegate(@Nullable OnboardingDelegate delegate);

    void setHasAnimation(boolean enable);
}
