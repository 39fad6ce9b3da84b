/*
 * Wires up the main screen. After the base class has run its onCreate, the screen starts the
 * background scan through appController and attaches one click handler per card. Each handler
 * starts another activity by explicit intent.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.Intent;
import android.os.Bundle;

import com.cylerel.minimoviemakerslideshow.R;
import com.cylerel.minimoviemakerslideshow.models.Enum.GoActivity;

/**
 * The main screen, opened from SecondActivity. It starts the update scan, and its cards open app
 * usage, the Android versions and the update list.
 */
public class MainActivityMain extends MainBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This runs on every creation, including after a configuration change recreates the
        // activity, so the scan is requested again each time.
        appController.startCheckService();

        findViewById(R.id.cardAppUsage).setOnClickListener(v -> startActivity(new Intent(this, AppUseActivity.class)));
        findViewById(R.id.cardVersions).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        findViewById(R.id.cardUpdateList).setOnClickListener(v -> {
            // The update list's row buttons follow the selected screen.
            appController.setSelectedActivity(GoActivity.UpdateAppList.getValue());
            startActivity(new Intent(this, AppUpdateLists.class));
        });
    }
}
