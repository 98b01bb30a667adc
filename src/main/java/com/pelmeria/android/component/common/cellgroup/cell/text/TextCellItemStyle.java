/*
 * Defines the three styles a text cell needs: one for its layout container, one for the title and
 * one for the body text.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TextCellItemStyle {
    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    TextStyle getTitleStyle();

    @NonNull
    TextStyle getTextStyle();
}
