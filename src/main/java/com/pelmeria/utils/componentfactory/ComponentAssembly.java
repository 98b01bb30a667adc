/*
 * Hook through which a product under assembly creates its nested products with the factory, seeing
 * its own place in the context.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

/**
 * Implemented by products that create their collaborators themselves. The factory calls assemble
 * once, after the product's @Inject fields are set.
 */
public interface ComponentAssembly
{
    void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context);
}
