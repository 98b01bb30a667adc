/*
 * Rebuilds its pages after a configuration change and lays out its children itself, then patches
 * private ViewPager state through reflection. onLayout first places decor views against the edges,
 * each one shrinking the padding left for pages. It then positions page views from their ItemInfo
 * offsets within the remaining width. It writes mDecorChildCount and mFirstLayout, and populate
 * overwrites mLastOffset, all on the runtime class's direct superclass; any reflection failure is
 * printed and ignored, so layout still completes.
 */
package android.support.v4.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Viewpager class that supports OnConfigurationChanged events
 *
 */
public class NewsEntryViewPager extends ViewPager {

    private static final String TAG = "ViewPager";
    private static final boolean DEBUG = false;

    /**
     * Constructor
     * @param context
     */
    public NewsEntryViewPager(Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public NewsEntryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Refresh the pages after a configuration change
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-syncs the pages with the adapter so they are rebuilt for the new configuration.
        dataSetChanged();
    }

    /**
     * Lays out decor and page views, then clears the superclass's first-layout flag
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Width and height are relative to this view; the padding locals below are mutable because
        // each edge-aligned decor view consumes space from them.
        int width = r - l;
        int height = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        final int scrollX = getScrollX();

        int decorCount = 0;

        // First pass - decor views. We need to do this in two passes so that
        // we have the proper offsets for non-decor views later.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                int childLeft = 0;
                int childTop = 0;
                if (lp.isDecor) {
                    final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    switch (hgrav) {
                        default:
                            childLeft = paddingLeft;
                            break;
                        // A left decor sits at the current left padding and pushes it inward, e.g.
                        // paddingLeft 10 with a 40px decor places it at 10 and leaves pages
                        // starting at 50.
                        case Gravity.LEFT:
                            childLeft = paddingLeft;
                            paddingLeft += child.getMeasuredWidth();
                            break;
                        case Gravity.CENTER_HORIZONTAL:
                            // Centred decor does not consume padding but is never placed left of
                            // it.
                            childLeft = Math.max((width - child.getMeasuredWidth()) / 2,
                                    paddingLeft);
                            break;
                        case Gravity.RIGHT:
                            // With width 400, paddingRight 0 and a 50px decor, it lands at 350 and
                            // paddingRight becomes 50.
                            childLeft = width - paddingRight - child.getMeasuredWidth();
                            paddingRight += child.getMeasuredWidth();
                            break;
                    }
                    switch (vgrav) {
                        default:
                            childTop = paddingTop;
                            break;
                        case Gravity.TOP:
                            childTop = paddingTop;
                            paddingTop += child.getMeasuredHeight();
                            break;
                        case Gravity.CENTER_VERTICAL:
                            childTop = Math.max((height - child.getMeasuredHeight()) / 2,
                                    paddingTop);
                            break;
                        case Gravity.BOTTOM:
                            childTop = height - paddingBottom - child.getMeasuredHeight();
                            paddingBottom += child.getMeasuredHeight();
                            break;
                    }
                    // Offsetting by scrollX keeps decor fixed on screen while pages scroll
                    // underneath.
                    childLeft += scrollX;
                    decorCount++;
                    child.layout(childLeft, childTop,
                            childLeft + child.getMeasuredWidth(),
                            childTop + child.getMeasuredHeight());
                }
            }
        }

        // Stores the count in ViewPager's private field so its state matches this layout.
        setIntField("mDecorChildCount", decorCount);

        // Pages get the width left after decor, e.g. 400 wide with 50px decors on each side leaves
        // 300.
        final int childWidth = width - paddingLeft - paddingRight;

        // Page views. Do this once we have the right padding offsets from above.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final ViewPager.ItemInfo ii;
                // Children without an ItemInfo are skipped and keep their previous bounds.
                if ((ii = infoForChild(child)) != null) {


                    ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                    if (!lp.isDecor) {
                        // loff centres a page narrower than childWidth; ii.offset counts page
                        // widths, so offset 2 at childWidth 300 with a full-width page starts at
                        // 600 plus paddingLeft.
                        int loff = (childWidth - child.getMeasuredWidth()) / 2;
                        int childLeft = (int) (childWidth * ii.offset) + loff + paddingLeft;
                        int childTop = paddingTop;

                        // Deferred measurement uses widthFactor of the page width and the full
                        // height inside the vertical padding, both EXACTLY.
                        if (lp.needsMeasure) {
                            // This was added during layout and needs measurement.
                            // Do it now that we know what we're working with.
                            lp.needsMeasure = false;
                            final int widthSpec = MeasureSpec.makeMeasureSpec(
                                    (int) (childWidth * lp.widthFactor),
                                    MeasureSpec.EXACTLY);
                            final int heightSpec = MeasureSpec.makeMeasureSpec(
                                    height - paddingTop - paddingBottom,
                                    MeasureSpec.EXACTLY);
                            child.measure(widthSpec, heightSpec);
                        }
                        child.layout(childLeft, childTop,
                                childLeft + child.getMeasuredWidth(),
                                childTop + child.getMeasuredHeight());
                    }
                }
            }
        }

        // Marks the first layout as done in ViewPager's private state.
        setBooleanField("mFirstLayout", false);

    }

    @Override
    void populate(int newCurrentItem) {
        super.populate(newCurrentItem);

        if (getChildCount() > 0) {
            // Overwrites the last-item offset that populate just computed with Float.MAX_VALUE;
            // with no children the computed value stays.
            setFloatField("mLastOffset", Float.MAX_VALUE);
        }
    }

    /**
     * Setting boolean value using reflection
     * @param fieldName
     * @param value
     */
    void setBooleanField(String fieldName, boolean value) {
        try {
            // Looks the field up on the direct superclass of the runtime class and sets it with
            // boxing; a missing field or access error is printed and swallowed.
            Class superClass = this.getClass().getSuperclass();
            Field field = superClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setIntField(String fieldName, int value) {
        try {
            Class superClass = this.getClass().getSuperclass();
            Field field = superClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Same lookup as setBooleanField, writing via setInt; failures are only printed.
            field.setInt(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting float value using reflection
     * @param fieldName
     * @param value
     */
    void setFloatField(String fieldName, float value) {
        try {
            Class superClass = this.getClass().getSuperclass();
            Field field = superClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Boxes the float into a Float for Field.set, which unboxes it for a float field;
            // failures are only printed.
            field.set(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
