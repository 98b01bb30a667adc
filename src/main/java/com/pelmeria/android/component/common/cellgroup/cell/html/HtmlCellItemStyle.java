/*
 * Style contract for HTML cells; its only property is a background color, given as a color int.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import android.support.annotation.ColorInt;

public interface HtmlCellItemStyle {
    void setBackgroundColor(@ColorInt int color);

    @ColorInt
    int getBackgroundColor();
}
