/*
 * Comparator that puts stores matching a configured list of preferred ids first, in the order of
 * that list, and treats every other pair as equal. The list starts empty, and either
 * setPreferredStoreIds overload replaces it as a whole.
 */
package com.pelmeria.android.model.shop.store;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ObjectsCompat;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders stores whose id is among the preferred store ids before the others,
 * following the order of the preferred ids.
 */
public class PreferredStoresSorter implements Comparator<Store> {
    /**
     * Never null: it starts empty, and the array overload maps null to an empty list.
     */
    @NonNull
    private List<Ident> _preferredStoreIds = Collections.emptyList();

    @Override
    public int compare(Store first, Store second) {
        // Scans the preferred ids in order, and the store matching the earlier id wins. Example:
        // with preferred [B, A], comparing A with B first meets B, which matches second, so it
        // returns 1 and B sorts first.
        if (needComparing(first, second)) {
            for (Ident preferredId : _preferredStoreIds) {
                if (ObjectsCompat.equals(first.getId(), preferredId)) {
                    return -1;
                } else if (ObjectsCompat.equals(second.getId(), preferredId)) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * Null stores and stores with equal ids compare as 0.
     */
    private boolean needComparing(Store first, Store second) {
        return  ((first != null) && (second != null)) &&
                !ObjectsCompat.equals(first.getId(), second.getId());
    }

    public void setPreferredStoreIds(@Nullable Ident[] ids) {
        setPreferredStoreIds((ids != null) ? Arrays.asList(ids) : Collections.<Ident>emptyList());
    }

    /**
     * Keeps the given list itself, so later changes to it change the ordering; Arrays.asList in
     * the array overload is backed by the caller's array.
     */
    public void setPreferredStoreIds(@NonNull List<Ident> ids) {
        _preferredStoreIds = ids;
    }
}
