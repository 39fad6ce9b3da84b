/*
 * Shows one installed app, whose package name arrives as the "AppModel" intent extra, and checks
 * in the background whether the store reports a different version. onCreate looks up the app
 * through Controller, fills the header, then calls init, whose callback compares the online
 * version with the model's. Two Firebase value listeners supply the ad unit ids for the
 * interstitial and the banner; they are attached in onCreate and detached in onDestroy. The button
 * handlers pass packageName to base-class helpers or to a share intent.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cylerel.minimoviemakerslideshow.R;
import com.cylerel.minimoviemakerslideshow.db.DbHelper;
import com.cylerel.minimoviemakerslideshow.models.AppModel;
import com.cylerel.minimoviemakerslideshow.services.AsyncVersionChecker;
import com.cylerel.minimoviemakerslideshow.services.Controller;

public class AppDetails extends MainBaseActivity {

    public String TAG = AppDetails.class.getSimpleName();
    public AppModel model;
    public Controller controller;
    public String packageName;
    public TextView tvCurrentVersion;
    public ImageView ivAppIcon;
    public TextView tvCheckUpdate;
    public Button btnUpdateChecker;
    /**
     * Last result of the version check: either a version string or the name of
     * Enum.Error.NotFoundApp.
     */
    public String onlineVersion;
    /**
     * Replaced in init by an anonymous subclass that overrides onPostExecute; this default
     * instance is never executed here.
     */
    public AsyncVersionChecker asyncVersionChecker = new AsyncVersionChecker();
    /**
     * Used to delete the stored row for packageName when the store no longer lists the app or the
     * user opens the store page.
     */
    public DbHelper dbHelper = new DbHelper(this);
    public CollapsingToolbarLayout ctl;

    /**
     * Replaced by each interstitial callback; onBackPressed reads it, so onCreate assigns one
     * before any callback can arrive.
     */
    InterstitialAd interstitialAd;
    RelativeLayout banner;
    String data;

    String intVar;
    /**
     * Kept so onDestroy can detach both listeners; fireInt and fireAds must both have run first,
     * or onDestroy dereferences null.
     */
    Firebase intRef, adsRef;
    ValueEventListener intListener, adsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page_header2);

        // The completion callback is empty, so no ad load waits for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The interstitial constructed two lines down stands until the listener's reply, which
        // comes after onCreate returns, replaces it.
        fireInt("https://ads-config.example/interstitial");

        interstitialAd = new InterstitialAd(this);

        // The banner container is looked up before its listener is attached, because each callback
        // adds its AdView to it.
        banner = findViewById(R.id.adView);

        fireAds("https://ads-config.example/banner");

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        controller = new Controller(this);

        // Read under the "AppModel" key, which is where AppUpdateLists.onButtonClickListener puts
        // the package name.
        packageName = getIntent().getStringExtra("AppModel");
        ctl = findViewById(R.id.toolbar_layout);

        tvCurrentVersion = findViewById(R.id.tvCurrentVersion);
        ivAppIcon = findViewById(R.id.ivAppIcon);
        btnUpdateChecker = findViewById(R.id.btnUpdateChecker);
        tvCheckUpdate = findViewById(R.id.tvCheckUpdate);

        // model must be set before init runs, since the version callback compares against
        // model.getAppVersion().
        model = controller.getAppDetailByPackageName(packageName);

        ivAppIcon.setImageDrawable(model.getAppIcon());
        toolbar.setTitle(model.getAppName());

        tvCurrentVersion.setText(model.getAppVersion());

        // The title is set on the toolbar before it becomes the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    public void fireInt(String url) {
        // Called before any Firebase reference is built, and in both fire methods, so they can run
        // in either order.
        Firebase.setAndroidContext(this);
        intRef = new Firebase(url);

        // The listener stays attached until onDestroy, so every change of the stored value takes
        // a new interstitial (a unit id can be set only once on each) and loads again.
        intListener = intRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dsp) {

                // The stored value is read as a String and used unchanged as the interstitial's ad
                // unit id.
                intVar = dsp.getValue(String.class);
                interstitialAd = new InterstitialAd(AppDetails.this);
                interstitialAd.setAdUnitId(intVar);
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {


            }
        });
    }

    public void fireAds(String url) {
        Firebase.setAndroidContext(this);
        adsRef = new Firebase(url);

        // Each change of the stored value replaces the AdView in banner.
        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dsp) {

                data = dsp.getValue(String.class);
                AdView mAdView = new AdView(AppDetails.this);
                mAdView.setAdUnitId(data);
                // Clearing the container first keeps at most one AdView in the banner at a time.
                banner.removeAllViews();
                banner.addView(mAdView);

                // The size is set after the view is added but before loadAd is called.
                mAdView.setAdSize(AdSize.SMART_BANNER);

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                mAdView.loadAd(adRequest);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops later callbacks from building ads for a finished activity.
        intRef.removeEventListener(intListener);
        adsRef.removeEventListener(adsListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen with a slide animation; every other item also returns true, so it
        // is reported as handled without any action.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

                return true;
        }
        return true;
    }

    public void init() {
        // The check runs only when the base-class connectivity test passes; otherwise only a short
        // toast is shown.
        if (EthernetControl()) {
            // The version check runs in the background; its result is shown when it arrives, so
            // onCreate does not wait for the store.
            asyncVersionChecker = new AsyncVersionChecker() {
                @Override
                protected void onPostExecute(String result) {
                    onlineVersion = result;
                    // A null or empty result leaves the texts and button as they are.
                    if (null != onlineVersion && !onlineVersion.isEmpty()) {
                        Log.d("onlineVersion : ", onlineVersion+ " currentVersion : "+model.getAppVersion());
                        // There are three outcomes. A result equal to the NotFoundApp name marks
                        // the app unpublished, disables the button and deletes its row. A
                        // different string offers an update. An equal string shows that no update
                        // exists. For example, installed "1.2" and online "1.3" give the button
                        // text of tvUpdateNow plus " 1.3". Equality is plain string comparison, so
                        // "1.2" against "1.2.0" also counts as an update.
                        if (onlineVersion.equals(com.cylerel.minimoviemakerslideshow.models.Enum.Error.NotFoundApp.toString())) {
                            tvCheckUpdate.setText(R.string.tvAppIsUnpublished);
                            btnUpdateChecker.setText(R.string.tvAppIsUnpublished);
                            btnUpdateChecker.setTextColor(getResources().getColor(R.color.GreyDark));
                            btnUpdateChecker.setClickable(false);
                            dbHelper.DeleteByPackageName(packageName);
                        } else if (!model.getAppVersion().equals(onlineVersion)) {
                            String versionName = getResources().getString(R.string.tvUpdateNow) + " " + onlineVersion;
                            tvCheckUpdate.setTextColor(getResources().getColor(R.color.greenPrimary));
                            btnUpdateChecker.setTextColor(getResources().getColor(R.color.greenPrimary));
                            tvCheckUpdate.setText(R.string.tvNewUpdateAvailable);
                            btnUpdateChecker.setText(versionName);
                        } else {
                            tvCheckUpdate.setText(R.string.tvNoUpdateAvailable);
                            btnUpdateChecker.setText(R.string.tvNoUpdateAvailable);
                            btnUpdateChecker.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }
                }
            };
            // The package name is the only argument passed to the background check.
            asyncVersionChecker.execute(packageName);
        } else
            Toast.makeText(mMainBaseActivity,"No Internet Connection",Toast.LENGTH_SHORT).show();
    }

    public void GoPlayApp(View view) {
        // The stored row for this package is deleted before the store page opens.
        dbHelper.DeleteByPackageName(packageName);
        goPlayApp(packageName);
    }

    public void LaunchApp(View view) {
        launchApp(packageName);
    }

    public void UnInstallApp(View view) {
        unInstallApp(packageName);
    }

    public void ShareApp(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a store search address with the package name as its query.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/search?q=" + packageName);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only if it finished loading; finish runs in either case.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }
}
