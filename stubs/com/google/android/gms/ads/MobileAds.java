// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it lets the app's
// code run, and no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context) {
    }

    /**
     * Reports at once that start-up is complete; there is nothing to start.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Empty status; the SDK's maps each adapter to its state.
        listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus() {
        });
    }
}
