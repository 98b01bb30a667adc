/*
 * Declares the two styles an images row exposes: a text style for the title and a linear layout
 * style for the container.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImagesCellItemStyle {
    @NonNull TextStyle getTitleStyle();
    @NonNull LinearLayoutStyle getContainerStyle();
}
