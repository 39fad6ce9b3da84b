// Stand-in for the bot.box.appusage library (not served by any registry here): one app's usage in
// a period.
package bot.box.appusage.model;

import android.graphics.drawable.Drawable;

public class AppData {
    private final String appName;
    private final Drawable appIcon;
    private final long totalTime;

    public AppData(String appName, Drawable appIcon, long totalTime) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.totalTime = totalTime;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    /**
     * Time in the foreground, in milliseconds.
     */
    public long getTotalTime() {
        return totalTime;
    }
}
