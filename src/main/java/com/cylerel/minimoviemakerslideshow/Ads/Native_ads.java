/*
 * Binds a layout to a remotely stored native ad unit id. The Firebase listener receives the id,
 * builds an AdLoader for it and starts a request, and the loader's native-ad callback then puts
 * the ad into the layout. loadNativeAds returns at once; the callbacks capture the context,
 * activity and layout and use them later, whenever the value changes or an ad arrives.
 */
package com.cylerel.minimoviemakerslideshow.Ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Puts a native ad into a screen's layout. Its unit id is read from Firebase like the banners'.
 */
public class Native_ads {

    public void loadNativeAds(Context context, Activity activity, LinearLayout layout) {
        // Must run before any Firebase reference is created.
        Firebase.setAndroidContext(context);
        Firebase firebase = new Firebase("https://ads-config.example/native");

        // Every change of the remote value requests a new ad; each loaded ad replaces the last.
        firebase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot is read as text and passed unchanged to the builder as the ad unit
                // id.
                String adUnitId = dataSnapshot.getValue(String.class);
                AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                        .forNativeAd(nativeAd -> {
                            NativeAdView adView = new NativeAdView(activity);
                            adView.setNativeAd(nativeAd);
                            // Clearing first keeps the layout at exactly one child, the ad view
                            // just created.
                            layout.removeAllViews();
                            layout.addView(adView);
                        })
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }
}
