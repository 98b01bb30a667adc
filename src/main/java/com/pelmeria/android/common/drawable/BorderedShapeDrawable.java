/*
 * Draws a shape filled with the drawable's paint, then traces its outline with a separate stroke
 * paint whose width and color are set on their own. The stroke paint is copied from the fill paint
 * at construction, so later changes to the fill paint don't reach the stroke.
 */
package com.pelmeria.android.common.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.support.annotation.ColorInt;

public class BorderedShapeDrawable extends ShapeDrawable {

    private final Paint _strokePaint;

    public BorderedShapeDrawable() {
        _strokePaint = new Paint(getPaint());
        _strokePaint.setStyle(Paint.Style.STROKE);
    }

    public BorderedShapeDrawable(Shape shape) {
        super(shape);
        _strokePaint = new Paint(getPaint());
        _strokePaint.setStyle(Paint.Style.STROKE);
    }

    /*
     * @see android.graphics.drawable.ShapeDrawable#onDraw(android.graphics.drawable.shapes.Shape,
     * android.graphics.Canvas, android.graphics.Paint)
     */
    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // The fill is drawn first and the stroke second, so the border sits on top of the fill.
        super.onDraw(shape, canvas, paint);
        shape.draw(canvas, _strokePaint);
    }

    public void setStrokeWidth(float strokeWidth) {
        _strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setStrokeColor(@ColorInt int color) {
        _strokePaint.setColor(color);
    }
}
