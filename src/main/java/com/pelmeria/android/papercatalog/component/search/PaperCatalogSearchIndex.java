package com.pelmeria.android.papercatalog.component.search;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.ifxcore.model.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * A search index for the {@link Book}
 */
public class PaperCatalogSearchIndex {
	private IdonSearchIndex _searchIndex = null;

	private Observable<OnSearchIndexAvailableListener> _observable = new Observable<OnSearchIndexAvailableListener>(
			new Observable.Notifier<OnSearchIndexAvailableListener>() {
				@Override
				public void notifyObserver(OnSearchIndexAvailableListener observer, int event, Object userData) {
					observer.onSearchIndexAvailable();
				}
			});

	/**
	 * Creates a search index and starts loading it from the specified file.
	 */
	public PaperCatalogSearchIndex(ZipFile idonFile) {
		loadSearchIndex(idonFile);
	}

	public void addOnSearchIndexAvailableListener(OnSearchIndexAvailableListener listener) {
		_observable.addObserver(listener);
	}

	/**
	 * Indicates whether or not the search index is available. The search index
	 * will not be available until the {@link OnSearchIndexAvailableListener}s are notified.
	 * 
	 * @return <b>true</b> if the search index is available
	 */
	public synchronized boolean isSearchIndexAvailable() {
		return _searchIndex != null;
	}

	public void removeOnSearchIndexAvailableListener(OnSearchIndexAvailableListener listener) {
		_observable.removeObserver(listener);
	}

	/**
	 * Convenience method for {@link IdonSearchIndex#search(String)}.
	 * 
	 * @param key
	 *            - the text to search for
	 * @return a {@link List} of the indices of the matching pages; empty if the
	 *         index is not available or the key is empty
	 */
	public synchronized List<Integer> search(String key) {
		// A missing index, null key or empty key gives an empty list rather than searching every
		// page.
		if (_searchIndex != null && key != null && key.length() != 0) {
			return _searchIndex.search(key);
		} else {
			return new ArrayList<Integer>();
		}
	}

	public void setSearchIndex(IdonSearchIndex searchIndex) {
		// Only the assignment is synchronized; observers are notified outside the lock so their
		// callbacks may call search or isSearchIndexAvailable without holding it.
		synchronized (this) {
			_searchIndex = searchIndex;
		}
		_observable.notifyObservers(0);
	}

	private void loadSearchIndex(ZipFile idonFile) {
		new AsyncTask<ZipFile, Void, IdonSearchIndex>() {
			@Override
			protected IdonSearchIndex doInBackground(ZipFile... searchIndexFile) throws Exception {
				// The entry name is fixed; the index is always read from this path inside the zip.
				return new IdonSearchIndex(searchIndexFile[0], "papercatalog/PaperCatalogSearchIndex.ifx");
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(IdonSearchIndex searchIndex) {
				super.onPostExecute(searchIndex);
				// Runs after the background load, so listeners are notified once the index is set.
				setSearchIndex(searchIndex);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}.execute(idonFile);
	}
}
