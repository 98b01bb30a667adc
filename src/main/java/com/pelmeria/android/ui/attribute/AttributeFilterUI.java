/*
 * View contract for one attribute filter row; DefaultAttributeFilterController drives it, setting
 * the title, right text, cross visibility and text tint from the attribute's selection and wiring
 * the row and cross click listeners.
 */
package com.pelmeria.android.ui.attribute;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AttributeFilterUI extends ComponentUI
{

    void setTitleBoldness(boolean isBold);


    void setOnClickListener(View.OnClickListener onClickListener);



    void setOnCrossClickListener(View.OnClickListener onClickListener);


    void setText(String text);


    void setEnabled(boolean enabled);


    void setCrossVisible(boolean visible);


    void setTitle(String title);


    void setTextTinted(boolean isTinted);




    void applyStyle(AttributeFilterStyle style);
}
