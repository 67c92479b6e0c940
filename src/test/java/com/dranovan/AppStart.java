/*
 * Resolves the activity that answers MAIN with the LAUNCHER category in the app's own package and
 * starts it under Robolectric with the same intent. The main looper then runs for about two
 * seconds so that work from other threads can reach the screen. Next it prints the texts of the
 * visible views, depth first. Last, it draws the decor view into a bitmap and writes it as a PNG.
 */
package com.dranovan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the manifest's LAUNCHER activity under Robolectric, with the
 * settings of the run (README). Prints the screen's texts and saves a screenshot to
 * target/screenshot.png. Run on demand only (its name is outside Surefire's test patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The first resolved activity is taken; if the manifest declares no launcher activity, the
        // list is empty and get(0) throws.
        String name = launchers.get(0).activityInfo.name;
        // Names the activity in the intent as well, so the intent the activity receives carries
        // both the launcher category and an explicit component.
        main.setClassName(app, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the window is laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // 20 rounds of idling plus a 100 ms sleep give roughly two seconds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("Started " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        // Sized from the decor view's laid-out width and height; native graphics mode makes draw()
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory, and the target directory must already exist or
        // FileOutputStream throws.
        File file = new File(System.getProperty("user.dir"), "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * A view that is not VISIBLE stops the walk, so none of its children are printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint in brackets, so a blank phone field with hint
            // "Phone" prints "[Phone]". An empty plain TextView gives "" and is dropped by the
            // check that follows.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.trim().isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
