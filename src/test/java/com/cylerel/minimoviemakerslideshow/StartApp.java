/*
 * Traces a real start-up and prints it instead of checking it: it prints whether the splash
 * finished, which activity came next and the shown texts of that screen, and it asserts nothing.
 * It does not extend AppTestBase, so the application is the one Robolectric builds from the
 * manifest, with none of the other tests' setup.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android does (Application, then the manifest's lifecycle-process provider,
 * then the launcher activity), lets the splash timer run and prints the screen reached.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The lifecycle-process provider is set up before any activity, as Android does it, so
        // process lifecycle observers see the first activity start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.cylerel.minimoviemakerslideshow.lifecycle-process");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cylerel.minimoviemakerslideshow");
        // The launcher intent is passed on, so the splash gets the same intent a launcher would
        // send.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling the main looper for 4000 ms lets the splash's delayed work run; StartTest pins
        // the switch at exactly that mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // Robolectric records started activities instead of launching them, so the next screen is
        // built by hand from the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(SecondActivity.class, next).setup().get();
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first. Buttons extend TextView, so their labels print as well.
     * isShown is true only when the view and all its ancestors are visible.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
