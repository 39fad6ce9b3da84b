/*
 * Base activity that gives its subclasses shared helpers: it applies the stored language to every
 * screen, opens store, launch, uninstall and share intents, checks connectivity, shows an update
 * prompt and toasts, sets the launcher badge, and builds the localized lists that settings screens
 * display. Every preference it reads (selected language, reminder status, notify period, app
 * version) comes from the AppController singleton. That singleton is fetched in the constructor,
 * before Android calls attachBaseContext, so the locale wrapping can already read the selected
 * language. List labels are resolved with getString at call time, so a list built before a
 * language change keeps the old text.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.cylerel.minimoviemakerslideshow.AppController;
import com.cylerel.minimoviemakerslideshow.R;
import com.cylerel.minimoviemakerslideshow.common.LocaleHelper;
import com.cylerel.minimoviemakerslideshow.models.Enum.NotifyDay;
import com.cylerel.minimoviemakerslideshow.models.Enum.Settings;
import com.cylerel.minimoviemakerslideshow.models.LanguageModel;
import com.cylerel.minimoviemakerslideshow.models.NotifyDayModel;
import com.cylerel.minimoviemakerslideshow.models.SettingsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainBaseActivity extends AppCompatActivity {
    /**
     * Fixed to the simple name of this class, so log lines from subclasses also carry this tag.
     */
    public String TAG = MainBaseActivity.class.getSimpleName();
    public AppController appController;
    /**
     * Holds this same instance; in a subclass it refers to the subclass object, so calls through
     * it act on the running screen.
     */
    protected final MainBaseActivity mMainBaseActivity = MainBaseActivity.this;
    public String packageName;
    public String currentVersion;

    /**
     * Runs before attachBaseContext, which is why appController must be assigned here rather than
     * in onCreate.
     */
    public MainBaseActivity() {
        appController = AppController.getInstance();
        // If getPackageName throws, the exception is only logged and packageName stays null.
        try {
            packageName = getPackageName();
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e));
        }

        currentVersion = appController.GetAppVersion();
    }

    /**
     * Wraps the base context through LocaleHelper with the selected language code, so resources
     * resolve in that language from the first inflation; getSelectedLanguage must not return null
     * here.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base, appController.getSelectedLanguage().getLanguage()));
    }

    /**
     * Sets the JVM default locale and updates this activity's resource configuration in place; for
     * new Locale("fr"), later getString calls return French resources.
     */
    public void SetLanguage(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = mMainBaseActivity.getResources().getConfiguration();
        config.locale = myLocale;
        mMainBaseActivity.getResources().updateConfiguration(config, mMainBaseActivity.getResources().getDisplayMetrics());
    }

    /**
     * Tries the store app's market: URI first; if no app can handle it, startActivity throws
     * ActivityNotFoundException and the same package id is opened as a web page instead.
     */
    public void goPlayApp(String appName) {
        String GooglePlayUrl = "market://details?id=" + appName;
        try {
            mMainBaseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GooglePlayUrl)));
        } catch (ActivityNotFoundException anfe) {
            mMainBaseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry, and in that case the method does nothing.
     */
    public void launchApp(String appName) {
        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(appName);
        if (LaunchIntent != null) {
            LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mMainBaseActivity.startActivity(LaunchIntent);
        }
    }

    /**
     * The system uninstall screen reports back through onActivityResult with request code 101.
     */
    public void unInstallApp(String appName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appName));
        startActivityForResult(intent, 101);
    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network it returns false.
     */
    public final boolean EthernetControl() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Order matters: the dialog is dismissed, the store page is started, the reverse transition is
     * set, and finish then closes this screen behind the store page.
     */
    public void UpdateAppConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        RateApp(mMainBaseActivity);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }

    /**
     * Not cancelable, so back or an outside tap cannot close it; only Update, which goes to
     * UpdateAppConfirmed, or No thanks, which just dismisses, can.
     */
    public void UpdateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.appNewVersionTitle));
        builder.setMessage(getString(R.string.appNewVersionBody));
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.btnUpdate),
                (dialog, which) -> UpdateAppConfirmed(dialog, which)).setNegativeButton(getString(R.string.btnNoThanks),
                (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Sends this package's store address as plain text; the system picks or asks for the receiving
     * app.
     */
    public void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Opens the store page of the given activity's package rather than this one's, and plays the
     * slide-in transition on that activity.
     */
    public void RateApp(Activity activity) {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (ActivityNotFoundException anf) {
            String packageName = activity.getPackageName();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    public void showMessageToast(String message) {
        // Long duration, shown on this activity's context.
        Toast.makeText(mMainBaseActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Launchers the Badges library cannot drive raise BadgesNotSupportedException, which is only
     * logged, so the call never fails outward.
     */
    public void SetBadge(int badgeCount) {
        try {
            Badges.setBadge(mMainBaseActivity, badgeCount);
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
    }

    /**
     * Removes the badge and then also sets the count to 0; an unsupported launcher aborts both
     * steps and is only logged.
     */
    public void ClearBadge() {
        try {
            Badges.removeBadge(mMainBaseActivity);
            Badges.setBadge(mMainBaseActivity, 0);
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
    }

    /**
     * Always returns the same five periods in order Daily, TwoDay, FiveDay, FifteenDay, Monthly,
     * each paired with its label in the current language.
     */
    public List<NotifyDayModel> GetNotifyDayList() {
        List<NotifyDayModel> notifyDays = new ArrayList<>();

        NotifyDayModel daily = new NotifyDayModel();
        daily.setNotifyDay(NotifyDay.Daily);
        daily.setName(getString(R.string.daily));
        notifyDays.add(daily);

        NotifyDayModel twoDay = new NotifyDayModel();
        twoDay.setNotifyDay(NotifyDay.TwoDay);
        twoDay.setName(getString(R.string.twoDay));
        notifyDays.add(twoDay);

        NotifyDayModel fiveDay = new NotifyDayModel();
        fiveDay.setNotifyDay(NotifyDay.FiveDay);
        fiveDay.setName(getString(R.string.fiveDay));
        notifyDays.add(fiveDay);

        NotifyDayModel fifteenDay = new NotifyDayModel();
        fifteenDay.setNotifyDay(NotifyDay.FifteenDay);
        fifteenDay.setName(getString(R.string.fifteenDay));
        notifyDays.add(fifteenDay);

        NotifyDayModel monthly = new NotifyDayModel();
        monthly.setNotifyDay(NotifyDay.Monthly);
        monthly.setName(getString(R.string.monthly));
        notifyDays.add(monthly);

        return notifyDays;
    }

    /**
     * Builds the four settings rows, each marked by a distinct Settings constant; only the
     * reminder and auto-update rows get a switch.
     */
    public List<SettingsModel> GetSettingList() {
        List<SettingsModel> setting = new ArrayList<>();

        SettingsModel single = new SettingsModel();
        single.setId(0);
        single.setConstants(Settings.Reminder);
        // The icon is kept as the decimal text of a drawable resource id, chosen by the reminder
        // flag, so whoever reads it must parse it back to an int.
        single.setIcon(String.valueOf(appController.getReminderStatus() ? R.drawable.ic_notifications_on : R.drawable.ic_notifications_off));
        single.setTitle(getResources().getString(R.string.tvNotifications));
        // The subtitle uses the same reminder flag as the icon, so the two always agree.
        single.setSubTitle(String.valueOf(appController.getReminderStatus() ? getResources().getString(R.string.on) : getResources().getString(R.string.off)));
        single.setSwitchBtn(true);
        setting.add(single);

        SettingsModel remindMe = new SettingsModel();
        remindMe.setId(1);
        remindMe.setConstants(Settings.NotifyDay);
        remindMe.setIcon(String.valueOf(R.drawable.ic_set_alarm_period));
        remindMe.setTitle(getResources().getString(R.string.notifyPeriod));
        // With no period saved yet, the subtitle falls back to the daily label.
        remindMe.setSubTitle(appController.getSelectedNotifyDay() == null ? getResources().getString(R.string.daily) : appController.getSelectedNotifyDay().getName());
        remindMe.setSwitchBtn(false);
        setting.add(remindMe);

        SettingsModel language = new SettingsModel();
        language.setId(3);
        language.setConstants(Settings.SelectedLanguage);
        language.setIcon(String.valueOf(R.drawable.ic_settings_translate));
        language.setTitle(getResources().getString(R.string.setting_language));
        // Requires a selected language; its display name becomes the subtitle.
        language.setSubTitle(appController.getSelectedLanguage().getName());
        language.setSwitchBtn(false);
        setting.add(language);


        SettingsModel autoUpdate = new SettingsModel();
        autoUpdate.setId(0);
        autoUpdate.setConstants(Settings.AutoAppUpdate);
        autoUpdate.setIcon(String.valueOf(R.drawable.ic_settings_update_app));
        autoUpdate.setTitle(getResources().getString(R.string.setting_update_apps));
        // The subtitle is always the "on" text; this row does not read any stored flag.
        autoUpdate.setSubTitle(getResources().getString(R.string.setting_update_apps_subtitle_on));
        autoUpdate.setSwitchBtn(true);
        setting.add(autoUpdate);

        return setting;
    }

    /**
     * Returns eight languages whose ids 0 to 7 match their list positions, each with a display
     * name, a short code and a localization string taken from resources.
     */
    public List<LanguageModel> GetLanguageList() {
        List<LanguageModel> language = new ArrayList<>();

        LanguageModel german = new LanguageModel();
        german.setId(0);
        german.setSelectedLanguage(Settings.SelectedLanguage);
        german.setName(getString(R.string.lang_german));
        german.setLanguage(getString(R.string.lang_german_short));
        german.setLocalization(getString(R.string.lang_german_local));
        language.add(german);

        LanguageModel arabic = new LanguageModel();
        arabic.setId(1);
        arabic.setSelectedLanguage(Settings.SelectedLanguage);
        arabic.setName(getString(R.string.lang_arabic));
        arabic.setLanguage(getString(R.string.lang_arabic_short));
        arabic.setLocalization(getString(R.string.lang_arabic_local));
        language.add(arabic);

        LanguageModel chinese = new LanguageModel();
        chinese.setId(2);
        chinese.setSelectedLanguage(Settings.SelectedLanguage);
        chinese.setName(getString(R.string.lang_chinese));
        chinese.setLanguage(getString(R.string.lang_chinese_short));
        chinese.setLocalization(getString(R.string.lang_chinese_local));
        language.add(chinese);

        LanguageModel english = new LanguageModel();
        english.setId(3);
        english.setSelectedLanguage(Settings.SelectedLanguage);
        english.setName(getString(R.string.lang_english));
        english.setLanguage(getString(R.string.lang_english_short));
        english.setLocalization(getString(R.string.lang_english_local));
        language.add(english);

        LanguageModel french = new LanguageModel();
        french.setId(4);
        french.setSelectedLanguage(Settings.SelectedLanguage);
        french.setName(getString(R.string.lang_french));
        french.setLanguage(getString(R.string.lang_french_short));
        french.setLocalization(getString(R.string.lang_french_local));
        language.add(french);

        LanguageModel hindi = new LanguageModel();
        hindi.setId(5);
        hindi.setSelectedLanguage(Settings.SelectedLanguage);
        hindi.setName(getString(R.string.lang_hindi));
        hindi.setLanguage(getString(R.string.lang_hindi_short));
        hindi.setLocalization(getString(R.string.lang_hindi_local));
        language.add(hindi);

        LanguageModel spanish = new LanguageModel();
        spanish.setId(6);
        spanish.setSelectedLanguage(Settings.SelectedLanguage);
        spanish.setName(getString(R.string.lang_spanish));
        spanish.setLanguage(getString(R.string.lang_spanish_short));
        spanish.setLocalization(getString(R.string.lang_spanish_local));
        language.add(spanish);

        LanguageModel turkish = new LanguageModel();
        turkish.setId(7);
        turkish.setSelectedLanguage(Settings.SelectedLanguage);
        turkish.setName(getString(R.string.lang_turkish));
        turkish.setLanguage(getString(R.string.lang_turkish_short));
        turkish.setLocalization(getString(R.string.lang_turkish_local));
        language.add(turkish);

        return language;
    }

}
