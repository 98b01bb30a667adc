/*
 * The counterpart of EntityListItemFactory for a SelectionEntityList: the same single method,
 * which takes the whole selection list and returns the ListItem objects built from it.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.entitylist.SelectionEntityList;

import java.util.List;

/**
 * Builds the list items that show the entities of a {@link SelectionEntityList}.
 */
public interface SelectionEntityListItemFactory<T> {

    List<ListItem> buildListItems(SelectionEntityList<T> selectionEntityList);
}
