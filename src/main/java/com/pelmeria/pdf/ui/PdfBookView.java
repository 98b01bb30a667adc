package com.pelmeria.pdf.ui;

import android.content.Context;

/*  The zoomable view pager that pages through the PDF pages. */

public class PdfBookView extends ZoomPanViewPager {

    private static final String     LOG_TAG     = "Pdf";
    private static final boolean    LOG_DEBUG   = false;

    /**
     * Only the context constructor exists, so this view is built in code rather than inflated from
     * XML.
     */
    public PdfBookView(Context context) { super(context); }

    /**
     * Measures exactly as the parent pager does; the override changes nothing.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
