/*
 * A repository node addressed by a node id and linked to its parent, so a lookup walks from one
 * node up to the root.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A node of the product tree: one element of a product path. find searches this node first, then
 * its ancestors.
 */
public interface TreeProductRepository extends ProductRepository
{
    @NonNull
    String getNodeId();

    /**
     * @return the parent node, or null for the root
     */
    @Nullable
    TreeProductRepository getParent();
}
