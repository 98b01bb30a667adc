/*
 * Builds a view intent for the market details URI of this app's package, and either checks through
 * IntentUtil that some app can start it or starts it; both methods use the same builder, so the
 * check covers exactly the intent that is started.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the Play Store app.
 */
public final class PlayStoreUtil
{
	private PlayStoreUtil()
	{
	}

	/**
	 * True when an installed app (the Play Store) can show the app's store page.
	 */
	public static boolean canOpenPlayStorePage(final Context context)
	{
		return IntentUtil.isIntentStartable(context, createPlayStoreIntent(context));
	}

	public static void openPlayStorePage(final Context context)
	{
		context.startActivity(createPlayStoreIntent(context));
	}

	private static Intent createPlayStoreIntent(final Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		// The context may be the application, which needs a new task to start an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
