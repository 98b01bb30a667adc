/*
 * Factory product contract for a style that adds a gravity value to Style.
 */
package com.pelmeria.android.ui.layout.relative;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RelativeLayoutStyle extends Style {

    void setGravity(int value);
    int getGravity();

}
