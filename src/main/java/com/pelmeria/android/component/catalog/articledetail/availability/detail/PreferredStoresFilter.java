/*
 * Store filter that matches stores whose id is among the preferred store ids, seeded from the
 * current user and replaceable later.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PreferredStoresFilter implements Filter<Store>
{
  @NonNull private Set<Ident32> _preferredStoreIds = Collections.emptySet();

  public PreferredStoresFilter()
  {
    final User user = App.getInstance().getCurrentUser();
    final Ident32[] preferredStoreIds = user.getPreferredStoreIds();

    // With no preferred ids the set stays empty, so matches is false for every store.
    if (preferredStoreIds != null)
    {
      setPreferredStoreIds(preferredStoreIds);
    }
  }

  public void setPreferredStoreIds(@NonNull final Ident32[] preferredStoreIds)
  {
    // The array, which must not be null, is copied into a new set, so duplicates collapse and
    // later changes to the array have no effect.
    _preferredStoreIds = new HashSet<>(Arrays.asList(preferredStoreIds));
  }

  @Override
  public boolean matches(final Store store)
  {
    final Ident32 storeId = store.getStoreId();
    return _preferredStoreIds.contains(storeId);
  }
}
