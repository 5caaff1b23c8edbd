package com.gardalin.pagodirecto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way Android would: starts the manifest's launcher activity,
 * lets the main looper's delays pass in short steps and opens every activity the app starts.
 */
public final class AppRunner {
    private Activity current;

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    public static AppRunner launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        AppRunner runner = new AppRunner();
        runner.open(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
        return runner;
    }

    public static AppRunner start(Class<? extends Activity> activity, Intent intent) throws Exception {
        AppRunner runner = new AppRunner();
        runner.open(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), activity));
        return runner;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
    }

    public Activity current() {
        return current;
    }

    /**
     * Lets up to the given time pass on the main looper in 100 ms steps, also waiting for answers
     * that come back from other threads, and opens each activity started meanwhile.
     */
    public Activity run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else {
                Thread.sleep(10);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Runs until the current screen is of the given class, or fails after the given time. */
    public <T extends Activity> T runUntil(Class<T> screen, long millis) throws Exception {
        for (long t = 0; t < millis && !screen.isInstance(current); t += 100) {
            run(100);
        }
        if (!screen.isInstance(current)) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but showing " + current.getClass().getSimpleName());
        }
        return screen.cast(current);
    }

    /** Draws the current window into a PNG file. */
    public File screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
