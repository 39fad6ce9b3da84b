/*
 * Two pieces of state are shared between the callbacks. One is the activity most recently started
 * or resumed, tracked through the activity lifecycle callbacks. The other is at most one ready ad,
 * with isLoadingAd marking a request still in flight. A foreground start consumes the ready ad and
 * immediately asks fetchAd for the next one.
 */
package com.cylerel.minimoviemakerslideshow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cylerel.minimoviemakerslideshow.activities.Global;

/**
 * App-open ads. Each time the app comes to the foreground, ON_START reaches onStart through
 * AppOpenManager_LifecycleAdapter: an ad loaded earlier is shown over the current activity, and
 * the next one is requested with Global.appopen_id.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final AppController myApplication;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    public boolean isLoadingAd;

    /**
     * Each instance registers itself with both the application and the process lifecycle, so two
     * instances would each show and load ads on every start.
     */
    public AppOpenManager(AppController myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Nothing is shown on the first start, because no ad has loaded yet; the ad fetched then
        // waits for the next foreground start. Clearing the field after showing lets fetchAd
        // request a replacement straight away.
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            appOpenAd = null;
        }
        fetchAd();
    }

    /**
     * One request at a time; a loaded ad waits for the next start.
     */
    private void fetchAd() {
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(myApplication, Global.appopen_id, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(String error) {
                        // A failed load only clears the flag, so the next foreground start tries
                        // again.
                        isLoadingAd = false;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the field, so the ad is shown over whichever activity
        // became visible most recently.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the destroyed activity is the current one, so destroying
        // a background activity keeps the foreground reference. With no current activity, onStart
        // keeps its ad and only tries fetchAd.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
