/*
 * Shows a horizontal row of article cells and routes the row's events. The component factory calls
 * assemble, which builds the list, its style and the long-click listener, so getAssortment and
 * setArticleIds work only after it. A long click on an article cell is handled here. Every other
 * event is passed on to the handler given to setEventHandler.
 */
package com.pelmeria.foodservice.component.world.assortment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticleIdItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.foodservice.component.catalog.ToggleFavoritesLongClickListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of {@link FSAssortmentController} for FoodService, which uses a horizontal list to display articles.
 *
 */
@Product(path = "commerce/foodservice", productId = FSAssortmentController.class)
public class FSLegacyAssortmentController implements FSAssortmentController, EventHandler, ComponentAssembly {

    //region resources

    @Inject
    private Context _context;

    //endregion resources

    //region members

    private EventHandler _eventHandler;
    private HorizontalListUI _listUI;
    private ToggleFavoritesLongClickListener _toggleFavoritesLongClickListener;

    //endregion members

    //region construction

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Built from the injected context, so _context must be injected before assemble runs. One
        // listener is shared by all cells and retargeted through setArticleId on each long click.
        _toggleFavoritesLongClickListener = new ToggleFavoritesLongClickListener(_context);

        _listUI = factory.create(HorizontalListUI.class);
        // Registering this controller sends the list's events to handleEvent. Without
        // enableLongClick, no ItemLongClickEvent would arrive.
        _listUI.setEventHandler(this);
        _listUI.enableLongClick(true);

        HorizontalListStyle listStyle = factory.create(HorizontalListStyle.class);

        listStyle.setWidth(LayoutParams.MATCH_PARENT);
        listStyle.setHeight(LayoutParams.WRAP_CONTENT);
        listStyle.setClipToPadding(false);

        // The same value is both the gap between items and the left and right inset, so the edge
        // items sit as far from the sides as items sit from each other.
        float padding = 16;
        listStyle.setSpacing(padding);
        listStyle.setPaddingLeft(padding);
        listStyle.setPaddingRight(padding);

        _listUI.applyStyle(listStyle);
    }

    //endregion construction

    //region lifecycle

    @Override
    @NonNull
    public ComponentUI getAssortment() {
        return _listUI;
    }

    //endregion lifecycle

    //region methods

    @Override
    public boolean handleEvent(Event event) {
        // Only long clicks on ArticleIdItemModel cells are consumed here. Long clicks on other
        // model types and all other events fall through to delegateEvent.
        if (event instanceof ItemLongClickEvent) {
            ItemLongClickEvent longClickEvent = (ItemLongClickEvent) event;

            ItemModel model = longClickEvent.getModel();

            if (model instanceof ArticleIdItemModel) {
                // The id must be set before onLongClick, or the listener would act on the article
                // from the previous long click.
                _toggleFavoritesLongClickListener.setArticleId(((ArticleIdItemModel) model).articleId);
                _toggleFavoritesLongClickListener.onLongClick(longClickEvent.getSourceView());

                return true;
            }
        }

        return delegateEvent(event);
    }

    @Override
    public void setArticleIds(@NonNull Ident32[] articleIds) {
        //necessary types for adapter
        List<ItemModel> models = new ArrayList<ItemModel>();

        // Builds one model per id in array order, each with its own OpenArticleEvent. An empty
        // array gives an empty list, which clears the row.
        for (Ident32 articleId : articleIds) {
            ArticleIdItemModel model = new ArticleIdItemModel(articleId, DefaultTrackCategory.Department, DefaultTrackContext.Assortment);
            model.addEvent(new OpenArticleEvent(articleId));
            models.add(model);
        }

        _listUI.setModels(models);
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    private boolean delegateEvent(Event event) {
        // With no outside handler, events come back as not consumed (false).
        return _eventHandler != null ? _eventHandler.handleEvent(event) : false;
    }

    //endregion methods
}
