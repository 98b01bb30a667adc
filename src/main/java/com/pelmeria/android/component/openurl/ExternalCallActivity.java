/*
 * Entry activity for external calls, such as a link or a tapped push notification. It draws no
 * content of its own. It can report the notification as opened right away. If the intent carries
 * data or a notification, it relaunches the app's launch activity with that payload and finishes.
 * When reconstruction is locked, it shows the notification or a failure dialog instead. Intents
 * with nothing to handle get the failure alert, whose dismissal ends the activity.
 */
package com.pelmeria.android.component.openurl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmeria.android.StartActivity;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.ifxshop.R;

import java.io.Serializable;

public class ExternalCallActivity extends Activity {
    private static final boolean LOG_DEBUG = false;

    public static final String EXTERNAL_CALL_DATA = "extra_external_call";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background means only this activity's dialogs appear over whatever lies
        // beneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.respondMessageOpenedForClickedNotification();

        this.handleExternalCallOrShowFailedAlert();
    }

    private void handleExternalCallOrShowFailedAlert() {
        // Either a data URI or a notification extra counts as something to handle.
        final boolean handled = this.getIntent().getData() != null || this.getIntent().hasExtra("notificationExtra");
        if (handled) {
            if (!ReconstructLockService.isReconstructLocked()) {
                this.startStartActivity();
            } else {
                this.extractAndDisplayNotification();
            }
        } else {
            this.showFailedAlert();
        }
    }

    private void respondMessageOpenedForClickedNotification() {
        final boolean shouldRespondMessageOpened = this.getIntent().getBooleanExtra("NOTIFICATION_RESPOND_IMMEDIATELY", false);
        final Object extra = this.getIntent().getSerializableExtra("notificationExtra");
        // The report is sent only when the immediate-response flag is set and the extra really is
        // a Notification.
        if (shouldRespondMessageOpened && extra instanceof Notification) {
            final Notification notification = (Notification) extra;
            PushMessageHandledServerCall.sendCall(notification.getMessageId(), PushMessageHandledServerCall.MessageAction.OPENED);
        }
    }

    protected void startStartActivity() {
        final Intent intent = this.createStartIntent();
        StartActivity.reset();
        this.startActivity(intent);

        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.getApplicationContext());
        // Broadcasts the same payload in-process, using the package name as the action, so
        // components of this app listening locally also receive the call.
        final Intent searchIntent = new Intent(this.getPackageName());
        setupIntent(searchIntent);
        // Asks Android to log how this intent is resolved.
        searchIntent.addFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
        lbm.sendBroadcast(searchIntent);

        this.finish();
    }

    private Intent createStartIntent() {
        final Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        // Clears the package restriction; the component from the launch intent still picks the
        // target.
        intent.setPackage(null);
        this.setupIntent(intent);
        return intent;
    }

    private void setupIntent(final Intent intent) {
        final Intent input = this.getIntent();
        final Uri inputData = input.getData();
        // A data URI takes priority; otherwise the EXTRA_TEXT string is parsed as a URI, for
        // example text shared into the app.
        if (inputData != null) {
            intent.putExtra(EXTERNAL_CALL_DATA, inputData);
        } else {
            final String inputExtra = input.getStringExtra(Intent.EXTRA_TEXT);
            if (inputExtra != null) {
                intent.putExtra(EXTERNAL_CALL_DATA, Uri.parse(inputExtra));
            }
        }

        final Serializable extra = input.getSerializableExtra("notificationExtra");
        // The notification extra is copied even when absent, in which case null is stored.
        intent.putExtra("notificationExtra", extra);
    }

    private void extractAndDisplayNotification() {
        final Object extra = this.getIntent().getSerializableExtra("notificationExtra");
        // Only a RegularNotification has a title and text to show; any other extra leads to the
        // failure alert.
        if (extra instanceof RegularNotification) {
            this.displayNotificationDialog((RegularNotification) extra);
        } else {
            this.showFailedAlert();
        }
    }

    protected void displayNotificationDialog(final RegularNotification notification) {
        final String title = notification.getTitle();
        final String text = notification.getText();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNeutralButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                // Pressing OK reports the message as opened and then closes the activity.
                PushMessageHandledServerCall.sendCall(notification.getMessageId(), PushMessageHandledServerCall.MessageAction.OPENED);
                ExternalCallActivity.this.finish();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Back-button cancel closes the activity without reporting the message.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                ExternalCallActivity.this.finish();
            }
        });
        dialog.show();
    }

    protected void showFailedAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_action_not_possible);
        String alertMessage = this.getString(R.string.dialog_message_action_not_possible);
        final String lockMessage = ReconstructLockService.getLockMessage();
        if (lockMessage != null) {
            // Any reconstruct lock message is appended after a space to explain why the action
            // failed.
            alertMessage += " " + lockMessage;
        }
        builder.setMessage(alertMessage);
        builder.setNeutralButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The activity finishes however the alert goes away, by OK or by touching outside it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                ExternalCallActivity.this.finish();
            }
        });
        dialog.show();
    }

}
