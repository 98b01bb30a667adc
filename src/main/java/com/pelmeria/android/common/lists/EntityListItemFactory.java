/*
 * A single-method factory: it gets the whole EntityList of T at once and returns the ListItem
 * objects built from it.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.EntityList;

import java.util.List;

/**
 * Builds the list items that show the entities of an {@link EntityList}.
 */
public interface EntityListItemFactory<T> {

    List<ListItem> buildListItems(EntityList<T> entityList);
}
