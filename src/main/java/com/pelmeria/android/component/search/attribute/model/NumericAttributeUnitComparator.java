/*
 * Orders unit scale entries for one value so that the best display unit sorts first, judging each
 * entry by the value divided by its scale. When both quotients are whole numbers they sort
 * ascending; otherwise the quotient with fewer significant digits wins, then one of at least 1
 * beats one below 1, then the one closer to 1 wins.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeScaleEntry;

import java.util.Comparator;
import java.util.Locale;

public class NumericAttributeUnitComparator implements Comparator<AttributeScaleEntry>
{
	private final long _baseValue;

	public NumericAttributeUnitComparator(long value)
	{
		_baseValue = value;
	}

	@Override
	public int compare(AttributeScaleEntry firstEntry, AttributeScaleEntry secondEntry)
	{
		double x = (double) _baseValue / firstEntry.getScale();
		double y = (double) _baseValue / secondEntry.getScale();

		// Value 3000 with scales 1 and 1000 gives 3000 and 3, both whole, so scale 1000 sorts
		// first.
		Integer result = compareIfBothAreIntegers(x, y);
		if (result != null) {
			return result;
		}

		result = compareSignificantDigits(x, y);
		if (result == 0) {
			result = compareIfExactlyOneValueIsAboveOne(x, y);
		}
		if (result == 0) {
			// Value 1500 with scales 1 and 1000 gives 1500 and 1.5, both with two significant
			// digits and both at least 1, so 1.5 wins.
			result = compareDistanceToOne(x, y);
		}

		return result;
	}

	@Nullable
	private static Integer compareIfBothAreIntegers(double x, double y)
	{
		boolean xIsInteger = x == (int) x;
		boolean yIsInteger = y == (int) y;
		if (xIsInteger && yIsInteger) {
			return Double.compare(x , y);
		}
		return null;
	}

	private static int compareSignificantDigits(double x, double y)
	{
		int xDigits = calculateSignificantDigits(x);
		int yDigits = calculateSignificantDigits(y);
		return Integer.compare(xDigits, yDigits);
	}

	private static int compareIfExactlyOneValueIsAboveOne(double x, double y)
	{
		if ((x >= 1 && y >= 1) || (x < 1 && y < 1)) {
			return 0;
		}
		// the value that is at least one sorts first
		return Double.compare(y, x);
	}

	private static int compareDistanceToOne(double x, double y)
	{
		if (x >= 1)	{
			return Double.compare(x, y);
		} else {
			return Double.compare(y, x);
		}
	}

	private static int calculateSignificantDigits(double num)
	{
		String str = String.format(Locale.US, "%f", num);
		// Counts digits from the first to the last non-zero digit of the six-decimal form, so 105
		// gives 3 and 1.5 gives 2.
		return str.replace(".", "").replace("0", " ").trim().length();
	}
}
