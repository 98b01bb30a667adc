/*
 * Tracks the stack of products currently being assembled, keeping each product and the id it was
 * requested under in two parallel lists. pushProduct and popProduct grow and shrink both lists
 * together, and the getters hand out read-only views of them. copy builds a separate context with
 * the same entries, so a child factory can continue from the current depth without its later
 * pushes and pops changing this one.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores the assembly context when creating a product. Provides information about the product
 * creation in case information about the overall product assembly is needed by the particular
 * product.
 *
 */
public class AssemblyContextImpl implements AssemblyContext
{
    /**
     * Collections.unmodifiableList wraps the backing list rather than snapshotting it, so these
     * views follow later changes. They are rebuilt after every push and pop.
     */
    private List<Object> _immutableProductHierarchy;
    private List<Class<?>> _immutableProductIdHierarchy;

    /**
     * Index i in both lists describes the same product, and the last entry is the product
     * currently being assembled.
     */
    private List<Object> _productHierarchy = new ArrayList<>();
    private List<Class<?>> _productIdHierarchy = new ArrayList<>();

    public AssemblyContextImpl() {
        updateImmutableLists();
    }

    private AssemblyContextImpl(List<Object> productHierarchy, List<Class<?>> productIdHierarchy)
    {
        // A null list leaves that side of the new context empty.
        if (productHierarchy != null) {
            _productHierarchy.addAll(productHierarchy);
        }
        if (productIdHierarchy != null) {
            _productIdHierarchy.addAll(productIdHierarchy);
        }

        updateImmutableLists();
    }

    @Override @NonNull
    public List<Object> getProductHierarchy() {
        return _immutableProductHierarchy;
    }

    @Override @NonNull
    public List<Class<?>> getProductIdHierarchy() {
        return _immutableProductIdHierarchy;
    }

    @Override
    public boolean isChildOf(Class<?> productId)
    {
        // True only when at least two products are stacked and the first occurrence of productId
        // sits below the top. With ids [A, B, C], isChildOf(A) gives index 0 < 2, so true, while
        // isChildOf(C) gives 2 < 2, so false.
        return (_immutableProductHierarchy.size() > 1)
            && _immutableProductIdHierarchy.contains(productId)
            && (_immutableProductIdHierarchy.indexOf(productId) < (_productIdHierarchy.size() - 1));
    }

    public AssemblyContextImpl copy()
    {
        return new AssemblyContextImpl(_productHierarchy, _productIdHierarchy);
    }


    public void popProduct()
    {
        // Must follow a matching pushProduct: on an empty stack, remove(-1) throws
        // IndexOutOfBoundsException.
        _productHierarchy.remove(_productHierarchy.size() - 1);
        _productIdHierarchy.remove(_productIdHierarchy.size() - 1);
        updateImmutableLists();
    }

    public void pushProduct(@NonNull Class<?> productId, @NonNull Object product)
    {
        _productHierarchy.add(product);
        _productIdHierarchy.add(productId);
        updateImmutableLists();
    }

    private synchronized void updateImmutableLists() {
        _immutableProductHierarchy = Collections.unmodifiableList(_productHierarchy);
        _immutableProductIdHierarchy = Collections.unmodifiableList(_productIdHierarchy);
    }


}
