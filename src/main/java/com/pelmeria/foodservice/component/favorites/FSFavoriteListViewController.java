/*
 * Shows the current user's favorite articles in a catalog list, or the manual image when there are
 * none, with a count badge and a delete button that clears all favorites after a confirmation
 * dialog. onCreateView binds the views, takes the adapter from the base class and registers this
 * controller on the favorite list. Each favorite-list update passes the article ids to the adapter
 * and registers this controller on the adapter's entity list. Each entity-list update rebuilds the
 * ids from the loaded StandardArticle entities and picks list or manual. Both update paths end in
 * updateBottomBar.
 */
package com.pelmeria.foodservice.component.favorites;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.widget.TintableImageView;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.favorites.DefaultFavoriteListViewController;
import com.pelmeria.android.component.favorites.FavoriteListViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(
        productId = FavoriteListViewController.class,
        path = "commerce/foodservice"
)
public class FSFavoriteListViewController extends DefaultFavoriteListViewController
    implements EntityListObserver<ResourceModel<?>>, FavoriteListObserver, FavoriteListViewController {


    private static final boolean LOG_DEBUG = false;
    /**
     * View states for showViewsForAdapterState; any value other than SHOW_LIST shows the manual
     * image and hides the list.
     */
    private static final int    SHOW_MANUAL = 1;
    private static final int    SHOW_LIST   = 2;

    /**
     * These views stay null until onCreateView runs, so updateBottomBar and
     * showViewsForAdapterState null-check them and do nothing for a view that is not bound yet.
     */
    private ListView mListView;
    private TintableImageView    mDeleteButton;
    private TextView    mFavoriteCountView;
    private ImageView   mManualView;
    private CatalogCellAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = super.onCreateView(inflater);

        mListView = v.findViewById(R.id.list);
        mManualView = v.findViewById(R.id.manual);
        mDeleteButton = v.findViewById(R.id.delete_button);
        // A click only opens the confirmation dialog; favorites are cleared only when the user
        // answers yes.
        mDeleteButton.setOnClickListener(v2 -> showFavoriteListClearDialog());
        mFavoriteCountView = v.findViewById(R.id.favorite_count);

        // create adapter that will populate catalog view
        mAdapter = getAdapter();

        // observe the favorite list so that onFavoriteListUpdated gets called
        getApp().getCurrentUser().getFavoriteList().addObserver(this, true);

        // Records a favorites app view each time the view is created.
        getApp().getTracker().trackAppView(DefaultTrackCategory.Favorites, DefaultTrackContext.Favorites);
        return v;
    }

    @Override
    public void onFavoriteListUpdated(FavoriteList favoritelist) {
        // The badge count comes from the favorite ids alone, so with ids present but no adapter
        // yet the manual is shown while the badge still reports the id count.
        int count = 0;

        Ident32[] favoriteIds = favoritelist.getArticleIds();
        count = favoriteIds.length;
        if(favoriteIds.length > 0 && mAdapter != null){
            // The first argument is an empty array and the favorite ids go in the second.
            mAdapter.setData(new Ident32[0], favoriteIds);
            // observe the adapter's entity list so that onEntityListUpdated gets called
            EntityList entityList = mAdapter.getEntityList();
            if (entityList != null) {
                entityList.addObserver(this, true);
            }
        }else{
            showViewsForAdapterState(SHOW_MANUAL);
        }

        updateBottomBar(count);
    }


    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> list) {
        // With these defaults, an empty entity list shows the manual image with a count of 0.
        int state = SHOW_MANUAL;
        int count = 0;

        List<ResourceModel<?>> preferredItems = list.getEntities();

        if (!preferredItems.isEmpty()) {
        // copy into an empty list
        List<Ident32> result = new ArrayList<>();

        // A non-StandardArticle entity throws ClassCastException, which is caught here: the
        // adapter is not updated and the state stays SHOW_MANUAL, yet count is the ids collected
        // before the failure, e.g. 3 entities failing at the third give a count of 2.
        try {
            for (int i = 0; i < preferredItems.size(); i++) {
                StandardArticle ma = (StandardArticle) preferredItems.get(i);
                result.add(ma.getArticleId());
            }

            // Resets the adapter with the ids in the entity list's order.
            mAdapter.setData(new Ident32[0], result.toArray(new Ident32[0]));
            state = SHOW_LIST;

        } catch (Exception e) {
            Log.d("IFXShop", getClass().getSimpleName(), e);
        }
        count =  result.size();
    }

        showViewsForAdapterState(state);
        updateBottomBar(count);


    }

    private void showFavoriteListClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.clear_favorites_confirm);

        // "No" has an empty handler, so it only closes the dialog.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> clearFavoriteList());
        builder.setNegativeButton(R.string.no, (dialog, which) -> {});

        final AlertDialog dialog = builder.create();
        // Tapping outside the dialog cancels it, the same as answering no.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void clearFavoriteList() {
        FavoriteList favoriteList = getApp().getCurrentUser().getFavoriteList();
        // Only the model changes here; the views are updated through the observer callbacks.
        favoriteList.clear();
        favoriteList.save();
    }

    private void updateBottomBar(int count) {
        // For a count of 1 the singular string is used ("1 " + favorite) and for 3 the plural ("3
        // " + favorites). A count of 0 or less gives null text and disables the delete button.
        boolean enabled = count > 0;
        String badgeString;

        if (enabled) {
            String countString = getApp().getResources().getString(count == 1 ? R.string.favorite : R.string.favorites);
            badgeString = count + " " + countString;
        } else {
            badgeString = null;
        }

        if (null != mDeleteButton) {
            mDeleteButton.setEnabled(enabled);
        }

        if (null != mFavoriteCountView) {
            mFavoriteCountView.setText(badgeString);
        }
    }


    private void showViewsForAdapterState(int state) {
        int listVisible = state == SHOW_LIST ? View.VISIBLE : View.GONE;
        int manualVisible = state == SHOW_LIST ? View.GONE : View.VISIBLE;

        // Visibility changes only when both views are bound; otherwise the call is ignored.
        if (null != mListView && null != mManualView) {
            mListView.setVisibility(listVisible);
            mManualView.setVisibility(manualVisible);
        }
    }

}
