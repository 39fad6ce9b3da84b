/*
 * Keeps one shared preferences file and its editor in static fields, which onCreate fills, and
 * reads and writes app settings in that file. Each setter commits synchronously. The notify day,
 * the language and a string list are stored as JSON strings made with Gson. The notify day and
 * language getters fall back to the JSON of a freshly built default model. onCreate also starts
 * the Mobile Ads SDK and creates the AppOpenManager. Every accessor and getInstance depend on
 * onCreate having run first, since the static fields are null until then.
 */
package com.cylerel.minimoviemakerslideshow;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylerel.minimoviemakerslideshow.models.Enum.NotifyDay;
import com.cylerel.minimoviemakerslideshow.models.Enum.SPKeys;
import com.cylerel.minimoviemakerslideshow.models.Enum.Settings;
import com.cylerel.minimoviemakerslideshow.models.LanguageModel;
import com.cylerel.minimoviemakerslideshow.models.NotifyDayModel;
import com.cylerel.minimoviemakerslideshow.services.CheckService;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {
    public static AppController mInstance;
    public String TAG = AppController.class.getSimpleName();
    public PackageManager packageManager;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    public Gson gson = new Gson();
    public static AppOpenManager appOpenAdHelper;

    /**
     * Returns null before onCreate has stored the instance; the lock only guards this read.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        mInstance = this;
        // Renaming "MyPref" would orphan every value already stored.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Every setter reuses this single Editor and commits right after its put, so no edit is
        // left pending between calls.
        editor = pref.edit();
        packageManager = getPackageManager();

        //initialize the Google Mobile Ads SDK
        MobileAds.initialize(this);

        //initialize the AppOpenManager
        appOpenAdHelper = new AppOpenManager(this);

    }

    public int getSelectedActivity() {
        // Reads 0 when the key has never been written.
        return pref.getInt("SelectedActivity", 0);
    }

    public void setSelectedActivity(int number) {
        editor.putInt("SelectedActivity", number);
        editor.commit();
    }


    public boolean getReminderStatus() {
        // A missing key reads as true, so reminders count as on until turned off.
        return pref.getBoolean(Settings.ReminderStatus.toString(), true);
    }

    public void setReminderStatus(boolean rStatus) {
        editor.putBoolean(Settings.ReminderStatus.toString(), rStatus);
        editor.commit();
    }

    /**
     * Together with getMin this gives 12:30 when nothing is stored; this class has no setters for
     * either value.
     */
    public int getHour() {
        return pref.getInt(Settings.Hour.toString(), 12);
    }

    public int getMin() {
        return pref.getInt(Settings.Min.toString(), 30);
    }

    public int getPeriod() {
        // Falls back to 1440 when no period has been saved.
        return pref.getInt(Settings.Period.toString(), 1440);
    }

    public void setPeriod(int period) {
        editor.putInt(Settings.Period.toString(), period);
        editor.commit();
    }


    /**
     * Stores a flag under any key the caller supplies, in the same file as the named settings.
     */
    public void putSettingsKey(String key, boolean isEnabled) {
        editor.putBoolean(key, isEnabled);
        editor.commit();
    }

    public boolean getSettingsKey(String key) {
        // Any key never written reads as true, so an unknown setting counts as enabled.
        return pref.getBoolean(key, true);
    }

    public int getAds() {
        // The stored counter starts at 0; setAds overwrites it, so callers must read, change and
        // write it back.
        return pref.getInt(SPKeys.AdViewCounter.toString(), 0);
    }

    public void setAds(int number) {
        editor.putInt(SPKeys.AdViewCounter.toString(), number);
        editor.commit();
    }



    public NotifyDayModel getSelectedNotifyDay() {
        // With nothing stored, the default model is serialized and then parsed straight back, so
        // the caller gets a fresh copy. The default, with its string lookup, is built on every
        // call, even when a value exists.
        return gson.fromJson(pref.getString(Settings.NotifyDay.toString(), gson.toJson(getDefaultNotifyDay())), NotifyDayModel.class);
    }

    public void setSelectedNotifyDay(NotifyDayModel notifyDay) {
        editor.putString(Settings.NotifyDay.toString(), gson.toJson(notifyDay));
        editor.commit();
    }

    public LanguageModel getSelectedLanguage() {
        // Follows the same fallback as getSelectedNotifyDay, using getDefaultLng.
        return gson.fromJson(pref.getString(Settings.SelectedLanguage.toString(), gson.toJson(getDefaultLng())), LanguageModel.class);
    }

    public void setSelectedLanguage(LanguageModel language) {
        editor.putString(Settings.SelectedLanguage.toString(), gson.toJson(language));
        editor.commit();
    }



    public void startCheckService() {
        startService(new Intent(getBaseContext(), CheckService.class));
    }

    public List<String> getNewVersionAppList() {
        // Returns null when the key was never written, because Gson parses a null string to null;
        // callers must check for it.
        return new Gson().fromJson(pref.getString("ArrayListModel", null), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public void setNewVersionAppList(List<String> newVersionAppList) {
        editor.putString("ArrayListModel", gson.toJson(newVersionAppList));
        editor.commit();
    }

    public NotifyDayModel getDefaultNotifyDay() {
        // Default is Daily with id 0 and the localized "daily" name.
        NotifyDayModel m = new NotifyDayModel();
        m.setNotifyDay(NotifyDay.Daily);
        m.setId(0);
        m.setName(getString(R.string.daily));
        return m;
    }

    public LanguageModel getDefaultLng() {
        // Default is English with id 1; its name, short code and locale all come from string
        // resources.
        LanguageModel m = new LanguageModel();
        m.setId(1);
        m.setSelectedLanguage(Settings.SelectedLanguage);
        m.setName(getString(R.string.lang_english));
        m.setLanguage(getString(R.string.lang_english_short));
        m.setLocalization(getString(R.string.lang_english_local));
        return m;
    }

    public String GetAppVersion() {
        try {
            // Takes the package name from ApplicationInfo, then reads the version through the
            // packageManager field set in onCreate. On NameNotFoundException it logs and returns
            // null.
            String packageName = getPackageManager().getApplicationInfo(getPackageName(), 0).packageName;
            PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
