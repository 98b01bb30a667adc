/*
 * Assembles repository nodes into one rooted tree, with one node per registered path. add creates
 * any missing ancestor nodes on the way down, starting from the root, and registers the factory on
 * the deepest node. getRepository walks from the requested path up through its parents to the
 * nearest node that exists, so a lookup for a deeper path is served by the closest registered
 * ancestor.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

public class TreeProductRepositoryBuilderImpl implements TreeProductRepositoryBuilder {
    /**
     * Holds every created node, including ancestors created only as parents; ProductPath equality
     * makes string-built and list-built keys interchangeable.
     */
    private Map<ProductPath, TreeProductRepositoryImpl> _path2repositoryMap = new HashMap<ProductPath, TreeProductRepositoryImpl>();

    public TreeProductRepositoryBuilder add(@NonNull ProductPath location, @NonNull Class<?> productId, @NonNull ProductFactory productFactory) {
        ValidationUtil.validateNotNull(location, "path");
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(productFactory, "factory");
        final TreeProductRepositoryImpl repository = getOrCreateRepository(location);
        repository.add(productId, productFactory);
        return this;
    }

    @NonNull
    public TreeProductRepository getRepository(@NonNull ProductPath path) {
        ValidationUtil.validateNotNull(path, "path");
        TreeProductRepositoryImpl repository = null;
        ProductPath currentPath = path;
        // Example: with nodes "app" and "app/phone", a request for "app/phone/list" misses once
        // and then matches "app/phone". A request for "other/x" tries "other", then reaches null
        // and falls through to the exception.
        while (currentPath != null) {
            repository = _path2repositoryMap.get(currentPath);
            if (repository != null) {
                break;
            } else {
                currentPath = currentPath.getParent();
            }
        }
        if (repository == null) {
            throw new ProductRepositoryNotFoundException("No repository found for path: " + path);
        }
        return repository;
    }

    private TreeProductRepositoryImpl createTreeProductRepository(String pathElement, TreeProductRepository parent) {
        final TreeProductRepositoryImpl repository;
        if (parent != null) {
            repository = new TreeProductRepositoryImpl(pathElement, parent);
        } else {
            repository = new TreeProductRepositoryImpl(pathElement);
        }
        return repository;
    }

    /**
     * Recurses parent-first, so that for "app/phone" on an empty map the root "app" is created and
     * stored before "phone" is created with it as parent.
     */
    private TreeProductRepositoryImpl getOrCreateRepository(ProductPath location) {
        ValidationUtil.validateNotNull(location, "location");
        TreeProductRepositoryImpl repository = _path2repositoryMap.get(location);
        if (repository == null) {
            TreeProductRepositoryImpl parentRepository = null;
            {
                final ProductPath parentPath = location.getParent();
                if (parentPath != null) {
                    parentRepository = getOrCreateRepository(parentPath);
                } else {
                    // Only one root is allowed: a one-element path not yet in the map is rejected
                    // once any node exists. For example, adding "web" after "app" throws.
                    if (!_path2repositoryMap.isEmpty()) {
                        throw new IllegalArgumentException("Tree node with multiple parents: cannot insert root node '" + location + "'");
                    }
                }
            }

            // The node id is the last path element; the full path is recovered later by walking up
            // the parents.
            repository = createTreeProductRepository(location.getPathElement(location.getLength() - 1), parentRepository);
            _path2repositoryMap.put(location, repository);
        }
        return repository;
    }
}
