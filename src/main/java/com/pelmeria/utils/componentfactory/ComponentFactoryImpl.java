/*
 * Builds products by id by looking up a ProductFactory in the repository. For each newly created
 * instance it fills the @Inject fields, lets the product assemble itself if it is a
 * ComponentAssembly, then applies the registered patches. Every create call runs through an
 * AssemblyContextComponentFactory, which carries the assembly stack and the Android context.
 * Collaborator fields are created through that same factory, so nested products push onto the same
 * stack. Reflection metadata per product class is cached in a static LruCache shared by all
 * instances.
 */
package com.pelmeria.utils.componentfactory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.componentfactory.injection.InjectionInfo;
import com.pelmeria.utils.componentfactory.injection.InjectionPoint;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public class ComponentFactoryImpl implements ComponentFactory
{
    /**
     * Keyed by concrete product class and capped at 200 entries; the least recently used entry is
     * evicted first.
     */
    private static LruCache<Class<?>,InjectionInfo> _injectionCache = new LruCache<>(200);

    private ComponentPatchRegistry _patchRegistry;
    private ProductRepository _productRepository;


    ComponentFactoryImpl(ProductRepository productRepository,
                         ComponentPatchRegistry patchRegistry)
    {
        ValidationUtil.validateNotNull(productRepository, "productRepository");
        ValidationUtil.validateNotNull(patchRegistry, "patchRegistry");

        _productRepository = productRepository;
        _patchRegistry = patchRegistry;
    }

    @NonNull
    @Override
    public <T> T create(@NonNull Class<? extends T> productId, @NonNull Context context) {
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(context, "context");

        return createProduct(productId, context);
    }

    @NonNull @Override
    public <T> T create(@NonNull Class<? extends T> productId) {
        ValidationUtil.validateNotNull(productId, "productId");

        // With a null context, createProduct falls back to the Android context held by the
        // assembly factory, if it has one.
        return createProduct(productId, null);
    }

    @NonNull @Override
    public <T> Class<T> getClass(@NonNull Class<? extends T> productId) {
        ValidationUtil.validateNotNull(productId, "productId");

        ProductFactory factory = getFactoryOrThrow(productId);
        return factory.getProductClass();
    }

    private <T> T assemble(AssemblyContextComponentFactory creationContext, Class<? extends T> productId, Context context) throws IllegalAccessException {
        // A result that is not new is returned untouched, so injection, assembly and patches run
        // only once per instance.
        ProductCreationResult<T> result = getFactoryOrThrow(productId).create();
        T product = result.getProduct();

        if (result.isNew()) {
            AssemblyContextImpl assemblyContext = creationContext.getAssemblyContext();

            // Pushing before injection lets collaborators created below see this product as their
            // parent, for example through isChildOf.
            assemblyContext.pushProduct(productId, product);

            injectConstructionDependencies(creationContext, product, context);

            // Fields are injected first so assemble can use them, and patches run last so they see
            // the fully assembled product.
            assembleRecursive(creationContext, product);
            patch(creationContext, productId, product);

            assemblyContext.popProduct();
        }

        return product;
    }

    private <T> void assembleRecursive(AssemblyContextComponentFactory creationContext, T product) {
        if (product instanceof ComponentAssembly)
        {
            ((ComponentAssembly)product).assemble(creationContext, creationContext.getAssemblyContext());
        }
    }

    private <T> T createProduct(@NonNull Class<? extends T> productId, @Nullable Context rootOrProductContext) {

        T result = null;

        try {
            AssemblyContextComponentFactory creationContext = getOrCreateAssemblyContextComponentFactory(rootOrProductContext);

            // If no context was given, use the android context of the component factory
            Context contextToUse = rootOrProductContext;
            if ((contextToUse == null) && (creationContext._androidContext != null)) {
                contextToUse = creationContext._androidContext;
            }

            result = assemble(creationContext, productId, contextToUse);
        }
        catch (ComponentAssemblyException e) {
            // Rethrown unwrapped, so a failure deep in a nested create keeps its innermost
            // productId instead of being wrapped again at each level. Any other exception,
            // including ProductNotFoundException, is wrapped with this productId.
            throw e;
        }
        catch (Exception e) {
            throw new ComponentAssemblyException(productId, e);
        }
        return result;
    }

    private void injectConstructionDependencies(AssemblyContextComponentFactory creationContext, Object product, Context context) throws IllegalAccessException {
        InjectionInfo injectionInfo = getInjectionInfo(product);

        // Inject the Android context
        for (Field contextField : injectionInfo.getContextInjectionPoints()) {
            // The context can be null when neither the caller nor the assembly factory supplied
            // one, and the field is then set to null.
            contextField.set(product, context);
        }

        // Inject a copy of this factory into the product. Only copy it if there are factory
        // injection points.
        Collection<Field> assemblyContextFields = injectionInfo.getFactoryInjectionPoints();
        if (!assemblyContextFields.isEmpty())
        {
            // One child factory is shared by all factory fields of this product. Its copied stack
            // already has this product on top, because the push happened before injection.
            AssemblyContextComponentFactory childFactory = new AssemblyContextComponentFactory(
                    creationContext.getAssemblyContext().copy(), _productRepository, _patchRegistry, context);

            for (Field factoryField : assemblyContextFields) {
                factoryField.set(product, childFactory);
            }
        }

        // Inject all collaborators using this factory
        for (InjectionPoint injectionPoint : injectionInfo.getOtherInjectionPoints())
        {
            // create(Class) passes a null context, so getOrCreateAssemblyContextComponentFactory
            // returns creationContext itself. The collaborator therefore shares this stack and
            // gets the factory's Android context.
            Object o = creationContext.create(injectionPoint.fieldClass);
            injectionPoint.field.set(product, o);
        }
    }

    @NonNull
    private InjectionInfo getInjectionInfo(Object product) {
        Class<?> productClass = product.getClass();
        InjectionInfo injectionInfo = _injectionCache.get(productClass);
        if (injectionInfo == null)
        {
            injectionInfo = new InjectionInfo();

            // Superclass fields come before subclass fields, so injection runs from the top of the
            // hierarchy down.
            List<Field> fields = Injector.getInjectionFields(product);
            for (Field field : fields) {
                Class<?> productId = getProductId(field);
                injectionInfo.addInjectionPoint(new InjectionPoint(field, productId));
            }

            _injectionCache.put(productClass, injectionInfo);
        }
        return injectionInfo;
    }

    private Class<?> getProductId(Field field) {
        Inject injectAnnotation = field.getAnnotation(Inject.class);
        Class<?> result = injectAnnotation.productId();
        // Void.class counts as "no productId given" and falls back to the declared type: @Inject
        // Foo _foo resolves to Foo.
        if (result.equals(Void.class)) {
            result = field.getType();
        }
        return result;
    }

    private ProductFactory getFactoryOrThrow(Class<?> productId) throws ProductNotFoundException {
        ProductFactory factory = _productRepository.find(productId);
        if (factory == null)
        {
            throw new ProductNotFoundException(productId);
        }
        return factory;
    }

    @SuppressWarnings("ConstantConditions")
    private AssemblyContextComponentFactory getOrCreateAssemblyContextComponentFactory(@Nullable Context context) {
        // A plain ComponentFactoryImpl starts a fresh, empty stack on every create call. An
        // AssemblyContextComponentFactory continues its own stack.
        boolean isRoot = !(this instanceof  AssemblyContextComponentFactory);
        if (isRoot) {
            return new AssemblyContextComponentFactory(
                    new AssemblyContextImpl(), _productRepository, _patchRegistry, context);
        }
        else {

            AssemblyContextComponentFactory root = (AssemblyContextComponentFactory)this;
            // With no new Android context, the same factory and stack are reused, so nested
            // products stay on one stack.
            if (context == null) {
                return root;
            }
            else {
                // Copy the assembly context in case the Android context changed
                AssemblyContextImpl assemblyContext = root.getAssemblyContext().copy();
                return new AssemblyContextComponentFactory(assemblyContext, _productRepository, _patchRegistry, context);
            }
        }


    }

    /**
     * Patches are applied in the order the registry returns them, each receiving the creation
     * factory and the current stack.
     */
    private <T> void patch(AssemblyContextComponentFactory creationContext, Class<?> productId, T product) {
        List<ComponentPatch> patches = _patchRegistry.find(productId);
        for (ComponentPatch patch : patches) {
            patch.applyTo(product, creationContext, creationContext.getAssemblyContext());
        }
    }

    /**
     * Inner subclass carrying one assembly stack and one Android context. Because it is itself a
     * ComponentFactoryImpl, products injected with it can call create, and those calls continue
     * its stack.
     */
    class AssemblyContextComponentFactory extends ComponentFactoryImpl
    {
        private AssemblyContextImpl _assemblyContext;
        private Context _androidContext;

        AssemblyContextComponentFactory(AssemblyContextImpl assemblyContext,
                                        ProductRepository productRepository,
                                        ComponentPatchRegistry patchRegistry,
                                        Context androidContext)
        {
            super(productRepository, patchRegistry);
            _assemblyContext = assemblyContext;
            _androidContext = androidContext;
        }

        public AssemblyContextImpl getAssemblyContext() {
            return _assemblyContext;
        }

        Context getAndroidContext() {
            return _androidContext;
        }
    }
}
