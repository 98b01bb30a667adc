/*
 * View contract for the availability cell. The controller pushes the name, description, stock text
 * and widget drawable, toggles whether the stock value is hidden, and applies the style.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.pelmeria.utils.ui.ComponentUI;

public interface ArticleAvailabilityUI extends ComponentUI {
    public void setName(@NonNull CharSequence name);
    public void setDescription(@NonNull CharSequence description);
    public void setStock(@NonNull CharSequence stock);
    void setWidget(@DrawableRes int widgetResource);
    public void applyStyle(@NonNull ArticleAvailabilityStyle style);
    public void hideStockValue(boolean hidden);
}
