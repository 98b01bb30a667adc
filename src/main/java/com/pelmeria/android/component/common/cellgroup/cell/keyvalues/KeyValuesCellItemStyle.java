/*
 * Declares the styles a key-values row reads: container, title, key and value text styles, plus a
 * settable spacing in dp that the item uses as the first row's top margin under a title.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValuesCellItemStyle {
    @NonNull LinearLayoutStyle getContainerStyle();
    @NonNull TextStyle getKeyStyle();
    @NonNull TextStyle getValueStyle();
    @NonNull TextStyle getTitleStyle();
    @Dp  float getSpacing();
    void setSpacing(@Dp float spacing);
}
