package com.pelmeria.utils.componentfactory;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Creates products by their product id (an interface annotated with {@link ProductId}); the
 * implementation is the one registered for the factory's product path.
 */
public interface ComponentFactory
{
    /**
     * Creates the product; @Inject Context fields get the given context.
     */
    @NonNull
    <T> T create(@NonNull Class<? extends T> productId, @NonNull Context context);

    /**
     * Creates the product with the factory's own Android context, if it has one.
     */
    @NonNull
    <T> T create(@NonNull Class<? extends T> productId);

    /**
     * @return the class that implements the product id, without creating it
     */
    @NonNull
    <T> Class<T> getClass(@NonNull Class<? extends T> productId);
}
