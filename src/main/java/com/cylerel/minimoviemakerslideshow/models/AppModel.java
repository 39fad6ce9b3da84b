/*
 * Holds one app's name, package, source directory, version strings, install and update times, type
 * and update status, plus an icon kept only in memory. DbHelper fills and reads these fields
 * column by column. The nested comparators order lists of models by name or by date. Each
 * comparator casts both arguments to AppModel, so any other object type throws ClassCastException.
 */
package com.cylerel.minimoviemakerslideshow.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Comparator;

public class AppModel implements Serializable {

    // A Drawable can't be serialized, so a serialized model leaves its icon behind.
    private transient Drawable appIcon;
    private String appName;
    private String appPackageName;
    private String appSourceDir;
    private String appVersion;
    /**
     * DbHelper stores this value in the AppUpdateVersion column.
     */
    private String newUpdate;
    /**
     * Kept as a long here, but written to a TEXT column and parsed back with Long.valueOf.
     */
    private long appInstalledDate;
    private long appUpdateDate;
    /**
     * Mirrors the database Id and stays 0 for a model that was never read back from the table.
     */
    private int appId;

    // Normal veya Sistem App
    private int appType;

    /**
     * Stays 0 unless set; DeleteByPackageName removes only rows whose status is 1.
     */
    private int appUpdateStatus;

    // Uygulama Adina Gore Siralama Metodu
    public static Comparator<Object> sortByAppName = new SortByAppName();

    private static Comparator<Object> sortByAppUpdateDate = new SortByAppUpdateDate();

    private static Comparator<Object> sortByAppInstalledDate = new SortByAppInstalledDate();

    /**
     * Leaves appType, appUpdateStatus and appId at 0 and newUpdate null.
     */
    public AppModel(String appName, Drawable appIcon, String appPackageName, String appSourceDir, String appVersion, long appInstalledDate, long appUpdateDate) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
        this.appSourceDir = appSourceDir;
        this.appVersion = appVersion;
        this.appInstalledDate = appInstalledDate;
        this.appUpdateDate = appUpdateDate;
    }

    public AppModel() {
    }

    /**
     * Same as the first constructor but also sets the update status; appType still stays 0.
     */
    public AppModel(String appName, Drawable appIcon, String appPackageName, String appSourceDir, String appVersion, long appInstalledDate, long appUpdateDate, int appUpdateStatus) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackageName = appPackageName;
        this.appSourceDir = appSourceDir;
        this.appVersion = appVersion;
        this.appInstalledDate = appInstalledDate;
        this.appUpdateDate = appUpdateDate;
        this.appUpdateStatus = appUpdateStatus;
    }

    public int getAppUpdateStatus() {
        return appUpdateStatus;
    }

    public void setAppUpdateStatus(int appUpdateStatus) {
        this.appUpdateStatus = appUpdateStatus;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppSourceDir() {
        return appSourceDir;
    }

    public void setAppSourceDir(String appSourceDir) {
        this.appSourceDir = appSourceDir;
    }

    public long getAppUpdateDate() {
        return appUpdateDate;
    }

    public void setAppUpdateDate(long appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getAppInstalledDate() {
        return appInstalledDate;
    }

    public void setAppInstalledDate(long appInstalledDate) {
        this.appInstalledDate = appInstalledDate;
    }

    public int getId() {
        return appId;
    }

    public void setId(int appId) {
        this.appId = appId;
    }

    public String getNewUpdate() {
        return newUpdate;
    }

    public void setNewUpdate(String newUpdate) {
        this.newUpdate = newUpdate;
    }

    // App Adi Siralama

    private static class SortByAppName implements Comparator<Object> {

        public int compare(Object d, Object l) {
            String App1 = ((AppModel) d).getAppName().toUpperCase();
            String App2 = ((AppModel) l).getAppName().toUpperCase();
            return App1.compareTo(App2);
        }
    }

    private static class SortByAppUpdateDate implements Comparator<Object> {

        public int compare(Object d, Object l) {
            // The arguments are swapped so larger update times come first. With d at 100 and l at
            // 200, this compares 200 to 100, which is positive, so d sorts after l.
            return Long.valueOf(((AppModel) l).getAppUpdateDate()).compareTo(
                    ((AppModel) d).getAppUpdateDate());
        }
    }

    private static class SortByAppInstalledDate implements Comparator<Object> {

        public int compare(Object d, Object l) {
            // Sorts in ascending order, earliest install time first.
            return Long.valueOf(((AppModel) d).getAppInstalledDate()).compareTo(
                    ((AppModel) l).getAppInstalledDate());
        }
    }
}
