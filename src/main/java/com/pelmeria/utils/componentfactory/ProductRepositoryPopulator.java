/*
 * Fills a tree repository builder with product registrations before the component factory is built
 * from it.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

/**
 * Registers products with a repository builder, for example from scanned @Product annotations.
 */
public interface ProductRepositoryPopulator
{
    void populateProductRepository(@NonNull TreeProductRepositoryBuilder repositoryBuilder);
}
