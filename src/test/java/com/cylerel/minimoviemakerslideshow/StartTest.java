/*
 * Drives the start-up screens under Robolectric, where a started activity is only recorded, so
 * each test clicks or presses and then inspects the recorded intent. It covers the splash timing
 * to the millisecond, SecondActivity's card and back key, ExitActivity's two cards, and the main
 * screen's service start and cards. It also checks MainCardView's text, icon and background and
 * AppOpenManager's loading flag after the process lifecycle provider is set up.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cylerel.minimoviemakerslideshow.activities.AppUpdateLists;
import com.cylerel.minimoviemakerslideshow.activities.AppUseActivity;
import com.cylerel.minimoviemakerslideshow.activities.MainActivityMain;
import com.cylerel.minimoviemakerslideshow.activities.SettingActivity;
import com.cylerel.minimoviemakerslideshow.models.Enum.GoActivity;
import com.cylerel.minimoviemakerslideshow.services.CheckService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 1-4 and 14: start, SecondActivity, ExitActivity, the main screen and app-open ads. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensSecondActivityAfter4000msAndFinishes() {
        // Creation is kept apart from start so that the clock can be read right after onCreate,
        // and the waits below are measured from there rather than from after resume.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = controller.start().resume().visible().get();
        // Idles until 1 ms short of 4000 ms after creation. For example, if start, resume and
        // visible took 5 ms, it idles 3994 ms. Nothing may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3999 - SystemClock.uptimeMillis()));
        assertNull(nextStarted());
        // The last millisecond reaches the 4000 ms mark, and SecondActivity must then be started
        // and the splash finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SecondActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashFinishesIt() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing alone must finish the splash, so leaving it does not keep it behind the next
        // screen.
        splash.pause();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void secondActivityCardOpensMainAndBackOpensExit() {
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // The card is reached through the activity's field rather than by view id.
        second.addtorrents.performClick();
        assertEquals(MainActivityMain.class.getName(), nextStarted().getComponent().getClassName());
        second.onBackPressed();
        Intent exit = nextStarted();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // The flags are compared as a whole, so the exit intent must carry CLEAR_TOP and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags());
        assertTrue(second.isFinishing());
    }

    @Test
    public void secondActivityTakesEveryNewInterstitialId() throws Exception {
        // This test asserts nothing; it passes as long as nothing throws while the remote helper
        // is called twice with the same address after SecondActivity is set up.
        Robolectric.buildActivity(SecondActivity.class).setup();
        remote("https://ads-config.example/interstitial");
        remote("https://ads-config.example/interstitial");
    }

    @Test
    public void exitCardsEndTheTaskOrOpenTheStoreListing() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.selection).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, store.getDataString());
        // Opening the store listing leaves ExitActivity open; only the second card finishes it.
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.selectionnew).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void mainScreenStartsTheScanAndItsCardsOpenTheirScreens() {
        MainActivityMain main = Robolectric.buildActivity(MainActivityMain.class).setup().get();
        // The scan service must already have been started by setup, before any card is clicked.
        assertEquals(CheckService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        main.findViewById(R.id.cardAppUsage).performClick();
        assertEquals(AppUseActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.cardVersions).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.cardUpdateList).performClick();
        assertEquals(AppUpdateLists.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the update list also records that screen as the selected one, which is the value
        // ApplicationAdapter's row button follows.
        assertEquals(GoActivity.UpdateAppList.getValue(), app().getSelectedActivity());
    }

    @Test
    public void mainCardViewShowsTheTextIconAndBackgroundOfItsLayout() {
        MainActivityMain main = Robolectric.buildActivity(MainActivityMain.class).setup().get();
        MainCardView card = main.findViewById(R.id.cardUpdateList);
        assertEquals(main.getString(R.string.title_update_list), ((TextView) card.findViewById(R.id.option_name)).getText().toString());
        assertEquals(R.mipmap.icon_update, shadowOf(((ImageView) card.findViewById(R.id.option_image)).getDrawable()).getCreatedFromResId());
        // The background is cast to ColorDrawable, so the card's color must be set as a plain
        // color and not as a shape or an image.
        assertEquals(main.getColor(R.color.orange), ((ColorDrawable) card.findViewById(R.id.passwordProtectedPDF).getBackground()).getColor());
    }

    @Test
    public void appOpenManagerRequestsAnAdOnProcessStart() {
        // The process lifecycle provider is set up first; the flag must be false before an
        // activity starts and true once one has started.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, PKG + ".lifecycle-process");
        AppOpenManager manager = AppController.appOpenAdHelper;
        assertFalse(manager.isLoadingAd);
        ActivityController<SecondActivity> activity = Robolectric.buildActivity(SecondActivity.class).setup();
        assertTrue(manager.isLoadingAd);
        // ProcessLifecycleOwner reports a stop only after a short delay, which the 800 ms idle
        // covers.
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // ProcessLifecycleOwner is a process-wide singleton, so the manager is removed from it
        // here to keep it from observing later tests.
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
    }
}
