/*
 * Contract for a two-line row component: applying a style, an icon given by id or placeholder
 * drawable, two text lines set by string or string resource, and a trailing widget drawable that
 * can be hidden.
 */
package com.pelmeria.android.ui.item.twolines;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TwoLinesItemUI extends ComponentUI {

    void applyStyle(TwoLinesItemStyle style);

    void setIcon(Ident32 iconId);

    /**
     * In DefaultTwoLinesItemUI, an id of 0 here and in the other resource setters hides that part.
     */
    void setPlaceholder(@DrawableRes int placeholderId);

    void setPrimaryText(String value);

    void setPrimaryText(@StringRes int primaryTextId);

    void setSecondaryText(String value);

    void setSecondaryText(@StringRes int secondaryTextId);

    void setWidget(@DrawableRes int widgetId);

    void hideWidget(boolean value);
}
