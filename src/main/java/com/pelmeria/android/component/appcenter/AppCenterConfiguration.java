/*
 * Picks a crash-report strategy from how the app was built and installed. It passes that strategy,
 * with the app secret from resources, to an AppCenterConfigurator held in a static field. Each
 * configure call replaces that configurator and runs its init, which does nothing for an empty
 * token or the Ignore strategy.
 */
package com.pelmeria.android.component.appcenter;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

import com.pelmeria.ifxshop.R;
import com.microsoft.appcenter.crashes.AbstractCrashesListener;

import java.util.UUID;

public class AppCenterConfiguration extends AbstractCrashesListener {
  private static AppCenterConfigurator _configInternal;

  public static void configure(@NonNull final Application app, @NonNull final UUID userId) {
    final boolean isBetaBuild = isAppcenterInstall(app);
    final CrashesStrategy strategy;
    // A build without the debuggable flag always sends; a debuggable build with a non-null
    // installer package asks the user; any other build ignores crashes.
    if (isReleaseBuild(app)) {
      strategy = CrashesStrategy.AlwaysSend;
    } else if (isBetaBuild) {
      strategy = CrashesStrategy.UserConfirmation;
    } else {
      strategy = CrashesStrategy.Ignore;
    }
    final String token = app.getString(R.string.appCenterAppSecret);
    configure(app, userId, token, strategy);
  }

  public static void configure(@NonNull final Application app, @NonNull final UUID userId, @NonNull final String token,
      @NonNull final CrashesStrategy crashesStrategy) {
    _configInternal = new AppCenterConfigurator(app, crashesStrategy);
    _configInternal.init(userId, token);
  }

  private static boolean isReleaseBuild(@NonNull final Application app) {
    return (app.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
  }

  private static boolean isAppcenterInstall(@NonNull final Application app) {
    final String installer = app.getPackageManager().getInstallerPackageName(app.getPackageName());
    return installer != null && !isReleaseBuild(app);
  }
}
