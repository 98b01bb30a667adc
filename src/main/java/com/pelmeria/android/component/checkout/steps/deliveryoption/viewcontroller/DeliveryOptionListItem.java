/*
 * Checkable list row for one delivery option that keeps the option id and shows a title made of
 * the long-format date followed by the name.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.util.DateUtil;

import java.util.Date;

public class DeliveryOptionListItem extends CheckableListItem {
    @NonNull
    private Ident _deliveryMethodId;

    public DeliveryOptionListItem(@NonNull Context context, @NonNull Ident deliveryMethodId, @Nullable Date date, @Nullable String name) {
        // The title comes from a static helper because it must be built as the super constructor
        // argument, before any instance field is set.
        super(context, createTitle(context, date, name), true);
        _deliveryMethodId = deliveryMethodId;
    }

    @NonNull
    private static String createTitle(@NonNull Context context, @Nullable Date date, @Nullable String name) {
        // Example: a date with no name gives the formatted date plus a trailing space. With
        // neither a date nor a name the title is empty.
        StringBuilder builder = new StringBuilder();

        if (date != null) {
            builder.append(DateUtil.formatDateLong(context, date));
            builder.append(" ");
        }

        if (name != null) {
            builder.append(name);
        }

        return builder.toString();
    }

    @NonNull
    public Ident getDeliveryOptionId() {
        return _deliveryMethodId;
    }
}
