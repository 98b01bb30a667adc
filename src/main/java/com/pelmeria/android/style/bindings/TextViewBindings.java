/*
 * Data-binding adapter that turns strike-through on or off for a TextView from a boolean
 * attribute.
 */
package com.pelmeria.android.style.bindings;

import android.databinding.BindingAdapter;
import android.graphics.Paint;
import android.widget.TextView;

public class TextViewBindings
{

    @BindingAdapter("strikeThrough")
    public static void setStrikeThrough(TextView textView, boolean strikeThrough)
    {
        int paintFlags = textView.getPaintFlags();
        // OR sets the strike flag, and AND with its complement clears only that bit, leaving the
        // other paint flags as they were.
        int newFlags = strikeThrough
                ? paintFlags | Paint.STRIKE_THRU_TEXT_FLAG
                : paintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG;
        textView.setPaintFlags(newFlags);
    }
}
