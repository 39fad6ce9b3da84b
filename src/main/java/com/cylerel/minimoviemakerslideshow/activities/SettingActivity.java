/*
 * Screen with fifteen buttons labeled with versions from 1.5 to 10.0; a tap bounces the button and
 * opens VersionActivity with that label and its position, then shows an interstitial ad if one has
 * loaded. The ad unit ids for the interstitial and the banner are read from two Firebase database
 * paths. Their listeners stay attached until onDestroy and rebuild the ads on every change.
 * onCreate must run first, since it registers both listeners and fills the banner container and
 * button fields that the callbacks and onClick use.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cylerel.minimoviemakerslideshow.R;

public class SettingActivity extends MainBaseActivity implements View.OnClickListener {
    /**
     * Replaced by a fresh instance on every interstitial id delivery, so any held reference can go
     * stale.
     */
    InterstitialAd interstitialAd;
    /**
     * Last interstitial and banner unit ids received from the database.
     */
    String intVar, data;
    RelativeLayout banner;
    /**
     * References and listeners are kept so onDestroy can detach exactly what was attached.
     */
    Firebase intRef, adsRef;
    ValueEventListener intListener, adsListener;
    public Button v1_5, v1_6, v2_1, v2_2, v2_3, v3_0, v4_0, v4_2, v4_4, v5_0, v6_0, v7_0, v8_0, v9_0, v10_0;
    public Animation Anims;
    /**
     * Passes the extras "version" and "position"; if no ad has finished loading, nothing is shown
     * and no retry is made.
     */
    public void openVersionScreen(String version, int position) {
        Intent intent = new Intent(getApplicationContext(), VersionActivity.class);
        intent.putExtra("version", version);
        intent.putExtra("position", position);
        startActivity(intent);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    public void showVersion(String version, int position){
        openVersionScreen(version, position);
    }
    @Override
    public void onClick(View v) {
        // The position is the button's index in ascending order, e.g. v4_2 gives "4.2" and 7, and
        // v10_0 gives "10.0" and 14; other view ids are ignored.
        switch (v.getId()) {
            case R.id.v1_5:
                v1_5.startAnimation(Anims);
                showVersion("1.5", 0);
                break;
            case R.id.v1_6:
                v1_6.startAnimation(Anims);
                showVersion("1.6", 1);
                break;
            case R.id.v2_1:
                v2_1.startAnimation(Anims);
                showVersion("2.1", 2);
                break;
            case R.id.v2_2:
                v2_2.startAnimation(Anims);
                showVersion("2.2", 3);
                break;
            case R.id.v2_3:
                v2_3.startAnimation(Anims);
                showVersion("2.3", 4);
                break;
            case R.id.v3_0:
                v3_0.startAnimation(Anims);
                showVersion("3.0", 5);
                break;
            case R.id.v4_0:
                v4_0.startAnimation(Anims);
                showVersion("4.0", 6);
                break;
            case R.id.v4_2:
                v4_2.startAnimation(Anims);
                showVersion("4.2", 7);
                break;
            case R.id.v4_4:
                v4_4.startAnimation(Anims);
                showVersion("4.4", 8);
                break;
            case R.id.v5_0:
                v5_0.startAnimation(Anims);
                showVersion("5.0", 9);
                break;
            case R.id.v6_0:
                v6_0.startAnimation(Anims);
                showVersion("6.0", 10);
                break;
            case R.id.v7_0:
                v7_0.startAnimation(Anims);
                showVersion("7.0", 11);
                break;
            case R.id.v8_0:
                v8_0.startAnimation(Anims);
                showVersion("8.0", 12);
                break;
            case R.id.v9_0:
                v9_0.startAnimation(Anims);
                showVersion("9.0", 13);
                break;
            case R.id.v10_0:
                v10_0.startAnimation(Anims);
                showVersion("10.0", 14);
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The completion callback is empty; ad loading below does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // onDataChange replaces interstitialAd when the fetched value is delivered; until then
        // this one stands.
        fireInt("https://app-project.example/interstitial");
        // Gives openVersionScreen a non-null object before the first delivery; with no unit id and
        // no request, isLoaded stays false.
        interstitialAd = new InterstitialAd(this);

        // Must be found before the banner listener fires, because each delivery adds an AdView
        // into this container.
        banner = findViewById(R.id.adView);
        fireAds("https://app-project.example/banner");

        //setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // One animation instance is shared by all fifteen buttons.
        Anims = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounces);
        v1_5 = findViewById(R.id.v1_5);
        v1_6 = findViewById(R.id.v1_6);
        v2_1 = findViewById(R.id.v2_1);
        v2_2 = findViewById(R.id.v2_2);
        v2_3 = findViewById(R.id.v2_3);
        v3_0 = findViewById(R.id.v3_0);
        v4_0 = findViewById(R.id.v4_0);
        v4_2 = findViewById(R.id.v4_2);
        v4_4 = findViewById(R.id.v4_4);
        v5_0 = findViewById(R.id.v5_0);
        v6_0 = findViewById(R.id.v6_0);
        v7_0 = findViewById(R.id.v7_0);
        v8_0 = findViewById(R.id.v8_0);
        v9_0 = findViewById(R.id.v9_0);
        v10_0 = findViewById(R.id.v10_0);
        // All buttons route to this activity's onClick, which tells them apart by view id.
        v1_5.setOnClickListener(this);
        v1_6.setOnClickListener(this);
        v2_1.setOnClickListener(this);
        v2_2.setOnClickListener(this);
        v2_3.setOnClickListener(this);
        v3_0.setOnClickListener(this);
        v4_0.setOnClickListener(this);
        v4_2.setOnClickListener(this);
        v4_4.setOnClickListener(this);
        v5_0.setOnClickListener(this);
        v6_0.setOnClickListener(this);
        v7_0.setOnClickListener(this);
        v8_0.setOnClickListener(this);
        v9_0.setOnClickListener(this);
        v10_0.setOnClickListener(this);
    }
    /**
     * Reads the interstitial ad unit id from the given database path. The listener stays attached
     * until onDestroy, so onDataChange runs with the current value and again on every later change,
     * each time on a new interstitial, since a unit id can be set only once on each.
     */
    public void fireInt(String url) {
        Firebase.setAndroidContext(this);

        intRef = new Firebase(url);
        intListener = intRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Is null when the path holds no value.
                intVar = dataSnapshot.getValue(String.class);
                interstitialAd = new InterstitialAd(SettingActivity.this);
                interstitialAd.setAdUnitId(intVar);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Loading is asynchronous; isLoaded turns true only once the request completes.
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }
    /**
     * Reads the banner ad unit id from the given path until onDestroy. Each delivery creates
     * another AdView, which replaces the earlier one in banner.
     */
    public void fireAds(String url) {
        Firebase.setAndroidContext(this);

        adsRef = new Firebase(url);
        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                data = dataSnapshot.getValue(String.class);
                AdView mAdView = new AdView(SettingActivity.this);
                mAdView.setAdUnitId(data);
                // Clearing first keeps a single banner in the container after repeated deliveries.
                banner.removeAllViews();
                banner.addView(mAdView);
                // The size is set after adding to the layout but before loadAd, which needs both a
                // size and a unit id.
                mAdView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Each delivery sends a new load request for the new view.
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops later deliveries from building ads for a
        // destroyed activity; both refs exist only because onCreate called fireInt and fireAds.
        intRef.removeEventListener(intListener);
        adsRef.removeEventListener(adsListener);
        super.onDestroy();
    }
}
