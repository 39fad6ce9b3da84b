// Stand-in for the launcher-badge library com.github.arturogutierrez:badges (a device feature,
// not served here). It hands the count to the launcher as the common badge broadcast.
package com.github.arturogutierrez;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class Badges {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * Throws when the app has no launcher activity, since the launcher badges only those.
     */
    public static void setBadge(Context context, int count) throws BadgesNotSupportedException {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            throw new BadgesNotSupportedException("No launcher activity for " + context.getPackageName());
        }
        // Always sends the one generic broadcast; the library instead picks a launcher-specific
        // provider and throws for unsupported launchers.
        context.sendBroadcast(new Intent(ACTION_BADGE_COUNT_UPDATE)
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", component.getPackageName())
                .putExtra("badge_count_class_name", component.getClassName()));
    }

    public static void removeBadge(Context context) throws BadgesNotSupportedException {
        setBadge(context, 0);
    }
}
