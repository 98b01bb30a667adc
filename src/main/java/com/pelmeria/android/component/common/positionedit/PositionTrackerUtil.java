/*
 * Sends analytics events to the app-wide tracker when a position is edited or exported to the
 * basket. The two public entry points differ only in the action they pass to trackPosition.
 * trackPosition resolves the article id and forwards the category, context, action, id and the
 * position's current quantity. Only standard and config article positions yield an id; any other
 * position type is logged as a warning and sends no event.
 */
package com.pelmeria.android.component.common.positionedit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;

public class PositionTrackerUtil {

	public static void trackEditPositionEvent(@NonNull Position position, @NonNull TrackCategory trackCategory, @NonNull TrackContext trackContext) {
		trackPosition(DefaultTrackAction.PositionEdit, position, trackCategory, trackContext);
	}

	public static void trackExportToBasketEvent(@NonNull Position position, @NonNull TrackCategory trackCategory, @NonNull TrackContext trackContext) {
		trackPosition(DefaultTrackAction.ExportToBasket, position, trackCategory, trackContext);
	}
	
	/**
	 * Checks the two supported concrete position types in turn. For any other type it returns null
	 * and logs the simple class name, and trackPosition takes that null as "do not track".
	 */
	@Nullable
	private static Ident32 getArticleId(@NonNull Position position) {
		Ident32 articleId = null;
		if (position instanceof StandardArticlePosition) {
			articleId = ((StandardArticlePosition) position).getArticleId();
		} else if (position instanceof ConfigArticlePosition) {
			articleId = ((ConfigArticlePosition) position).getArticleId();
		} else {
			String simpleClassName = position.getClass().getSimpleName();
			Log.w("IFXShop", "PositionTrackerUtil(): Position of type " + simpleClassName + " not trackable.");
		}
		return articleId;
	}
	
	private static void trackPosition(TrackAction trackAction, @NonNull Position position, @NonNull TrackCategory trackCategory, @NonNull TrackContext trackContext) {
		// The tracker is fetched from the app singleton on each call.
		Tracker tracker = App.getInstance().getTracker();
		Ident32 articleId = getArticleId(position);
		// Skipping the call when no id was found keeps untrackable positions out of analytics, so
		// no event is ever sent without an article.
		if (articleId != null) {
			tracker.trackEvent(trackCategory, trackContext, trackAction, articleId, position.getQuantity());
		}
	}
}
