/*
 * String helpers built around join: the joinNonEmpty overloads first drop null and empty strings,
 * then delegate to join, so missing values never leave doubled or trailing separators.
 */
package com.pelmeria.utils.common;

import android.arch.core.util.Function;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class StringUtil
{
	// PUBLIC

	/**
	 * 判断字符串是否为空或空字符串
	 */
	public static boolean isEmpty(final @Nullable String string)
	{
		// Whitespace-only strings count as non-empty here.
		return string == null || string.isEmpty();
	}

	/**
	 * 对字符串列表进行使用分隔符连接
	 */
	public static String join(final @NonNull List<String> strings, final @NonNull String separator)
	{
		final StringBuilder builder = new StringBuilder();
		// The flag suppresses the separator before the first element only: [a, b, c] with ","
		// gives "a,b,c", and an empty list gives an empty string. A null element is appended as
		// the text null.
		boolean separatorUnwanted = true;

		for (final String string : strings)
		{
			if (separatorUnwanted)
			{
				separatorUnwanted = false;
			}
			else
			{
				builder.append(separator);
			}

			builder.append(string);
		}

		return builder.toString();
	}

	/**
	 * 拼接列表中非空字符串
	 */
	public static String joinNonEmpty(final @NonNull List<String> strings, final @NonNull String separator)
	{
		final List<String> nonEmptyStrings = new ArrayList<>();

		for (final String string : strings)
		{
			if (!isEmpty(string))
			{
				nonEmptyStrings.add(string);
			}
		}

		return join(nonEmptyStrings, separator);
	}

	/**
	 * 使用非空字符串进行拼接分隔符
	 */
	public static String joinNonEmpty(final @NonNull String separator, final @NonNull String... strings)
	{
		// Null elements are skipped, but a null varargs array itself throws when iterated.
		final List<String> nonEmptyStrings = new ArrayList<>();

		for (final String string : strings)
		{
			if (!isEmpty(string))
			{
				nonEmptyStrings.add(string);
			}
		}

		return join(nonEmptyStrings, separator);
	}

	/**
	 * 使用具有非空字符串的对象列表来拼接字符串
	 */
	public static <T> String joinNonEmpty(
		final @NonNull List<T> objects,
		final @NonNull Function<T, String> objectStringFunction,
		final @NonNull String separator)
	{
		final List<String> nonEmptyStrings = new ArrayList<>();
		for (final T object : objects)
		{
			// The function runs once per object and may return null, which is dropped like an
			// empty string: results "x", null, "", "y" joined with "-" give "x-y".
			final String string = objectStringFunction.apply(object);
			if (!isEmpty(string))
			{
				nonEmptyStrings.add(string);
			}
		}

		return join(nonEmptyStrings, separator);
	}

	// PRIVATE

	private StringUtil() {}
}
