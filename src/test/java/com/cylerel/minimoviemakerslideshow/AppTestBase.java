/*
 * Helpers for the Robolectric tests. They run against the AppController instance the test
 * application creates and drive the main looper by hand. They also write remote Firebase values
 * and wait for delivery, point version lookups at a local HTTP server through the store.url
 * property, and register packages with the shadow package manager. STORE and storeServer are
 * static, so every test in the JVM shares one server and one table, and store() refills the table
 * on each call.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import store.StoreServer;

/** Shared set-up: the app as the manifest joins it, the store stand-in, waits and intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PKG = "com.cylerel.minimoviemakerslideshow";
    /**
     * Handed to StoreServer.start by reference; store() clears and refills this same object rather
     * than replacing it.
     */
    static final Properties STORE = new Properties();
    static HttpServer storeServer;

    AppController app() {
        return AppController.getInstance();
    }

    Intent nextStarted() {
        // Removes and returns the next recorded startActivity intent, or null when none is queued.
        return shadowOf(app()).getNextStartedActivity();
    }

    void idle() {
        // Runs every task already posted to the main looper, which Robolectric's paused looper
        // does not run by itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds, each of 10 ms real sleep plus 10 ms of looper time. Other threads
        // thus get wall-clock time while posted callbacks still run, and the condition is checked
        // before each round.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A final check lets a condition met during the last round still pass.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /**
     * Writes a new value at a remote config address (the Firebase client raises local writes at
     * once) and returns when the screens' listeners there have had it.
     */
    void remote(String url) throws InterruptedException {
        // Appending nanoTime makes each written value differ from the previous one, so listeners
        // see a change even when the same address is written twice.
        String value = url + System.nanoTime();
        AtomicBoolean delivered = new AtomicBoolean();
        Firebase reference = new Firebase(url);
        ValueEventListener probe = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Set true only when the snapshot carries this call's value; an earlier value
                // delivered first does not count.
                delivered.set(value.equals(snapshot.getValue()));
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
        reference.setValue(value);
        waitUntil(delivered::get);
        // The probe is removed so later writes do not keep updating a flag nobody reads.
        reference.removeEventListener(probe);
    }

    /** A new banner id after the screen is destroyed no longer reaches its banner. */
    void assertBannerListenerEndsWithScreen(ActivityController<?> screen, ViewGroup banner, String url) throws InterruptedException {
        // Writing once while the screen is alive fixes which child is last, the reference the
        // second write must leave in place.
        remote(url);
        View ad = banner.getChildAt(banner.getChildCount() - 1);
        screen.pause().stop().destroy();
        remote(url);
        // assertSame compares identity, so any ad view added or swapped in after destroy fails the
        // check.
        assertSame(ad, banner.getChildAt(banner.getChildCount() - 1));
    }

    /** Points the app at the store stand-in, which lists the given package=version pairs. */
    static void store(String... packageVersions) throws IOException {
        // The server is started once and then reused; its real port is read from its address when
        // the property is built below.
        if (storeServer == null) storeServer = StoreServer.start(0, STORE);
        STORE.clear();
        // Each argument is split at '=': 'a.b=2.0' maps a.b to 2.0. An argument without '=' throws
        // ArrayIndexOutOfBoundsException.
        for (String pair : packageVersions) STORE.setProperty(pair.split("=")[0], pair.split("=")[1]);
        // A JVM system property, so it stays in force for later tests in the same JVM until it is
        // set again.
        System.setProperty("store.url", "http://127.0.0.1:" + storeServer.getAddress().getPort() + StoreServer.DETAILS_PATH + "?id=");
    }

    /**
     * No label is set, so loadLabel falls back to the package name.
     */
    void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Filled in because Controller copies sourceDir into the AppModel it builds.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(app().getPackageManager()).installPackage(info);
    }
}
