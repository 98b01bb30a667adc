/*
 * Tablet department screen: the intent extras configure a DepartmentListController, and
 * onCreateView wraps its list view with a DepartmentAttributeSearchTabletPlugin created by the
 * injected factory. Department changes reported to this observer go to the list controller, to the
 * plugin once it exists, and to the title. Text search content and the department are stored so
 * that onCreateView can hand them to the plugin it creates. Entity-list updates go, together with
 * this controller, to an optional DepartmentSearchResultListener.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchTabletPlugin;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * {@link DepartmentViewController} for tablets that shows a department through a
 * {@link DepartmentListController} together with attribute search.
 */
@Product(formFactor = FormFactor.TABLET, path = "commerce",
         productId = DepartmentViewController.class)
public class DepartmentAttributeSearchListTabletViewController extends ViewControllerBase
        implements DepartmentViewController, DepartmentObserver,
                   EntityListObserver<ResourceModel<?>>, TextSearchResultConfiguration, DepartmentSearchController {

    /**
     * Injected by the component factory; onCreateView uses it to create the tablet search plugin.
     */
    @Inject
    private ComponentFactory _factory;

    private Department _department;
    private DepartmentListController _departmentListController;
    private DepartmentAttributeSearchTabletPlugin _attributeSearchPlugin;
    /**
     * Optional; while null, entity-list updates are dropped.
     */
    private DepartmentSearchResultListener _departmentSearchResultListener;
    /**
     * Kept so that a value set before onCreateView reaches the plugin once it is created.
     */
    private TextSearchResultContent _textSearchResultContent;

    // Analytics
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    @Override
    public void onCreate() {
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();

        // The list controller builds its list view in its constructor, so onCreateView can place
        // it directly.
        _departmentListController =
                new DepartmentListController(getActivity(), extractor.getListType(), this,
                                             extractor.getActivatedId(), _trackCategory, _trackContext);

        // Registered after the list controller exists, because onDepartmentUpdated calls it
        // without a null check.
        extractor.getDepartment().addObserver(this, true);
    }

    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater) {
        TouchEventRelativeLayout root = (TouchEventRelativeLayout)
                inflater.inflate(R.layout.department_rootview, null);

        ((ViewGroup)root.findViewById(R.id.content))
                .addView(_departmentListController.getView());

        _attributeSearchPlugin = _factory.create(DepartmentAttributeSearchTabletPlugin.class);
        // init receives this controller as its first and last argument, along with the list view,
        // the root, the list type and the tracking values from the extras.
        _attributeSearchPlugin.init(this, _departmentListController.getView(), root,
                _departmentListController.getListType(), _trackCategory, _trackContext,this);

        // Replays content that setTextSearchResultContent stored while the plugin was null.
        if (_textSearchResultContent != null) {
            _attributeSearchPlugin.setTextSearchResultContent(_textSearchResultContent);
        }
        // Applies the department that may have arrived before the plugin existed; it is null if
        // none has arrived.
        _attributeSearchPlugin.setDepartment(_department);

        return root;
    }

    @Override
    public void onAppear() {
        _departmentListController.trackView();
        super.onAppear();
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Identity check: the same instance notified again changes nothing, including the title.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            _departmentListController.setDepartment(_department);
            // Null before onCreateView; the department is applied there.
            if (_attributeSearchPlugin != null) {
                _attributeSearchPlugin.setDepartment(_department);
            }
            updateTitle();
        }
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> updatedList) {
        // Without a listener the update is ignored.
        if (_departmentSearchResultListener != null) {
            _departmentSearchResultListener.onContentUpdated(updatedList, this);
        }
    }

    /**
     * Ignored, so the department shown last and its title stay.
     */
    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setActivatedId(Ident32 activeId) {
        _departmentListController.setActivatedId(activeId);
    }

    @Override
    public void setTextSearchResultContent(@NonNull TextSearchResultContent content) {
        _textSearchResultContent = content;
        // Null before onCreateView; the stored value is applied there.
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.setTextSearchResultContent(_textSearchResultContent);
        }
    }

    @Override
    public void setDepartmentSearchResultListener(@Nullable DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    @Nullable
    @Override
    public Object getFirstChild() {
        return DepartmentUtil.getFirstChild(_department);
    }

    @Nullable
    @Override
    public ResourceModel getPresentedModel() {
        return _department;
    }

    @Override
    public void setSelectedChild(@NonNull Object child) {
        ModelListControllerUtil.selectChild(child, this);
    }

    public void showSoftKeyboardIfNecessary() {
        // Does nothing before onCreateView has created the plugin.
        if (_attributeSearchPlugin != null) {
            _attributeSearchPlugin.showSoftKeyboard();
        }
    }

    private void updateTitle() {
        // With no department the title is cleared to an empty string.
        if (_department != null) {
            setTitle(_department.getName());
        } else {
            setTitle("");
        }
    }
}
