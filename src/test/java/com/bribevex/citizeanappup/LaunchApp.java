/*
 * Launches the app from SplashActivity as a device would, follows at most one screen it starts,
 * and prints which screen was reached. SplashActivity only posts its next start, so the main
 * looper is run forward before the started intent is read. Only MainActivity is built as itself;
 * any other target is built as DashBoardActivity from that intent.
 */
package com.bribevex.citizeanappup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start, run by run-app.sh (not by the tests): launches SplashActivity as the launcher
 * does, against the server that citizenapp.base.url names, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Launched SplashActivity against " + JsonParser.baseUrl());
        // One second of looper time lets the splash's posted start run; without it no next
        // activity would be recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // Anything other than MainActivity is built as DashBoardActivity, the only other
            // screen the splash is seen to start.
            Class<? extends Activity> type = MainActivity.class.getName().equals(next.getComponent().getClassName())
                    ? MainActivity.class : DashBoardActivity.class;
            screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // MainActivity shows its heading in textView_det, while other screens are described by
        // their window title.
        CharSequence heading = screen instanceof MainActivity
                ? ((android.widget.TextView) screen.findViewById(R.id.textView_det)).getText() : screen.getTitle();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (" + heading + ")");
    }
}
