/*
 * Shows two catalog pages side by side. Two SinglePageView instances share one PdfCore and Book
 * and are added to the left and right containers of an inflated layout. Measuring splits the
 * available width in half for each direct child, and layout places the two children left to right.
 * Zoom calls, page indexes and the hotspot listener are passed on to both pages. For zooming, the
 * right page gets x coordinates shifted by the left page's measured width.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.ZoomableView;

public class DoublePageView extends ViewGroup implements ZoomableView
{
    //---------- Constants ---------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;

    //---------- Member Variables --------------------------------------------------------------------------------------

    private SinglePageView      _leftPageView;
    private SinglePageView      _rightPageView;


    //---------- Construction ------------------------------------------------------------------------------------------

    public DoublePageView(Context context, PdfCore core, Book book)
    {
        super(context);

        _leftPageView = new SinglePageView(context, core, book);
        _rightPageView = new SinglePageView(context, core, book);

        // Attaches the layout to this view; the findViewById lookups below depend on it being
        // inflated first.
        LayoutInflater.from(context).inflate(R.layout.double_page_container, this, true);

        setBackgroundColor(Color.WHITE);

        ((RelativeLayout)findViewById(R.id.left)).addView(_leftPageView);
        ((RelativeLayout)findViewById(R.id.right)).addView(_rightPageView);
    }

    //----------- ZoomableView -----------------------------------------------------------------------------------------

    @Override
    public void onStartZooming()
    {
        _leftPageView.onStartZooming();
        _rightPageView.onStartZooming();
    }

    @Override
    public void onZoomTo(int x1, int y1, int x2, int y2)
    {
        // Uses the measured width from the last measure pass, so the shift is right only once the
        // view has been measured.
        int leftPageViewWidth = _leftPageView.getMeasuredWidth();
        _leftPageView.onZoomTo(x1, y1, x2, y2);
        // The right page sees the zoom in its own coordinates. Example: with a left page 500
        // wide, x1 700 and x2 2000 become 200 and 1500.
        _rightPageView.onZoomTo(x1 - leftPageViewWidth, y1, x2 - leftPageViewWidth, y2);
    }

    //---------- ViewGroup ---------------------------------------------------------------------------------------------

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // With any other child count, nothing is positioned.
        if (getChildCount() == 2)
        {
            int childLeft = 0;
            int childTop = 0;

            View child = getChildAt(0);
            // The first child sits at the top left at its measured size. The second starts at the
            // first's right edge: with widths of 500 each, they span 0 to 500 and 500 to 1000.
            child.layout(childLeft, childTop, childLeft+child.getMeasuredWidth(), childTop+child.getMeasuredHeight());

            childLeft += child.getMeasuredWidth();
            child = getChildAt(1);
            child.layout(childLeft, childTop, childLeft+child.getMeasuredWidth(), childTop+child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Each child is offered half the width with the parent's mode, and the full height; for
        // example, an exact 1080 becomes an exact 540 for each.
        int childWidthSize = MeasureSpec.getSize(widthMeasureSpec)/2;
        int childWidthMode = MeasureSpec.getMode(widthMeasureSpec);

        int childHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredWidth = 0;
        int measuredHeight = 0;

        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);

            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode);

            // measureChild also takes this view's padding and the child's layout params into
            // account.
            measureChild(child, childWidthSpec, childHeightSpec);
            measuredWidth += child.getMeasuredWidth();
            measuredHeight = Math.max(measuredHeight, child.getMeasuredHeight());
        }

        // Width is the sum of the children and height is the tallest child. Example: an exact
        // width of 1081 halves to 540, so the reported width is 1080.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    //---------- Public Methods ----------------------------------------------------------------------------------------

    public void setOnHotspotClickedListener(OnHotspotClickedListener listener)
    {
        // One listener serves both pages.
        _leftPageView.setOnHotspotClickedListener(listener);
        _rightPageView.setOnHotspotClickedListener(listener);
    }

    public void setPageIndexes(int leftIndex, int rightIndex)
    {
        _leftPageView.setPageIndex(leftIndex);
        _rightPageView.setPageIndex(rightIndex);
    }
}
