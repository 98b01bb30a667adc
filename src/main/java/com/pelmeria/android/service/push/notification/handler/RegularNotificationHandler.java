/*
 * Turns one RegularNotification into a system notification keyed by its message id. Its pending
 * intents for tap and dismissal both carry the message as the notificationExtra extra.
 */
package com.pelmeria.android.service.push.notification.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.pelmeria.android.component.openurl.ExternalCallActivity;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.android.service.push.notification.model.RegularNotification;

/**
 * Shows a regular push message as a system notification. A tap opens ExternalCallActivity with
 * the message, a swipe away sends the NOTIFICATION_DELETED broadcast that DefaultPushService
 * reports to the push backend.
 */
public class RegularNotificationHandler implements NotificationHandler {

    /**
     * The builder posts to this channel. On platforms with notification channels, it must already
     * exist for the notification to appear.
     */
    private static final String CHANNEL_ID = "default_channel";

    private Context _context;
    private RegularNotification _notification;

    public RegularNotificationHandler(Context context, RegularNotification notification) {
        _context = context;
        _notification = notification;
    }

    @Override
    public Notification getNotification() {
        return _notification;
    }

    @Override
    public void handleNotification() {
        // The message id has three roles: the notification id and the request code of both pending
        // intents. Each message therefore gets its own intents and its own notification slot.
        int messageId = _notification.getMessageId();
        // FLAG_UPDATE_CURRENT replaces the extras of an intent already pending under the same
        // message id. FLAG_IMMUTABLE keeps whoever fires the intent from altering them.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        Intent openIntent = new Intent(_context, ExternalCallActivity.class);
        // Needed because the activity is started from a notification, outside any existing
        // activity task.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.putExtra("notificationExtra", _notification);

        Intent deleteIntent = new Intent("NOTIFICATION_DELETED");
        // Restricting the broadcast to this app's package means only the app's own receivers get
        // the message.
        deleteIntent.setPackage(_context.getPackageName());
        deleteIntent.putExtra("notificationExtra", _notification);

        // An icon of 0 means the application declares none, so the platform's default app icon
        // stands in.
        int icon = _context.getApplicationInfo().icon;
        // BigTextStyle lets the full text show when the notification is expanded. Auto-cancel
        // removes it once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(_notification.getTitle())
                .setContentText(_notification.getText())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(_notification.getText()))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(_context, messageId, openIntent, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(_context, messageId, deleteIntent, flags));

        // One notification per message id, so a message sent again replaces its earlier one.
        NotificationManagerCompat.from(_context).notify(messageId, builder.build());
    }
}
