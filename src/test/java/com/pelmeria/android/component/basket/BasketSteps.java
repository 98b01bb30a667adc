package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.pelmeria.android.App;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.host.Host;
import com.pelmeria.host.core.NativeCore;

import java.time.Duration;

/**
 * The basket and list jobs' way through the app (test helper): the side menu to a department, the
 * article button and its quantity dialog, taps and long presses on list rows, and the user
 * domain's sync that the core starts a minute after a local change.
 */
public final class BasketSteps {

    private BasketSteps() {
    }

    /** Logs in as anna (who may edit basket and lists) and opens a department through the side menu. */
    public static Activity startInDepartment(String... menuPath) {
        Activity main = AccountSteps.startLoggedIn("anna", "pelmeni-42");
        View root = main.getWindow().getDecorView();
        Host.find(Host.find(root, Toolbar.class), ImageButton.class).performClick();
        for (String entry : menuPath) {
            frames(main);
            tap(root, entry);
        }
        assertTrue(Host.runUntil(() -> !(Host.find(root, AdapterView.class) == null), 10_000));
        frames(main);
        return main;
    }

    /** Taps an article's basket button in the row that shows its name. */
    public static void tapArticleButton(View root, String article) {
        View button = row(root, article).findViewById(R.id.icon);
        // The button is enabled once its article has loaded.
        assertTrue(Host.runUntil(button::isEnabled, 10_000));
        button.performClick();
        Host.runUntil(() -> Host.dialog() != null, 5_000);
    }

    /** Opens the quantity dialog of the article, types the quantity on the number pad and adds it. */
    public static void add(View root, String article, int quantity) {
        tapArticleButton(root, article);
        Dialog dialog = Host.dialog();
        type(dialog, quantity);
        AccountSteps.pressMenu(dialog, 101);
        Host.runUntil(() -> Host.dialog() == null, 5_000);
    }

    /** Swipes the quantity dialog's picker to its number pad and types the quantity. */
    public static void type(Dialog dialog, int quantity) {
        View decor = dialog.getWindow().getDecorView();
        Host.find(decor, ViewPager.class).setCurrentItem(1, false);
        Host.runUntil(() -> false, 200);
        for (char c : String.valueOf(quantity).toCharArray())
            tap(Host.find(decor, com.pelmeria.android.component.common.positionedit.quantityedit.NumPad.class), String.valueOf(c));
        Host.runUntil(() -> false, 200);
    }

    /** Syncs the user domain now, as the core does a minute after a local change, and waits for it. */
    public static void syncUser() {
        CoreService cs = App.getInstance().getCoreService();
        assertTrue(Host.runUntil(() -> !NativeCore.get().isBusy(), 30_000));
        cs.getResourceManager().syncDomains(new int[] { cs.getUserDomainKey().getId() });
        Host.runUntil(() -> false, 300);
        assertTrue(Host.runUntil(() -> !NativeCore.get().isBusy(), 30_000));
        Host.runUntil(() -> false, 300);
    }

    /** The list row that shows the text. */
    public static View row(View root, String text) {
        View v = Host.find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!(v.getParent() instanceof AdapterView))
            v = (View) v.getParent();
        return v;
    }

    /** Taps the shown view with the text: its list row, else its clickable parent. */
    public static void tap(View root, String text) {
        View v = Host.find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView) && !v.isClickable())
            v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else
            v.performClick();
        Host.runUntil(() -> false, 300);
    }

    /** Long-presses the list row that shows the text, as a finger held on it. */
    public static void longPress(View root, String text) {
        View v = Host.find(root, text);
        assertNotNull("nothing shows " + text, v);
        for (; !(v.getParent() instanceof AdapterView); v = (View) v.getParent())
            if (v.isLongClickable() && v.performLongClick()) {
                Host.runUntil(() -> false, 300);
                return;
            }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.getOnItemLongClickListener().onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
        Host.runUntil(() -> false, 300);
    }

    /** Presses an action of the main screen's tool bar. */
    public static void pressToolbar(Activity main, int itemId) {
        Toolbar bar = Host.find(main.getWindow().getDecorView(), Toolbar.class);
        assertNotNull("no menu item " + itemId, bar.getMenu().findItem(itemId));
        bar.getMenu().performIdentifierAction(itemId, 0);
        Host.runUntil(() -> false, 300);
    }

    /** Draws frames while the looper runs, so animations (the side menu sliding in) go on. */
    public static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static View screen() {
        Dialog d = Host.dialog();
        return d != null ? d.getWindow().getDecorView() : Host.current().getWindow().getDecorView();
    }

}
