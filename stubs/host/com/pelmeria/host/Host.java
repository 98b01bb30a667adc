package com.pelmeria.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmeria.android.StartActivity;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.component.common.positionedit.DefaultPositionDialogFactory;
import com.pelmeria.android.service.login.viewcontroller.login.LoginViewController;
import com.pelmeria.foodservice.event.FSEventHandler;
import com.pelmeria.host.core.NativeCore;
import com.pelmeria.host.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Host stand-in for the device's system side (not part of the app): starts the stub server, launches
 * the app's launcher activity as the home screen would, runs the main looper while the core's threads
 * work, starts the activities the app asks for, and reads the screen (texts, PNG screenshot).
 */
public final class Host {
    private static final List<ActivityController<? extends Activity>> _activities = new ArrayList<>();
    /** The application of the activities above: each test has its own, as a new process would. */
    private static Application _process;

    private Host() {
    }

    public static StubServer server() {
        try {
            return StubServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the activity the manifest names for the launcher, as the home screen does. */
    public static Activity launch() {
        Application app = app();
        process();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Launches the app and runs it to the main screen; the initial login screen on the way (it
     * belongs to the login job) is left with the back key, as a user who skips it would. Null when
     * the main screen does not show.
     */
    public static Activity mainScreen() {
        launch();
        return toMainScreen();
    }

    /** Runs the started app to the main screen, as mainScreen does after the launch. */
    public static Activity toMainScreen() {
        BooleanSupplier main = () -> current() instanceof MainActivity && dialog() == null;
        if (!runUntil(() -> main.getAsBoolean() || loginScreen() != null, 120_000))
            return null;
        if (loginScreen() != null) {
            loginScreen().onBackPressed();
            if (!runUntil(main, 120_000))
                return null;
        }
        return current();
    }

    /** Creates, starts and resumes the activity an intent names; the one before it goes to the back. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<?> front = front();
        if (front != null && front.get().isResumed())
            front.pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        _activities.add(c);
        return c.setup().get();
    }

    /**
     * Under Robolectric a test's new application shares the class statics of the last one; a
     * device starts a new process with them fresh. The launcher's "done" flag is one of them, the
     * support library's local broadcast manager (bound to the first application) another, the
     * dialog that the one-dialog rules of the position dialogs and the food service handler keep
     * (a dialog left open would block every later one) two more.
     */
    private static void process() {
        if (_process != app()) {
            _process = app();
            _activities.clear();
            StartActivity.reset();
            try {
                Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
                for (Class<?> c : new Class<?>[] { DefaultPositionDialogFactory.class, FSEventHandler.class }) {
                    Field dialog = c.getDeclaredField("_currentDialog");
                    dialog.setAccessible(true);
                    dialog.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ActivityController<?> front() {
        process();
        for (int i = _activities.size() - 1; i >= 0; i--)
            if (!_activities.get(i).get().isFinishing() && !_activities.get(i).get().isDestroyed())
                return _activities.get(i);
        return null;
    }

    /**
     * Runs the main looper (its clock included) until the condition holds, starting each activity the
     * app asks for (an intent for another app, without a component, stays for the test to read);
     * the core's loader and sync threads run meanwhile. False after the timeout.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app()).peekNextStartedActivity();
            boolean starts = next != null && next.getComponent() != null;
            closeFinished(starts);
            if (starts)
                start(shadowOf(app()).getNextStartedActivity());
            else if (condition.getAsBoolean())
                return true;
            else if (System.currentTimeMillis() > end)
                return false;
            else
                sleep(NativeCore.get().isBusy() ? 50 : 10);
        }
    }

    /**
     * As a device does with an activity that finished: its result goes to the activity below, it
     * is destroyed and the one below comes back to the front, unless an activity it started comes
     * there.
     */
    private static void closeFinished(boolean starting) {
        for (ActivityController<?> c : new ArrayList<>(_activities)) {
            Activity a = c.get();
            if (!a.isFinishing() || a.isDestroyed())
                continue;
            ActivityController<?> below = front();
            if (below != null && shadowOf(a).getResultIntent() != null)
                shadowOf(below.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            c.pause().stop().destroy();
            if (below != null && !starting && !below.get().isResumed())
                below.restart().resume();
        }
    }

    /** Finishes the activity and the ones started before it, as finishAffinity does (ShadowTask). */
    static void finishAffinity(Activity activity) {
        for (ActivityController<?> c : new ArrayList<>(_activities))
            if (c.get() != activity)
                c.get().finish();
            else
                break;
        activity.finish();
    }

    /** The activity in front (the last started one that is not finishing), or null. */
    public static Activity current() {
        ActivityController<?> c = front();
        return c == null ? null : c.get();
    }

    /** The dialog in front (the last shown one that still shows, of the activity in front), or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity))
                c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == current())
                return shown.get(i);
        }
        return null;
    }

    /** The login screen when it is in front, or null. */
    public static Dialog loginScreen() {
        Dialog d = dialog();
        if (d instanceof ViewControllerDialog && ((ViewControllerDialog) d).getViewController() instanceof NavigationController) {
            NavigationController nav = (NavigationController) ((ViewControllerDialog) d).getViewController();
            if (nav.getCurrentViewController() instanceof LoginViewController)
                return d;
        }
        return null;
    }

    /** The window in front: the dialog's, else the activity's; null when none shows. */
    public static View screen() {
        Dialog d = dialog();
        Activity a = current();
        return d != null ? d.getWindow().getDecorView() : a != null ? a.getWindow().getDecorView() : null;
    }

    /** Whether the screen in front (the dialog, else the activity) shows the text. */
    public static boolean shows(String text) {
        View v = screen();
        return v != null && texts(v).contains(text);
    }

    /**
     * Taps the shown text as a finger would: the nearest clickable view around it, or the list row
     * it is in, which is clicked as the list's item. False when the text is not shown.
     */
    public static boolean tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
            v = (View) v.getParent();
        if (v != null && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            return list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        return v != null && v.performClick();
    }

    /** The shown text view with the text, the first in drawing order. */
    public static View find(View view, String text) {
        if (!view.isShown())
            return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The first view of the type in the tree, the view itself first. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The texts the view tree shows, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText(), hint = ((TextView) view).getHint();
            if (text != null && text.toString().trim().length() > 0)
                texts.add(text.toString().trim());
            else if (hint != null && hint.length() > 0)
                texts.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /**
     * Runs about half a second of display frames: draws the window in front while the looper runs,
     * as a device's display does (scrolled and sliding views, e.g. a drawer, move on draw).
     */
    public static void frames() {
        View v = screen();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            v.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Draws the activity's window into a PNG (native graphics mode). */
    public static File screenshot(Activity activity, File out) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
