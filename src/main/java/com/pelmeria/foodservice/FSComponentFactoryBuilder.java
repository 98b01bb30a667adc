/*
 * Extends the default component factory builder so that, after the base registrations, the article
 * attribute search sort strategy under the foodservice product path is built by a factory for the
 * rank-based strategy.
 */
package com.pelmeria.foodservice;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortRankStrategy;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class FSComponentFactoryBuilder extends DefaultComponentFactoryBuilder {

    public FSComponentFactoryBuilder(@NonNull String packageName) {
        super(packageName);
    }

    @Override
    protected void registerProducts(TreeProductRepositoryBuilder builder, ComponentPatchRegistryImpl patchRegistry) {
        // The base registrations run before the foodservice-path entry below is added.
        super.registerProducts(builder, patchRegistry);

        // Use the rank based sort strategy for article attribute search under the foodservice path
        builder.add(FSProducts.PRODUCT_PATH, ArticleAttributeSearchSortStrategy.class,
                new DefaultProductFactory(AttributeSearchSortRankStrategy.class));
    }
}
