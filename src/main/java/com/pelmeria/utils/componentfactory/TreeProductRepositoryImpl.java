/*
 * Repository node in a tree: each node holds its own factories and knows its id and its parent. A
 * lookup checks the node's own map first and then goes up through its ancestors, so an entry on a
 * deeper node overrides the same product id higher up. getPath rebuilds the node's full location
 * from the ids along the parent chain.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeProductRepositoryImpl extends ProductRepositoryImpl implements TreeProductRepository {
    private String _nodeId;
    private TreeProductRepository _parent;

    /**
     * Root node; it has no parent, so lookups stop here.
     */
    public TreeProductRepositoryImpl(String nodeId) {
        ValidationUtil.validateNotNull(nodeId, "nodeId");
        _nodeId = nodeId;
    }

    /**
     * Child node; it needs a non-null parent.
     */
    public TreeProductRepositoryImpl(String nodeId, TreeProductRepository parent) {
        ValidationUtil.validateNotNull(nodeId, "nodeId");
        ValidationUtil.validateNotNull(parent, "parent");
        _nodeId = nodeId;
        _parent = parent;
    }

    @Nullable
    @Override
    public ProductFactory find(@NonNull Class<?> productId) {
        ValidationUtil.validateNotNull(productId, "productId");
        ProductFactory result = findLocal(productId);
        if (result == null) {
            result = findParent(productId);
        }
        return result;
    }

    @NonNull
    public String getNodeId() {
        return _nodeId;
    }

    public TreeProductRepository getParent() {
        return _parent;
    }

    @NonNull
    public ProductPath getPath() {
        // Collects ids leaf-first and then reverses them. For example, leaf "phone" under "app"
        // gives [phone, app], which becomes "app/phone".
        final List<String> pathElements = new ArrayList<>();
        pathElements.add(_nodeId);
        TreeProductRepository parent = _parent;

        while (parent != null) {
            pathElements.add(parent.getNodeId());
            parent = parent.getParent();
        }
        Collections.reverse(pathElements);
        return new ProductPath(pathElements);
    }

    @Override
    public String toString() {
        return "TreeProductRepositoryImpl{" +
                "_nodeId='" + _nodeId + '\'' +
                '}';
    }

    private ProductFactory findLocal(Class<?> productId) {
        return super.find(productId);
    }

    /**
     * Delegates to the parent's find, which keeps climbing on its own until the root.
     */
    private ProductFactory findParent(Class<?> productId) {
        ProductFactory productFactory = null;
        if (_parent != null) {
            productFactory = _parent.find(productId);
        }
        return productFactory;
    }
}
