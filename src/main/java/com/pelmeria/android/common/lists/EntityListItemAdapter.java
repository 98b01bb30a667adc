package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;

import java.util.List;

/**
 * Subclass of {@link com.pelmeria.android.common.lists.ListItemAdapter} which observes an
 * {@link EntityList} and rebuilds its items whenever the entity list is updated.
 */
public class EntityListItemAdapter<T> extends ListItemAdapter
        implements EntityListObserver<T>, EntityAdapter<T> {
    private EntityList<T> _entityList;
    private EntityListItemFactory<T> _listItemFactory;

    public EntityListItemAdapter(Context context, EntityList<T> entityList,
            EntityListItemFactory<T> listItemFactory) {
        // Items start out null; the observer registration below fills them before the constructor
        // returns.
        super(context, null);
        _entityList = entityList;
        _listItemFactory = listItemFactory;
        // Passing true requests an immediate callback, so the items exist before first use.
        entityList.addObserver(this, true); // we need to get an initial observation
    }

    @Override
    public T getEntity(int position) {
        List<T> entities = getEntityList().getEntities();
        // Out-of-range positions yield null instead of throwing, since the entity list can be
        // shorter than the adapter's items.
        return position < entities.size() ? entities.get(position) : null;
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        // the entities changed so we need to rebuild the list items
        setListItems(_listItemFactory.buildListItems(_entityList));
    }

    public EntityList<T> getEntityList() {
        return _entityList;
    }
}
