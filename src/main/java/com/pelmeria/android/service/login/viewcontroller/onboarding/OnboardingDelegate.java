/*
 * Callbacks for the onboarding screen's login and skip buttons.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

public interface OnboardingDelegate {
    void continueAndStartLogin();
    void continueAndSkipLogin();
}
