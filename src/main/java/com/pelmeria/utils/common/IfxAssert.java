/*
 * Assertion helpers that throw AssertionError with the given description when a check fails;
 * unlike Java's assert keyword, these checks run whatever the JVM assertion settings are.
 */
package com.pelmeria.utils.common;

import java.util.Objects;

/**
 * 断言工具类
 * 断言宏在Android中的自定义
 */
public class IfxAssert
{
	// PRIVATE

	private IfxAssert(){}

	// PUBLIC
	public static void debugAssertEquals(final Object expected, final Object actual, final String description)
	{
	}

	public static void debugAssertFalse(boolean condition, String description)
	{
	}

	public static void debugAssertNotNull(final Object object, final String description)
	{
	}

	public static void debugAssertNull(final Object object, final String description)
	{
	}

	public static void debugAssertTrue(boolean condition, String description)
	{
	}

	public static void debugFail(String description)
	{
	}


	public static void assertEquals(final Object expected, final Object actual, final String description) {
		// Objects.equals treats two nulls as equal and otherwise calls expected.equals(actual), so
		// a null expected with a non-null actual fails cleanly rather than throwing
		// NullPointerException.
		if (!Objects.equals(expected, actual)) {
			// String concatenation prints a null value as the text null in the message.
			throw new AssertionError(description + ": expected=" + expected + ", actual=" + actual);
		}
	}

	public static void assertFalse(boolean condition, String description) {
		if (condition) {
			throw new AssertionError(description);
		}
	}

	public static void assertNotNull(final Object object, final String description)
	{
		if (object == null) {
			throw new AssertionError(description);
		}
	}

	public static void assertNull(final Object object, final String description)
	{
		if (object != null) {
			throw new AssertionError(description);
		}
	}

	public static void assertTrue(boolean condition, String description) {
		if (!condition) {
			throw new AssertionError(description);
		}
	}

	/**
	 * Always throws, for branches that must never be reached.
	 */
	public static void fail(String description) {
		throw new AssertionError(description);
	}
}
