/*
 * Null-tolerant readers of Intent extras: each getter returns a default value, or null, when the
 * intent itself is null, so callers need no separate null check on the intent.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class IntentUtil
{
	// PUBLIC

	public static boolean getBoolean(final Intent intent, final String key, final boolean defaultValue)
	{
		// A null intent falls back to defaultValue; otherwise the Intent supplies defaultValue
		// itself when the key is missing.
		if (intent != null)
		{
			return intent.getBooleanExtra(key, defaultValue);
		}

		return defaultValue;
	}

	public static int getInt(final Intent intent, final String key, final int defaultValue)
	{
		if (intent != null)
		{
			return intent.getIntExtra(key, defaultValue);
		}

		return defaultValue;
	}

	public static int[] getIntArray(final Intent intent, final String key)
	{
		final int[] result;

		if (intent != null)
		{
			result = intent.getIntArrayExtra(key);
		}
		else
		{
			// Null results from both a null intent and a missing key, so callers must null-check
			// the array.
			result = null;
		}

		return result;
	}

	public static <T> T getSerializableExtra(final @Nullable Intent intent, final @NonNull String key)
	{
		return getSerializableExtra(intent, key, null);
	}

	/**
	 * 获取可序列化对象
	 */
	public static <T> T getSerializableExtra(
		final @Nullable Intent intent,
		final @NonNull String key,
		final @Nullable T defaultValue)
	{
		final T value;

		if (intent != null)
		{
			// Unchecked cast: a stored value of another type is not caught here but throws
			// ClassCastException where the caller assigns the result.
			value = (T) intent.getSerializableExtra(key);
		}
		else
		{
			value = null;
		}

		// A stored null and a missing key both yield defaultValue.
		return value != null ? value : defaultValue;
	}

	public static String getString(final Intent intent, final String key)
	{
		return getString(intent, key, null);
	}

	/**
	 * 获取字符串内容
	 */
	public static String getString(final Intent intent, final String key, final String defaultValue)
	{
		final String value;

		if (intent != null)
		{
			value = intent.getStringExtra(key);
		}
		else
		{
			value = null;
		}

		return value != null ? value : defaultValue;
	}

	/**
	 * 判断是否能启动一个intent
	 */
	public static boolean isIntentStartable(final Context context, final Intent intent)
	{
		// True when at least one activity matches with MATCH_DEFAULT_ONLY; checking before
		// startActivity avoids ActivityNotFoundException.
		return context
			.getPackageManager()
			.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
			.size() > 0;
	}
}
