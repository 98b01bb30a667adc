/*
 * Extends the range seek bar so its active range also shows which value positions occur in the
 * results. When occurrence counts are set, each run of consecutive non-zero counts is drawn as a
 * translucent block. The selected range between the two thumbs is then drawn over it with a
 * stronger alpha. Without counts, only the selected range is drawn.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.pelmeria.android.common.widget.RangeSeekBar;

import java.util.Arrays;

public class NumericRangeSeekBar extends RangeSeekBar<Integer> {
	
	private static boolean LOG_DEBUG = false;

	private int[] _occurrenceCounts;

	public NumericRangeSeekBar(Integer rangeValueStart, Integer rangeValueEnd,
			Context context) throws IllegalArgumentException {
		super(rangeValueStart, rangeValueEnd, context);
	}

	@Override
	protected void drawActiveRange(Canvas canvas, RectF drawingRect, Paint paint) {

		// Draw occurrence information if this information is present.
		if (_occurrenceCounts != null) {
			paint.setColor(getActiveRangeColor());
			paint.setAlpha(120);

			int valueCount = _occurrenceCounts.length;
			float range = drawingRect.width();
			// Width per value step: with 5 values on a 400-pixel track, each step is 400 / 4 =
			// 100. A single value takes the whole width, which also avoids dividing by zero.
			float offset = (valueCount == 1) ? drawingRect.width() : (drawingRect.width() / (valueCount - 1));

			if (LOG_DEBUG) {
				Log.d("IFXShop", "occurrence counts: " + Arrays.toString(_occurrenceCounts));
			}

			boolean found = false;
			int rangeStart = 0;
			int rangeEnd = 0;
			// Finds runs of non-zero counts: {0,3,2,0,1} gives runs 1..2 and 4..4. A run that ends
			// at a zero is drawn at once, and a run that reaches the last value is drawn after the
			// loop.
			for (int i = 0; i < valueCount; ++i) {
				int count = _occurrenceCounts[i];
				if (found) {
					if (count == 0) {
						found = false;
						drawRange(canvas, drawingRect, range, paint, rangeStart, rangeEnd, offset);
					} else {
						rangeEnd = i;
					}
				} else {
					if (count > 0) {
						found = true;
						rangeEnd = rangeStart = i;
					}
				}
			}

			if (found) {
				drawRange(canvas, drawingRect, range, paint, rangeStart, rangeEnd, offset);
			}
		}


		
		drawingRect.left = normalizedToScreen(getNormalizedMinValue());
		drawingRect.right = normalizedToScreen(getNormalizedMaxValue());

		paint.setColor(getActiveRangeColor());
		paint.setAlpha(150);
		canvas.drawRect(drawingRect, paint);
		paint.setAlpha(255);
	}

	public void setOccurrenceCounts(int[] occurrenceCounts) {
		_occurrenceCounts = occurrenceCounts;
	}

	/**
	 * Draws a selection highlight over all values in the intervall between first and last.
	 */
	private void drawRange(Canvas canvas, RectF drawingRect, float width, Paint paint, int first, int last, float widthPerKey) {
		float padding = getPadding();
		drawingRect.left = (first * widthPerKey) + padding;
		drawingRect.right = Math.min(width + padding, (drawingRect.left + (((last - first) + 1) * widthPerKey)));
		if (LOG_DEBUG) {
			Log.d("IFXShop", "draw range: " + first + "..." + last + ", rect: " + drawingRect);
		}
		canvas.drawRect(drawingRect, paint);
	}
	
}
