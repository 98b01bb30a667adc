/*
 * Registered as the commerce product for AttributeSearchFactory, it receives its article sort,
 * department sort and search strategies from the component factory in assemble. It then passes
 * them to an AttributeSearch.Builder each time createAttributeSearch is called. assemble must run
 * first, since createAttributeSearch reads the ignored attributes from the search strategy.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.strategy.AttributeSearchStrategy;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId = AttributeSearchFactory.class)
public class DefaultAttributeSearchFactory implements AttributeSearchFactory, ComponentAssembly {
    private ArticleAttributeSearchSortStrategy _articleAttributeSearchSortStrategy;
    private DepartmentAttributeSearchSortStrategy _departmentAttributeSearchSortStrategy;
    private AttributeSearchStrategy _attributeSearchStrategy;
    
    /**
     * Each call builds a new AttributeSearch, but all of them share the strategy instances created
     * in assemble.
     */
    @Override
    public AttributeSearch createAttributeSearch() {
        AttributeSearch.Builder builder = new AttributeSearch.Builder();
        builder.setSortArticlesStrategy(_articleAttributeSearchSortStrategy);
        builder.setSortDepartmentsStrategy(_departmentAttributeSearchSortStrategy);
        // Attribute ids that the search strategy reports as ignored are handed to the builder.
        builder.setIgnoredAttributeIds(_attributeSearchStrategy.getIgnoredAttributes());

        return builder.build();
    }

    /**
     * Creates the three strategies through the component factory, so the products registered there
     * decide the sorting and the ignored attributes.
     */
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _articleAttributeSearchSortStrategy = componentFactory.create(ArticleAttributeSearchSortStrategy.class);
        _departmentAttributeSearchSortStrategy = componentFactory.create(DepartmentAttributeSearchSortStrategy.class);
        _attributeSearchStrategy = componentFactory.create(AttributeSearchStrategy.class);
    }
}
