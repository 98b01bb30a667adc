/*
 * Post-assembly hook that gets the finished product together with the factory and the assembly
 * context.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

/**
 * Changes a product after it has been assembled; registered per product id in a
 * {@link ComponentPatchRegistry}.
 */
public interface ComponentPatch
{
    void applyTo(@NonNull Object product, @NonNull ComponentFactory factory, @NonNull AssemblyContext context);
}
