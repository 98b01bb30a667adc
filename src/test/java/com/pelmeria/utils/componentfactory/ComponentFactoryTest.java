/*
 * These tests check how the component factory picks an implementation for a product id. Among
 * registrations on the ancestor chain of the app's path, the deepest one wins. A registration for
 * the device's form factor beats one without a form factor. Two equal candidates are a conflict,
 * raised while the factory is built. Each test builds its own factory from a fresh tree repository
 * that holds only the classes it passes, using ProductAnnotationScanner for one form factor and
 * DefaultComponentFactoryBuilder at the ambro path. The last test checks creation itself: the
 * fields are injected, and assemble gets a child factory whose context knows which product is
 * being assembled.
 */
package com.pelmeria.utils.componentfactory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.annotations.Inject;

import org.junit.Test;

/**
 * The component factory's rules, through the scanner, the tree repository and the factory of the
 * app (plain JVM).
 */
public class ComponentFactoryTest {

    /**
     * The path the factory is built for; the tests show that lookups consider this path and its
     * ancestors (foodservice, commerce) but never a sibling path.
     */
    private static final String AMBRO = "commerce/foodservice/ambro";

    @ProductId
    public interface Greeter {}

    @ProductId
    public interface Layout {}

    @ProductId
    public interface Screen {}

    @Product(path = "commerce", productId = Greeter.class)
    public static class CommerceGreeter implements Greeter {}

    @Product(path = "commerce/foodservice", productId = Greeter.class)
    public static class FoodserviceGreeter implements Greeter {}

    // A sibling of ambro: never seen from ambro's path.
    @Product(path = "commerce/foodservice/other", productId = Greeter.class)
    public static class OtherGreeter implements Greeter {}

    @Product(path = "commerce", productId = Layout.class)
    public static class DefaultLayout implements Layout, ComponentAssembly {
        /**
         * Set in assemble; true only when this layout is created while a Screen is being
         * assembled.
         */
        boolean _childOfScreen;

        @Override
        public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
            _childOfScreen = context.isChildOf(Screen.class);
        }
    }

    @Product(path = "commerce", productId = Layout.class, formFactor = FormFactor.PHONE)
    public static class PhoneLayout extends DefaultLayout {}

    @Product(path = "commerce", productId = Layout.class, formFactor = FormFactor.TABLET)
    public static class TabletLayout extends DefaultLayout {}

    @Product(path = "commerce", productId = Layout.class)
    public static class OtherDefaultLayout extends DefaultLayout {}

    @Product(path = "commerce", productId = Layout.class, formFactor = FormFactor.PHONE)
    public static class OtherPhoneLayout extends DefaultLayout {}

    @Product(path = "commerce", productId = Screen.class)
    public static class ScreenImpl implements Screen, ComponentAssembly {
        @Inject Greeter _greeter;
        @Inject Context _context;
        @Inject ComponentFactory _factory;
        /**
         * Not injected but created in assemble through the factory passed in, so the Layout's
         * assembly context has Screen as its parent.
         */
        Layout _layout;

        @Override
        public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
            _layout = factory.create(Layout.class);
        }
    }

    /**
     * Classes are registered in argument order, which the form-factor test varies to show the
     * result does not depend on it; a conflict is expected to surface from this method.
     */
    private static ComponentFactory build(FormFactor formFactor, Class<?>... classes) {
        TreeProductRepositoryBuilder builder = new TreeProductRepositoryBuilderImpl();
        ProductAnnotationScanner scanner = new ProductAnnotationScanner(formFactor, null);
        for (Class<?> clazz : classes) {
            scanner.registerProducts(builder, clazz);
        }
        return new DefaultComponentFactoryBuilder(AMBRO).buildComponentFactory(builder);
    }

    @Test
    public void mostSpecificPathOnTheAncestorChainWins() {
        ComponentFactory factory = build(FormFactor.PHONE, CommerceGreeter.class, OtherGreeter.class, FoodserviceGreeter.class);
        // From ambro the chain is foodservice and then commerce, so the deeper foodservice
        // registration wins over commerce, and the other path is not considered.
        assertSame(FoodserviceGreeter.class, factory.getClass(Greeter.class));
        assertTrue(factory.create(Greeter.class) instanceof FoodserviceGreeter);

        // Without a foodservice registration the commerce one is found, never the sibling's.
        factory = build(FormFactor.PHONE, CommerceGreeter.class, OtherGreeter.class);
        assertSame(CommerceGreeter.class, factory.getClass(Greeter.class));
    }

    @Test
    public void deviceFormFactorReplacesUnspecifiedInAnyOrder() {
        // On a phone, PhoneLayout beats DefaultLayout, which has no form factor, and TabletLayout
        // does not match. The second line reverses the order, and the third checks the same rule
        // for a tablet.
        assertSame(PhoneLayout.class, build(FormFactor.PHONE, DefaultLayout.class, TabletLayout.class, PhoneLayout.class).getClass(Layout.class));
        assertSame(PhoneLayout.class, build(FormFactor.PHONE, PhoneLayout.class, DefaultLayout.class).getClass(Layout.class));
        assertSame(TabletLayout.class, build(FormFactor.TABLET, PhoneLayout.class, DefaultLayout.class, TabletLayout.class).getClass(Layout.class));
    }

    @Test(expected = ConflictingProductAnnotationException.class)
    public void twoUnspecifiedRegistrationsConflict() {
        // Same path, same id and neither has a form factor, so neither can be preferred.
        build(FormFactor.PHONE, DefaultLayout.class, OtherDefaultLayout.class);
    }

    @Test(expected = ConflictingProductAnnotationException.class)
    public void twoRegistrationsForTheDeviceConflict() {
        // PhoneLayout and OtherPhoneLayout both match the phone; DefaultLayout, which would lose
        // to either of them, does not resolve the tie.
        build(FormFactor.PHONE, PhoneLayout.class, DefaultLayout.class, OtherPhoneLayout.class);
    }

    @Test
    public void injectFieldsAreFilledBeforeAssembly() {
        ComponentFactory factory = build(FormFactor.PHONE, CommerceGreeter.class, FoodserviceGreeter.class,
                                         DefaultLayout.class, PhoneLayout.class, ScreenImpl.class);
        // A wrapper with no base context is enough, because only its identity is compared below.
        Context context = new ContextWrapper(null);
        ScreenImpl screen = (ScreenImpl) factory.create(Screen.class, context);

        assertTrue(screen._greeter instanceof FoodserviceGreeter);
        assertSame(context, screen._context);
        // A child factory that carries the assembly stack, not the root factory.
        assertTrue(screen._factory instanceof ComponentFactoryImpl.AssemblyContextComponentFactory);
        assertNotSame(factory, screen._factory);
        assertTrue(screen._layout instanceof PhoneLayout);
        // This layout was created inside ScreenImpl.assemble, so its context has Screen as parent;
        // the one created straight from the root factory on the next line does not.
        assertTrue(((DefaultLayout) screen._layout)._childOfScreen);
        assertFalse(((DefaultLayout) factory.create(Layout.class))._childOfScreen);
    }
}
