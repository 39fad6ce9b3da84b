/*
 * Lists per-app usage data in a RecyclerView, with a spinner choosing the time span, and shows a
 * banner ad whose unit id is read from a Firebase value. onCreate builds the toolbar, starts the
 * Firebase listener through fireAds and asks for phone-state permission if needed. Each onResume
 * with usage access fetches data for span index 0 and rebuilds the list and spinner. Monitor
 * returns results through getUsageData into the adapter. onDestroy removes the listener that
 * fireAds registered.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bot.box.appusage.contract.UsageContracts;
import bot.box.appusage.handler.Monitor;
import bot.box.appusage.model.AppData;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cylerel.minimoviemakerslideshow.R;
import com.cylerel.minimoviemakerslideshow.adapter.AppAdapter;

import java.util.List;

public class AppUseActivity extends AppCompatActivity implements UsageContracts.View, AdapterView.OnItemSelectedListener {

    /**
     * Replaced by init on every onResume that has usage access; getUsageData writes results into
     * whichever instance is current.
     */
    private AppAdapter mAdapter;

    RelativeLayout banner;
    /**
     * Holds the most recent ad unit id read from Firebase.
     */
    String data;
    /**
     * The reference and listener are kept so onDestroy can unregister the same listener.
     */
    Firebase adsRef;
    ValueEventListener adsListener;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appuse);


        banner = findViewById(R.id.adView);


        // Must run after banner is assigned, because the listener adds ad views into it.
        fireAds("https://slideshow-app.example/banner");
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_appuse);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Permission is requested only when not yet granted, with request code 100; setup
        // continues either way.
        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.READ_PHONE_STATE ) != PackageManager.PERMISSION_GRANTED ) {
            // If do not have permission to read phone data then ask for permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without usage access it asks for it and leaves the activity through onBackPressed, so
        // init is skipped.
        if (Monitor.hasUsagePermission()) {
            // 0 is the first entry of the duration list
            Monitor.scan().getAppLists(this).fetchFor(0);
            init();
        }else {
            Monitor.requestUsagePermission();
            onBackPressed();
        }
    }

    /**
     * The spinner entries come from R.array.duration, and a selected position is passed to
     * fetchFor as the span index.
     */
    private void init(){
        RecyclerView mRecyclerView=findViewById(R.id.recycler);
        mAdapter = new AppAdapter(this);
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setVisibility(View.VISIBLE);
        spinner.setAdapter(new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,this.getResources().getStringArray(R.array.duration)));
        spinner.setOnItemSelectedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is used directly as the span index, the same index space as the 0
        // used in onResume.
        Monitor.scan().getAppLists(this).fetchFor(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only the list is used; time and duration are ignored, and the adapter's data is replaced
     * wholesale.
     */
    @Override
    public void getUsageData(List<AppData> data, long time, int duration) {
        mAdapter.updateData(data);
    }
    /**
     * Registers a persistent listener, so every change to the value at url rebuilds the banner,
     * not just the first read.
     */
    public void fireAds(String url) {
        Firebase.setAndroidContext(this);
        adsRef = new Firebase(url);

        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The value at the reference is used as the ad unit id. Each change replaces the
                // AdView in the banner layout.
                data = snapshot.getValue(String.class);
                 AdView  mAdView = new AdView(AppUseActivity.this);
                mAdView.setAdUnitId(data);
                // Clears the previous AdView so repeated updates leave only one banner in the
                // layout.
                banner.removeAllViews();
                banner.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // The size is set before loadAd runs.
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.loadAd(adRequest);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops Firebase callbacks from reaching this activity's views after it is destroyed; this
        // relies on fireAds having run in onCreate.
        adsRef.removeEventListener(adsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
