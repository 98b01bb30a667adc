/*
 * Custom view that picks an int by rolling rows. It measures to five rows, each twice the 22sp
 * text size high. A down touch stops any fling. Each move shifts the rows through moveBy, which
 * turns every half-row crossed into a one-step value change reported to the listener. On release,
 * a gesture within touch slop is a tap that steps by one, a fast one starts a Scroller fling fed
 * through computeScroll into moveBy, and any other snaps back. setValue, setMinValue and
 * setMaxValue clamp silently and never notify.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Roll picker for an int value between a minimum and a maximum. The selected value sits in the
 * middle row between two divider lines, with its neighbours above and below; dragging or flinging
 * rolls the values, a tap on a row above or below steps by one. Rows are drawn by the drawing
 * delegate when one is set, else as the plain value.
 */
public class IfxNumberPicker extends View {

  /** Rows shown: the selected one and two on each side. */
  private static final int VISIBLE_ROWS = 5;

  /**
   * Centre alignment makes drawText's x the row's horizontal middle; getTextPaint hands out this
   * same paint.
   */
  private final TextPaint _textPaint;
  private final Paint _dividerPaint;
  private final Scroller _scroller;
  private final int _touchSlop;
  private final int _minimumFlingVelocity;
  /**
   * One row in pixels and the distance the offset travels per value step; e.g. 22sp at density 2
   * is 44px text, so rows are 88px.
   */
  private final int _rowHeight;
  private final int _minimumWidth;

  private DrawingDelegate _drawDelegate;
  private OnValueChangeListener _onValueChangeListener;
  /**
   * Obtained on the first touch event and recycled and cleared on up or cancel.
   */
  private VelocityTracker _velocityTracker;

  /**
   * With _maxValue, the inclusive range; the setters keep _minValue <= _maxValue.
   */
  private int _minValue;
  private int _maxValue;
  /**
   * Kept within the range: setValue clamps it, and changeValue is only called for one-step moves
   * checked against the ends.
   */
  private int _value;
  /** How far the rows are moved from their rest place, in pixels; down is positive. */
  private float _offset;
  /**
   * Y of the previous touch event; each move applies only the distance since then.
   */
  private float _lastY;
  /**
   * Y where the gesture began; on release, a total travel under touch slop from here counts as a
   * tap.
   */
  private float _downY;
  /**
   * Scroller position already applied, so computeScroll passes only the new difference to moveBy.
   */
  private int _lastScrollerY;

  public IfxNumberPicker(Context context) {
    this(context, null);
  }

  public IfxNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f,
        getResources().getDisplayMetrics());
    _textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    _textPaint.setTextSize(textSize);
    _textPaint.setTextAlign(Paint.Align.CENTER);
    _dividerPaint = new Paint();
    _dividerPaint.setColor(0xffb2b2b2);
    _dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
        getResources().getDisplayMetrics()));
    _rowHeight = (int) (textSize * 2);
    _minimumWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f,
        getResources().getDisplayMetrics());

    _scroller = new Scroller(context);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    _touchSlop = configuration.getScaledTouchSlop();
    _minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
  }

  public TextPaint getTextPaint() {
    return _textPaint;
  }

  public int getValue() {
    return _value;
  }

  /**
   * Sets the value without telling the listener; it is kept within minimum and maximum.
   */
  public void setValue(int value) {
    _value = Math.max(_minValue, Math.min(_maxValue, value));
    invalidate();
  }

  public void setMinValue(int minValue) {
    _minValue = minValue;
    // A new minimum above the maximum drags the maximum up too; e.g. range 0..5 then
    // setMinValue(8) gives 8..8.
    if (_maxValue < minValue) {
      _maxValue = minValue;
    }
    // Re-clamps the current value into the new range without telling the listener.
    setValue(_value);
  }

  public void setMaxValue(int maxValue) {
    _maxValue = maxValue;
    // A new maximum below the minimum drags the minimum down too, so the range never becomes
    // empty.
    if (_minValue > maxValue) {
      _minValue = maxValue;
    }
    setValue(_value);
  }

  public void setDrawDelegate(DrawingDelegate drawDelegate) {
    _drawDelegate = drawDelegate;
    if (drawDelegate != null) {
      // Gives the delegate a back reference to this picker before it draws anything.
      drawDelegate.setNumberPicker(this);
    }
    invalidate();
  }

  public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
    _onValueChangeListener = onValueChangeListener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width is 160dp unless the horizontal padding alone is wider; height is five rows plus
    // padding, e.g. 5 * 88 = 440px plus padding.
    int width = Math.max(_minimumWidth, getPaddingLeft() + getPaddingRight());
    int height = VISIBLE_ROWS * _rowHeight + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int left = getPaddingLeft();
    int right = getWidth() - getPaddingRight();
    // Vertical middle of the content area; the selected row is centred here.
    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    // Shifts the baseline so the text is centred on its row.
    float baselineShift = -(_textPaint.ascent() + _textPaint.descent()) / 2f;

    // One extra row on each side is drawn while the rows are moved.
    int rows = VISIBLE_ROWS / 2 + 1;
    // With five visible rows this runs i = -3..3; values outside the range leave their row empty,
    // so at the minimum nothing shows above the middle.
    for (int i = -rows; i <= rows; i++) {
      int value = _value + i;
      if (value < _minValue || value > _maxValue) {
        continue;
      }
      // E.g. value 10, row 88 and offset 0: value 9 is drawn one row (88px) above the middle and
      // 11 one row below, and all rows shift together by _offset.
      int y = (int) (centerY + i * _rowHeight + _offset + baselineShift);
      String text = String.valueOf(value);
      if (_drawDelegate != null) {
        _drawDelegate.draw(canvas, value, text, left, right, y);
      }
      else {
        canvas.drawText(text, (left + right) / 2f, y, _textPaint);
      }
    }

    // The dividers lie half a row above and below the middle, framing the selected row.
    float top = centerY - _rowHeight / 2f;
    float bottom = centerY + _rowHeight / 2f;
    canvas.drawLine(left, top, right, top, _dividerPaint);
    canvas.drawLine(left, bottom, right, bottom, _dividerPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      // A disabled picker does not consume the touch, so it is left to other views.
      return false;
    }
    if (_velocityTracker == null) {
      _velocityTracker = VelocityTracker.obtain();
    }
    _velocityTracker.addMovement(event);

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Touching stops a running fling where it is, so the user can catch it.
        _scroller.forceFinished(true);
        _downY = event.getY();
        _lastY = _downY;
        // Keeps a scrolling parent from taking the vertical drag away from the picker.
        getParent().requestDisallowInterceptTouchEvent(true);
        break;

      case MotionEvent.ACTION_MOVE:
        moveBy(event.getY() - _lastY);
        _lastY = event.getY();
        break;

      case MotionEvent.ACTION_UP:
        // Velocity in pixels per second, compared with the scaled minimum fling velocity.
        _velocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) _velocityTracker.getYVelocity();
        // A tap is judged by total travel from the down point, so a slow drag that returns near
        // its start still counts as a tap.
        if (Math.abs(event.getY() - _downY) < _touchSlop) {
          onTap(event.getY());
        }
        else if (Math.abs(velocity) > _minimumFlingVelocity) {
          _lastScrollerY = 0;
          // Flings from 0 with very wide bounds; moveBy enforces the real range ends and stops the
          // scroller there.
          _scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
          invalidate();
        }
        else {
          settle();
        }
        // Cleared after use, so the next gesture obtains a fresh tracker.
        _velocityTracker.recycle();
        _velocityTracker = null;
        break;

      case MotionEvent.ACTION_CANCEL:
        // A cancelled gesture only snaps the rows back; it makes no tap step and no fling.
        settle();
        _velocityTracker.recycle();
        _velocityTracker = null;
        break;
    }
    return true;
  }

  @Override
  public void computeScroll() {
    // Nothing to do when no fling runs; this keeps settle from being called on every draw pass.
    if (_scroller.isFinished()) {
      return;
    }
    if (_scroller.computeScrollOffset()) {
      int y = _scroller.getCurrY();
      moveBy(y - _lastScrollerY);
      _lastScrollerY = y;
    }
    // Once the fling ends, or moveBy stops it at a range end, the rows snap back; otherwise the
    // next frame is requested.
    if (_scroller.isFinished()) {
      settle();
    }
    else {
      invalidate();
    }
  }

  /**
   * Moves the rows; each row that passes the middle changes the value by one. Moving down brings
   * the smaller values into the middle.
   */
  private void moveBy(float dy) {
    _offset += dy;
    // Each half row crossed is one step; e.g. row 88, offset 0, dy +150: 150 > 44 gives 62 and
    // value - 1, and 62 > 44 gives -26 and value - 2.
    while (_offset > _rowHeight / 2f && _value > _minValue) {
      _offset -= _rowHeight;
      changeValue(_value - 1);
    }
    while (_offset < -_rowHeight / 2f && _value < _maxValue) {
      _offset += _rowHeight;
      changeValue(_value + 1);
    }
    // The rows stop at the ends of the range.
    if ((_value == _minValue && _offset > 0) || (_value == _maxValue && _offset < 0)) {
      _offset = 0;
      _scroller.forceFinished(true);
    }
    invalidate();
  }

  private void onTap(float y) {
    float centerY = getHeight() / 2f;
    // A tap above the middle row shows a smaller value and steps down, one below steps up, and a
    // tap on the middle row changes nothing.
    if (y < centerY - _rowHeight / 2f && _value > _minValue) {
      changeValue(_value - 1);
    }
    else if (y > centerY + _rowHeight / 2f && _value < _maxValue) {
      changeValue(_value + 1);
    }
    // Also drops any small offset the tap's movement left behind.
    settle();
  }

  /** Puts the selected row back between the dividers. */
  private void settle() {
    _offset = 0;
    invalidate();
  }

  /**
   * Every user-driven step goes through here, so the listener hears each single step; e.g. a drag
   * from 5 to 7 reports 5 to 6 and then 6 to 7.
   */
  private void changeValue(int value) {
    int oldValue = _value;
    _value = value;
    if (_onValueChangeListener != null) {
      _onValueChangeListener.onValueChange(this, oldValue, value);
    }
  }

  /**
   * Told when the user has moved the picker to another value.
   */
  public interface OnValueChangeListener {
    void onValueChange(IfxNumberPicker numberPicker, int oldVal, int newVal);
  }

  /**
   * Draws one row of the picker; position is the row's value, text its plain text, left and right
   * the row's horizontal bounds and y the baseline.
   */
  public interface DrawingDelegate {
    void setNumberPicker(IfxNumberPicker numberPicker);

    void setDrawingDelegateAdapter(NumberPickerRowAdapter drawingDelegateAdapter);

    /**
     * y is the baseline already shifted by the row offset, so the delegate draws at it without
     * adding the offset itself.
     */
    void draw(Canvas canvas, int position, String text, int left, int right, int y);
  }
}
