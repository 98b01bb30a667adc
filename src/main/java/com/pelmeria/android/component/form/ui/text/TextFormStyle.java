/*
 * Declares the six sub-styles a text form is drawn with, one for each part of the view: outer
 * container, helper text, text row, edit text, icon container and icons. TextFormUIBase applies
 * each getter's result to the matching view, so the getters must not return null once the style is
 * set up.
 */
package com.pelmeria.android.component.form.ui.text;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;

public interface TextFormStyle {

    @NonNull
    FrameLayoutStyle getContainerStyle();

    @NonNull
    TextStyle getHelperTextStyle();

    @NonNull
    LinearLayoutStyle getTextContainerStyle();

    @NonNull
    EditTextStyle getEditTextStyle();

    @NonNull
    LinearLayoutStyle getIconContainerStyle();

    @NonNull
    ImageStyle getIconStyle();

    void setContainerStyle(@NonNull FrameLayoutStyle containerStyle);

    void setHelperTextStyle(@NonNull TextStyle helperTextStyle);

    void setTextContainerStyle(@NonNull LinearLayoutStyle textContainerStyle);

    void setEditTextStyle(@NonNull EditTextStyle editTextStyle);

    void setIconContainerStyle(@NonNull LinearLayoutStyle iconContainerStyle);

    void setIconStyle(@NonNull ImageStyle iconStyle);
}
