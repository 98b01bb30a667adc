/*
 * Turns the product tree gathered by the populators into the component factory the application
 * creates its products with.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

/**
 * Builds the application's component factory from the populated repository builder. The
 * implementation is named by R.string.classComponentFactoryBuilder.
 */
public interface ComponentFactoryBuilder
{
    @NonNull
    ComponentFactory buildComponentFactory(@NonNull TreeProductRepositoryBuilder repositoryBuilder);
}
