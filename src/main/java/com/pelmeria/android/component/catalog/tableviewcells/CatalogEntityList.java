/*
 * Entity list built from two id arrays, resolved through the application's resource model manager.
 * Department ids are resolved first and article ids second, so departments always precede articles
 * in the resulting list. A null or empty array skips its lookup, and two empty arrays give an
 * empty list.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.MutableEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.ArrayList;
import java.util.List;

public class CatalogEntityList extends MutableEntityList<ResourceModel<?>> {

    public void setData(Ident32[] childrenIds, Ident32[] articleIds) {
        App application = App.getInstance();
        ResourceModelManager manager = application.getResourceModelManager();

        List entities = new ArrayList<>();
        if (childrenIds != null && childrenIds.length > 0) {
            entities.addAll(manager.getModels(ResourceId.DEPARTMENT, getIdents(childrenIds)).getModels());
        }

        if (articleIds != null && articleIds.length > 0) {
            entities.addAll(manager.getModels(ResourceId.ARTICLE, getIdents(articleIds)).getModels());
        }

        setEntities(entities);
    }

    /**
     * Copies the Ident32 array into a List<Ident> in the same order, the form passed to the
     * manager's getModels.
     */
    private List<Ident> getIdents(Ident32[] array) {
        int length = array.length;
        List<Ident> ret = new ArrayList<>(length);
        for (int i = 0; i < length; ++i) {
            ret.add(array[i]);
        }
        return ret;
    }

}
