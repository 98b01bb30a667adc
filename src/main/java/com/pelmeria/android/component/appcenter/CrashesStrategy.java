/*
 * Crash-report policies: send without asking, drop reports, or ask the user first.
 */
package com.pelmeria.android.component.appcenter;

public enum CrashesStrategy {
  AlwaysSend, Ignore, UserConfirmation
}
