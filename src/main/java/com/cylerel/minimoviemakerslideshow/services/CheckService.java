/*
 * Each start command gets one plain thread that runs a whole scan and then stops that start id.
 * The service therefore ends only when no later start has arrived. Data moves from the package
 * manager through Controller for the installed version and fetchVersion for the store version. It
 * then goes to DbHelper, AppController and the launcher badge, in that order.
 */
package com.cylerel.minimoviemakerslideshow.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.util.Log;

import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.cylerel.minimoviemakerslideshow.AppController;
import com.cylerel.minimoviemakerslideshow.db.DbHelper;
import com.cylerel.minimoviemakerslideshow.models.AppModel;
import com.cylerel.minimoviemakerslideshow.models.Enum;

import java.util.ArrayList;
import java.util.List;

/**
 * Update scan. On a worker thread it asks the store about every installed user app, keeps the
 * ones whose store version differs from the installed one, stores them in AppController and as
 * DbHelper rows with AppUpdateStatus 1, sets the launcher badge to their count and stops.
 */
public class CheckService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            scan();
            stopSelf(startId);
        }).start();
        // Not sticky: if the process is killed mid-scan, the system does not restart the service,
        // and the next scan needs a new start.
        return START_NOT_STICKY;
    }

    private void scan() {
        Controller controller = new Controller(this);
        DbHelper dbHelper = new DbHelper(this);
        List<String> newVersionAppList = new ArrayList<>();
        List<AppModel> newVersionApps = new ArrayList<>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            // Preinstalled apps are skipped; a preinstalled app that has been updated still
            // carries FLAG_SYSTEM, so it is skipped too.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppModel model = controller.getAppDetailByPackageName(info.packageName);
            // One blocking request per app, made one after another, so a scan can take up to
            // twenty seconds per app when both timeouts run out.
            String onlineVersion = AsyncVersionChecker.fetchVersion(info.packageName);
            // An app is kept only if it is still installed, the store answered with a version, and
            // that version differs as text from the installed versionName. For example, '2.0'
            // against '2.0.0' counts as an update.
            if (model == null || onlineVersion == null || onlineVersion.equals(Enum.Error.NotFoundApp.toString())
                    || onlineVersion.equals(model.getAppVersion())) {
                continue;
            }
            model.setNewUpdate(onlineVersion);
            model.setAppUpdateStatus(1);
            newVersionAppList.add(info.packageName);
            newVersionApps.add(model);
        }
        // Every package listed with status 1 is deleted by name before the new list is written. A
        // package that no longer needs an update thus loses its row, and one that still does is
        // not listed twice.
        for (AppModel old : dbHelper.GetUpdateList(1)) {
            dbHelper.DeleteByPackageName(old.getAppPackageName());
        }
        for (AppModel model : newVersionApps) {
            dbHelper.InsertUpdateList(model);
        }
        // The in-memory list holds package names only, in the order the package manager returned
        // the apps.
        AppController.getInstance().setNewVersionAppList(newVersionAppList);
        try {
            Badges.setBadge(this, newVersionAppList.size());
        } catch (BadgesNotSupportedException badgesNotSupportedException) {
            // Launchers without badge support only produce a log line; the database and
            // AppController already hold the result by then.
            Log.d("Badge Error :", badgesNotSupportedException.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }
}
