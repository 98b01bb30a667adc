/*
 * Shows the current user's favorite articles in a list. onCreateView inflates the layout, sets up
 * a catalog cell factory and adapter plus click and long-click listeners, and then registers the
 * controller as an observer of the user's favorite list. Each onFavoriteListUpdated call replaces
 * the adapter's data with the list's article ids. onAppear reports an app view to the tracker,
 * tagged with the Favorites category and context, before running the base behaviour.
 */
package com.pelmeria.android.component.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.ArticleLongClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = FavoriteListViewController.class)
public class DefaultFavoriteListViewController
        extends ViewControllerBase
        implements FavoriteListViewController, FavoriteListObserver
{
    private static final boolean LOG_DEBUG = false;

    private CatalogCellAdapter _adapter;

//  ------------------------------------------------------------------
//  region > ViewControllerBase impl
//  ------------------------------------------------------------------

    @Override
    public String getTitle() {
        return getContext().getString(R.string.favorites);
    }

    @Override
    public boolean handleEvent(Event event){
        return super.handleEvent(event);
    }

    @Override
    public void onAppear() {
        getApp().getTracker().trackAppView(
                DefaultTrackCategory.Favorites,
                DefaultTrackContext.Favorites);
        // Tracking happens first, so the view is reported even if the base onAppear does further
        // work.
        super.onAppear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater){

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // any container.
        final View view = inflater.inflate(R.layout.favorite_list_view, null);
        ListView list = (ListView) view.findViewById(R.id.list);

//      Cell factory configured for the favorites list
        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
        // The factory is initialised with the activity and this controller before the list type
        // and tracking info are set.
        cellFactory.init(getActivity(), this);
        cellFactory.setListType(8);
        // Tags cells produced by this factory with the Favorites category and context.
        cellFactory.setTrackInfo(
				DefaultTrackCategory.Favorites,
				DefaultTrackContext.Favorites);

        // The cell factory is attached before the adapter is given to the list.
        _adapter = new CatalogCellAdapter(getContext());
        _adapter.setCellFactory(cellFactory);

        list.setAdapter(_adapter);


        // Item clicks are tracked under the Favorites context, matching the cell factory's
        // tracking.
        list.setOnItemClickListener(
                new CatalogOnItemClickListener(
                        this,
                        DefaultTrackContext.Favorites
                    )
        );

        // Created through the component factory and initialised with the context before it is
        // attached to the list.
        ArticleLongClickListener longClickListener = Factory.instance.create(ArticleLongClickListener.class, this.getContext());
        longClickListener.init(this.getContext());
        list.setOnItemLongClickListener(longClickListener);

//      Observe the favorite list to refresh the adapter on updates
        getApp().getCurrentUser().getFavoriteList().addObserver(this, true);
        return view;
    }


//  endregion

//  ------------------------------------------------------------------
//  region > FavoriteListObserver impl
//  ------------------------------------------------------------------

    @Override
    public void onFavoriteListUpdated(FavoriteList favoriteList) {
        // Passes an empty Ident32 array as the first argument and the favorite list's article ids
        // as the second, replacing the adapter's data on every update.
        _adapter.setData(new Ident32[0], favoriteList.getArticleIds());
    }

//  endregion

//  ------------------------------------------------------------------
//  region > getter/setter
//  ------------------------------------------------------------------

    protected CatalogCellAdapter getAdapter() {
        // Null until onCreateView has run.
        return _adapter;
    }

//  endregion 
}
