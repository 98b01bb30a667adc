/*
 * Shows and hides the soft keyboard through InputMethodManager. Showing prefers a
 * showSoftInputUnchecked method looked up once by reflection in the static initializer, and falls
 * back to the public showSoftInput call when that method is absent or invoking it throws.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

/**
 * 键盘工具类
 */
public class SoftKeyboardUtil {

	private static final String LOG_TAG = "SoftKeyboardUtil";
	private static final boolean LOG_DEBUG = false;

	// PUBLIC

	/**
	 * 隐藏键盘
	 * @param context
	 * @param view
	 */
	public static void hideKeyboard(
			final @NonNull Context context,
			final @NonNull View view)
	{
		// A null view throws IllegalArgumentException before its window token is read; context is
		// not checked.
		ValidationUtil.validateNotNull(view, "view");

		final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hides the keyboard even if it was shown explicitly.
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 显示键盘
	 * @param context
	 * @param view
	 */
	public static void showKeyboard(
			final @NonNull Context context,
			final @NonNull View view) {
		ValidationUtil.validateNotNull(view, "view");

		final InputMethodManager inputManager =
				(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// SHOW_IMPLICIT marks the request as not made explicitly by the user.
		showSoftInputUnchecked(inputManager, view, InputMethodManager.SHOW_IMPLICIT);
	}

	// PRIVATE

	private static Method showSoftInputUncheckedMethod;

	static {
		try {
			// getMethod only finds public methods; if lookup fails the field stays null and every
			// show call takes the fallback.
			showSoftInputUncheckedMethod = 
					InputMethodManager.class.getMethod("showSoftInputUnchecked", 
							new Class[] {Integer.TYPE, ResultReceiver.class});
			showSoftInputUncheckedMethod.setAccessible(true);
		} catch (NoSuchMethodException x) {
			// method unavailable, showSoftInput is used instead
		}
	}

	public static void showSoftInputUnchecked(
			final InputMethodManager inputManager,
			final View view,
			final int flags) {

		if (showSoftInputUncheckedMethod != null) {
			try {
				// Only flags and a null ResultReceiver are passed, so the view is not used on this
				// path.
				showSoftInputUncheckedMethod.invoke(inputManager, flags, null);
				return;
			} catch (Exception e) {
				// use fallback
			}
		}

		//fallback or not found method
		inputManager.showSoftInput(view, flags);
	}
}
