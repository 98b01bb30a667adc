package org.taptwo.android.widget;

// Small stand-in for CircleFlowIndicator of the android-viewflow library (which no registry
// serves): the FlowIndicator view that a layout puts beside a ViewFlow. One outlined circle per
// screen and a filled one that follows the scrolling.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per screen of the flow; the filled one marks the screen in view.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint _inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float _radius;
    private ViewFlow _viewFlow;
    /** The screen in view; fractional while the flow scrolls. */
    private float _position;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are not read here: both paints are white and the radius is 4 dp, while
        // the library's indicator takes its colours and radius from XML attributes.
        _radius = 4 * getResources().getDisplayMetrics().density;
        _inactivePaint.setStyle(Paint.Style.STROKE);
        _inactivePaint.setColor(Color.WHITE);
        _activePaint.setStyle(Paint.Style.FILL);
        _activePaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewFlow(ViewFlow viewFlow) {
        _viewFlow = viewFlow;
        _position = viewFlow.getSelectedItemPosition();
        // The width depends on the number of screens.
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        if (_viewFlow != null && _viewFlow.getWidth() > 0) {
            _position = (float) h / _viewFlow.getWidth();
            invalidate();
        }
    }

    @Override
    public void onSwitched(View view, int position) {
        _position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = (int) (count * 4 * _radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * _radius) + 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // The row is centred; circles are 4 radii apart.
        float spacing = 4 * _radius;
        float left = (getWidth() - count * spacing) / 2 + spacing / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, y, _radius, _inactivePaint);
        }
        if (count > 0) {
            canvas.drawCircle(left + _position * spacing, y, _radius, _activePaint);
        }
    }

    private int getCount() {
        return _viewFlow != null && _viewFlow.getAdapter() != null ? _viewFlow.getAdapter().getCount() : 0;
    }
}
