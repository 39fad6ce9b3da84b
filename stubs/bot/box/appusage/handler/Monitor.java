// Stand-in for the bot.box.appusage library (not served by any registry here): a small working
// replacement over Android's UsageStatsManager and AppOpsManager, with only what the app calls.
package bot.box.appusage.handler;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bot.box.appusage.contract.UsageContracts;
import bot.box.appusage.model.AppData;

/**
 * Usage per app for a period. The periods, in the order of fetchFor's argument: 0 today,
 * 1 yesterday, 2 this week, 3 this month, 4 this year.
 */
public class Monitor {
    private UsageContracts.View view;

    public static Monitor scan() {
        return new Monitor();
    }

    public Monitor getAppLists(UsageContracts.View view) {
        this.view = view;
        return this;
    }

    /**
     * Reads the period's usage events on a worker thread and hands the apps used in it, most used
     * first, to the view on the main thread.
     */
    public void fetchFor(int duration) {
        Handler main = new Handler(Looper.getMainLooper());
        view.showProgress();
        new Thread(() -> {
            long[] period = period(duration, System.currentTimeMillis());
            List<AppData> list = new ArrayList<>();
            long total = 0;
            for (Map.Entry<String, Long> usage : foregroundTimes(period[0], period[1]).entrySet()) {
                list.add(appData(usage.getKey(), usage.getValue()));
                total += usage.getValue();
            }
            list.sort((a, b) -> Long.compare(b.getTotalTime(), a.getTotalTime()));
            long totalTime = total;
            main.post(() -> {
                view.getUsageData(list, totalTime, duration);
                view.hideProgress();
            });
        }).start();
    }

    public static boolean hasUsagePermission() {
        Application app = application();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestUsagePermission() {
        application().startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The app hands Monitor no context, so the running application is asked for.
     */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long[] period(int duration, long now) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(now);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long end = now;
        switch (duration) {
            case 1:
                end = start.getTimeInMillis();
                start.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case 2:
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                if (start.getTimeInMillis() > now) {
                    start.add(Calendar.WEEK_OF_YEAR, -1);
                }
                break;
            case 3:
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                start.set(Calendar.DAY_OF_YEAR, 1);
                break;
        }
        return new long[]{start.getTimeInMillis(), end};
    }

    /**
     * Adds up, per package, the time between each move to the foreground and the next move to the
     * background; an app already in the foreground counts from the period's start, and one still
     * there until its end.
     */
    private static Map<String, Long> foregroundTimes(long begin, long end) {
        UsageStatsManager manager = (UsageStatsManager) application().getSystemService(Application.USAGE_STATS_SERVICE);
        UsageEvents events = manager.queryEvents(begin, end);
        Map<String, Long> since = new HashMap<>();
        Map<String, Long> times = new HashMap<>();
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            String pkg = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                since.putIfAbsent(pkg, event.getTimeStamp());
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                Long from = since.remove(pkg);
                times.merge(pkg, event.getTimeStamp() - (from == null ? begin : from), Long::sum);
            }
        }
        for (Map.Entry<String, Long> open : since.entrySet()) {
            times.merge(open.getKey(), end - open.getValue(), Long::sum);
        }
        return times;
    }

    private static AppData appData(String packageName, long time) {
        PackageManager pm = application().getPackageManager();
        try {
            return new AppData(String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))),
                    pm.getApplicationIcon(packageName), time);
        } catch (PackageManager.NameNotFoundException e) {
            return new AppData(packageName, pm.getDefaultActivityIcon(), time);
        }
    }
}
