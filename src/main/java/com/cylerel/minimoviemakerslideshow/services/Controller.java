/*
 * Wraps one PackageManager, taken from the context at construction. getAppDetailByPackageName
 * turns a single package lookup into an AppModel, and ClearBadge removes the launcher badge. Each
 * method reduces its expected failure to a log line.
 */
package com.cylerel.minimoviemakerslideshow.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.cylerel.minimoviemakerslideshow.models.AppModel;

/**
 * Reads installed apps from the package manager and clears the launcher badge, for screens and
 * services that are not MainBaseActivity subclasses.
 */
public class Controller {
    public Context context;
    public PackageManager packageManager;

    public Controller(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Returns null when the package is not installed.
     */
    public AppModel getAppDetailByPackageName(String packageName) {
        try {
            // Flags 0 ask only for base package data, which is enough for versionName and the
            // install and update times.
            PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo ai = pi.applicationInfo;
            // Label and icon are loaded on every call. The label is turned into a String because
            // loadLabel returns a CharSequence.
            return new AppModel(String.valueOf(ai.loadLabel(packageManager)), ai.loadIcon(packageManager), packageName,
                    ai.sourceDir, pi.versionName, pi.firstInstallTime, pi.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("App not found :", packageName);
            // Only NameNotFoundException is caught here; anything else propagates to the caller.
            return null;
        }
    }

    public void ClearBadge() {
        try {
            Badges.removeBadge(context);
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
    }
}
