/*
 * Zooms by switching the view to the MATRIX scale type and editing a private Matrix. Every touch
 * goes to a ScaleGestureDetector and a GestureDetector. Their callbacks end in zoomBy or a
 * translate, and then applyMatrix corrects the result before the view shows it. startMatrix has to
 * run before the first change, because it copies the matrix the current scale type produced, so a
 * zoom starts from what is on screen. Setting any other scale type leaves matrix mode; that type
 * is remembered so a double tap can go back to it.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that zooms with a pinch or a double tap and pans a zoomed image. A scale of 1 shows
 * the image at its own pixel size; zooming stays between the min and max scale (or the scale the
 * image was shown at, if that is outside). A double tap on a zoomed image shows it as it was set.
 */
public class ZoomImageView extends ImageView {
  /**
   * A scale of 1 means one image pixel per view pixel.
   */
  private float _minScale = 1f;
  private float _maxScale = 3f;
  /**
   * Only meaningful while the scale type is MATRIX. In any other mode it holds stale values until
   * startMatrix overwrites it.
   */
  private final Matrix _matrix = new Matrix();
  private ScaleGestureDetector _scaleDetector;
  private GestureDetector _gestureDetector;
  // The scale type the callers set, restored by a double tap.
  private ScaleType _initialScaleType;

  public ZoomImageView(Context context) {
    super(context);
    init(context);
  }

  public ZoomImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void setMinScale(float minScale) {
    _minScale = minScale;
  }

  public void setMaxScale(float maxScale) {
    _maxScale = maxScale;
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    // MATRIX is never stored, so a double tap always returns to a non-matrix type.
    if (scaleType != ScaleType.MATRIX) {
      _initialScaleType = scaleType;
    }
    super.setScaleType(scaleType);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Without a drawable there is nothing to zoom, so the default handling applies.
    if (getDrawable() == null) {
      return super.onTouchEvent(event);
    }
    _scaleDetector.onTouchEvent(event);
    _gestureDetector.onTouchEvent(event);
    // Always claims the event, so the view keeps getting the rest of the gesture.
    return true;
  }

  private void init(Context context) {
    _scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
      }
    });
    _gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Panning works only in matrix mode, that is, after a zoom. In other modes the parent is
        // not asked to stay out, so it can still take the gesture.
        if (getScaleType() != ScaleType.MATRIX) {
          return false;
        }
        // A zoomed image keeps the touch from the parent (e.g. a swiping flow) while it is panned.
        getParent().requestDisallowInterceptTouchEvent(true);
        // distanceX is the previous position minus the current one. A finger moving 10 px right
        // gives -10, so negating it moves the image +10 with the finger.
        _matrix.postTranslate(-distanceX, -distanceY);
        applyMatrix();
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        if (getScaleType() == ScaleType.MATRIX) {
          // Returning to the remembered type drops both zoom and pan. FIT_CENTER is used when no
          // type was ever recorded.
          setScaleType(_initialScaleType != null ? _initialScaleType : ScaleType.FIT_CENTER);
        } else {
          startMatrix();
          // The factor is chosen so the target equals _maxScale. For example, shown at 0.5 with a
          // max of 3, the factor is 6 and the new scale is 3.
          zoomBy(_maxScale / getCurrentScale(), e.getX(), e.getY());
        }
        return true;
      }
    });
  }

  /** Takes over the matrix the current scale type shows the image with. */
  private void startMatrix() {
    if (getScaleType() != ScaleType.MATRIX) {
      // getImageMatrix returns the matrix the current scale type draws with, so the zoom starts
      // from the image as it is shown.
      _matrix.set(getImageMatrix());
      super.setScaleType(ScaleType.MATRIX);
    }
  }

  private float getCurrentScale() {
    float[] values = new float[9];
    _matrix.getValues(values);
    // The X scale stands for both axes, because zoomBy always scales them equally.
    return values[Matrix.MSCALE_X];
  }

  private void zoomBy(float factor, float focusX, float focusY) {
    startMatrix();
    float current = getCurrentScale();
    float target = current * factor;
    // The allowed range is widened to include the current scale, so an image shown outside
    // min..max does not jump. For example, at 0.5 with min 1 and max 3, a pinch factor of 0.8
    // would give 0.4, which is clamped to 0.5, so f is 1 and nothing changes.
    float min = Math.min(_minScale, current);
    float max = Math.max(_maxScale, current);
    target = Math.max(min, Math.min(max, target));
    float f = target / current;
    // Focus points are in view coordinates, but the matrix works inside the padding, so the
    // padding is subtracted.
    _matrix.postScale(f, f, focusX - getPaddingLeft(), focusY - getPaddingTop());
    applyMatrix();
  }

  /** Centres an image smaller than the view and keeps a larger one from leaving a gap at an edge. */
  private void applyMatrix() {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return;
    }
    // Mapping the drawable's intrinsic bounds through the matrix gives where the image now lies
    // inside the padded area.
    RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    _matrix.mapRect(rect);
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    // The correction is written into _matrix itself, so the next gesture starts from the corrected
    // position.
    _matrix.postTranslate(correction(rect.left, rect.right, width), correction(rect.top, rect.bottom, height));
    setImageMatrix(_matrix);
  }

  private static float correction(float start, float end, float size) {
    // An image that fits is centred: with a size of 100 and an image from 10 to 70, the shift is
    // 20 - 10 = 10, giving 20 to 80. A larger image is only shifted to close a gap: from -50 to 90
    // it moves +10, to -40 to 100.
    if (end - start <= size) {
      return (size - (end - start)) / 2 - start;
    } else if (start > 0) {
      return -start;
    } else if (end < size) {
      return size - end;
    }
    return 0;
  }
}
