package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Implementation of the ComponentFactoryBuilder that uses a tree (hierarchical) product repository.
 *
 */
public class DefaultComponentFactoryBuilder implements ComponentFactoryBuilder
{
    private static final boolean LOG_DEBUG = false;

    private ProductPath _path;

    public DefaultComponentFactoryBuilder() {

    }

    public DefaultComponentFactoryBuilder(@NonNull String path) {
        setPath(path);
    }

    @NonNull
    @Override
    public ComponentFactory buildComponentFactory(@NonNull TreeProductRepositoryBuilder repositoryBuilder) {

        ProductPath path = getPath();
        // A path must be set, either through the constructor or setPath, before the factory is
        // built.
        IfxAssert.assertNotNull(path, "Component factory path not set");

        ComponentPatchRegistryImpl patchRegistry = new ComponentPatchRegistryImpl();

        // Allow subclasses to add products/patches to the repository builder
        registerProducts(repositoryBuilder, patchRegistry);

        // Retrieve the tree repository for the given path
        TreeProductRepository repository = repositoryBuilder.getRepository(path);

        return new ComponentFactoryImpl(repository, patchRegistry);
    }

    public void setPath(@NonNull String path) {
        ValidationUtil.validateNotNull(path, "path");
        _path = new ProductPath(path);
    }

    public void setPath(ProductPath path) {
        _path = path;
    }

    protected ProductPath getPath() {
        return _path;
    }

    /**
     * Adds products and patches to the given repository and patch registry.
     */
    protected void registerProducts(TreeProductRepositoryBuilder repositoryBuilder,
                                    ComponentPatchRegistryImpl patchRegistry)
    {

    }


}
