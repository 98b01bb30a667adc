package com.pelmeria.android.component.articleconfigurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageButton;

import com.pelmeria.android.App;
import com.pelmeria.android.common.dialog.FullscreenViewControllerDialog;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.component.basket.BasketSteps;
import com.pelmeria.android.component.checkout.CheckoutJobTest;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionUtil;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.position.StandardArticlePosition;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.ifxshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The dinner box configured slot by slot in its configurator, then put in the basket, which
 * closes the configurator (as its back arrow does), and ordered; and the rule of its slots: a
 * required slot cleared makes it incomplete, an empty slot stays so in storage.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguratorJobTest {

    @Test
    public void aDinnerBoxIsRefusedWhileARequiredSlotIsEmptyAndGoesIntoTheBasketOnceFilled() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Pelmeni");
        BooleanSupplier shown = () -> Host.dialog() instanceof FullscreenViewControllerDialog && AccountSteps.shows("Extra");
        // The tool bar's back arrow closes the configurator.
        BasketSteps.tap(main.getWindow().getDecorView(), "Pelmeni dinner box");
        assertTrue(Host.runUntil(shown, 10_000));
        Host.find(Host.find(Host.dialog().getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
        assertTrue(Host.runUntil(() -> Host.dialog() == null, 5_000));
        // Opened again: a row per slot; the side holds its default article; the drink, required,
        // is empty, so Next is refused, from the moment the configurator shows.
        Host.tap(main.getWindow().getDecorView(), "Pelmeni dinner box");
        Dialog configurator = Host.dialog();
        Menu menu = Host.find(configurator.getWindow().getDecorView(), Toolbar.class).getMenu();
        assertFalse(menu.findItem(DefaultConfigArticleController.MENU_NEXT).isEnabled());
        assertTrue(Host.runUntil(() -> shown.getAsBoolean() && AccountSteps.shows("$2.89"), 10_000));
        List<String> t = Host.texts(configurator.getWindow().getDecorView());
        assertEquals(Arrays.asList("Side", "Butter 82% 250 g", "A-00110", "case", "$2.89", "Drink", "Empty slot", "Extra", "Empty slot"),
                t.subList(t.indexOf("Side"), t.size()));
        assertFalse(menu.findItem(DefaultConfigArticleController.MENU_NEXT).isEnabled());

        // The drink's row opens its article group; the kvass is picked into the slot.
        BasketSteps.tap(Host.screen(), "Empty slot");
        assertTrue(Host.runUntil(() -> AccountSteps.shows("Kvass 1.5 l"), 10_000));
        BasketSteps.row(Host.screen(), "Kvass 1.5 l").findViewById(R.id.button).performClick();
        assertTrue(Host.runUntil(() -> AccountSteps.shows("Side") && AccountSteps.shows("Kvass 1.5 l")
                && menu.findItem(DefaultConfigArticleController.MENU_NEXT).isEnabled(), 5_000));

        // Next asks for the quantity; the box with its slots goes into the basket, the configurator
        // closes, and the box shows in the basket.
        menu.performIdentifierAction(DefaultConfigArticleController.MENU_NEXT, 0);
        assertTrue(Host.runUntil(() -> Host.dialog() instanceof ViewControllerDialog, 5_000));
        BasketSteps.type(Host.dialog(), 2);
        assertFalse(AccountSteps.shows("null"));
        AccountSteps.pressMenu(Host.dialog(), 101);
        assertTrue(Host.runUntil(() -> Host.dialog() == null, 5_000));
        assertTrue(AccountSteps.toolbarAction(App.getInstance().getString(R.string.basket)));
        assertTrue(Host.runUntil(() -> AccountSteps.shows("Pelmeni dinner box"), 5_000));
        ConfigArticlePosition box = (ConfigArticlePosition) App.getInstance().getBasket().getPositions().get(0);
        assertEquals(2, box.getQuantity());
        Map<Ident32, Integer> counts = new HashMap<>();
        counts.put(new Ident32(110), 1);
        counts.put(new Ident32(114), 1);
        assertEquals(counts, box.getArticleCounts());

        // Checked out, the box is priced from the data, 2 x 12.90, and its order lists it.
        CheckoutJobTest.tap("Checkout", "Shipping address");
        CheckoutJobTest.pickUp("PO-780");
        CheckoutJobTest.tap("Next", "Summary");
        t = Host.texts(Host.screen());
        assertEquals(Arrays.asList("Subtotal", "$25.80", "Total", "$25.80"), t.subList(t.indexOf("Subtotal"), t.indexOf("Subtotal") + 4));
        CheckoutJobTest.tap("Order now", "Thank you for your order");
        String number = Host.texts(Host.screen()).get(Host.texts(Host.screen()).indexOf("Order number") + 1);
        CheckoutJobTest.tap("Done", "Your basket is empty");
        Host.dialog().dismiss();
        CheckoutJobTest.openOrder(number);
        assertTrue(Host.runUntil(() -> Host.shows("Pelmeni dinner box"), 10_000));
        t = Host.texts(Host.screen());
        assertEquals(Arrays.asList("Pelmeni dinner box", "A-00121", "$25.80", "2"), t.subList(t.indexOf("Pelmeni dinner box"), t.size()));
    }

    @Test
    public void aClearedRequiredSlotMakesTheBoxIncompleteAndStaysEmptyInStorage() throws Exception {
        Host.server();
        Host.mainScreen();
        Article.Observable article = Article.load(new Ident32(121));
        assertTrue(Host.runUntil(() -> article.getModel() != null, 10_000));
        ConfigArticlePosition box = ConfigArticlePositionUtil.createPosition((ConfigArticle) article.getModel());
        box.getSlot(1).setArticle(Article.load(new Ident32(114)));
        // With the drink filled, the side's default cleared: a required slot is empty again.
        box.getSlot(0).clear();
        assertTrue(Host.runUntil(() -> box.getValidity() == PositionValidity.INCOMPLETE, 5_000));
        // Written and read as the basket's store does, the empty slot before the drink stays empty.
        Resource resource = App.getInstance().getCoreService().getResource(ResourceId.BASKET_POSITION);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        resource.serializeInstance(box.getPosition(), new StreamResourceWriter(os));
        Map<Integer, Position> slots = ((com.pelmeria.android.resources.position.ConfigArticlePosition) resource.createInstance(
                new StreamResourceReader(new ByteArrayInputStream(os.toByteArray())))).getSlotPositions();
        assertEquals(Collections.singleton(1), slots.keySet());
        assertEquals(new Ident32(114), ((StandardArticlePosition) slots.get(1)).getArticleId());
    }
}
