/*
 * Sort strategy registered as one singleton under the "commerce" path for both the article and the
 * department sort product ids, so the two searches share one instance and both sort ascending on
 * attribute 1024.
 */
package com.pelmeria.android.component.search.attribute.model.sort;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Products;

@Products({
        @Product(isSingleton = true,
                path = "commerce",
                productId = ArticleAttributeSearchSortStrategy.class),
        @Product(isSingleton = true,
                path = "commerce",
                productId = DepartmentAttributeSearchSortStrategy.class)
})
public class AttributeSearchTextSortStrategy implements ArticleAttributeSearchSortStrategy,
        DepartmentAttributeSearchSortStrategy {

    @Override
    public int getAttributeId() {
        return 1024;
    }

    @Override
    public boolean isAscending() {
        return true;
    }

    // Any non-null text, even an empty string, turns the prefix on; only null turns it off.
    @Override
    public boolean useSortPrefix(String searchText) {
        return searchText != null;
    }
}
