/*
 * Browses the catalog from a fresh start: the side menu's departments and their article lists, the
 * article detail dialog and its quantity and unit picker, full-screen pictures, and an action's
 * article list. Two tests skip the screens. One reads stock per warehouse through StockHelper with
 * a stock loader per article. The other computes position totals with the FS price engine,
 * checking scale prices by unit. The last test pushes the variation department controller onto a
 * dialog's navigation stack and filters it by an attribute. openMenu starts the server and main
 * screen, so every test begins from a fresh app.
 */
package com.pelmeria.android.component.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.widget.FlowLayout;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.DefaultStockLoader;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayout;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.foodservice.model.shop.price.FSStandardArticlePositionPrice;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.pelmeria.host.Host;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.taptwo.android.widget.ViewFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Catalog and article detail on shop 1001 from the program's start: the side menu's department
 * tree, an action's article list, article variations, the detail dialog, images
 * full-screen, stock per warehouse; and the price engine's scale
 * prices and units.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobTest {

    static List<String> texts() {
        // All texts of the current screen, in view-tree order.
        return Host.texts(Host.screen());
    }

    /** Taps the list row or view showing the text, as a finger would, and lets the screen settle. */
    static void tap(String text) {
        assertTrue("nothing shows " + text, Host.tap(Host.screen(), text));
        Host.runUntil(() -> false, 300);
        // Frames let the new level or screen lay itself out before the next text read.
        Host.frames();
    }

    /** Starts the app and opens the side menu with the tool bar's menu button. */
    static void openMenu() {
        Host.server();
        Activity main = Host.mainScreen();
        assertNotNull("no main screen", main);
        Host.find(Host.find(main.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
        Host.frames();
    }

    /** Side menu, Dumplings, Pelmeni: the leaf department's articles. */
    static void openPelmeni() {
        openMenu();
        tap("Dumplings");
        tap("Pelmeni");
        // The leaf's list loads asynchronously, so the step waits for one of its articles.
        assertTrue(Host.runUntil(() -> Host.shows("Pelmeni chicken 1 kg"), 10_000));
    }

    @Test
    public void departmentTreeLeadsThroughABranchToTheArticlesOfALeaf() {
        openMenu();
        // Top departments head the menu's sections, their children are its rows.
        assertTrue(texts().containsAll(Arrays.asList("Frozen food", "Dumplings", "Vegetables", "Dairy")));
        tap("Dumplings");
        // A branch opens as a deeper menu level listing its sub-departments.
        assertTrue(texts().containsAll(Arrays.asList("Pelmeni", "Vareniki and khinkali")));
        tap("Pelmeni");
        assertTrue(Host.runUntil(() -> Host.shows("Pelmeni chicken 1 kg"), 10_000));
        // The leaf is the content: each article with its price per sales unit (beef: the first
        // step of its scale price).
        List<String> t = texts();
        // Each row's price and unit come before its name; beef's description and delivery line
        // follow its name, and then the chicken row begins.
        assertEquals(Arrays.asList("Pelmeni", "8.99", "$/kg", "Pelmeni beef 1 kg", "Pelmeni beef 1 kg from Pelmeria.",
                "Delivery in 1-2 days", "8.49", "$/kg", "Pelmeni chicken 1 kg"), t.subList(0, 9));
    }

    @Test
    public void aTopDepartmentsArticlesAreReachedThroughItsChildRow() {
        openMenu();
        // A top department is only a heading: its articles are in the child row below it.
        ListView menu = Host.find(Host.screen(), ListView.class);
        // Selecting the last row scrolls the menu to its end, so the bottom sections get views.
        menu.setSelection(menu.getCount() - 1);
        Host.frames();
        assertTrue(texts().containsAll(Arrays.asList("Dairy", "Fresh dairy", "Beverages", "Soft drinks and tea")));
        tap("Fresh dairy");
        assertTrue(Host.runUntil(() -> Host.shows("Kefir 1 l"), 10_000));
        assertTrue(texts().containsAll(Arrays.asList("Sour cream 20% 1 kg", "Butter 82% 250 g", "Tvorog 9% 500 g")));
    }

    @Test
    public void articleDetailShowsPricePredicatesDescriptionAndPictures() {
        openPelmeni();
        tap("Pelmeni beef 1 kg");
        // The predicate is among the last parts of the detail to load, hence the longer wait.
        assertTrue("no predicate", Host.runUntil(() -> Host.shows("Frozen"), 20_000));
        assertNotNull(Host.dialog());
        List<String> t = texts();
        assertTrue(t.toString(), t.containsAll(Arrays.asList("8.99", "$/kg", "Pelmeni beef 1 kg", "Delivery in 1-2 days",
                "Characteristics", "Description", "Article number", "A-00101", "GTIN", "4000000000101", "Pictures")));
        // The FlowLayout has one child, and the AutoGridLayout has three picture cells, the same
        // three images the full-screen viewer counts.
        assertEquals(1, Host.find(Host.screen(), FlowLayout.class).getChildCount());
        assertEquals(3, Host.find(Host.screen(), AutoGridLayout.class).getChildCount());
        // The add-to-basket button asks for quantity and unit, priced as they are chosen.
        ViewGroup information = Host.find(Host.screen(), ConstraintLayout.class);
        // The add button is found as the clickable ImageView among the information block's
        // children, not by id.
        for (int i = 0; i < information.getChildCount(); i++)
            if (information.getChildAt(i) instanceof ImageView && information.getChildAt(i).isClickable())
                information.getChildAt(i).performClick();
        assertTrue(Host.runUntil(() -> Host.shows("Case"), 5_000));
        // The article's name, quantity 1, the chosen unit, its size, the price, then the unit
        // choices.
        assertEquals(Arrays.asList("Pelmeni beef 1 kg", "1", "Kilogram", "1 kg", "$8.99", "Kilogram", "Case"), texts().subList(0, 7));
        tap("Case");
        // One case of 10 kg costs 10 x 8.49 = 84.90, the 10 kg scale step, not 10 x 8.99.
        assertEquals(Arrays.asList("1", "Case", "10 kg", "$84.90"), texts().subList(1, 5));
        // Left with the back key: the factory allows one position dialog at a time (a static that
        // the next test's process would find set).
        Host.dialog().onBackPressed();
        assertTrue(Host.runUntil(() -> !Host.shows("Case"), 5_000));
    }

    @Test
    public void imagesOpenFullScreenAtTheChosenOne() {
        openPelmeni();
        tap("Pelmeni beef 1 kg");
        assertTrue(Host.runUntil(() -> Host.shows("Pictures"), 20_000));
        // The detail's pictures cell: a tap on the second thumbnail.
        Host.find(Host.screen(), AutoGridLayout.class).getChildAt(1).performClick();
        assertTrue(Host.runUntil(() -> Host.current() instanceof ImageActivity, 5_000));
        ViewFlow flow = Host.find(Host.current().getWindow().getDecorView(), ViewFlow.class);
        assertEquals(3, flow.getAdapter().getCount());
        // The viewer opens at index 1, the image that was tapped, out of 3.
        assertEquals(1, flow.getSelectedItemPosition());
        ImageView image = Host.find(flow.getSelectedView(), ImageView.class);
        // The bitmap loads asynchronously after the activity opens.
        assertTrue(Host.runUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10_000));
    }

    @Test
    public void anArticlesActionOpensItsArticleList() {
        openMenu();
        tap("Dumplings");
        tap("Vareniki and khinkali");
        assertTrue(Host.runUntil(() -> Host.shows("Khinkali 12 pcs"), 10_000));
        tap("Khinkali 12 pcs");
        // The action shows in the article's detail, which loads slowly.
        assertTrue(Host.runUntil(() -> Host.shows("Sour cream and kvass"), 20_000));
        tap("Sour cream and kvass");
        assertTrue(Host.runUntil(() -> Host.shows("Kvass 1.5 l"), 10_000));
        // The action's articles in its order, each with its price.
        // Titled by the action, not by the department whose id its list's temporary id matches.
        List<String> t = texts();
        assertEquals("Serve with khinkali", t.get(0));
        // Texts are cut at the first price, skipping the header; the second article starts five
        // texts later.
        t = t.subList(t.indexOf("4.59"), t.size());
        assertEquals(Arrays.asList("4.59", "$/pc", "Sour cream 20% 1 kg"), t.subList(0, 3));
        assertEquals(Arrays.asList("2.59", "$/pc", "Kvass 1.5 l"), t.subList(5, 8));
    }

    @Test
    public void stockIsKeptPerWarehouse() {
        openPelmeni();
        // The helper is created by the component factory for the current activity.
        StockHelper helper = Factory.instance.create(StockHelper.class, Host.current());
        List<StockHelper> told = new ArrayList<>();
        // Each notification adds the helper to the list, so a non-empty list means a stock load
        // has finished.
        helper.setListener(told::add, false);
        // Before any loader has been set, availability is unknown.
        assertEquals(Availability.UNKNOWN, helper.getAvailability(1));
        // Pelmeni chicken: 80 in the Portland warehouse (1), 35 in Boston's (2).
        helper.setStockLoader(new DefaultStockLoader(new Ident32(102)));
        assertTrue(Host.runUntil(() -> !told.isEmpty(), 10_000));
        assertTrue(helper.isStockAvailable());
        assertEquals(80, helper.availableForWarehouse(new Ident32(1)));
        assertEquals(35, helper.availableForWarehouse(new Ident32(2)));
        assertTrue(helper.isAvailableForWarehouse(new Ident32(2), 35));
        // Exactly the stock, 35, is available in warehouse 2; one more, 36, is not.
        assertTrue(!helper.isAvailableForWarehouse(new Ident32(2), 36));
        // Pelmeni beef is sold out in Boston; a warehouse without an entry has the default quantity.
        told.clear();
        helper.setStockLoader(new DefaultStockLoader(new Ident32(101)));
        assertTrue(Host.runUntil(() -> !told.isEmpty(), 10_000));
        assertEquals(120, helper.availableForWarehouse(new Ident32(1)));
        assertEquals(0, helper.availableForWarehouse(new Ident32(2)));
        // Warehouse 3 has no entry and gets the default, 120.
        assertEquals(120, helper.availableForWarehouse(new Ident32(3)));
        // Without delivery categories of a supply nothing can deliver it.
        assertEquals(Availability.OUT_OF_STOCK, helper.getAvailability(1));
    }

    /** The total of a position of the article in the unit, as the FS price engine computes it. */
    static long total(int articleId, int unitId, int quantity) {
        Article.Observable article = Article.load(new Ident32(articleId));
        assertTrue(Host.runUntil(() -> article.getModel() != null, 10_000));
        // The position is built outside any basket with the requested quantity; its unit is set
        // through the FS fields.
        StandardArticlePosition position = new DefaultPositionFactory(null).createArticlePosition(article.getModel(), quantity);
        ((FSPositionFields) position.getFields()).setUnitId(new Ident32(unitId));
        FSStandardArticlePositionPrice price = new FSStandardArticlePositionPrice(article.loadPrice());
        price.setPosition(position);
        // The price loads asynchronously; the poll waits for a positive total, so the article must
        // have a nonzero price.
        assertTrue(Host.runUntil(() -> price.getTotalValue(quantity).getRawValue() > 0, 10_000));
        // Computed again once loaded, for the value returned.
        return price.getTotalValue(quantity).getRawValue();
    }

    @Test
    public void scalePricesAndUnitsMakeThePositionTotal() {
        openPelmeni();
        // Pelmeni beef by the kilogram: 8.99, from 10 kg 8.49, from 50 kg 7.99 each.
        assertEquals(899, total(101, 2, 1));
        // 12 kg reaches the 10 kg step: 849 x 12 = 10188.
        assertEquals(849 * 12, total(101, 2, 12));
        // 50 kg reaches the top step: 799 x 50 = 39950.
        assertEquals(799 * 50, total(101, 2, 50));
        // By the case of 10 kg: the scale step follows the kilograms, as in the position dialog.
        assertEquals(849 * 2 * 10, total(101, 3, 2));
        // Butter: a piece 2.89; by the case the unit's own price (2.74 a piece), times 10.
        assertEquals(289 * 3, total(110, 1, 3));
        // 3 cases are 30 pieces at the case unit's own 274: 8220.
        assertEquals(274 * 3 * 10, total(110, 3, 3));
    }

    @Test
    public void aDepartmentWithVariationKeysPicksItsArticlesByAttribute() {
        openPelmeni();
        tap("Pelmeni beef 1 kg");
        assertTrue(Host.runUntil(() -> Host.shows("Pictures"), 20_000));
        // ambro opens departments from the menu as FS lists, never through the proxy that picks
        // the variation controller: here the detail dialog's stack opens one as DefaultEventHandler
        // does on an OpenDepartmentEvent.
        Dialog detail = Host.dialog();
        // The proxy controller reads the department id from the intent's departmentId extra.
        Intent intent = new Intent(Host.current(), DepartmentProxyViewController.class);
        intent.putExtra("departmentId", new Ident32(112));
        ((NavigationController) ((ViewControllerDialog) detail).getViewController()).addViewController(intent);
        assertTrue(Host.runUntil(() -> Host.shows("3 articles"), 10_000));
        assertEquals(Arrays.asList("Vareniki and khinkali", "Brand", "Choose"), texts().subList(0, 3));
        tap("Choose");
        // The brand picker with each value's number of articles.
        assertEquals(Arrays.asList("Brand", "Pelmeria", "2", "Tbilisi Kitchen", "1"), texts());
        tap("Tbilisi Kitchen");
        // Filtered to one brand, the department shows "1 articles" in the detail dialog.
        assertTrue(Host.runUntil(() -> Host.texts(detail.getWindow().getDecorView()).contains("1 articles"), 10_000));
        List<String> t = Host.texts(detail.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("Khinkali 12 pcs") && !t.contains("Vareniki potato 1 kg"));
    }
}
