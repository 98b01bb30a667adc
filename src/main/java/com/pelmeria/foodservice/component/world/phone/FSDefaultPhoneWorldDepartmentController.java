/*
 * Shows the articles of one department as a vertical list and reports when the department has
 * loaded. setDepartmentId loads the department through _departmentSwapper, which was built with
 * this controller as its observer, so loaded data arrives in onDepartmentUpdated. That method sets
 * the controller title to the department name, fills the list, then calls the loaded listener. The
 * listener must therefore be set before the first update. The phone world controller calls
 * setOnDepartmentLoadedListener before setDepartmentId. As in the assortment row, long clicks on
 * article cells are handled here and other events go to the base class.
 */
package com.pelmeria.foodservice.component.world.phone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticleIdItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.foodservice.component.catalog.ToggleFavoritesLongClickListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Default implementation of {@link FSPhoneWorldDepartmentController}, which uses a vertical list to display articles.
 *
 */
@Product(path = "commerce/foodservice", productId = FSPhoneWorldDepartmentController.class)
public class FSDefaultPhoneWorldDepartmentController extends ViewControllerBase implements FSPhoneWorldDepartmentController,
                                                                                           ComponentAssembly,
                                                                                           DepartmentObserver {
    //region fields

    //component
    @Inject
    private ComponentFactory _factory;

    //ui
    private VerticalListUI _listUI;
    /**
     * Shared by all cells; handleEvent sets the article id on it before each long click.
     */
    private ToggleFavoritesLongClickListener _toggleFavoritesLongClickListener;

    //region resources

    @Inject
    private Context _context;

    //endregion

    //region members

    //data
    private final ObservableSwapper<Department.Observable, DepartmentObserver> _departmentSwapper = new ObservableSwapper<>(this);
    /**
     * Called without a null check at the end of onDepartmentUpdated, so it must be set before any
     * department update arrives.
     */
    private OnDepartmentLoadedListener _onDepartmentLoadedListener;

    //endregion members

    //endregion fields

    //region construction

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _toggleFavoritesLongClickListener = new ToggleFavoritesLongClickListener(_context);

        _listUI = factory.create(VerticalListUI.class);
        // Makes list events reach handleEvent; enableLongClick lets long clicks arrive as
        // ItemLongClickEvent.
        _listUI.setEventHandler(this);
        _listUI.enableLongClick(true);
        VerticalListStyle style = factory.create(VerticalListStyle.class);

        style.setWidth(LayoutParams.MATCH_PARENT);
        style.setHeight(LayoutParams.MATCH_PARENT);
        style.setClipToPadding(false);

        // Used both as the gap between items and as the inset on every side.
        float padding = 10;

        style.setSpacing(padding);
        style.setPadding(new Padding(padding));

        //set dividerColor to transparent
        style.setDividerColor(0);

        //draw the scrollbar over the padding at the edge of the view
        _listUI.getRoot().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        _listUI.applyStyle(style);
    }

    //endregion construction

    //region lifecycle

    @Override
    public boolean handleEvent(Event event) {
        // Consumes only long clicks on ArticleIdItemModel cells. Any other event, including taps,
        // goes to ViewControllerBase.handleEvent.
        if (event instanceof ItemLongClickEvent) {
            ItemLongClickEvent longClickEvent = (ItemLongClickEvent) event;
            ItemModel model = longClickEvent.getModel();

            if (model instanceof ArticleIdItemModel) {
                _toggleFavoritesLongClickListener.setArticleId(((ArticleIdItemModel) model).articleId);
                _toggleFavoritesLongClickListener.onLongClick(longClickEvent.getSourceView());

                return true;
            }
        }

        return super.handleEvent(event);
    }

    //endregion lifecycle

    //region methods

    @Override
    public View onCreateView(final LayoutInflater inflater) {
        // The list built in assemble is the whole view, so assemble must run before the view is
        // created.
        return _listUI.getRoot();
    }

    /**
     * A failed load leaves the list and title unchanged and never calls the loaded listener.
     */
    @Override
    public void onDepartmentUnavailable(final Ident32 departmentId, final int state, final int error) {
        //NOP
    }

    @Override
    public void setDepartmentId(@NonNull final Ident32 id) {
        Department.Observable departmentObservable = _departmentSwapper.get();

        // Reloads only when nothing is held yet or the id differs. Calling again with the same id
        // is a no-op. Objects.equals also copes with a null id on the held observable.
        if (departmentObservable == null || !Objects.equals(departmentObservable.getId(), id)) {
            departmentObservable = Department.load(id);
            _departmentSwapper.swapAndNotify(departmentObservable);
        }
    }

    @Override
    public void setOnDepartmentLoadedListener(OnDepartmentLoadedListener onDepartmentLoadedListener) {
        _onDepartmentLoadedListener = onDepartmentLoadedListener;
    }

    @Override
    public void onDepartmentUpdated(final Department department) {
        // The title is set before the listener runs, because the phone world listener reads
        // getTitle to label the tab.
        setTitle(department.getName());

        //necessary types for adapter
        List<ItemModel> models = new ArrayList<>();
        // Builds one model per article in department order. Each call replaces the whole list, so
        // repeated updates do not add duplicates.
        for (Ident32 articleId : department.getArticleIds()) {
            models.add(createArticleIdModel(articleId));
        }

        _listUI.setModels(models);

        _onDepartmentLoadedListener.departmentLoaded();
    }

    //endregion methods

    //region helper

    @NonNull
    private ArticleIdItemModel createArticleIdModel(Ident32 articleId) {
        ArticleIdItemModel articleIdItemModel = new ArticleIdItemModel(articleId,
                DefaultTrackCategory.Department,
                DefaultTrackContext.Assortment);
        // Unlike the assortment row, the open event also gets the Assortment track context, so
        // taps are tracked with the same context as the cell.
        OpenArticleEvent openArticleEvent = new OpenArticleEvent(articleId);
        openArticleEvent.setTrackContext(DefaultTrackContext.Assortment);
        articleIdItemModel.addEvent(openArticleEvent);
        return articleIdItemModel;
    }

    //endregion helper
}
