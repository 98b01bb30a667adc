/*
 * Runs search jobs against the stub server and checks results only through the texts of the screen
 * in front. Copying text searches it. A department's filter list narrows the department. A scanned
 * code finds its article, with the decoder's result posted into the scanner view by hand. The
 * helpers content and filter reach private fields by reflection to push screens onto the content
 * navigation stack, so they depend on those field names.
 */
package com.pelmeria.android.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.widget.RangeSeekBar;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.foodservice.component.DrawerLayoutViewController;
import com.pelmeria.foodservice.component.scanner.FSZXingActivity;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * Search through the app on the stub shop 1001: text search (clipboard, search dialog), the filter of
 * a department, and the barcode scanner, whose camera is the device's part (a test hands the
 * scanner view a decoded code as the camera's decoder thread does).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * The texts of whatever screen is in front at the moment of the call.
     */
    private static List<String> screen() {
        return Host.texts(Host.screen());
    }

    /**
     * Waits up to 15 seconds and puts the screen's texts into the failure message.
     */
    private static void await(Predicate<List<String>> condition) {
        assertTrue("screen: " + screen(), Host.runUntil(() -> condition.test(screen()), 15_000));
    }

    /**
     * Puts plain text on the system clipboard, which the app reads when deciding to search.
     */
    private static void copy(String text) {
        ((ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Test
    public void copiedTextIsSearchedAndAResultOpensItsArticle() {
        Host.server();
        assertNotNull(Host.mainScreen());
        // Copied text starts a search, shown in a search dialog.
        copy("cherry");
        await(s -> s.contains("Vareniki cherry 500 g") && s.contains("Compote cherry 1 l"));
        assertFalse(screen().contains("Kvass 1.5 l"));
        Dialog search = Host.dialog();

        // Typing searches at each change; an empty query lists nothing.
        SearchView field = Host.find(search.getWindow().getDecorView(), SearchView.class);
        // Passing false only changes the query without submitting it; the search runs on the
        // change alone.
        field.setQuery("", false);
        await(s -> !s.contains("Compote cherry 1 l"));
        field.setQuery("pelm", false);
        await(s -> s.contains("Pelmeni beef 1 kg") && s.contains("Pelmeni chicken 1 kg") && !s.contains("Khinkali 12 pcs"));
        // The same text copied again opens no second search.
        copy("cherry");
        // A never-true condition just runs the app for half a second, so a second search would
        // have had time to replace the results.
        Host.runUntil(() -> false, 500);
        assertTrue(screen().contains("Pelmeni beef 1 kg"));

        // A result opens its article; a tap on one of its predicates searches for that.
        assertTrue(Host.tap(search.getWindow().getDecorView(), "Pelmeni beef 1 kg"));
        // The article detail shows its number and its predicates, among them "Frozen".
        await(s -> s.contains("A-00101") && s.contains("Frozen"));
        assertTrue(Host.tap(Host.dialog().getWindow().getDecorView(), "Frozen"));
        await(s -> s.contains("Peas frozen 2.5 kg") && !s.contains("A-00101"));
    }

    private static NavigationController content() throws ReflectiveOperationException {
        // The main activity's private root view controller, and in it the drawer controller's
        // content navigation stack.
        Field root = DefaultMainActivity.class.getDeclaredField("_viewController");
        root.setAccessible(true);
        Field content = DrawerLayoutViewController.class.getDeclaredField("_contentNavigationController");
        content.setAccessible(true);
        return (NavigationController) content.get(root.get(Host.current()));
    }

    /** Opens a department as the catalog's department screen (DepartmentProxyViewController) and its filter list. */
    private static NavigationController filter(int departmentId) throws ReflectiveOperationException {
        NavigationController nav = content();
        // The department to show goes in as an Ident32 extra under "departmentId".
        Intent intent = new Intent(Host.current(), DepartmentProxyViewController.class);
        intent.putExtra("departmentId", new Ident32(departmentId));
        nav.addViewController(intent);
        // The menu item 0x65 exists only once the department screen has built its navigation bar,
        // so the test waits before acting on it.
        Host.runUntil(() -> nav.getNavigationBar().getMenu().findItem(0x65) != null, 10_000);
        assertTrue(nav.getNavigationBar().getMenu().performIdentifierAction(0x65, 0));
        return nav;
    }

    @Test
    public void aFilterValueNarrowsTheDepartmentAndItsChipClearsIt() throws Exception {
        Host.server();
        assertNotNull(Host.mainScreen());
        NavigationController nav = filter(201);
        // All dairy is of one brand: no brand filter to choose.
        await(s -> s.contains("Price") && s.contains("Storage temperature") && !s.contains("Brand"));
        View decor = Host.current().getWindow().getDecorView();
        assertTrue(Host.tap(decor, "Price"));
        // Four prices, one article each: so few values show as a list with their counts.
        await(s -> s.containsAll(Arrays.asList("1.99 $", "2.89 $", "3.29 $", "4.59 $")) && s.indexOf("1") == s.indexOf("1.99 $") + 1);
        assertTrue(Host.tap(decor, "2.89 $"));
        // Only the 2.89 article is left.
        await(s -> s.contains("Butter 82% 250 g") && !s.contains("Kefir 1 l") && !s.contains("Sour cream 20% 1 kg"));

        // Done shows the list under the active filter; its chip removes it again.
        assertTrue(nav.getNavigationBar().getMenu().performIdentifierAction(0x66, 0));
        await(s -> s.contains("Fresh dairy") && s.contains("Price") && s.contains("2.89 $") && !s.contains("Kefir 1 l"));
        // The chip's remove button drops the active price filter.
        decor.findViewById(com.pelmeria.ifxshop.R.id.remove).performClick();
        await(s -> s.contains("Kefir 1 l") && s.contains("Sour cream 20% 1 kg") && !s.contains("2.89 $"));
    }

    @Test
    public void aPriceRangeNarrowsADepartmentWithItsSubdepartmentsInCatalogOrder() throws Exception {
        Host.server();
        assertNotNull(Host.mainScreen());
        filter(1);
        await(s -> s.containsAll(Arrays.asList("Dumplings", "Vegetables", "Brand", "Price")));
        View decor = Host.current().getWindow().getDecorView();
        assertTrue(Host.tap(decor, "Price"));
        // Eight prices: a range bar from the lowest to the highest.
        assertTrue(Host.runUntil(() -> Host.find(decor, RangeSeekBar.class) != null, 10_000));
        await(s -> s.contains("4.99 $") && s.contains("10.99 $"));
        RangeSeekBar<?> bar = Host.find(decor, RangeSeekBar.class);
        // The upper thumb, dragged from the right end to the middle.
        float end = bar.getWidth() - 12 * decor.getResources().getDisplayMetrics().density;
        // Down on the thumb, move to the middle, then up, with event times 0, 10 and 20.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        // The upper bound drops to 7.99, which removes the 10.99 article.
        await(s -> s.contains("7.99 $") && !s.contains("10.99 $") && !s.contains("Pelmeni chicken 1 kg"));
        // The shop sorts by rank, its catalog order, not by price.
        List<String> s = screen();
        // Results stay in the shop's rank order whatever their prices.
        assertTrue(s.toString(), s.indexOf("Vareniki potato 1 kg") < s.indexOf("Vareniki cherry 500 g")
                && s.indexOf("Vareniki cherry 500 g") < s.indexOf("Peas frozen 2.5 kg"));
    }

    /**
     * Shows the search choice (search tab of the phone root; the drawer root of this shop has no
     * entry to it) in the content stack.
     */
    private static View searchChoice() throws ReflectiveOperationException {
        // Pushed by hand onto the content stack, since this shop's drawer offers no way to it.
        content().addViewController(new Intent(Host.current(), SearchChoiceViewController.class));
        await(s -> s.contains("Text search"));
        return Host.current().getWindow().getDecorView();
    }

    private static void scan(Activity scanner, String code, BarcodeFormat format) throws ReflectiveOperationException {
        // The scanner view inside the compound view of the scanner activity.
        BarcodeView view = ((CompoundBarcodeView) scanner.findViewById(com.pelmeria.scanner.zxing.R.id.zxing_barcode_scanner)).getBarcodeView();
        // The view's private handler receives decoded results from the decoder thread.
        Field results = BarcodeView.class.getDeclaredField("resultHandler");
        results.setAccessible(true);
        // Posts a decode-succeeded message carrying the code and format, as the decoder thread
        // would.
        Message.obtain((Handler) results.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, format), null)).sendToTarget();
    }

    @Test
    public void aScannedCodeFindsItsArticleOrSaysNoneMatches() throws Exception {
        Host.server();
        Activity main = Host.mainScreen();
        // Robolectric reports no camera unless the feature is set.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        assertTrue(AccountSteps.toolbarAction(main.getString(com.pelmeria.ifxshop.R.string.search_choice_barcode_scanner)));
        // The scanner asks for the camera first; the user allows it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the result is handed back to the
        // activity by hand.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertTrue(Host.runUntil(() -> Host.current() instanceof FSZXingActivity, 10_000));
        Activity scanner = Host.current();

        // A code of three characters is no search; a QR code with an address is offered to open.
        scan(scanner, "103", BarcodeFormat.CODE_128);
        // Gives a search time to start; none must show for a three-character code.
        Host.runUntil(() -> false, 300);
        assertFalse(screen().toString().contains("103:"));
        scan(scanner, "www.pelmeria.example", BarcodeFormat.QR_CODE);
        // The address is offered with a scheme added.
        await(s -> s.contains("http://www.pelmeria.example"));
        Host.dialog().dismiss();
        // Runs the app for 1.6 seconds before the next code is handed in.
        Host.runUntil(() -> false, 1600);

        scan(scanner, "4000000000999", BarcodeFormat.EAN_13);
        // A code with no article shows the code and "No matching articles".
        await(s -> s.contains("4000000000999: No matching articles"));
        Host.runUntil(() -> false, 1600);
        scan(scanner, "4000000000103", BarcodeFormat.EAN_13);
        // The code found one article, listed under it.
        await(s -> s.contains("4000000000103: 1 matching articles") && s.contains("Vareniki potato 1 kg"));
        assertTrue(Host.tap(scanner.getWindow().getDecorView(), "Vareniki potato 1 kg"));
        await(s -> s.contains("A-00103"));
    }

    @Test
    public void withoutCameraOrItsPermissionNoScannerOpens() throws Exception {
        Host.server();
        Activity main = Host.mainScreen();
        // A device without a camera is offered the text search only; it opens the search dialog.
        View choice = searchChoice();
        assertFalse(Host.texts(choice).contains("Barcode scanner"));
        assertTrue(Host.tap(choice, "Text search"));
        await(s -> s.contains("[Search articles]"));
        Host.dialog().dismiss();

        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The scanner is asked for by event; the camera permission is then refused.
        AccountSteps.send(new OpenScannerEvent());
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
        Host.runUntil(() -> false, 500);
        assertFalse(Host.current() instanceof FSZXingActivity);

        // Allowed, but the camera is gone.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted but the camera feature is taken away, which shows the error
        // title instead of the scanner.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        AccountSteps.send(new OpenScannerEvent());
        await(s -> s.contains(main.getString(com.pelmeria.ifxshop.R.string.unknown_error_title)));
        assertFalse(Host.current() instanceof FSZXingActivity);
        Host.dialog().dismiss();

        // ZXing is the only scanner engine here: the settings offer no choice of one.
        assertFalse(Host.texts(AccountSteps.openAccount().getWindow().getDecorView()).contains("Barcode scanner"));
    }
}
