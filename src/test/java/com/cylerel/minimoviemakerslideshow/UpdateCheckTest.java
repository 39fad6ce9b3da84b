/*
 * Tests the update scan, the update list and AppDetails against store versions given to a helper
 * as name=version pairs, with one app for each case a check can meet: newer, equal and unknown to
 * the store. The work runs off the main thread, so tests poll with waitUntil for a visible end
 * state before asserting: a broadcast, a hidden loading view or a finished AsyncTask. Some tests
 * point the checker at a silent or a closed local port through the store.url system property, to
 * test timing and failure.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.cylerel.minimoviemakerslideshow.activities.AppDetails;
import com.cylerel.minimoviemakerslideshow.activities.AppUpdateLists;
import com.cylerel.minimoviemakerslideshow.db.DbHelper;
import com.cylerel.minimoviemakerslideshow.models.AppModel;
import com.cylerel.minimoviemakerslideshow.models.Enum;
import com.cylerel.minimoviemakerslideshow.services.AsyncVersionChecker;
import com.cylerel.minimoviemakerslideshow.services.CheckService;
import com.cylerel.minimoviemakerslideshow.services.Controller;
import com.github.arturogutierrez.Badges;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

/** Jobs 7-9: the update scan, the update list and app details, against the store stand-in. */
public class UpdateCheckTest extends AppTestBase {
    /**
     * NEWER is 1.0 on the device and 2.0 in the store, SAME is 3.1 in both, and UNKNOWN has no
     * store entry.
     */
    static final String NEWER = "com.example.newer", SAME = "com.example.same", UNKNOWN = "com.example.unknown";
    static final String BANNER = "https://ads-config.example/banner";

    /**
     * Installs the three apps but gives store versions for only two, leaving UNKNOWN without a
     * listing.
     */
    void installThreeApps() throws Exception {
        install(NEWER, "1.0");
        install(SAME, "3.1");
        install(UNKNOWN, "1.0");
        store(NEWER + "=2.0", SAME + "=3.1");
    }

    /** Opens app details and waits for its store check, if one started, to show its result. */
    ActivityController<AppDetails> detailsScreen(String packageName) throws InterruptedException {
        ActivityController<AppDetails> screen = Robolectric.buildActivity(AppDetails.class, new Intent().putExtra("AppModel", packageName)).setup();
        // The wait ends once the checker is no longer RUNNING, so the result of a finished check
        // is already on screen when this returns.
        waitUntil(() -> screen.get().asyncVersionChecker.getStatus() != AsyncTask.Status.RUNNING);
        return screen;
    }

    AppDetails details(String packageName) throws InterruptedException {
        return detailsScreen(packageName).get();
    }

    String text(AppDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void scanRecordsOnlyTheAppsWithANewerStoreVersion() throws Exception {
        installThreeApps();
        // startCommand is given flags 0 and start id 1.
        Robolectric.buildService(CheckService.class).create().startCommand(0, 1);
        // The badge broadcast is the scan's last step.
        waitUntil(() -> !shadowOf(app()).getBroadcastIntents().isEmpty());
        // Only NEWER is recorded: SAME's equal version and UNKNOWN's missing listing add nothing.
        assertEquals(Collections.singletonList(NEWER), app().getNewVersionAppList());
        List<AppModel> rows = new DbHelper(app()).GetUpdateList(1);
        assertEquals(1, rows.size());
        assertEquals(NEWER, rows.get(0).getAppPackageName());
        // The database row carries the store's version, 2.0, as the new update, while the app on
        // the device is 1.0.
        assertEquals("2.0", rows.get(0).getNewUpdate());
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        // The last broadcast is taken because the badge update is expected to be the final one
        // sent.
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Badges.ACTION_BADGE_COUNT_UPDATE, badge.getAction());
        // The badge count must equal the number of apps found, 1 here; the default of -1 exposes a
        // missing extra.
        assertEquals(1, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void updateListShowsTheStoredAppsAndARowOpensItsDetails() throws Exception {
        installThreeApps();
        // The list is stored directly instead of running the scan, so the screen is tested on its
        // own.
        app().setNewVersionAppList(Collections.singletonList(NEWER));
        AppUpdateLists list = Robolectric.buildActivity(AppUpdateLists.class).setup().get();
        // The list loads off the main thread; the loading view turning GONE marks the end of the
        // load.
        waitUntil(() -> list.llLoading.getVisibility() == View.GONE);
        assertEquals(1, list.updatedList.getAdapter().getCount());
        View row = list.updatedList.getAdapter().getView(0, null, list.updatedList);
        // The row's button is clicked, not the row, and the details screen must receive the
        // package name, not the model.
        row.findViewById(R.id.rowBtn).performClick();
        Intent intent = nextStarted();
        assertEquals(AppDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(NEWER, intent.getStringExtra("AppModel"));
    }

    @Test
    public void appModelWithItsIconSerializes() throws Exception {
        installThreeApps();
        // Passes only if writeObject does not throw, which requires every field of the model, the
        // icon included, to be serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Controller(app()).getAppDetailByPackageName(NEWER));
    }

    @Test
    public void closedUpdateScreensLetGoOfTheirBannerListeners() throws Exception {
        ActivityController<AppUpdateLists> list = Robolectric.buildActivity(AppUpdateLists.class).setup();
        // The list screen is checked before any app is installed. The details screen needs an
        // installed package, so it is checked only after installThreeApps.
        assertBannerListenerEndsWithScreen(list, list.get().findViewById(R.id.adView), BANNER);
        installThreeApps();
        ActivityController<AppDetails> details = detailsScreen(NEWER);
        assertBannerListenerEndsWithScreen(details, details.get().findViewById(R.id.adView), BANNER);
    }

    @Test
    public void updateListWithoutAStoredListShowsTheEmptyView() {
        AppUpdateLists list = Robolectric.buildActivity(AppUpdateLists.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rlEmptyList).getVisibility());
        // With no stored list, the loading view must be hidden at once, without any wait.
        assertEquals(View.GONE, list.llLoading.getVisibility());
    }

    @Test
    public void detailsTellNewerEqualAndUnpublishedApps() throws Exception {
        installThreeApps();
        AppDetails newer = details(NEWER);
        assertEquals(newer.getString(R.string.tvNewUpdateAvailable), text(newer, R.id.tvCheckUpdate));
        assertEquals(newer.getString(R.string.tvUpdateNow) + " 2.0", text(newer, R.id.btnUpdateChecker));
        assertEquals("1.0", text(newer, R.id.tvCurrentVersion));

        AppDetails same = details(SAME);
        assertEquals(same.getString(R.string.tvNoUpdateAvailable), text(same, R.id.tvCheckUpdate));

        // A database row for UNKNOWN is inserted first, so the test can see the details screen
        // remove it once the store reports the app as missing.
        AppModel row = new AppModel("Unknown", null, UNKNOWN, "", "1.0", 0, 0, 1);
        new DbHelper(app()).InsertUpdateList(row);
        AppDetails unknown = details(UNKNOWN);
        assertEquals(unknown.getString(R.string.tvAppIsUnpublished), text(unknown, R.id.tvCheckUpdate));
        // For an unpublished app the update button must not be clickable.
        assertFalse(unknown.findViewById(R.id.btnUpdateChecker).isClickable());
        assertTrue(new DbHelper(app()).GetUpdateList(1).isEmpty());
    }

    @Test
    public void detailsOpenWithoutWaitingForTheStore() throws Exception {
        installThreeApps();
        // Port 0 asks the system for a free port. The socket is bound but never answers, so a
        // request hangs, and setup must still return with the check RUNNING, off the main thread.
        try (ServerSocket silentStore = new ServerSocket(0)) {
            System.setProperty("store.url", "http://127.0.0.1:" + silentStore.getLocalPort() + "/details?id=");
            AppDetails details = Robolectric.buildActivity(AppDetails.class, new Intent().putExtra("AppModel", NEWER)).setup().get();
            assertEquals(AsyncTask.Status.RUNNING, details.asyncVersionChecker.getStatus());
        }
    }

    @Test
    public void detailsWithoutNetworkShowAToast() throws Exception {
        installThreeApps();
        // A null active network makes the device look offline to the details screen.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        details(NEWER);
        // The toast text is compared as a literal string, not read from resources.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailButtonsSendTheirIntents() throws Exception {
        installThreeApps();
        // A row for NEWER is stored first, so the update click below can be seen removing it.
        new DbHelper(app()).InsertUpdateList(new AppModel("Newer", null, NEWER, "", "1.0", 0, 0, 1));
        AppDetails details = details(NEWER);
        details.findViewById(R.id.btnUpdateChecker).performClick();
        // The update button must open the market scheme for the package and also clear its
        // update-list row.
        assertEquals("market://details?id=" + NEWER, nextStarted().getDataString());
        assertTrue(new DbHelper(app()).GetUpdateList(1).isEmpty());

        // A launcher activity with a MAIN/LAUNCHER filter is registered, so the package manager
        // can resolve a launch intent for NEWER.
        ComponentName launcher = new ComponentName(NEWER, NEWER + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        details.findViewById(R.id.btnLaunchApp).performClick();
        assertEquals(launcher, nextStarted().getComponent());

        details.findViewById(R.id.btnUnInstallApp).performClick();
        // Uninstall must start with ACTION_DELETE and, as the for-result record shows, with
        // request code 101.
        assertEquals(Intent.ACTION_DELETE, nextStarted().getAction());
        assertEquals(101, shadowOf(details).getNextStartedActivityForResult().requestCode);

        details.findViewById(R.id.btnShareApp).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must be a store search address built from the package name, not a
        // details page.
        assertEquals("https://play.google.com/store/search?q=" + NEWER, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void checkerReportsUnknownAppsAndAnUnreachableStore() throws Exception {
        store();
        // With no store versions set, fetchVersion returns NotFoundApp's name as text instead of a
        // version.
        assertEquals(Enum.Error.NotFoundApp.toString(), AsyncVersionChecker.fetchVersion(UNKNOWN));
        int closedPort;
        // The socket is closed when the try block ends, so nothing listens on the port. The
        // connection is refused, and fetchVersion must return null.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("store.url", "http://127.0.0.1:" + closedPort + "/details?id=");
        assertNull(AsyncVersionChecker.fetchVersion(NEWER));
    }
}
