/*
 * Renders an article detail as a vertical list of cells rebuilt from a view model. Setting an
 * article detail observable moves the observer registration from any previous observable to the
 * new one and keeps its current model. Each availability callback runs the transformer into the
 * view model. A view model notification (this controller is its listener) clears the list and
 * creates one item view per item model through the injected factory. Action cells that are
 * clickable and carry events send those events to the event handler when tapped.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.bottom;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailTransformer;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewModel;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.utils.ui.ViewModel;
import com.pelmeria.utils.ui.ViewModelListener;

import java.util.List;

@Product(path = "commerce/foodservice", productId = ArticleDetailCellGroupsController.class)
public class DefaultArticleDetailCellGroupsController implements ArticleDetailCellGroupsController, ComponentAssembly, ArticleDetailObserver, ViewModelListener {

    /**
     * Fills the view model from the article detail; created once in assemble.
     */
    private ArticleDetailTransformer _articleDetailTransformer;

    private EventHandler _eventHandler;

    private LinearLayoutStyle _style;
    private LinearLayoutUI _ui;

    /**
     * Its listener is this controller, set in assemble, so its notifications arrive in
     * onViewModelChanged.
     */
    @NonNull
    protected final ArticleDetailViewModel _articleDetailViewModel = new ArticleDetailViewModel();

    /**
     * Snapshot read from the observable in setArticleDetail; both update callbacks transform this
     * value rather than any argument.
     */
    private ArticleDetail _articleDetail;
    private ArticleDetail.Observable _articleDetailObservable;

    /**
     * Injected factory used after assembly to create an item for each item model.
     */
    @Inject
    private ComponentFactory _factory;

    @NonNull
    public ComponentUI getComponent() {
        return _ui;
    }

    public void setArticleDetail(@Nullable ArticleDetail.Observable articleDetailObservable) {
        // Unregisters from the previous observable so that callbacks from a replaced observable
        // stop reaching this controller.
        if (_articleDetailObservable != null) {
            _articleDetailObservable.removeObserver(this);
        }
        _articleDetailObservable = articleDetailObservable;
        if (_articleDetailObservable != null) {
            _articleDetail = _articleDetailObservable.getUnsafeModel();
            // Registered only after the snapshot is taken, so any callback triggered by
            // registration transforms the new model.
            _articleDetailObservable.addObserver(this, true);
        }
    }

    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _articleDetailTransformer = factory.create(ArticleDetailTransformer.class);

        _ui = factory.create(LinearLayoutUI.class);
        _style = factory.create(LinearLayoutStyle.class);
        _style.setOrientation(LinearLayout.VERTICAL);
        _ui.applyStyle(_style);

        _articleDetailViewModel.setViewModelListener(this);
    }

    /**
     * Unavailability also rebuilds, running the transformer on the stored detail.
     */
    public void onArticleDetailUnavailable(Ident32 articleDetailId, int state, int error) {
        updateArticleDetail();
    }

    public void onArticleDetailUpdated(ArticleDetail articleDetail) {
        updateArticleDetail();
    }

    private void updateArticleDetail() {
        _articleDetailTransformer.transform(_articleDetail, _articleDetailViewModel);
        // Views are rebuilt only through the resulting view model notification, not directly here.
        _articleDetailViewModel.notifyIfDirty();
    }

    public void onViewModelChanged(@NonNull ViewModel viewModel) {
        List<ItemModel> itemModels = _articleDetailViewModel.getDetailModels();
        // Every change rebuilds the whole list: old elements are removed, and one view is created
        // per item model in list order.
        _ui.removeAllElements();
        for (ItemModel itemModel : itemModels) {
            Class itemProductId = itemModel.getProductId();
            // The item class comes from the model's product id, so each model picks its own cell
            // type.
            Item item = (Item) _factory.create(itemProductId);
            if (item instanceof EventSource)
                ((EventSource) item).setEventHandler(_eventHandler);
            item.setModel(itemModel);
            View view = item.getView();
            setupItemClickIfNecessary(itemModel, view);
            ComponentUIBase componentUIBase = new ComponentUIBase(view);
            _ui.addElement(componentUIBase);
        }
    }

    private void setupItemClickIfNecessary(ItemModel itemModel, View view) {
        if (itemModel instanceof ActionCellItemModel) {
            ActionCellItemModel actionCellItemModel = (ActionCellItemModel) itemModel;
            // Only clickable action cells that carry events get a listener; other cells get no
            // click listener from here.
            if (actionCellItemModel.clickable && actionCellItemModel.hasEvents()) {
                setupItemClick(actionCellItemModel, view);
            }
        }
    }

    private void setupItemClick(ActionCellItemModel actionCellItemModel, View view) {
        view.setOnClickListener(v -> {
            // Read at click time, so a handler set after the rebuild still receives the events;
            // with no handler the tap does nothing.
            EventHandler eventHandler = _eventHandler;
            if (eventHandler != null) {
                for (Event event : actionCellItemModel.getEvents()) {
                    eventHandler.handleEvent(event);
                }
            }
        });
    }

    /**
     * MATCH_PARENT with weight 0 fills the parent's width without weighted sharing.
     */
    public void setWidthMatchParent() {
        _style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _style.setWeight(0.0f);
        _ui.applyStyle(_style);
    }

    public void setWidthFlexible() {
        // Width 0 with weight 1 lets a horizontal parent size this block from its share of the
        // leftover space.
        _style.setWidth(0.0f);
        _style.setWeight(1.0f);
        _ui.applyStyle(_style);
    }
}
