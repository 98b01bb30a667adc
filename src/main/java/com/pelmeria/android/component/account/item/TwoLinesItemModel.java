/*
 * Immutable model for a two-line account row; the title, details and icon are fixed at
 * construction, and the product key makes the list build a TwoLinesItem for it.
 */
package com.pelmeria.android.component.account.item;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ui.recycler.EventsItemModel;

/**
 * Account row with a title, optional details below it and an icon; its events fire on a click.
 */
public class TwoLinesItemModel extends EventsItemModel {

    @NonNull
    private final String _title;
    @Nullable
    private final String _details;
    @DrawableRes
    private final int _icon;

    public TwoLinesItemModel(@NonNull String title, @DrawableRes int icon) {
        // Delegates with null details, so the row then has only its title.
        this(title, null, icon);
    }

    public TwoLinesItemModel(@NonNull String title, @Nullable String details, @DrawableRes int icon) {
        _title = title;
        _details = details;
        _icon = icon;
        // Set for every instance, whichever constructor is used.
        setProductId(TwoLinesItem.class);
    }

    @NonNull
    public String getTitle() {
        return _title;
    }

    @Nullable
    public String getDetails() {
        return _details;
    }

    @DrawableRes
    public int getIcon() {
        return _icon;
    }
}
