package com.welvelio.edu.noteshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start under Robolectric, as Android would do it: it creates the manifest's launcher
 * activity, runs the main looper, and creates in turn each activity that the app starts. Nothing of the app's own.
 */
public final class AppHost {

    private final PrintStream out;
    private Activity current;

    public AppHost(PrintStream out) {
        this.out = out;
    }

    /** Creates the activity that the manifest names as MAIN/LAUNCHER. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Creates the activity that an intent names, as the system does for startActivity. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        // If the manifest has no MAIN/LAUNCHER activity, launch passes a null intent and this
        // throws before any screen exists.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are laid out before print or writePng reads them.
        current = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the new screen posted to the main looper during its start, so the printed text
        // already shows its effect.
        idle();
        print();
        return current;
    }

    /** Runs the main looper until the app starts an activity of the given type, and creates it. */
    public Activity follow(Class<? extends Activity> wanted, long timeoutMillis) throws Exception {
        // Wall-clock deadline. The 50 ms sleeps give background threads time to post their results
        // to the main looper, which idle() then runs.
        long end = System.currentTimeMillis() + timeoutMillis;
        Application app = RuntimeEnvironment.getApplication();
        while (System.currentTimeMillis() < end) {
            idle();
            // Each started intent is taken off the queue once. Intents for other packages, such as
            // system actions, are dropped without being opened.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
                continue;
            }
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
                // Keeps following through in-between screens until one of the wanted type is
                // created. Activity.class matches the first one opened.
                if (wanted.isInstance(current)) return current;
            }
        }
        // On timeout this returns whatever was opened last, which may not be of the wanted type,
        // so callers check with instanceof.
        return current;
    }

    public Activity current() {
        return current;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the visible text of the current screen and of the dialog over it. */
    public void print() {
        out.println("== " + current.getClass().getSimpleName());
        printTexts(current.getWindow().getDecorView());
        // Only the most recent dialog is looked at. Earlier dialogs that are still showing are not
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) printTexts(dialog.getWindow().getDecorView());
    }

    private void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still show their prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    /** Writes a PNG of the current screen. */
    public void writePng(String path) throws IOException {
        View root = current.getWindow().getDecorView();
        // A view that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height, so the bitmap is at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
