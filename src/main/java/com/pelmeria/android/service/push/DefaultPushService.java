/*
 * Sets up push support and exposes push identity and notification settings. start always creates
 * the default notification channel. Only when the isPushEnabled flag is set does it build the
 * registration and message URLs, register a receiver for NOTIFICATION_DELETED broadcasts and
 * subscribe to login changes. Login and logout both resend the push registration, and a deleted
 * notification is reported to the server as DELETED. The URL getters return null until start has
 * run with push enabled. Other methods read the installation id and token, and check or open the
 * system notification settings for the app or for one channel.
 */
package com.pelmeria.android.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.google.android.gms.iid.InstanceID;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelmeria.android.App;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.Serializable;
import java.util.UUID;

@Product(productId = PushService.class, path = "commerce")
public class DefaultPushService implements PushService, LoginService.LoginListener {
    //~ Static fields/initializers ---------------------------------------------------------------------------------------------

    public static final boolean LOG_DEBUG = false;
    public static final String LOG_TAG = "IFXPush";
    private static final String REGISTER_URL_SUFFIX = "register";
    private static final String MESSAGE_URL_SUFFIX = "message";

    //~ Instance fields --------------------------------------------------------------------------------------------------------

    private BroadcastReceiver _deleteListener;
    private String _pushRegistrationUrl;
    private String _pushMessageResponseUrl;

    @Inject
    private Context _context;

    public DefaultPushService() {
        // Created once in the constructor so that start registers this same receiver instance.
        _deleteListener = createDeleteListener();
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------------

    @Override
    public void onLoggedIn() {
        // Both login and logout resend the push registration.
        PushRegistrationServerCall.sendCall();
    }

    @Override
    public void onLoggedOut() {
        PushRegistrationServerCall.sendCall();
    }

    @Override
    public void start() {
        // The channel is created before, and regardless of, the isPushEnabled check.
        initNotificationChannels();
        if (getApp().getConfigBool(R.bool.isPushEnabled)) {
            initUrls();
            getApp().registerReceiver(_deleteListener, new IntentFilter("NOTIFICATION_DELETED"));
            getApp().getLoginService().addLoginListener(this);
        }
    }

    @Override
    public String getPushRegistrationURL() {
        return _pushRegistrationUrl;
    }

    @Override
    public String getPushMessageHandledURL() {
        return _pushMessageResponseUrl;
    }

    @Override
    public UUID getInstallationId() {
        String id = getApp().getConfigBool(R.bool.isPushEnabled) ?
                FirebaseInstanceId.getInstance().getId() : InstanceID.getInstance(_context.getApplicationContext()).getId();
        // nameUUIDFromBytes derives a name-based UUID, so the same instance id string always maps
        // to the same installation id.
        return UUID.nameUUIDFromBytes(id.getBytes());
    }

    @Override
    public String getPushToken() {
        // Returns null when push is disabled.
        return getApp().getConfigBool(R.bool.isPushEnabled) ? FirebaseInstanceId.getInstance().getToken() : null;
    }

    @Override
    public boolean areNotificationsEnabled() {
        return areNotificationsEnabled(null);
    }

    @Override
    public boolean areNotificationsEnabled(@Nullable String channelName) {

        // If the app's notifications are off altogether, no channel can count as enabled.
        final boolean notificationsEnabled = NotificationManagerCompat.from(_context).areNotificationsEnabled();
        if (!notificationsEnabled) {
            return false;
        }

        // Channels exist only from Android O. Below that, or when no channel name is given or the
        // channel is not found, the app-level answer true is returned. For example, a found
        // channel set to IMPORTANCE_NONE returns false while the app itself is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(channelName)) {
                final NotificationChannel notificationChannel = ((NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelName);
                if (notificationChannel != null) {
                    return notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
            }
        }

        return true;
    }

    @Override
    public void openNotificationSettings() {
        openNotificationSettings(null);
    }

    @Override
    public void openNotificationSettings(@Nullable String channelName) {

        if (!areNotificationsEnabled()) {
            // open the app-level settings instead of a single channel when notifications are disabled altogether
            channelName = null;
        }

        Intent intent = new Intent();
        // The intent is started through getApp() rather than an activity, so it carries
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android O and later open the app's notification page, narrowed to one channel when a
        // name survives the check above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, _context.getPackageName());
            if (!TextUtils.isEmpty(channelName)) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelName);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Between Lollipop and O, the same action is used with the package name and uid passed
            // as app_package and app_uid extras.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", _context.getPackageName());
            intent.putExtra("app_uid", _context.getApplicationInfo().uid);
        } else {
            // Below Lollipop, the application details screen for this package is opened instead.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + _context.getPackageName()));
        }

        getApp().startActivity(intent);
    }

    /**
     * Static, so the receiver holds no reference to this service. Only extras that are
     * RegularNotification instances are reported, as DELETED with their message id; any other
     * extra is ignored.
     */
    private static BroadcastReceiver createDeleteListener() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Serializable extra = intent.getSerializableExtra("notificationExtra");
                if (extra instanceof RegularNotification) {
                    RegularNotification notification = (RegularNotification) extra;
                    PushMessageHandledServerCall.sendCall(notification.getMessageId(), PushMessageHandledServerCall.MessageAction.DELETED);
                }
            }
        };
    }

    private void initUrls() {
        String hostName = getResources().getString(R.string.host_name);
        // Both URLs fill the same url_push template with host_name; if that yields B, they are
        // B/register and B/message.
        _pushRegistrationUrl = getResources().getString(R.string.url_push, hostName) + "/" + REGISTER_URL_SUFFIX;
        _pushMessageResponseUrl = getResources().getString(R.string.url_push, hostName) + "/" + MESSAGE_URL_SUFFIX;
    }

    private void initNotificationChannels() {
        // Create default notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final CharSequence name = _context.getString(R.string.notification_channel_default);

            // Uses the fixed id default_channel with default importance and a localized name.
            NotificationChannel mChannel = new NotificationChannel("default_channel", name,
                    NotificationManager.IMPORTANCE_DEFAULT);

            // Register the channel with the system.
            ((NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
        }

    }

    //~ Access ( Service ) ---------------------------------------------------------------------------------------------------

    private App getApp() {
        return App.getInstance();
    }

    private Resources getResources() {
        return _context.getResources();
    }
}
