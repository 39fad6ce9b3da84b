// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it lets the app's
// code run, and no ad ever loads.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /**
     * The request is never answered: no ad loads and no error comes back.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
    }

    /**
     * Does nothing; the SDK shows the ad over the activity.
     */
    public void show(Activity activity) {
    }

    public interface AppOpenAdLoadCallback {
        void onAdLoaded(AppOpenAd appOpenAd);

        void onAdFailedToLoad(String error);
    }
}
