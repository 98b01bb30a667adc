package com.pelmeria.android.papercatalog.component.search;

import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PageSearchIndex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Searches the search tokens of the pages of a paper catalog.
 * 
 */
public class IdonSearchIndex {

	private static final boolean LOG_DEBUG = false;
	
	private com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex _searchIndex;

	/**
	 * Creates a searching object form the specified file.
	 * 
	 * @param idonFile
	 *            - a {@link ZipFile} containing an Idon object
	 * @param idonEntry
	 *            - the name of the zip entry 
	 * @throws IOException
	 */
	public IdonSearchIndex(ZipFile idonFile, String idonEntry) throws IOException {
		long startTime = System.currentTimeMillis();

		// Loads the whole index into memory; called from a background task by
		// PaperCatalogSearchIndex.
		_searchIndex = ZipUtil.deserializeZipEntry(idonFile, idonEntry,
				com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex.class);
		
		long endTime = System.currentTimeMillis();
		if (LOG_DEBUG) {
			android.util.Log.i("com.pelmeria.android", "idon loaded. time = " + (endTime - startTime));
		}
	}
	
	/**
	 * Creates a searching object with the specified search index.
	 * 
	 * @param searchIndex
	 *            - a {@link com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex} searchIndex
	 */
	public IdonSearchIndex(com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex searchIndex) {
		_searchIndex = searchIndex;
	}
	/**
	 * Search an index for a match.
	 * 
	 * @param text
	 *            - the text to match
	 * @return the indices of the pages whose search tokens contain the text
	 */
	public List<Integer> search(String text) {
		
		List<Integer> pageIndices = new ArrayList<Integer>();
		
		// Only the query is lowercased; the stored tokens are matched as they are, so a page
		// matches only if its tokens already contain the lowercased text.
		text = text.toLowerCase();
		
		// Results are zero-based positions in the page list, not printed page numbers.
		int pageNumber = 0;
		for (PageSearchIndex searchIndex : _searchIndex.getPageSearchIndices()) {
			String searchTokens = searchIndex.getSearchTokens();
			// Pages without tokens are skipped but still counted, keeping later indices aligned
			// with page positions.
			if (searchTokens != null && searchTokens.contains(text)) {
				pageIndices.add(pageNumber);
			}
			pageNumber++;
		}
		
		return pageIndices;
	}
}
