/*
 * Exit screen showing a native ad, a banner and two cards. The banner's unit id comes from a
 * remote Firebase value; the listener is registered in onCreate and removed in onDestroy. One card
 * finishes the whole task with finishAffinity, and the other opens the app's store page through an
 * ACTION_VIEW intent.
 */
package com.cylerel.minimoviemakerslideshow;

import android.content.Intent;
import android.net.Uri;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cylerel.minimoviemakerslideshow.Ads.Native_ads;

public class ExitActivity extends AppCompatActivity {


    private CardView selection,selectionnew;
    /**
     * Container whose single child is replaced each time a new banner is built.
     */
    LinearLayout banner;
    /**
     * Latest unit id received from the remote value.
     */
    String data;
    Firebase adsRef;
    ValueEventListener adsListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_exit);

        Native_ads nativeAds = new Native_ads();
        LinearLayout linearLayout = findViewById(R.id.google_nativelay);
        nativeAds.loadNativeAds(this,this, linearLayout);

        // The completion listener is empty, so nothing waits for initialization; the banner
        // request goes out independently.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        banner = findViewById(R.id.banner_container);
        // Runs after banner is assigned, because the callback writes into it.
        fireAds("https://ads-config.example/banner");

        selection = findViewById(R.id.selection);
        selectionnew = findViewById(R.id.selectionnew);

        selectionnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();
            }
        });


        selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cylerel.minimoviemakerslideshow"));
                startActivity(intent);
            }
        });

    }

    public void fireAds(String database){


        // Firebase needs an Android context set before a reference is created.
        Firebase.setAndroidContext(this);


        adsRef = new Firebase(database);

        // Fires on the first read and again on every later change, until onDestroy. Each call
        // replaces the AdView in banner.
        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                data = dataSnapshot.getValue(String.class);
                AdView adView = new AdView(ExitActivity.this);
                // The remote string is used as is for the unit id.
                adView.setAdUnitId(data);
                banner.removeAllViews();
                banner.addView(adView);

                // Size and unit id must both be set before loadAd.
                adView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // adsRef is always set by fireAds in onCreate.
        adsRef.removeEventListener(adsListener);
        super.onDestroy();
    }
}
