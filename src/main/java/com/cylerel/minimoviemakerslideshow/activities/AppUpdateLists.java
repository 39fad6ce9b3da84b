/*
 * Lists the apps recorded as having newer versions. Package names come from AppController's stored
 * list. A worker thread looks up each package's AppModel through Controller and posts it to a
 * main-thread Handler, which appends it and rebinds the list. The loading view is hidden once the
 * adapter holds one row per package. A row's button opens AppDetails for that package. The
 * banner's ad unit id comes from a Firebase listener that is detached in onDestroy.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cylerel.minimoviemakerslideshow.AppController;
import com.cylerel.minimoviemakerslideshow.R;
import com.cylerel.minimoviemakerslideshow.adapter.ApplicationAdapter;
import com.cylerel.minimoviemakerslideshow.models.AppModel;
import com.cylerel.minimoviemakerslideshow.services.Controller;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateLists extends MainBaseActivity implements ApplicationAdapter.CustomButtonListener {
    public String TAG = AppUpdateLists.class.getSimpleName();
    public AppController appController;
    public ListView updatedList;
    public RelativeLayout llLoading;
    public RelativeLayout llBody;
    public ApplicationAdapter applicationAdapter;
    public Controller controller;
    public AppModel appModel = new AppModel();
    public List<AppModel> appModels = new ArrayList<>();
    public List<String> appPackageList = new ArrayList<>();
    RelativeLayout banner;
    String data;
    Firebase adsRef;
    ValueEventListener adsListener;

    /**
     * Built without a Looper argument while the activity is constructed, so it binds to the main
     * thread; all view and appModels changes happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AppModel receivedModel = (AppModel) msg.getData().getSerializable("Model");
            appModels.add(receivedModel);
            // Each message builds a new adapter over the shared appModels list and sets it again,
            // re-registering the button listener on it.
            applicationAdapter = new ApplicationAdapter(AppUpdateLists.this, R.layout.row_app_list, appModels);
            updatedList.setAdapter(applicationAdapter);
            updatedList.setTextFilterEnabled(true);
            applicationAdapter.setCustomButtonListener(AppUpdateLists.this);
            // For example, with 3 package names the loading view hides after the third message,
            // when the adapter count reaches 3.
            if (appPackageList.size() == applicationAdapter.getCount())
                llLoading.setVisibility(View.GONE);
        }
    };

    /**
     * Runs UpdateUI on whichever thread StartScan creates; each StartScan call starts another
     * thread, and each one posts its own models.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            UpdateUI();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_updated_list);

        banner = findViewById(R.id.adView);

        fireAds("https://ads-config.example/banner");

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setTitle(R.string.title_update_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The badge is cleared in two ways: through Controller, then by the badge library, whose
        // failure on unsupported launchers is only logged.
        controller = new Controller(this);
        // The launcher badge is cleared: removed, then set to 0.
        controller.ClearBadge();
        try {
            Badges.setBadge(this, 0);
        } catch (BadgesNotSupportedException e) {
            Log.d("Badge Error :", e.getMessage());
        }

        appController = AppController.getInstance();
        llBody = findViewById(R.id.llBody);
        llLoading = findViewById(R.id.llLoading);
        updatedList = findViewById(R.id.updatedList);

        // A stored list replaces the empty default; before any scan has stored one, the empty
        // list stays.
        appPackageList = appController.getNewVersionAppList();
        if (appPackageList == null) appPackageList = new ArrayList<>();

        // With no package names the empty-list view is shown and no scan starts; otherwise
        // StartScan fills the list in the background.
        if (appPackageList.size() == 0) {
            llLoading.setVisibility(View.GONE);
            findViewById(R.id.rlEmptyList).setVisibility(View.VISIBLE);
        } else
            StartScan();
    }

    public void fireAds(String url) {
        Firebase.setAndroidContext(this);
        adsRef = new Firebase(url);

        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dsp) {

                data = dsp.getValue(String.class);
                // The newest stored value becomes the ad unit id; the container is cleared first,
                // so each change replaces the banner.
                AdView mAdView = new AdView(AppUpdateLists.this);
                mAdView.setAdUnitId(data);
                banner.removeAllViews();
                banner.addView(mAdView);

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
    protected void onDestroy() {
        // Detaching stops later ad callbacks from touching the finished activity's views.
        adsRef.removeEventListener(adsListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen with a slide animation; other items also return true without any
        // action.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }
        return true;
    }

    /**
     * Called by the adapter's row button; the package name travels under the "AppModel" key that
     * AppDetails reads.
     */
    @Override
    public void onButtonClickListener(AppModel appModel) {
        Intent intent = new Intent(this, AppDetails.class);
        intent.putExtra("AppModel", appModel.getAppPackageName());
        startActivity(intent);
    }

    public void StartScan() {
        new Thread(runnable).start();
    }

    /**
     * Runs off the main thread and touches no views; each model travels in its own Bundle under
     * "Model", which handleMessage reads back. The appModel field is overwritten on every pass.
     */
    public void UpdateUI() {
        for (String appPackageName : appPackageList) {
            appModel = controller.getAppDetailByPackageName(appPackageName);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("Model", appModel);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
