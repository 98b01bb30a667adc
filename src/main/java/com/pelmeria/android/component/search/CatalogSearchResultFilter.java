package com.pelmeria.android.component.search;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.resources.ResourceId;

import java.util.Arrays;

/**
 * Catalog filter that filters down the entire set of products to just those specified in the ids.
 * We can use this when we get a set of search results so that the catalog shows only results
 * which match the query.
 */

public class CatalogSearchResultFilter implements Filter<ResourceModel<?>> {
	private SearchResult _searchResult;
	private int[] _articleIds;
	private int[] _departmentIds;
	
	public CatalogSearchResultFilter(SearchResult result) {
		_searchResult = result;

		_articleIds = _searchResult.getIds(ResourceId.ARTICLE);
		_departmentIds = _searchResult.getIds(ResourceId.DEPARTMENT);
		
		// binarySearch in matches() needs sorted arrays. Note this sorts the arrays returned by
		// getIds in place.
		Arrays.sort(_articleIds);
		Arrays.sort(_departmentIds);
	}
	
	@Override
	public boolean matches(ResourceModel<?> resourceModel) {
		if (resourceModel instanceof Article) {
			int id = ((Article) resourceModel).getArticleId().getId32();
			int result = Arrays.binarySearch(_articleIds, id);
			
			// binarySearch gives a negative insertion point when the id is absent, so only a
			// result of 0 or more is a hit.
			return (result >= 0);
		} else if (resourceModel instanceof Department) {
			int id = ((Department) resourceModel).getDepartmentId().getId32();
			int result = Arrays.binarySearch(_departmentIds, id);
			
			return (result >= 0);
		} else {
			return false;
		}
	}
}
