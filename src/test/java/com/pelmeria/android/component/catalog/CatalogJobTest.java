package com.pelmeria.android.component.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.dialog.FullscreenViewControllerDialog;
import com.pelmeria.android.common.widget.FlowLayout;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.DefaultStockLoader;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayout;
import com.pelmeria.android.util.stock.StockHelper;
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
 * Catalog and article detail on shop 1001 as a user reaches them: the side menu's department tree
 * (C1), an article's detail dialog (D1) and its images full-screen (D2).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobTest {

    static View screen() {
        return Host.dialog() != null ? Host.dialog().getWindow().getDecorView() : Host.current().getWindow().getDecorView();
    }

    static List<String> texts() {
        return Host.texts(screen());
    }

    static View findText(View view, String text) {
        if (!view.isShown())
            return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static <T> T find(View v, Class<T> type) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount() && !type.isInstance(v); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    /** Taps the list row or view showing the text, as a finger would, and lets the screen settle. */
    static void tap(String text) {
        View v = findText(screen(), text);
        assertNotNull("nothing shows " + text, v);
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView) && !v.isClickable())
            v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else
            v.performClick();
        Host.runUntil(() -> false, 300);
        Host.frames();
    }

    /** Starts the app and opens the side menu with the tool bar's menu button. */
    static void openMenu() {
        Host.server();
        Activity main = Host.mainScreen();
        assertNotNull("no main screen", main);
        find(find(main.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
        Host.frames();
    }

    /** Side menu, Dumplings, Pelmeni: the leaf department's articles. */
    static void openPelmeni() {
        openMenu();
        tap("Dumplings");
        tap("Pelmeni");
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
        assertEquals(Arrays.asList("Pelmeni", "8.99", "$/kg", "Pelmeni beef 1 kg", "Pelmeni beef 1 kg from Pelmeria.",
                "Delivery in 1-2 days", "8.49", "$/kg", "Pelmeni chicken 1 kg"), t.subList(0, 9));
    }

    @Test
    public void articleDetailShowsPricePredicatesDescriptionAndPictures() {
        openPelmeni();
        tap("Pelmeni beef 1 kg");
        assertTrue("no predicate", Host.runUntil(() -> Host.shows("Frozen"), 20_000));
        assertNotNull(Host.dialog());
        List<String> t = texts();
        assertTrue(t.toString(), t.containsAll(Arrays.asList("8.99", "$/kg", "Pelmeni beef 1 kg", "Delivery in 1-2 days",
                "Characteristics", "Description", "Article number", "A-00101", "GTIN", "4000000000101", "Pictures")));
        assertEquals(1, find(screen(), FlowLayout.class).getChildCount());
        assertEquals(3, find(screen(), AutoGridLayout.class).getChildCount());
    }

    @Test
    public void imagesOpenFullScreenAtTheChosenOne() {
        openPelmeni();
        // As an images cell sends it for its second picture; the FS detail's cell groups give
        // their items no event handler, so there a tap stays in the cell.
        AccountSteps.send(new OpenImagesEvent(new Ident32[] { new Ident32(101), new Ident32(1011), new Ident32(1012) }, 2, 1));
        assertTrue(Host.runUntil(() -> Host.current() instanceof ImageActivity, 5_000));
        ViewFlow flow = find(Host.current().getWindow().getDecorView(), ViewFlow.class);
        assertEquals(3, flow.getAdapter().getCount());
        assertEquals(1, flow.getSelectedItemPosition());
        ImageView image = find(flow.getSelectedView(), ImageView.class);
        assertTrue(Host.runUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10_000));
    }

    @Test
    public void anArticlesActionOpensItsArticleList() {
        openMenu();
        tap("Dumplings");
        tap("Vareniki and khinkali");
        assertTrue(Host.runUntil(() -> Host.shows("Khinkali 12 pcs"), 10_000));
        tap("Khinkali 12 pcs");
        assertTrue(Host.runUntil(() -> Host.shows("Sour cream and kvass"), 20_000));
        tap("Sour cream and kvass");
        assertTrue(Host.runUntil(() -> Host.shows("Kvass 1.5 l"), 10_000));
        System.out.println("LIST " + texts());
        // The list's title, then its articles in the action's order with their prices.
        List<String> t = texts();
        t = t.subList(t.indexOf("Serve with khinkali"), t.size());
        assertEquals(Arrays.asList("4.59", "$/pc", "Sour cream 20% 1 kg"), t.subList(2, 5));
        assertEquals(Arrays.asList("2.59", "$/pc", "Kvass 1.5 l"), t.subList(7, 10));
    }

    @Test
    public void aConfigurableArticleOpensItsConfiguratorFullScreen() {
        openPelmeni();
        assertTrue(Host.runUntil(() -> Host.shows("Pelmeni dinner box"), 10_000));
        tap("Pelmeni dinner box");
        assertTrue(Host.runUntil(() -> Host.dialog() instanceof FullscreenViewControllerDialog && Host.shows("Next"), 10_000));
        assertTrue(texts().contains("Pelmeni dinner box"));
        // The first commit's position slots are hollow (ConfigArticlePositionSlot): none is made,
        // so no slot rows show, and the empty slot list validates.
        assertEquals(0, find(screen(), ListView.class).getCount());
        assertTrue(findText(screen(), "Next").isEnabled());
    }

    @Test
    public void stockIsKeptPerWarehouse() {
        openPelmeni();
        StockHelper helper = Factory.instance.create(StockHelper.class, Host.current());
        List<StockHelper> told = new ArrayList<>();
        helper.setListener(told::add, false);
        assertEquals(Availability.UNKNOWN, helper.getAvailability(1));
        // Pelmeni chicken: 80 in the Portland warehouse (1), 35 in Boston's (2).
        helper.setStockLoader(new DefaultStockLoader(new Ident32(102)));
        assertTrue(Host.runUntil(() -> !told.isEmpty(), 10_000));
        assertTrue(helper.isStockAvailable());
        assertEquals(80, helper.availableForWarehouse(new Ident32(1)));
        assertEquals(35, helper.availableForWarehouse(new Ident32(2)));
        assertTrue(helper.isAvailableForWarehouse(new Ident32(2), 35));
        assertTrue(!helper.isAvailableForWarehouse(new Ident32(2), 36));
        // Pelmeni beef is sold out in Boston; a warehouse without an entry has the default quantity.
        told.clear();
        helper.setStockLoader(new DefaultStockLoader(new Ident32(101)));
        assertTrue(Host.runUntil(() -> !told.isEmpty(), 10_000));
        assertEquals(120, helper.availableForWarehouse(new Ident32(1)));
        assertEquals(0, helper.availableForWarehouse(new Ident32(2)));
        assertEquals(120, helper.availableForWarehouse(new Ident32(3)));
        // Without delivery categories of a supply nothing can deliver it.
        assertEquals(Availability.OUT_OF_STOCK, helper.getAvailability(1));
    }

    @Test
    public void explore() {
        openPelmeni();
        assertTrue(Host.runUntil(() -> Host.shows("Pelmeni dinner box"), 10_000));
        System.out.println("DEP " + texts());
        tap("Pelmeni dinner box");
        Host.runUntil(() -> false, 3000);
        Host.frames();
        System.out.println("CONFIG " + Host.dialog() + " " + texts());
        dump(screen(), "");
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.isShown() + " click=" + v.isClickable()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
