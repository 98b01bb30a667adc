/*
 * Draws the rows of an IfxNumberPicker from a NumberPickerRowAdapter: each row gets a primary text
 * and, when the adapter says so, a smaller right-aligned secondary text. Row data is read lazily
 * through the inner NumberPickerInputCache. Its getters call provideNumberPickerInput the first
 * time a position is seen, which asks the adapter for texts and colours and builds the paints
 * through getPaint. Paints are shared by colour in two maps that persist across adapter changes,
 * while the per-position cache is emptied when a new adapter is set. setNumberPicker must be
 * called before drawing or swapping adapters, because both paint creation and invalidation use the
 * picker.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextPaint;

import com.pelmeria.utils.common.DisplayUtil;

import org.apache.commons.lang.IntHashMap;

public class NumberPickerDrawingDelegate implements IfxNumberPicker.DrawingDelegate {

  private IfxNumberPicker _numberPicker;
  /**
   * Horizontal inset of 16 dip in pixels, measured from the left edge for start-aligned primary
   * text and from the right edge for secondary text.
   */
  private int _hPadding;
  @NonNull
  private NumberPickerRowAdapter _adapter;
  private NumberPickerInputCache _numberPickerInputCache;
  /**
   * Paints keyed by colour int, so positions sharing a colour reuse one Paint; neither map is
   * cleared when the adapter changes.
   */
  private IntHashMap<Paint> _primaryPaintMap;
  private IntHashMap<Paint> _secondaryPaintMap;

  public NumberPickerDrawingDelegate(Context context,
      @NonNull NumberPickerRowAdapter adapter) {
    _adapter = adapter;
    _primaryPaintMap = new IntHashMap<>();
    _secondaryPaintMap = new IntHashMap<>();
    _numberPickerInputCache = new NumberPickerInputCache();
    _hPadding = DisplayUtil.dipToPixel(context, 16f);
  }

  /**
   * Needs setNumberPicker first because it invalidates the picker. The position cache is
   * cleared here, so rows are filled again from the new adapter.
   */
  @Override
  public void setDrawingDelegateAdapter(NumberPickerRowAdapter drawingDelegateAdapter) {
    // Passing the same adapter again keeps the cached rows and skips the redraw.
    if (_adapter != drawingDelegateAdapter) {
      _adapter = drawingDelegateAdapter;
      _numberPickerInputCache.clear();
      _numberPicker.invalidate();
    }
  }

  @Override
  public void draw(Canvas canvas, int position, String text, int left, int right, int y) {
    // Fetching the primary paint first fills the cache for this position, so the later lookups in
    // drawPrimaryText and drawSecondaryText read stored values.
    Paint primaryPaint = _numberPickerInputCache.getPrimaryPaint(position);
    drawPrimaryText(canvas, position, left, right, y, primaryPaint);

    if (hasSecondaryText(position)) {
      drawSecondaryText(canvas, position, right, y, primaryPaint);
    }
  }

  private void drawSecondaryText(Canvas canvas, int position, int right, int y, Paint paint) {
    String secondaryText = _numberPickerInputCache.getSecondaryText(position);
    Paint secondaryPaint = _numberPickerInputCache.getSecondaryPaint(position);
    if (secondaryText != null) {
      // The secondary baseline is shifted by subtracting yOffset, which is half of the difference
      // between the primary font height and the measured secondary height.
      float fontHeight = paint.descent() - paint.ascent();
      float secondaryTextHeight = secondaryPaint.descent() - paint.ascent();
      float yOffset = (fontHeight - secondaryTextHeight) / 2f;
      canvas.drawText(secondaryText, right - _hPadding, y - yOffset, secondaryPaint);
    }
  }

  private void drawPrimaryText(Canvas canvas, int position, int left, int right, int y,
      Paint paint) {
    String primaryText = _numberPickerInputCache.getPrimaryText(position);
    // With CENTER alignment, getPaint built the paint with Align.CENTER, so x is the text's
    // centre; otherwise Align.LEFT puts the text's start at the inset.
    if (getPrimaryTextHorizontalAlignment() == NumberPickerRowAdapter.HorizontalAlignment.CENTER) {
      if (primaryText != null) {
        canvas.drawText(primaryText, (right - left) / 2, y, paint);
      }
    }
    else {
      if (primaryText != null) {
        canvas.drawText(primaryText, left + _hPadding, y, paint);
      }
    }
  }

  @Override
  public void setNumberPicker(IfxNumberPicker numberPicker) {
    _numberPicker = numberPicker;
  }

  /**
   * Returns {primary, secondary}; the secondary slot is null when the adapter reports no secondary
   * text for the position.
   */
  private Paint[] getPaint(int position) {
    int primaryColor = _adapter.getPrimaryColor(position);
    Paint primaryPaint = _primaryPaintMap.get(primaryColor);
    boolean createPrimaryPaint = primaryPaint == null;
    boolean hasSecondary = hasSecondaryText(position);
    if (createPrimaryPaint) {
      // The new paint copies the picker's text paint, so changes here leave the picker's paint
      // untouched; alignment is fixed when a colour's paint is first built.
      primaryPaint = new TextPaint(_numberPicker.getTextPaint());
      primaryPaint.setAntiAlias(true);
      primaryPaint.setColor(primaryColor);

      if (getPrimaryTextHorizontalAlignment() == NumberPickerRowAdapter.HorizontalAlignment.CENTER) {
        primaryPaint.setTextAlign(Paint.Align.CENTER);
      }
      else {
        primaryPaint.setTextAlign(Paint.Align.LEFT);
      }

      _primaryPaintMap.put(primaryColor, primaryPaint);
    }

    int secondaryColor = _adapter.getSecondaryColor(position);
    Paint secondaryPaint;
    if (hasSecondary) {
      secondaryPaint = _secondaryPaintMap.get(secondaryColor);
      if (secondaryPaint == null) {
        secondaryPaint = new Paint(_numberPicker.getTextPaint());
        secondaryPaint.setAntiAlias(true);
        // Secondary text is three quarters of the picker's size; for example, 40 px becomes 30 px.
        secondaryPaint.setTextSize(secondaryPaint.getTextSize() * 0.75f);
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setTextAlign(Paint.Align.RIGHT);
        _secondaryPaintMap.put(secondaryColor, secondaryPaint);
      }
    }
    else {
      secondaryPaint = null;
    }

    return new Paint[] { primaryPaint, secondaryPaint };
  }

  private boolean hasSecondaryText(int position) {
    return _adapter.hasSecondaryText(position);
  }

  private NumberPickerRowAdapter.HorizontalAlignment getPrimaryTextHorizontalAlignment() {
    return _adapter.getPrimaryTextHorizontalAlignment();
  }

  private void provideNumberPickerInput(NumberPickerInputCache numberPickerInputCache,
      int position) {
    numberPickerInputCache.setPrimaryText(position, _adapter.getPrimaryText(position));
    Paint[] paintArray = getPaint(position);
    numberPickerInputCache.setPrimaryPaint(position, paintArray[0]);
    String secondaryText = _adapter.getSecondaryText(position);
    // Secondary entries are stored only for non-null text, so for other rows getSecondaryText
    // returns null and drawSecondaryText draws nothing.
    if (secondaryText != null) {
      numberPickerInputCache.setSecondaryText(position, secondaryText);
      numberPickerInputCache.setSecondaryPaint(position, paintArray[1]);
    }
  }

  /**
   * Per-position store of the four values a row needs, filled on demand from the adapter.
   */
  private class NumberPickerInputCache {

    private IntHashMap<String> _primaryTextCache;
    private IntHashMap<Paint> _primaryPaintCache;
    private IntHashMap<String> _secondaryTextCache;
    private IntHashMap<Paint> _secondaryPaintCache;

    public NumberPickerInputCache() {
      _primaryTextCache = new IntHashMap<>();
      _primaryPaintCache = new IntHashMap<>();
      _secondaryTextCache = new IntHashMap<>();
      _secondaryPaintCache = new IntHashMap<>();
    }

    public void clear() {
      _primaryTextCache.clear();
      _primaryPaintCache.clear();
      _secondaryTextCache.clear();
      _secondaryPaintCache.clear();
    }

    public Paint getPrimaryPaint(int position) {
      ensureCached(position);
      return _primaryPaintCache.get(position);
    }

    public String getPrimaryText(int position) {
      ensureCached(position);
      return _primaryTextCache.get(position);
    }

    public Paint getSecondaryPaint(int position) {
      ensureCached(position);
      return _secondaryPaintCache.get(position);
    }

    public String getSecondaryText(int position) {
      ensureCached(position);
      return _secondaryTextCache.get(position);
    }

    public void setPrimaryPaint(int position, Paint primaryPaint) {
      _primaryPaintCache.put(position, primaryPaint);
    }

    public void setPrimaryText(int position, String primaryText) {
      _primaryTextCache.put(position, primaryText);
    }

    public void setSecondaryPaint(int position, Paint secondaryPaint) {
      _secondaryPaintCache.put(position, secondaryPaint);
    }

    public void setSecondaryText(int position, String secondaryText) {
      _secondaryTextCache.put(position, secondaryText);
    }

    private void ensureCached(int position) {
      // Only the primary text map is checked, so a single miss fills all entries for the position
      // at once.
      if (!_primaryTextCache.containsKey(position)) {
        provideNumberPickerInput(this, position);
      }
    }
  }
}
