package com.pelmeria.android.component.appcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * an internal helper class to show AlertDialog no matter which activity is
 * shown on the screen.
 *
 * it keeps track of Activity status and shows the dialog
 * at the correct time.
 */
public class AppCenterDialogManager implements Application.ActivityLifecycleCallbacks {

  /**
   * Weak references keep tracking from holding activities alive. The list stays in start order.
   */
  private final List<WeakReference<Activity>> activities = new ArrayList<>();

  @Nullable
  private DialogFactory currentDialogFactory = null;

  @Nullable
  private AlertDialog currentDialog = null;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // When an activity starts, we track its status with a weak reference
    // as well as the dialog that needs to be shown. The dialog can then be
    // shown for that activity.
    synchronized (this) {
      // Every started activity is appended. A pending dialog is shown again on the newly started
      // activity, replacing any dialog shown on an earlier one.
      activities.add(new WeakReference<>(activity));

      final DialogFactory dialogFactory = currentDialogFactory;

      if (dialogFactory != null) {
        showDialogForActivity(activity, dialogFactory);
      }
    }
  }

  @Override
  public synchronized void onActivityStopped(Activity activity) {
    synchronized (activities) {

      WeakReference<Activity> matched = null;
      // Matches by identity. Cleared references are skipped here and remain in the list.
      for (final WeakReference<Activity> ref : activities) {
        final Activity a = ref.get();
        if (a != null && a == activity) {
          matched = ref;
          break;
        }
      }
      if (matched != null) {
        activities.remove(matched);
      }

      // Once the last activity has stopped, there is no waiting
      // dialog any more.
      if (activities.isEmpty()) {
        // Once no tracked activity is started, the pending dialog is dropped, so the next start
        // does not show it again.
        currentDialogFactory = null;
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  /**
   * Shows the dialog created by the dialog factory on current activity.
   *
   * @param dialogFactory the factory that creates a dialog.
   */
  public void showDialog(@NonNull final DialogFactory dialogFactory) {

    // Track the ignorable dialog
    currentDialogFactory = dialogFactory;
    final Activity activity;
    synchronized (activities) {
      activity = currentActivity();
    }

    // Show it if we have an activity
    if (activity != null) {
      // With no live activity, the factory stays pending and is used when the next activity
      // starts.
      showDialogForActivity(activity, dialogFactory);
    }
  }

  private void showDialogForActivity(@NonNull final Activity activity,
                                     @NonNull final DialogFactory dialogFactory) {

    final AlertDialog dialog = currentDialog;
    // Dismiss current one first
    currentDialog = null;
    if (dialog != null) {
      dialog.dismiss();
    }
    // If the activity is finishing, there is no point of showing any dialog.
    if (!activity.isFinishing()) {
      final AppCenterDialogManager dialogManager = this;

      final AlertDialog alertDialog = dialogFactory.create(new AlertDialog.Builder(activity));
      currentDialog = alertDialog;
      alertDialog.setOnDismissListener(dialogInterface -> {
        // Only the dialog currently shown may clear the state. A replaced dialog being dismissed
        // leaves the newer dialog and its factory intact.
        if (dialogInterface == dialogManager.currentDialog) {
          // Only zap if it's the right one
          dialogManager.currentDialog = null;
          dialogManager.currentDialogFactory = null;
        }

      });
      alertDialog.show();
    }
  }

  @Nullable
  private Activity currentActivity() {

    // First tracked activity that is still alive
    Activity activity = null;
    // Returns the earliest started activity that is still alive, or null if none is.
    for (WeakReference<Activity> ref : activities) {
      activity = ref.get();
      if (activity != null) {
        break;
      }
    }
    return activity;
  }

  public interface DialogFactory {
    /**
     * Creates dialog to show with given dialog builder.
     *
     * @param dialogBuilder the builder configured by caller.
     * @return new dialog instance.
     */
    AlertDialog create(@NonNull final AlertDialog.Builder dialogBuilder);
  }

}
