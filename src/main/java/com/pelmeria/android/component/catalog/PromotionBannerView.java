package com.pelmeria.android.component.catalog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmeria.ifxshop.R;

/**
 * View that draws a banner strip rotated by 45 degrees with a text on it. In its drawing code, it uses
 * {@link Canvas#rotate(float, float, float)} to draw its text.
 */
public class PromotionBannerView extends View {

	/**
	 * default color of the banner
	 */
	private static final int DEFAULT_BANNER_COLOR = 0xffffff00; // yellow
	
	/**
	 * default color for the text
	 */
	private static final int DEFAULT_TEXT_COLOR = 0xff000000; // black
	
	/**
	 * default text size in pixels
	 */
	static final int DEFAULT_TEXT_SIZE = 15;
	
	/**
	 * text to show in the view
	 */
	private String _text;
	
	/**
	 * Text to draw to the canvas
	 */
	private TextPaint _textPaint;
	
	/**
	 * Paint the banner to the canvas
	 */
	private Paint _bannerPaint;

	/**
	 * Constructor for use with Java code.
	 * @param context A Context object to retrieve the environment from.
	 */
	public PromotionBannerView(Context context) {
		super(context);
		
		initLabelView();
	}

	/**
	 * Constructor for use with inflation through XML.
	 * @param context A Context object to retrieve the environment from.
	 * @param attributes set of attributes from a layout file
	 */
	public PromotionBannerView(Context context, AttributeSet attributes) {
		super(context, attributes);
		
		// The paints must exist before the styled attributes are applied, since the setters write
		// into them.
		initLabelView();
		
        final TypedArray array = context.obtainStyledAttributes(attributes, R.styleable.PromotionBannerView);
        final CharSequence text = array.getString(R.styleable.PromotionBannerView_text);
        if (text != null) {
        	setText(text.toString());
        }
        
        setTextColor(array.getColor(R.styleable.PromotionBannerView_textColor, DEFAULT_TEXT_COLOR));
        
        setBannerColor(array.getColor(R.styleable.PromotionBannerView_bannerColor, DEFAULT_BANNER_COLOR));
        
        // A size of 0 or less in the layout keeps the default of 15 px.
        final int textSize = array.getDimensionPixelOffset(R.styleable.PromotionBannerView_textSize, 0);
        if (textSize > 0) {
			setTextSize(textSize);
		}
		
		// The TypedArray must be recycled after use.
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final int width = this.getWidth();
		final int height = this.getHeight();
		
		final float density = getContext().getResources().getDisplayMetrics().density;
		
		// center of the view
		final int cX = width / 2;
		// The strip is drawn around the view center; density scales the fixed dp offsets to
		// pixels.
		final int cY = height / 2;
		
		
		// offset to the left
		canvas.translate((int)(cX - (80 * density)), 0);

		// rotate 45 degrees around the center
		canvas.rotate(-45, cX, cY);
		
		// 0. half height of banner strip
		float stripHeight = _textPaint.getTextSize() - (1 * density);
		// The strip is 240 dp wide in total (120 dp each side) and about twice the text size high;
		// e.g. text size 15 px at density 2 gives a half height of 13 px.
		float stripWidth = 120 * density;
		
		// 1. draw the strip
		canvas.drawRect(cX - stripWidth, cY - stripHeight, cX + stripWidth, cY + stripHeight, _bannerPaint);
		
		// 2. draw the text in the middle of the canvas
		if (_text != null) {
			canvas.drawText(_text, cX, (cY + (stripHeight / 2)) - (1 * density), _textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The view has no intrinsic size: it takes whatever size the parent offers, or 0 if
		// unspecified.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	/**
     * Sets the color of the banner
	 * @param color
	 */
	public void setBannerColor(int color) {
		_bannerPaint.setColor(color);

		invalidate();
	}

	/**
     * Sets the text to show in the view
	 * @param text
	 */
	public void setText(String text) {
		_text = text;
		
		// Text and size changes request a new layout as well as a redraw; color changes only need
		// a redraw.
		requestLayout();
		invalidate();
	}
	
	/**
     * Set the color of the text 
	 * @param color
	 */
	public void setTextColor(int color) {
		_textPaint.setColor(color);

		invalidate();
	}
	
	/**
     * Set the text's size 
	 * @param size the new text size in pixels.
	 */
	public void setTextSize(int size) {
		_textPaint.setTextSize(size);

		requestLayout();
		invalidate();
	}

	/** Create and configure the TextPaint and Paint objects. */
	private final void initLabelView() {
		_textPaint = new TextPaint();
		_textPaint.setAntiAlias(true);
		_textPaint.setTextSize(DEFAULT_TEXT_SIZE);
		_textPaint.setColor(DEFAULT_TEXT_COLOR);
		_textPaint.setTextAlign(Paint.Align.CENTER);
		
		_bannerPaint = new Paint();
		_bannerPaint.setColor(DEFAULT_BANNER_COLOR);
	}
}
