/*
 * Wraps a stored list of page bookmarks as a resource model and lets observers follow its changes.
 * The static load methods fetch the model by id from the app's ResourceModelManager and return its
 * Observable. loadOrCreate first creates and saves an empty list when the manager has none for
 * that id. saveBookmark and removeBookmark edit a copied list, write it back into the underlying
 * resource, save and notify observers. State changes of the model are forwarded to the same
 * Observable.
 */
package com.pelmeria.android.papercatalog.model.user.bookmark;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Object: CatalogBookmarkList
 * 
 * Use: load synchronously
 *      saveBookmark to add a bookmark
 *      removeBookmark to remove a bookmark
 *      observe for changes
 */
public class CatalogBookmarkList extends ResourceModel<com.pelmeria.android.papercatalog.resources.CatalogBookmarkList> {

    private Observable _observable;

    /**
     * Routes the generic model-update notification to the bookmark-specific observer callback,
     * passing the model along.
     */
    public static class Observable extends ResourceModelObservable<CatalogBookmarkList, CatalogBookmarkListObserver> {
        public Observable(CatalogBookmarkList object) {
            super(object);
        }

        @Override
        public void notifyModelUpdated(CatalogBookmarkListObserver observer, CatalogBookmarkList model) {
            observer.onCatalogBookmarkListUpdated(model);
        }

    }

    /**
     * Forwards every state change of the model to its observers, creating the Observable on first
     * use if needed.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    /*
     * Static Methods
     */

    public static Observable load(Ident32 id) {

        // The cast assumes the manager holds a model of this class under this resource id.
        CatalogBookmarkList catalogPageBookmarkList = (CatalogBookmarkList) App
                .getInstance().getResourceModelManager()
                .getModel(ResourceId.CATALOG_BOOKMARK_LIST, id);

        return catalogPageBookmarkList.getObservable();
    }

    /**
     * Same as load(id), then attaches the observer with notifyOnAttach set to true.
     */
    public static void load(Ident32 id, CatalogBookmarkListObserver observer) {
        Observable observable = load(id);
        observable.addObserver(observer, true);
    }

    public static Observable loadOrCreate(Ident32 id) {

        ResourceModelManager manager = App.getInstance()
                .getResourceModelManager();
        Observable observable = null;

        // A new list is created only when the manager has no model for this id; otherwise the
        // existing one is loaded.
        if (!manager.existsModel(ResourceId.CATALOG_BOOKMARK_LIST,
                id)) {

            // A new list starts with an empty array rather than null, so getBookmarks, which wraps
            // the array with Arrays.asList, has an array to copy.
            com.pelmeria.android.papercatalog.resources.CatalogBookmarkList catalogBookmarkList = new com.pelmeria.android.papercatalog.resources.CatalogBookmarkList();
            catalogBookmarkList.setBookmarks(new Bookmark[0]);

            CatalogBookmarkList catalogBookmarkListModel = (CatalogBookmarkList) manager
                    .createModel(ResourceId.CATALOG_BOOKMARK_LIST,
                            id, catalogBookmarkList);
            IfxAssert
                    .assertNotNull(catalogBookmarkListModel,
                            "Could not create list with id " + id);
            // Saved right after creation, before its observable is returned to the caller.
            catalogBookmarkListModel.save();

            observable = catalogBookmarkListModel.getObservable();

        } else
            observable = load(id);

        return observable;
    }
    
    public static CatalogBookmarkList loadSynchronously(int pageIndex) {
        
        // The int is wrapped in an Ident32 and used as the list id.
        return (CatalogBookmarkList) App.getInstance().getResourceModelManager().getModelSynchronously(
                ResourceId.CATALOG_BOOKMARK_LIST, new Ident32(pageIndex));
    }

    /*
     * Object Methods
     */

    public void addObserver(CatalogBookmarkListObserver observer,
            boolean notifyOnAttach) {
        getObservable().addObserver(observer, notifyOnAttach);
    }

    /**
     * Linear scan over a fresh copy; returns the first bookmark on that page, or null when none
     * matches.
     */
    public Bookmark getBookmark(int pageIndex) {
        for (Bookmark bookmark : getBookmarks()) {
            if (bookmark.getPageIndex() == pageIndex)
                return bookmark;
        }
        return null;
    }

    public List<Bookmark> getBookmarks() {

        // Copies the resource array into a new ArrayList, so callers can add or remove entries
        // without touching the stored array until setBookmarks writes it back.
        return new ArrayList<Bookmark>(Arrays.asList(getInstance()
                .getBookmarks()));
    }

    public Observable getObservable() {
        // Created on first request and kept, so all observers of this model share one instance.
        if (_observable == null)
            _observable = new CatalogBookmarkList.Observable(this);
        return _observable;
    }

    public List<Integer> getSortedPageIndices() {

        List<Integer> sortedBookmarkIndices = new ArrayList<>();
        // Returns an empty list when the model is not available; otherwise the page indices in
        // ascending order, e.g. bookmarks on pages 7, 2 and 5 give [2, 5, 7].
        if (isAvailable()) {
            sortedBookmarkIndices = new ArrayList<>();
            for (Bookmark bookmark : getBookmarks()) {
                sortedBookmarkIndices.add(bookmark.getPageIndex());
            }

            Collections.sort(sortedBookmarkIndices);
        }
        return sortedBookmarkIndices;
    }

    public void removeBookmark(int pageIndex) {
        List<Bookmark> bookmarks = getBookmarks();
        Bookmark bookmarkToRemove = getBookmark(pageIndex);
        // When no bookmark is on that page, nothing is saved and no observer is notified.
        if (bookmarkToRemove != null) {
            // Removes the exact instance that getBookmark found; Bookmark defines no equals, so
            // the match is by identity.
            bookmarks.remove(bookmarkToRemove);
            setBookmarks(bookmarks);
        }
    }

    public void removeObserver(CatalogBookmarkListObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void saveBookmark(Bookmark bookmark) {
        List<Bookmark> bookmarks = getBookmarks();
        // contains compares by identity, because Bookmark defines no equals, so a new object for
        // an already bookmarked page takes this branch and replaces the old entry.
        if (!bookmarks.contains(bookmark)) {
            // remove bookmark at same page index
            Bookmark tmp = getBookmark(bookmark.getPageIndex());
            if (tmp != null)
                bookmarks.remove(tmp);

            // Appended at the end, so the stored order is not page order; getSortedPageIndices
            // provides the sorted view.
            bookmarks.add(bookmark);
        }
        // Runs even when the bookmark was already present, so the list is still saved and
        // observers are still notified.
        setBookmarks(bookmarks);
    }
    
    private void setBookmarks(List<Bookmark> bookmarks) {
        // Copies the list into an array, stores it in the resource, saves, and only then notifies
        // observers, so they see the saved contents.
        Bookmark[] bookmarksArray = new Bookmark[bookmarks.size()];
        bookmarksArray = bookmarks.toArray(bookmarksArray);
        getInstance().setBookmarks(bookmarksArray);
        save();
        _observable.notifyObservers(0);
    }

}
