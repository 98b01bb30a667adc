/*
 * Builds a send intent for mail and starts it only when some activity can handle it.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.utils.common.IntentUtil;

/**
 * Hands messages to the apps of the device that send them.
 */
public class CommunicationUtil {

    /**
     * Opens the mail app with subject and body filled in; with a null recipient the user picks
     * one there. Nothing happens when no app can send it.
     */
    public static void sendEmail(Context context, String recipient, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (recipient != null) {
            // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped in a
            // one-element array.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setType("plain/text");

        // Without this check, startActivity would throw ActivityNotFoundException when no app
        // handles the intent.
        if (IntentUtil.isIntentStartable(context, intent)) {
            context.startActivity(intent);
        }
    }
}
