/*
 * Contract for a text label component: set its text from a CharSequence or a string resource, read
 * it back as a String, and restyle it.
 */
package com.pelmeria.android.ui.text;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TextUI extends ComponentUI {
    void setText(CharSequence text);
    void setText(@StringRes int text);
    @NonNull
    String getText();
    void applyStyle(@NonNull TextStyle style);
}
