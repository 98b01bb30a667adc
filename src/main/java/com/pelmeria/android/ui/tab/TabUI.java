/*
 * Product id for a tab item. Its title can come from a string resource or be given directly as
 * text, which may be null.
 */
package com.pelmeria.android.ui.tab;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The item of one tab in a tab bar: an optional icon above its title.
 */
@ProductId
public interface TabUI extends ComponentUI {

    void applyStyle(TabStyle tabStyle);

    /**
     * Resource id 0 hides the icon.
     */
    void setIcon(@DrawableRes int iconRes);

    /**
     * Takes a string resource id, not text; the CharSequence overload takes the text itself.
     */
    void setTitle(@StringRes int title);

    void setTitle(@Nullable CharSequence title);
}
