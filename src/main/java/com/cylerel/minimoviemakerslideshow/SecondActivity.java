/*
 * Home screen after the splash. It loads an interstitial and a banner, each with a unit id taken
 * from its own Firebase value, along with a native ad and one card. Clicking the card starts
 * MainActivityMain and shows the interstitial if one has loaded. Back shows it the same way, then
 * opens ExitActivity and finishes this screen. Both remote listeners live from onCreate to
 * onDestroy.
 */
package com.cylerel.minimoviemakerslideshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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
import com.cylerel.minimoviemakerslideshow.Ads.Native_ads;
import com.cylerel.minimoviemakerslideshow.activities.MainActivityMain;

public class SecondActivity extends AppCompatActivity {
    public CardView addtorrents;
    LinearLayout banner;
    /**
     * Latest banner and interstitial unit ids received from the remote values.
     */
    String data,intVar;
    InterstitialAd interstitialAd;
    Firebase intRef, adsRef;
    ValueEventListener intListener, adsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_sec);

        // The listener is empty, so the ad requests below don't wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The interstitial assigned on the next line stands until the callback replaces it.
        // Firebase delivers callbacks later on the main thread, after onCreate returns.
        fireInt("https://ads-config.example/interstitial");
        interstitialAd = new InterstitialAd(this);

        banner = findViewById(R.id.banner_container);
        // Called after banner is assigned, because the callback adds views to it.
        fireAds("https://ads-config.example/banner");

        Native_ads nativeAds = new Native_ads();
        LinearLayout linearLayout = findViewById(R.id.google_nativelay);
        nativeAds.loadNativeAds(this,this, linearLayout);

        // Wires the card; the layout was already set above.
        setupCard();

    }

    private void setupCard() {

        addtorrents = findViewById(R.id.addtorrents);



        addtorrents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen starts first; the ad shows only if one has finished loading,
                // otherwise the click only navigates.
                startActivity(new Intent(SecondActivity.this, MainActivityMain.class));

                // The placeholder from onCreate never gets loadAd, so this stays false until a
                // callback-created ad has loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

    }



    @Override
    protected void onDestroy() {
        // The remote listeners would otherwise outlive this screen.
        intRef.removeEventListener(intListener);
        adsRef.removeEventListener(adsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, ExitActivity.class);
        // If ExitActivity is already in the task, the activities above it are cleared instead of a
        // second copy being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        startActivity(i);

        // Finishing means Back on the exit screen can't return here.
        finish();
    }

    public void fireAds(String database){

        Firebase.setAndroidContext(this);

        adsRef = new Firebase(database);

        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                data = dataSnapshot.getValue(String.class);
                AdView adView = new AdView(SecondActivity.this);
                // The remote value becomes the unit id as is; each change rebuilds and reloads the
                // banner.
                adView.setAdUnitId(data);
                banner.removeAllViews();
                // removeAllViews first, so only one banner is ever inside the container.
                banner.addView(adView);

                adView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    public void fireInt(String database){

        // Firebase needs an Android context before a reference is created.
        Firebase.setAndroidContext(this);

        intRef = new Firebase(database);

        // Every change to the remote value takes a new interstitial, since a unit id can be set
        // only once on each, and requests an ad.
        intListener = intRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                intVar = dataSnapshot.getValue(String.class);
                interstitialAd = new InterstitialAd(SecondActivity.this);
                interstitialAd.setAdUnitId(intVar);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loading runs asynchronously, so isLoaded becomes true only later; a click before
                // that navigates with no ad.
                interstitialAd.loadAd(adRequest);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

}
