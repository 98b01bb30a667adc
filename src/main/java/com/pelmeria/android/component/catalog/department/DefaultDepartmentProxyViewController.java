/*
 * Stands in for a department screen until the department data arrives, then picks and hosts the
 * real controller. onCreateView registers as an observer of the department from the intent. The
 * first update unregisters it, creates either a plain or an article variation controller, hands
 * that controller this proxy's intent, event handling and navigation, and places its view in the
 * content frame. Lifecycle, menu, title and list calls are forwarded to the content controller,
 * and its search results go on to this proxy's own listener with the proxy as the source.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = DepartmentProxyViewController.class)
public class DefaultDepartmentProxyViewController extends ViewControllerBase
        implements DepartmentProxyViewController, DepartmentObserver, DepartmentSearchController, DepartmentSearchResultListener {

    @Inject
    private ComponentFactory _factory;
    /**
     * Null until onDepartmentUpdated runs; lifecycle, menu and title calls check for it, while the
     * methods from getPresentedModel on expect it to exist.
     */
    private DepartmentViewController _contentViewController;

    /**
     * Outer listener that receives the content controller's search updates, passed on with this
     * proxy as the source.
     */
    private DepartmentSearchResultListener _departmentSearchResultListener;
    private FrameLayout _frame;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_controller, null);
        _frame = (FrameLayout) view.findViewById(R.id.content_frame);
        DepartmentViewControllerExtrasExtractor deptViewCntrlExtrasExtr =
                new DepartmentViewControllerExtrasExtractor(getIntent());
        // The content is built in onDepartmentUpdated; the frame is looked up first so the content
        // view has a place to go.
        deptViewCntrlExtrasExtr.getDepartment().addObserver(this, true);
        return view;
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Unregistered at once so that later department updates do not build a second content
        // controller.
        department.removeObserver(this);

        _contentViewController = createContentViewController(department);
        // The content controller gets the same intent, so it reads the same department and
        // tracking extras.
        _contentViewController.setIntent(getIntent());
        _contentViewController.setEventHandler(this);
        _contentViewController.setNavigationController(getNavigationController());

        // create builds the content view, which goes into the frame found in onCreateView.
        View view = _contentViewController.create(getApp(), getActivity(), getContext());

        _frame.addView(view);

        // Only content controllers that report search results are wired back to this proxy.
        if (_contentViewController instanceof DepartmentSearchController) {
            ((DepartmentSearchController) _contentViewController).setDepartmentSearchResultListener(this);
        }
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {

    }

    @Override
    public boolean onBackPressed() {
        // Back presses go to the content controller when it exists, otherwise to the base class.
        if (_contentViewController != null) {
            return _contentViewController.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public String getTitle() {
        // There is no title before the department has loaded.
        if (_contentViewController != null) {
            return _contentViewController.getTitle();
        } else {
            return null;
        }
    }

    @Override
    public Toolbar getNavigationBar() {
        if (_contentViewController != null) {
            return _contentViewController.getNavigationBar();
        } else {
            return super.getNavigationBar();
        }
    }

    @Override
    public void onAppear() {
        // Appearance events go only to the content controller; before it exists, they are dropped.
        if (_contentViewController != null) {
            _contentViewController.onAppear();
        }
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        if (_contentViewController != null) {
            _contentViewController.onAppear(transition);
        }
    }

    @Override
    public void onDisappear() {
        if (_contentViewController != null) {
            _contentViewController.onDisappear();
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        if (_contentViewController != null) {
            _contentViewController.onDisappear(transition);
        }
    }

    @Override
    public void onDestroy() {
        if (_contentViewController != null) {
            _contentViewController.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (_contentViewController != null) {
            _contentViewController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Without a content controller, the result is false.
        return _contentViewController != null && _contentViewController.onPrepareOptionsMenu(menu);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item counts as handled only when a content controller exists and reports it as
        // handled.
        if (_contentViewController != null && _contentViewController.onOptionsItemSelected(item)) {
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public ResourceModel getPresentedModel() {
        // Valid only after onDepartmentUpdated has created the content controller.
        return _contentViewController.getPresentedModel();
    }

    @Override
    public TrackContext getTrackContext() {
        return _contentViewController.getTrackContext();
    }

    @Override
    @Nullable
    public Object getFirstChild() {
        return _contentViewController.getFirstChild();
    }

    @Override
    public void setSelectedChild(@NonNull Object child) {
        _contentViewController.setSelectedChild(child);
    }

    @Override
    public void setActivatedId(Ident32 id) {
        _contentViewController.setActivatedId(id);
    }

    @Override
    public void setDepartmentSearchResultListener(@Nullable DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    @Override
    public void onContentUpdated(EntityList<ResourceModel<?>> list, ModelListController controller) {
        // The update is sent on with this proxy as the controller, so the outer listener sees the
        // proxy rather than the hosted controller; with no listener, it is dropped.
        if (_departmentSearchResultListener != null) {
            _departmentSearchResultListener.onContentUpdated(list, this);
        }
    }

    /**
     * Creates the content view controller. For departments which are article variation
     * {@link com.pelmeria.android.component.catalog.department.ArticleVariationViewController}
     * will be created. All others will be handled by
     * {@link com.pelmeria.android.component.catalog.department.DepartmentViewController}
     *
     * @param department of which the view controller should be created
     * @return a view controller for the given department type
     */
    protected DepartmentViewController createContentViewController(Department department) {
        // Any variation attribute key selects the variation controller; for example, keys [Color]
        // give ArticleVariationViewController, and an empty array gives the plain
        // DepartmentViewController.
        if (department.getArtVarAttrKeys().length == 0) {
            return _factory.create(DepartmentViewController.class);
        } else {
            return _factory.create(ArticleVariationViewController.class);
        }
    }
}
