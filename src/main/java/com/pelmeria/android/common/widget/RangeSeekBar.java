/*
 * Draws a gray line with a colored segment between two round thumbs and lets the user drag either
 * thumb. Both thumbs are stored as fractions of the range; drawing maps them to pixels with
 * normalizedToScreen, touches map back with screenToNormalized, and the getters turn them into
 * values with normalizedToValue. A drag starts only within one thumb radius of a thumb, never
 * moves that thumb past the other, and informs the listener on release, or on every move when
 * notifyWhileDragging is set.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs that select a range between an absolute minimum and maximum. Values
 * are kept normalized (0..1) and handed out as numbers of the type of the absolute values; Integer
 * and Long values are rounded to the nearest whole number, Float values are handed out as Float,
 * other values are handed out as Double.
 */
public class RangeSeekBar<T extends Number> extends View {

  /**
   * Receives the values as normalizedToValue builds them, so an Integer bar reports rounded
   * numbers.
   */
  public interface OnRangeSeekBarChangeListener<T> {
    void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
  }

  /**
   * Fill of the unselected line; a thumb is filled with THUMB_COLOR unless pressed.
   */
  private static final int INACTIVE_COLOR = Color.GRAY;
  private static final int THUMB_COLOR = Color.WHITE;

  /**
   * Kept only for its runtime type, which normalizedToValue checks to choose the result type.
   */
  private final T _absoluteMinValue;
  /**
   * All value conversions go through these two doubles rather than through the number objects.
   */
  private final double _absoluteMin;
  private final double _absoluteMax;
  /**
   * Invariant 0 <= min <= max <= 1, kept by the setters and by trackTouch; the thumbs start at the
   * two ends.
   */
  private double _normalizedMinValue = 0d;
  private double _normalizedMaxValue = 1d;

  private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Also serves as the side padding and as the touch distance that picks a thumb.
   */
  private final float _thumbRadius;
  private float _lineHeight;
  /**
   * Color of the selected segment, of a pressed thumb's fill and of every thumb's outline.
   */
  private int _activeRangeColor = Color.argb(0xFF, 0x33, 0xB5, 0xE5);
  /**
   * When false, the listener hears only when a drag ends.
   */
  private boolean _notifyWhileDragging;
  private OnRangeSeekBarChangeListener<T> _listener;
  // The thumb being dragged: 0 none, 1 min, 2 max.
  private int _pressedThumb;

  /**
   * Equal bounds are allowed; every value then maps to fraction 0. Sizes scale with density: at
   * density 2 the thumb radius is 24 px and the line is 4 px high.
   */
  public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) throws IllegalArgumentException {
    super(context);
    _absoluteMinValue = absoluteMinValue;
    _absoluteMin = absoluteMinValue.doubleValue();
    _absoluteMax = absoluteMaxValue.doubleValue();
    if (_absoluteMax < _absoluteMin) {
      throw new IllegalArgumentException("max " + absoluteMaxValue + " is below min " + absoluteMinValue);
    }
    float density = context.getResources().getDisplayMetrics().density;
    _thumbRadius = 12 * density;
    _lineHeight = 2 * density;
  }

  public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
    _listener = listener;
  }

  public void setNotifyWhileDragging(boolean notifyWhileDragging) {
    _notifyWhileDragging = notifyWhileDragging;
  }

  public int getActiveRangeColor() {
    return _activeRangeColor;
  }

  public void setActiveRangeColor(int activeRangeColor) {
    _activeRangeColor = activeRangeColor;
    invalidate();
  }

  public void setLineHeight(float lineHeight) {
    _lineHeight = lineHeight;
    invalidate();
  }

  public T getSelectedMinValue() {
    // Example: bounds 0 and 10 as Integer, fraction 0.25 gives 2.5, which rounds to 3.
    return normalizedToValue(_normalizedMinValue);
  }

  public T getSelectedMaxValue() {
    return normalizedToValue(_normalizedMaxValue);
  }

  /** Sets the lower thumb; it is not moved past the upper one. The listener is not told. */
  public void setSelectedMinValue(T value) {
    // A value below the absolute minimum gives a negative fraction and is clamped to 0; a value
    // above the current max stops at the max.
    _normalizedMinValue = Math.max(0d, Math.min(valueToNormalized(value), _normalizedMaxValue));
    invalidate();
  }

  /** Sets the upper thumb; it is not moved below the lower one. The listener is not told. */
  public void setSelectedMaxValue(T value) {
    // A value above the absolute maximum is clamped to 1; one below the current min stops at the
    // min.
    _normalizedMaxValue = Math.min(1d, Math.max(valueToNormalized(value), _normalizedMinValue));
    invalidate();
  }

  /**
   * Give subclasses the raw fractions, for example for an overridden drawActiveRange.
   */
  protected double getNormalizedMinValue() {
    return _normalizedMinValue;
  }

  protected double getNormalizedMaxValue() {
    return _normalizedMaxValue;
  }

  /** Space left and right of the line, so the thumbs fit at its ends. */
  protected float getPadding() {
    // Overriding this moves both drawing and touch mapping, since normalizedToScreen and
    // screenToNormalized both read it.
    return _thumbRadius;
  }

  protected float normalizedToScreen(double normalized) {
    // Example: width 200 and padding 24 give a line of 152 px, so fraction 0.5 lands at 24 + 76 =
    // 100.
    return (float) (getPadding() + normalized * (getWidth() - 2 * getPadding()));
  }

  /**
   * Draws the selected part of the line; the rect is the line, its left and right may be changed.
   */
  protected void drawActiveRange(Canvas canvas, RectF drawingRect, Paint paint) {
    // Overwrites the ends of the rect onDraw passes in; onDraw does not use that rect afterwards.
    drawingRect.left = normalizedToScreen(_normalizedMinValue);
    drawingRect.right = normalizedToScreen(_normalizedMaxValue);
    paint.setColor(_activeRangeColor);
    canvas.drawRect(drawingRect, paint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Without a width limit the bar asks for 20 thumb radii, e.g. 480 px at radius 24. The view's
    // own left and right padding does not enter either measurement.
    int width = (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
        ? MeasureSpec.getSize(widthMeasureSpec) : (int) (20 * _thumbRadius);
    // The height is the thumb diameter plus vertical padding and is only ever lowered by the spec,
    // so an exact larger height is not used.
    int height = (int) (2 * _thumbRadius) + getPaddingTop() + getPaddingBottom();
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
      height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
    }
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The line is centered in the whole height, padding included.
    float centerY = getHeight() / 2f;
    RectF line = new RectF(getPadding(), centerY - _lineHeight / 2, getWidth() - getPadding(), centerY + _lineHeight / 2);
    _paint.setStyle(Paint.Style.FILL);
    _paint.setColor(INACTIVE_COLOR);
    // Order matters where shapes overlap: the gray line first, then the active segment over it,
    // then the thumbs.
    canvas.drawRect(line, _paint);

    drawActiveRange(canvas, line, _paint);

    // The max thumb is drawn last, so it lies on top when both thumbs overlap.
    drawThumb(canvas, normalizedToScreen(_normalizedMinValue), centerY, _pressedThumb == 1);
    drawThumb(canvas, normalizedToScreen(_normalizedMaxValue), centerY, _pressedThumb == 2);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      // Returning false leaves the touch unconsumed while the bar is disabled.
      return false;
    }
    float x = event.getX();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        _pressedThumb = evalPressedThumb(x);
        if (_pressedThumb == 0) {
          // A touch away from both thumbs gets View's default handling instead of a drag.
          return super.onTouchEvent(event);
        }
        // The parent (e.g. a scrolling list) must not take over while a thumb is dragged.
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        setPressed(true);
        // The pressed thumb jumps to the finger at once, by up to one thumb radius.
        trackTouch(x);
        invalidate();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (_pressedThumb != 0) {
          trackTouch(x);
          invalidate();
          if (_notifyWhileDragging) {
            notifyListener();
          }
        }
        // Moves are consumed even when no thumb is dragged.
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (_pressedThumb != 0) {
          // A cancel still applies the last position. The listener is always told once at the end
          // of a drag, even if it already heard each move.
          trackTouch(x);
          _pressedThumb = 0;
          setPressed(false);
          invalidate();
          notifyListener();
        }
        return true;
      default:
        // Other actions, such as further pointers, are consumed and ignored.
        return true;
    }
  }

  /**
   * Fills a circle at 0.8 of the thumb radius, then outlines it with a stroke half the line height
   * wide; at radius 24 that is 19.2 px. The paint is left in fill style.
   */
  private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
    _paint.setStyle(Paint.Style.FILL);
    _paint.setColor(pressed ? _activeRangeColor : THUMB_COLOR);
    canvas.drawCircle(x, y, _thumbRadius * 0.8f, _paint);
    _paint.setStyle(Paint.Style.STROKE);
    _paint.setStrokeWidth(_lineHeight / 2);
    _paint.setColor(_activeRangeColor);
    canvas.drawCircle(x, y, _thumbRadius * 0.8f, _paint);
    _paint.setStyle(Paint.Style.FILL);
  }

  /** The thumb under x, the nearer one if both are; 0 if none. */
  private int evalPressedThumb(float x) {
    // Both distances are in pixels along x only.
    float minDistance = Math.abs(x - normalizedToScreen(_normalizedMinValue));
    float maxDistance = Math.abs(x - normalizedToScreen(_normalizedMaxValue));
    if (Math.min(minDistance, maxDistance) > _thumbRadius) {
      return 0;
    }
    // With both thumbs at one place the right end can only be left by moving the min thumb.
    if (minDistance == maxDistance) {
      // With both thumbs on one spot, max can only move right and min only left, so max is picked
      // unless it is already at 1. Example: both at 0.4 picks max, and dragging left leaves it at
      // 0.4.
      return (_normalizedMaxValue >= 1d) ? 1 : 2;
    }
    return (minDistance < maxDistance) ? 1 : 2;
  }

  private void trackTouch(float x) {
    double normalized = screenToNormalized(x);
    if (_pressedThumb == 1) {
      // Dragging min past max leaves both at the same fraction.
      _normalizedMinValue = Math.min(normalized, _normalizedMaxValue);
    } else if (_pressedThumb == 2) {
      _normalizedMaxValue = Math.max(normalized, _normalizedMinValue);
    }
  }

  private double screenToNormalized(float x) {
    float width = getWidth() - 2 * getPadding();
    // Before layout, or when the view is no wider than both paddings, there is no line, so 0 is
    // returned instead of dividing by zero or a negative width.
    if (width <= 0) {
      return 0d;
    }
    // Example: padding 24, width 200, x = 62 gives (62 - 24) / 152 = 0.25; touches past either end
    // clamp to 0 or 1.
    return Math.max(0d, Math.min(1d, (x - getPadding()) / width));
  }

  private void notifyListener() {
    if (_listener != null) {
      _listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
    }
  }

  private double valueToNormalized(T value) {
    // Equal bounds would give 0 / 0, so fraction 0 is returned instead.
    if (_absoluteMax == _absoluteMin) {
      return 0d;
    }
    // Example: bounds 10 and 20, value 15 gives 0.5; values outside the bounds give fractions
    // below 0 or above 1, which the setters clamp.
    return (value.doubleValue() - _absoluteMin) / (_absoluteMax - _absoluteMin);
  }

  @SuppressWarnings("unchecked")
  private T normalizedToValue(double normalized) {
    double value = _absoluteMin + normalized * (_absoluteMax - _absoluteMin);
    if (_absoluteMinValue instanceof Integer) {
      // Math.round on a double returns a long, which is then cast to int.
      return (T) Integer.valueOf((int) Math.round(value));
    }
    if (_absoluteMinValue instanceof Long) {
      return (T) Long.valueOf(Math.round(value));
    }
    if (_absoluteMinValue instanceof Float) {
      // Float bars get the computed double narrowed to float, without rounding to a whole number.
      return (T) Float.valueOf((float) value);
    }
    // Any other Number type, Double included, gets a Double.
    return (T) Double.valueOf(value);
  }
}
