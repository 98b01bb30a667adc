/*
 * Registers classes carrying @Product or @Products into a tree repository builder, handling each
 * annotation separately. An annotation is rejected when its productId is not an interface the
 * class implements. Annotations for a form factor other than the running one are dropped. The rest
 * are checked against a per-(path, productId) record of the form factor already registered, which
 * decides whether to add, replace an UNSPECIFIED fallback, ignore, or throw. That record lives as
 * long as the scanner, so repeated populate calls on one instance see earlier registrations.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.annotations.Products;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Scans annotations for products and adds them to the repository.
 *
 */
public class ProductAnnotationScanner implements ProductRepositoryPopulator
{
    protected static final boolean LOG_DEBUG = false;
    protected static final String LOG_TAG = "ComponentFactory";


    private AnnotationScanner    _annotationScanner;
    private FormFactor _formFactor;
    /**
     * Maps each (path, productId) to the form factor of the entry last handed to the builder for
     * that pair.
     */
    private Map<FormFactorKey,FormFactor> _existingFormFactors = new HashMap<>();


    public ProductAnnotationScanner(@NonNull FormFactor formFactor,
                                    @NonNull AnnotationScanner annotationScanner)
    {
        _formFactor = formFactor;
        _annotationScanner = annotationScanner;
    }

    @Override
    public void populateProductRepository(@NonNull TreeProductRepositoryBuilder repositoryBuilder)
    {
        ValidationUtil.validateNotNull(repositoryBuilder, "repositoryBuilder");

        System.currentTimeMillis();

        for (Class<?> clazz : _annotationScanner.getClassesWithAnnotations(Product.class, Products.class))
        {
            registerProducts(repositoryBuilder, clazz);
        }

        System.currentTimeMillis();
    }

    void registerProducts(TreeProductRepositoryBuilder repositoryBuilder, Class<?> clazz) {

        List<Product> productList = getProductList(clazz);
        for (Product product : productList)
        {
            registerProduct(repositoryBuilder, clazz, product);
        }
    }

    private void registerProduct(TreeProductRepositoryBuilder repositoryBuilder,
                                  Class<?> clazz,
                                  Product annotation) {
        ProductPath path = new ProductPath(annotation.path());
        Class<?> productId = annotation.productId();
        FormFactor formFactor = annotation.formFactor();

        if (!productId.isInterface()) {
            throw new InvalidProductAnnotationException(clazz, "productId " + productId.getName() + " is not an interface");
        }
        if (!productId.isAssignableFrom(clazz)) {
            throw new InvalidProductAnnotationException(clazz, "does not implement the productId interface: " + productId.getName());
        }

        // Running on TABLET, for example, PHONE annotations are skipped, while UNSPECIFIED and
        // TABLET ones continue.
        if ((formFactor == FormFactor.UNSPECIFIED) || (formFactor == _formFactor))
        {
            ProductFactory factory = createProductFactory(clazz, annotation);
            validateAndAdd(repositoryBuilder, path, productId, factory, formFactor);
        }
    }

    @NonNull
    private List<Product> getProductList(@NonNull Class<?> clazz) {
        List<Product> result = new ArrayList<>();
        // A single @Product is returned here. When it is repeated, Java stores the copies in the
        // @Products container, so they come from the second lookup instead.
        Product productAnnotation = clazz.getAnnotation(Product.class);
        if (productAnnotation != null) {
            result.add(productAnnotation);
        }
        Products productArrayAnnotation = clazz.getAnnotation(Products.class);
        if (productArrayAnnotation != null) {
            Collections.addAll(result, productArrayAnnotation.value());
        }
        return result;
    }

    @NonNull
    private ProductFactory createProductFactory(Class<?> clazz, Product annotation)
    {
        // Singleton annotations get a SingletonProductFactory; all others get a
        // DefaultProductFactory that builds a new instance each time.
        return (annotation.isSingleton())
            ? new SingletonProductFactory(clazz)
            : new DefaultProductFactory(clazz);
    }

    private void validateAndAdd(TreeProductRepositoryBuilder repositoryBuilder,
                                ProductPath path,
                                Class<?> productId,
                                ProductFactory factory,
                                FormFactor formFactor)
    {
        FormFactorKey formFactorKey = new FormFactorKey(path, productId);
        FormFactor existingFormFactor = _existingFormFactors.get(formFactorKey);
        // Outcomes for existing/new: none/any adds; UNSPECIFIED/UNSPECIFIED throws;
        // UNSPECIFIED/specific replaces; specific/specific throws; specific/UNSPECIFIED is
        // ignored. So a form-factor-specific product wins whatever order classes are scanned in.
        if (areFormFactorsConflicting(existingFormFactor, formFactor))
        {
            // There is already a product registered in this path with the specific formFactor annotation.
            // Don't allow 2 products to share the same path/productId for the same formFactor.
            Class<?> existingProduct = getExistingClass(repositoryBuilder, path, productId);
            throw new ConflictingProductAnnotationException(productId,
                                                            existingProduct,
                                                            existingFormFactor,
                                                            factory.getProductClass(),
                                                            formFactor);
        }
        // Reached for none/any, UNSPECIFIED/specific and specific/UNSPECIFIED. Only the last of
        // these is skipped here, keeping the specific entry.
        if (replaceProduct(existingFormFactor))
        {
            _existingFormFactors.put(formFactorKey, formFactor);

            // When a specific product replaces the fallback, add is called a second time for the
            // same path and productId.
            repositoryBuilder.add(path, productId, factory);
        }
    }

    private boolean replaceProduct(FormFactor existingFormFactor)
    {
        // If the existing product is not defined as UNSPECIFIED, then this must have a formFactor
        // that matches the currently executing platform
        return (existingFormFactor == null)
               || (existingFormFactor == FormFactor.UNSPECIFIED);
    }

    private boolean areFormFactorsConflicting(@Nullable FormFactor existingFormFactor,
                                              @NonNull  FormFactor formFactor)
    {
        // Non-matching form factors were filtered out earlier, so "specific" here always means the
        // running form factor.
        return (existingFormFactor == FormFactor.UNSPECIFIED) && (formFactor == FormFactor.UNSPECIFIED)
               || ((existingFormFactor != null) && (existingFormFactor != FormFactor.UNSPECIFIED) && (formFactor != FormFactor.UNSPECIFIED));
    }

    @Nullable
    private Class<?> getExistingClass(TreeProductRepositoryBuilder repositoryBuilder, ProductPath path, Class<?> productId)
    {
        // Used only to name the existing class in the exception, which gets null if the builder
        // has no factory for it.
        TreeProductRepository repository = repositoryBuilder.getRepository(path);
        ProductFactory productFactory = repository.find(productId);

        return (productFactory != null) ? productFactory.getProductClass() : null;
    }


    /**
     * Equality and hash use both path and productId, so the same productId under two paths is
     * tracked separately.
     */
    private static class FormFactorKey {
        @NonNull
        private ProductPath _productPath;
        @NonNull
        private Class<?>    _productId;

        FormFactorKey(@NonNull ProductPath productPath, @NonNull Class<?> productId) {
            _productPath = productPath;
            _productId = productId;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if ((o == null) || (getClass() != o.getClass()))
            {
                return false;
            }

            FormFactorKey that = (FormFactorKey) o;

            if (!Objects.equals(_productPath, that._productPath))
            {
                return false;
            }
            return Objects.equals(_productId, that._productId);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(_productPath, _productId);
        }
    }
}
