package com.pelmeria.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.host.core.NativeCore;
import com.pelmeria.host.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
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
        if (front != null)
            front.pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        _activities.add(c);
        return c.setup().get();
    }

    private static ActivityController<?> front() {
        for (int i = _activities.size() - 1; i >= 0; i--)
            if (!_activities.get(i).get().isFinishing() && !_activities.get(i).get().isDestroyed())
                return _activities.get(i);
        return null;
    }

    /**
     * Runs the main looper (its clock included) until the condition holds, starting each activity the
     * app asks for; the core's loader and sync threads run meanwhile. False after the timeout.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null)
                start(next);
            else if (condition.getAsBoolean())
                return true;
            else if (System.currentTimeMillis() > end)
                return false;
            else
                sleep(NativeCore.get().isBusy() ? 50 : 10);
        }
    }

    /** The activity in front (the last started one that is not finishing), or null. */
    public static Activity current() {
        ActivityController<?> c = front();
        return c == null ? null : c.get();
    }

    /** The dialog in front, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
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
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0)
                texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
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
