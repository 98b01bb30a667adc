/*
 * List adapter whose rows come from an observed entity list of resource models. Setting a list,
 * directly or through setData, detaches the adapter from the previous list and registers it on the
 * new one. Each update notification copies the entities into the adapter's model array and is then
 * forwarded to an optional second observer. Row ids come from 32-bit resource identifiers where
 * available, and getPosition maps an id back to a row.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;

import java.util.List;

public class CatalogCellAdapter extends ModelAdapter implements EntityListObserver<ResourceModel<?>> {

    private static final boolean LOG_DEBUG = false;

    private EntityList<ResourceModel<?>> _entityList;
    private EntityListObserver<ResourceModel<?>> _entityListObserver;

    public CatalogCellAdapter(Context context) {
        super(context);
    }

    /**
     * Uses the model's 32-bit identifier as the row id, e.g. an item whose Ident32 holds 42 yields
     * 42. Any other item or identifier type falls back to the row position, so row 3 yields 3.
     */
    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        if (item instanceof ResourceModel) {
            Ident ident = ((ResourceModel)item).getId();
            if (ident instanceof Ident32) {
                return ((Ident32) ident).getId32();
            }
        }
        return position;
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> source) {
        List<ResourceModel<?>> models = source.getEntities();

        setModels(models.toArray(new Object[models.size()]));

        if (_entityListObserver != null) {
            _entityListObserver.onEntityListUpdated(source);
        }
    }

    /**
     * Linear scan over all rows comparing getItemId, so it returns the first matching row and -1
     * when none matches.
     */
    public int getPosition(long id) {
        int count = getCount();
        for (int i = 0; i < count; ++i) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a fresh CatalogEntityList for each call, so earlier filters set on the previous list
     * do not carry over.
     */
    public void setData(Ident32[] children, Ident32[] articles) {
        CatalogEntityList entityList = new CatalogEntityList();
        entityList.setData(children, articles);
        setEntityList(entityList);
    }

    /**
     * Unregisters from the old list first, so its later updates no longer replace this adapter's
     * models.
     */
    public void setEntityList(EntityList<? extends ResourceModel<?>> value) {
        if (_entityList != null) {
            _entityList.removeObserver(this);
        }
        _entityList = (EntityList<ResourceModel<?>>)value;
        _entityList.addObserver(this, true);
    }

    public void setEntityListObserver(EntityListObserver<ResourceModel<?>> observer) {
        _entityListObserver = observer;
        if (_entityListObserver != null) {
            _entityListObserver.onEntityListUpdated(getEntityList());
        }
    }

    public void setFilter(Filter<ResourceModel<?>> filter) {
        if (_entityList != null) {
            _entityList.setFilter(filter);
        }
    }

    public final EntityList<ResourceModel<?>> getEntityList() {
        return _entityList;
    }
}
