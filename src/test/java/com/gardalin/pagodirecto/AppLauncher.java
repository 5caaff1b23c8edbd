package com.gardalin.pagodirecto;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the stand-in servers in-process, launches the app as
 * Android would, lets its delays pass, prints the screen that shows and saves a PNG of it. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppRunner.server();
        AppRunner app = AppRunner.launch();
        Activity screen = app.run(Long.getLong("launch.millis", 3000L));
        StringBuilder shown = new StringBuilder(screen.getClass().getSimpleName());
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) shown.append(" > ").append(fragment.getClass().getSimpleName());
            }
        }
        File png = app.screenshot(new File("target/screen.png"));
        System.out.println("Showing: " + shown + " (" + png.getAbsolutePath() + ")");
    }
}
