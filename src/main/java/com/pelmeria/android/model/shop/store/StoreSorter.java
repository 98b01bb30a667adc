/*
 * Comparator that puts one chosen store first and orders the rest by name, ignoring case;
 * sortStores applies it to a copy of the input.
 */
package com.pelmeria.android.model.shop.store;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class StoreSorter implements Comparator<Store> {
    private Ident _firstStoreId;

    /**
     * Example: with first id B, the stores "beta" (B), "Carl" and "alpha" sort to beta, alpha,
     * Carl. A null store compares equal to any other.
     */
    @Override
    public int compare(Store first, Store second) {
        int ret = 0;

        if ((first != null) && (second != null)) {
            if (Objects.equals(first.getId(), _firstStoreId)) {
                ret = -1;
            } else if (Objects.equals(second.getId(), _firstStoreId)) {
                ret = 1;
            } else {
                ret = first.getName().compareToIgnoreCase(second.getName());
            }
        }

        return ret;
    }

    public void setFirstStoreId(@Nullable Ident firstStoreId) {
        _firstStoreId = firstStoreId;
    }

    /**
     * The input list is left unchanged, and the sorted copy is returned.
     */
    public List<Store> sortStores(List<Store> stores) {
        List<Store> storesCopy = new ArrayList<Store>(stores);
        Collections.sort(storesCopy, this);
        return storesCopy;
    }
}
