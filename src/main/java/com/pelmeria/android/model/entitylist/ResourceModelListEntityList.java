/*
 * Mirrors a ResourceModelList as an EntityList: the list registers itself as the model list's
 * observer and, on each update, republishes that list's current models. Direct calls to
 * setEntities throw, so the model list is the only source of contents.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;

import java.util.List;

public class ResourceModelListEntityList<T extends ResourceModel<?>>
        extends EntityList<T>
        implements ResourceModelList.Observer {

    private ResourceModelList<T> _modelList;

    public ResourceModelListEntityList(int modelClass) {
        // Looks up the model list for the given model class through the application's resource
        // model manager; the double cast bridges the untyped result to T.
        setResourceModelList((ResourceModelList<T>) (ResourceModelList) App.getInstance().getResourceModelManager().getAllModels(modelClass));
    }

    public ResourceModelListEntityList(ResourceModelList<T> modelList) {
        setResourceModelList(modelList);
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Calls the base implementation, bypassing this class's throwing override; the base forces
        // a rebuild and notifies observers.
        super.setEntities((List<T>) modelList.getModels());
    }

    @Override
    public void setEntities(List<T> entities) {
        throw new RuntimeException("Setting entities is not supported");
    }

    protected ResourceModelList<T> getResourceModelList() {
        return _modelList;
    }

    private void setResourceModelList(ResourceModelList<T> modelList) {
        _modelList = modelList;
        _modelList.addObserver(this, true);
    }
}
