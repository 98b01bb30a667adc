package com.pelmeria.android.component.appcenter;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelmeria.android.util.IdUtil;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.AbstractCrashesListener;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.model.ErrorReport;

import java.util.UUID;

/**
 * Crashes listener that applies the chosen strategy. Ignore drops reports, AlwaysSend sends them
 * without asking, and UserConfirmation holds them until the dialog is answered.
 */
class AppCenterConfigurator extends AbstractCrashesListener {
  @NonNull
  private final Application _app;
  @NonNull
  private final CrashesStrategy _crashesStrategy;

  @Nullable
  private AppCenterDialogManager _dialogManager = null;

  AppCenterConfigurator(@NonNull final Application app, @NonNull final CrashesStrategy strategy) {
    _app = app;
    _crashesStrategy = strategy;
  }

  @Override
  public boolean shouldProcess(ErrorReport report) {
    // the strategy is decided whether to send the crashed report at the first place
    return _crashesStrategy != CrashesStrategy.Ignore;
  }

  @Override
  public boolean shouldAwaitUserConfirmation() {
    if (_crashesStrategy != CrashesStrategy.UserConfirmation) {
      // respect our own strategies and don't send crash reports automatically
      return false;
    }

    // the app center dialog manager is not created unless
    // the Crashes.setListener is called
    // we won't reach here if the Crashes.setListener is not called
    final AppCenterDialogManager dialogManager = _dialogManager;
    if (dialogManager != null) {
      // The dialog is not cancelable, so one of the three buttons is the only way to answer and
      // release the held reports.
      dialogManager.showDialog(builder -> {
        return builder
            .setTitle("Sorry for the crash!")
            .setMessage("Do you want to send an anonymous crash report so we can fix the issue?")
            .setCancelable(false)
            .setPositiveButton("Send", (DialogInterface.OnClickListener) (dialog, which) -> {
              notifyUserConfirmation(Crashes.SEND);
            })
            .setNegativeButton("Don't send", (DialogInterface.OnClickListener) (dialog, which) -> {
              notifyUserConfirmation(Crashes.DONT_SEND);
            })
            .setNeutralButton("Always send", (DialogInterface.OnClickListener) (dialog, which) -> {
              notifyUserConfirmation(Crashes.ALWAYS_SEND);
            }).create();
      });
    }

    // returns true to indicate the app is awaiting a confirmation from the user
    // so the crashes won't be sent immediately
    return true;
  }

  protected void init(@NonNull final UUID userId, @Nullable final String token) {
    // An empty or null token, or the Ignore strategy, leaves AppCenter unstarted, and no listener
    // is set.
    if (TextUtils.isEmpty(token) || _crashesStrategy == CrashesStrategy.Ignore) {
      return;
    }

    if (_crashesStrategy == CrashesStrategy.UserConfirmation) {
      // we create the dialog manager only when there's a need
      // to show the dialog
      _dialogManager = new AppCenterDialogManager();
      // Registered before AppCenter.start so started activities are already tracked when the
      // confirmation prompt is needed.
      _app.registerActivityLifecycleCallbacks(_dialogManager);
    }

    // we set to our own listener so the dialog manager gets notified
    Crashes.setListener(this);

    // finally, start AppCenter now
    AppCenter.start(_app, token, Crashes.class);

    // set the identified userId of the current installation
    AppCenter.setUserId(IdUtil.uuidToHexString(userId));
  }

  private void notifyUserConfirmation(final int confirmationType) {
    // The answer goes to Crashes first. The dialog manager is then unregistered and released,
    // since its only job was this prompt.
    Crashes.notifyUserConfirmation(confirmationType);
    final AppCenterDialogManager dialogManager = _dialogManager;
    if (dialogManager != null) {
      _app.unregisterActivityLifecycleCallbacks(dialogManager);
    }
    _dialogManager = null;
  }
}
