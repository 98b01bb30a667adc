/*
 * Reads display metrics, sizes and orientation through the context's resources and the default
 * display of its window manager. Sizes are written into a Point the caller supplies instead of
 * being returned. getDisplayOrientation combines the configuration's landscape flag with the
 * display rotation to pick one of four ActivityInfo orientations, and the tall and wide tests sort
 * those four values so orientations can be compared without regard to reverse.
 */
package com.pelmeria.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Display metrics and orientation helpers. Orientations are ActivityInfo.SCREEN_ORIENTATION_*
 * values, so they can be passed to Activity.setRequestedOrientation.
 */
public class DisplayUtil {

	// PUBLIC

	public static int dipToPixel(final @NonNull Context context, final float dip)
	{
		// applyDimension multiplies by the display density and the result is rounded to the
		// nearest pixel, so 10 dip at density 1.5 gives 15 and 1 dip at density 0.75 gives 1.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics()));
	}

	public static int getDensityDpi(final @NonNull Context context)
	{
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Size of the display without the system decorations (e.g. the navigation bar).
	 */
	public static void getDisplaySize(final @NonNull Context context, final @NonNull Point size)
	{
		getDisplay(context).getSize(size);
	}

	/**
	 * Size of the whole display, including the navigation bar.
	 */
	public static void getDisplaySizeWithNavigation(final @NonNull Context context, final @NonNull Point size)
	{
		getDisplay(context).getRealSize(size);
	}

	public static int getStatusBarHeight(final @NonNull Activity activity)
	{
		// The visible frame of the window starts below the status bar.
		final Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Only the top edge of the visible frame is used: it starts below the status bar, so its
		// top is the bar's height.
		return frame.top;
	}

	/**
	 * The current orientation of the display; a rotation of 180 or 270 degrees from the device's
	 * natural orientation is the reverse one, whether the device is naturally tall or wide.
	 */
	public static int getDisplayOrientation(final @NonNull Context context)
	{
		final int rotation = getDisplay(context).getRotation();
		// Only the two rotations away from natural count as reverse; a tall phone turned 270
		// degrees has a landscape configuration and gives REVERSE_LANDSCAPE.
		final boolean reverse = (rotation == Surface.ROTATION_180) || (rotation == Surface.ROTATION_270);

		// Anything not landscape, including an undefined configuration orientation, falls through
		// to a portrait value.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public static boolean isOrientationTall(final @NonNull Context context)
	{
		return isOrientationTall(getDisplayOrientation(context));
	}

	public static boolean isOrientationTall(final int orientation)
	{
		// Any other value, such as SCREEN_ORIENTATION_UNSPECIFIED or SCREEN_ORIENTATION_SENSOR, is
		// neither tall nor wide.
		return (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				|| (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	}

	public static boolean isOrientationWide(final @NonNull Context context)
	{
		return isOrientationWide(getDisplayOrientation(context));
	}

	public static boolean isOrientationWide(final int orientation)
	{
		return (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				|| (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	}

	/**
	 * True if both are tall or both are wide.
	 */
	public static boolean orientationsEqualIgnoreReverse(final int orientation1, final int orientation2)
	{
		// Only the wide test is compared, so two values that are neither tall nor wide also count
		// as equal, as does a tall value against an unspecified one.
		return isOrientationWide(orientation1) == isOrientationWide(orientation2);
	}

	// PRIVATE

	private static Display getDisplay(final Context context)
	{
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
}
