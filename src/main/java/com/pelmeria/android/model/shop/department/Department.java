/*
 * Wraps a department resource, a node of the store navigation tree, as a model that the app's
 * ResourceModelManager hands out by id: one at a time, in batches, or synchronously. An ad hoc
 * department can also be built locally, with a temporary id and given article and child ids. The
 * accessors read fields straight from the wrapped resource instance. State changes reported by the
 * base class go to one lazily created Observable per model, which turns them into
 * DepartmentObserver callbacks. loadArticles, loadChildren and loadIcon follow the stored ids to
 * load the related models.
 */
package com.pelmeria.android.model.shop.department;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.department.DepartmentFields;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.utils.common.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Department is a node in the store navigation tree.
 */
public class Department extends ResourceModel<com.pelmeria.android.resources.department.Department> {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GRID = 1;

    /**
     * Created on first use by getObservable and then shared by every observer of this model;
     * onStateChanged also routes through it.
     */
    private Observable _observable;

    /**
     * The IdentTemp id is what makes isAdHocDepartment return true. Both id arrays go through
     * ArrayUtil.emptyArrayIfNull before they are stored, because getArticleCount and
     * getChildrenCount read .length on them.
     */
    public static Department createAdHocDepartment(String name, Ident32[] articleIds, Ident32[] departmentsIds) {
        return new Department(new IdentTemp(), name, ArrayUtil.emptyArrayIfNull(articleIds), ArrayUtil.emptyArrayIfNull(departmentsIds));
    }

    /**
     * Returns the observable without registering anyone, so the caller attaches observers itself;
     * the cast relies on the manager returning a Department for ResourceId.DEPARTMENT.
     */
    public static Observable load(Ident32 departmentId) {
        return ((Department) App.getInstance().getResourceModelManager().getModel(ResourceId.DEPARTMENT, departmentId)).getObservable();
    }

    /**
     * Builds one Observable per model, in the order that getModels on the batch load yields them.
     */
    public static List<Observable> load(Ident32[] departmentIds) {
        List<Observable> list = new ArrayList<>();

        for (Department model : loadInternal(departmentIds).getModels()) {
            list.add(model.getObservable());
        }

        return list;
    }

    /**
     * Passes true for immediate notification, so the observer is also told about the model's
     * present state when it registers, not only about later changes.
     */
    public static void load(Ident32 departmentId, DepartmentObserver observer) {
        ((Department) App.getInstance().getResourceModelManager().getModel(ResourceId.DEPARTMENT, departmentId)).addObserver(observer, true);
    }

    /**
     * Blocks until the manager returns the model, unlike the observable-based load methods.
     */
    public static Department loadSynchronously(Ident32 id) {
        return (Department) App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.DEPARTMENT, id);
    }

    /**
     * Copies the Ident32 ids into a List<Ident> for getModels; a null array throws
     * NullPointerException at .length. The double cast through the raw ResourceModelsLoad retypes
     * the result as a batch of Department.
     */
    private static ResourceModelsLoad<Department> loadInternal(Ident32[] departmentIds) {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        List<Ident> identList = new ArrayList<>(departmentIds.length);
        for (Ident32 departmentId : departmentIds) {
            identList.add(departmentId);
        }
        return (ResourceModelsLoad<Department>) (ResourceModelsLoad) resourceModelManager.getModels(ResourceId.DEPARTMENT, identList);
    }

    public Department() {
    }

    /**
     * Builds the resource instance locally instead of loading it, and sets it together with the
     * temporary id.
     */
    private Department(Ident departmentId, String name, Ident32[] articleIds, Ident32[] departmentsIds) {
        com.pelmeria.android.resources.department.Department department = new com.pelmeria.android.resources.department.Department();
        department.setArticleIds(articleIds);
        department.setChildrenIds(departmentsIds);
        department.setName(name);
        setId(departmentId);
        setResourceInstance(department, false);
    }



    public void addObserver(@NonNull DepartmentObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    public int getArticleCount() {
        return getInstance().getArticleIds().length;
    }

    public Ident32[] getArticleIds() {
        return getInstance().getArticleIds();
    }

    public int getChildrenCount() {
        return getInstance().getChildrenIds().length;
    }

    public Ident32[] getChildrenIds() {
        return getInstance().getChildrenIds();
    }

    /**
     * For ad hoc departments getId() holds an IdentTemp, so this cast applies to loaded
     * departments.
     */
    public Ident32 getDepartmentId() {
        return (Ident32) getId();
    }

    public DepartmentFields getFields() {
        return getInstance().getFields();
    }

    public Ident32 getIconId() {
        return getInstance().getIconId();
    }

    public String getName() {
        return getInstance().getName();
    }

    @Deprecated
    public String getNameHyphened() {
        return getInstance().getNameHyphened();
    }

    public com.pelmeria.android.model.shop.department.Department.Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public Ident32 getParentDepartmentId() {
        return getInstance().getParentDepartmentId();
    }

    @NonNull
    public List<CellGroup> getCellGroups() {
        return getInstance().getCellGroups();
    }

    @NonNull
    public String[] getArtVarAttrKeys() {
        return getInstance().getArtVarAttrKeys();
    }

    /**
     * True for models created by createAdHocDepartment, because only that path in this class sets
     * an IdentTemp id.
     */
    public boolean isAdHocDepartment() {
        return (getId() instanceof IdentTemp);
    }

    /**
     * Every state change reaches registered DepartmentObservers through the shared observable, as
     * either an update or an unavailable callback.
     */
    @Override
    protected void onStateChanged(@NonNull ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public List<com.pelmeria.android.model.shop.article.Article.Observable> loadArticles() {
        return com.pelmeria.android.model.shop.article.Article.load(getArticleIds());
    }

    public List<com.pelmeria.android.model.shop.department.Department.Observable> loadChildren() {
        return Department.load(getChildrenIds());
    }

    /**
     * Without an icon id this returns null and never calls the observer, so callers must handle
     * both the null result and the missing callback.
     */
    public Icon.Observable loadIcon(ImageSize imageSize, IconObserver observer) {
        Ident32 iconId = getInstance().getIconId();
        return (iconId != null) ? Icon.load(iconId, imageSize, observer) : null;
    }

    public void removeObserver(@NonNull DepartmentObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Adapts the generic model observable to DepartmentObserver; the id given to the unavailable
     * callback is cast to Ident32.
     */
    public static class Observable extends ResourceModelObservable<com.pelmeria.android.model.shop.department.Department, DepartmentObserver> {

        /**
         * Constructor.
         * @param model the model being observed
         */
        public Observable(Department model) {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(DepartmentObserver observer, Ident id, int state, int error) {
            observer.onDepartmentUnavailable((Ident32) id, state, error);
        }

        @Override
        public void notifyModelUpdated(DepartmentObserver observer, com.pelmeria.android.model.shop.department.Department model) {
            observer.onDepartmentUpdated(model);
        }
    }
}
