/*
 * Each test builds a fresh SettingActivity and calls MainBaseActivity methods on it directly.
 * Effects are checked through Robolectric: the latest alert dialog, the started-activity queue,
 * the recorded broadcasts and the shadow connectivity manager. Settings stored in AppController,
 * such as the language or the reminder status, apply to activities built afterwards.
 */
package com.cylerel.minimoviemakerslideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.cylerel.minimoviemakerslideshow.activities.SettingActivity;
import com.cylerel.minimoviemakerslideshow.models.Enum.NotifyDay;
import com.cylerel.minimoviemakerslideshow.models.LanguageModel;
import com.cylerel.minimoviemakerslideshow.models.NotifyDayModel;
import com.cylerel.minimoviemakerslideshow.models.SettingsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;

/** Job 11: MainBaseActivity's helpers, through SettingActivity. */
public class BaseActivityTest extends AppTestBase {

    SettingActivity activity() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void storedLanguageBecomesTheActivityLocale() {
        // The default locale is process-wide and LocaleHelper changes it, so the finally block
        // restores it to keep other tests unaffected.
        Locale before = Locale.getDefault();
        try {
            // Stores the first language entry, 'de', and then builds a new activity, showing that
            // the stored language is applied as each activity is created.
            app().setSelectedLanguage(activity().GetLanguageList().get(0));
            assertEquals("de", activity().getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void updateDialogOpensTheStoreOrOnlyCloses() {
        SettingActivity activity = activity();
        activity.UpdateApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both buttons are taken from the dialog the shadow recorded last, because UpdateApp shows
        // a new dialog on each call.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A button click posts the dialog's dismissal to the main looper; idling runs it before
        // isShowing is checked.
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        activity.UpdateApp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the details page for the app's own package and finishes the
        // screen.
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goPlayAppFallsBackToTheWebStore() {
        SettingActivity activity = activity();
        String web = "http://play.google.com/store/apps/details?id=a.b";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves, to a registered browser entry. With
        // checkActivities(true), starting an intent that nothing resolves throws, so goPlayApp
        // must end up on the web intent.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app()).checkActivities(true);
        activity.goPlayApp("a.b");
        assertEquals(web, nextStarted().getDataString());
    }

    @Test
    public void ethernetControlFollowsTheActiveNetwork() {
        SettingActivity activity = activity();
        // Robolectric starts with an active connected network, so the first call returns true;
        // clearing that network makes the helper return false.
        assertTrue(activity.EthernetControl());
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.EthernetControl());
    }

    @Test
    public void badgeHelpersReachTheLauncher() {
        SettingActivity activity = activity();
        activity.SetBadge(3);
        activity.ClearBadge();
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        // The first broadcast carries the count 3 and names SplashActivity as the launcher class.
        // The third, from ClearBadge, carries 0.
        assertEquals(3, broadcasts.size());
        assertEquals(3, broadcasts.get(0).getIntExtra("badge_count", -1));
        assertEquals(SplashActivity.class.getName(), broadcasts.get(0).getStringExtra("badge_count_class_name"));
        assertEquals(0, broadcasts.get(2).getIntExtra("badge_count", -1));
    }

    @Test
    public void listsHoldTheirEntriesInOrder() {
        SettingActivity activity = activity();
        List<NotifyDayModel> days = activity.GetNotifyDayList();
        // Expected minutes per entry: 1440 is one day, 2880 two, 7200 five, 21600 fifteen and
        // 43200 thirty.
        int[] minutes = {1440, 2880, 7200, 21600, 43200};
        assertEquals(5, days.size());
        for (int i = 0; i < 5; i++) assertEquals(minutes[i], days.get(i).getNotifyDay().getValue());
        assertEquals(NotifyDay.Monthly, days.get(4).getNotifyDay());

        List<LanguageModel> languages = activity.GetLanguageList();
        assertEquals(8, languages.size());
        // Ids run from 0 to 7 and match list positions, from 'de' first to 'tr' last.
        for (int i = 0; i < 8; i++) assertEquals(i, (int) languages.get(i).getId());
        assertEquals("de", languages.get(0).getLanguage());
        assertEquals("tr", languages.get(7).getLanguage());
    }

    @Test
    public void reminderRowFollowsTheStoredStatus() {
        SettingActivity activity = activity();
        // Entry 0 is the reminder row; its icon is the drawable id as decimal text.
        SettingsModel on = activity.GetSettingList().get(0);
        assertEquals(String.valueOf(R.drawable.ic_notifications_on), on.getIcon());
        assertEquals(activity.getString(R.string.on), on.getSubTitle());
        // The list is rebuilt on every call, so a changed stored status shows without recreating
        // the activity.
        app().setReminderStatus(false);
        SettingsModel off = activity.GetSettingList().get(0);
        assertEquals(String.valueOf(R.drawable.ic_notifications_off), off.getIcon());
        assertEquals(activity.getString(R.string.off), off.getSubTitle());
    }
}
