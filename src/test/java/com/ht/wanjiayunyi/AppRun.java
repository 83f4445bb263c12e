/*
 * Starts the app from its launcher activity under Robolectric, with native graphics on a 360x640dp
 * xhdpi screen. It points the app at the backend named by the backend.url property, or at local
 * port 8090 if that is unset. It then drains the main looper for about a second and picks the
 * screen: the newest dialog if it is still showing, otherwise the activity's window. It prints the
 * activity's visible texts, and then the dialog's if one is on top, and draws both into one PNG.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (build/start.sh): opens the app from its launcher against the backend at the
 * system property backend.url, prints the texts the first screen shows and saves a screenshot to
 * target/screenshots/start.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void start() throws Exception {
        // This runs before the activity is built, so every screen created afterwards reads these
        // hosts.
        Backend.pointAppAt(System.getProperty("backend.url", "http://127.0.0.1:8090/"));

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the launcher intent's component, so the run follows
        // whatever the manifest marks as launcher. setup() takes the activity through create,
        // start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(loadClass(launcher), launcher).setup().get();
        // Fifty rounds of draining the main looper, each followed by a 20 ms sleep, give about a
        // second for posted work and answers arriving from other threads before the screen is
        // read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getLatestDialog returns the last dialog created even if it was dismissed since, so
        // isShowing decides whether the dialog or the activity counts as the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The " with ..." suffix appears only when the dialog was chosen, and dialog is non-null
        // in exactly that case.
        System.out.println("Screen: " + activity.getClass().getSimpleName() + (screen != activity.getWindow().getDecorView() ? " with " + dialog.getClass().getSimpleName() : ""));
        // The activity's texts are printed even when a dialog covers it; the dialog's texts follow
        // as a second block.
        printTexts(activity.getWindow().getDecorView());
        if (screen != activity.getWindow().getDecorView()) {
            printTexts(screen);
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts white so that parts the views leave undrawn come out white rather than
        // transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (screen != root) {
            // 0x66000000 is black at alpha 0x66 (about 40%), which dims the activity behind the
            // dialog. The dialog is then centred: a 600px-wide dialog on a 720px-wide root is
            // shifted (720-600)/2 = 60px to the right.
            canvas.drawColor(0x66000000);
            // save and restore confine the translation to the dialog's drawing.
            canvas.save();
            canvas.translate((root.getWidth() - screen.getWidth()) / 2f, (root.getHeight() - screen.getHeight()) / 2f);
            screen.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screenshots/start.png");
        // The path is relative to the working directory, and mkdirs creates target/screenshots if
        // it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * The cast is unchecked because of generic erasure: nothing at this point verifies that the
     * launcher component is an Activity.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Depth-first walk that returns at any view that is not VISIBLE, so INVISIBLE or GONE subtrees
     * print nothing. Empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
