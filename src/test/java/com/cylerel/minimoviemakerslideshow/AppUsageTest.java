/*
 * Each test builds AppUseActivity through setup() and reads its RecyclerView by creating and
 * binding view holders directly. Usage is fed to the shadow UsageStatsManager as foreground and
 * background event pairs. Usage access is granted or refused through the shadow AppOpsManager for
 * this app's uid and package.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.minimoviemakerslideshow.activities.AppUseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** Job 6: usage per app for the period picked, read from Robolectric's UsageStatsManager. */
public class AppUsageTest extends AppTestBase {
    static final long HOUR = 3600_000L;
    /**
     * Local midnight of the current day in epoch milliseconds, set in setUp.
     */
    long today;

    @Before
    public void setUp() throws InterruptedException {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        today = midnight.getTimeInMillis();
        // Today's usage must lie between midnight and now: leave at least ten seconds of it.
        Thread.sleep(Math.max(0, today + 10_000 - System.currentTimeMillis()));
        install("com.example.maps", "1.0");
        install("com.example.mail", "1.0");
    }

    /**
     * Records one session from 'from' to 'to', so the maps session below counts four units and the
     * mail session one.
     */
    void used(String packageName, long from, long to) {
        UsageStatsManager manager = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addEvent(packageName, from, Event.MOVE_TO_FOREGROUND);
        shadowOf(manager).addEvent(packageName, to, Event.MOVE_TO_BACKGROUND);
    }

    void allowUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        // The mode is keyed by this process's uid together with the app package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PKG, mode);
    }

    String row(RecyclerView recycler, int position, int id) {
        // Creating and binding a holder by hand reads any row without layout or scrolling, so rows
        // off screen can be read too.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTodaysUsageMostUsedFirstAndRefetchesOnEveryPick() throws Exception {
        allowUsageAccess(AppOpsManager.MODE_ALLOWED);
        // One unit is a tenth of the time since midnight, rounded down to whole seconds: 83 456
        // 789 ms gives 8 345 678 ms, then 8 345 000 ms. All sessions end before now, at 7 units,
        // and whole seconds keep the adapter's division by 1000 exact.
        long unit = (System.currentTimeMillis() - today) / 10 / 1000 * 1000;
        used("com.example.maps", today + unit, today + 5 * unit);
        used("com.example.mail", today + 6 * unit, today + 7 * unit);
        // Five to four hours before midnight, so the session falls on the previous day and lasts
        // exactly one hour.
        used("com.example.yesterday", today - 5 * HOUR, today - 4 * HOUR);
        AppUseActivity activity = Robolectric.buildActivity(AppUseActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The list may fill only after setup returns, hence the wait. Two rows means the previous
        // day's session was left out.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 2);
        // Maps has 4 units against mail's 1, so maps comes first.
        assertEquals("com.example.maps", row(recycler, 0, R.id.tvRowTitle));
        assertEquals(DateUtils.formatElapsedTime(4 * unit / 1000), row(recycler, 0, R.id.tvRowUsage));
        assertEquals("com.example.mail", row(recycler, 1, R.id.tvRowTitle));
        assertEquals(DateUtils.formatElapsedTime(unit / 1000), row(recycler, 1, R.id.tvRowUsage));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        waitUntil(() -> recycler.getAdapter().getItemCount() == 1);
        assertEquals("com.example.yesterday", row(recycler, 0, R.id.tvRowTitle));
        assertEquals("1:00:00", row(recycler, 0, R.id.tvRowUsage));
    }

    @Test
    public void withoutUsageAccessItOpensTheSettingsAndLeaves() {
        allowUsageAccess(AppOpsManager.MODE_IGNORED);
        AppUseActivity activity = Robolectric.buildActivity(AppUseActivity.class).setup().get();
        // Without access, the screen opens the system usage-access settings and finishes itself.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedScreenLetsGoOfItsBannerListener() throws Exception {
        ActivityController<AppUseActivity> screen = Robolectric.buildActivity(AppUseActivity.class).setup();
        assertBannerListenerEndsWithScreen(screen, screen.get().findViewById(R.id.adView), "https://slideshow-app.example/banner");
    }
}
