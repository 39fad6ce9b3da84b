/*
 * Full-screen splash that animates the logo and text. It reads two remote Firebase values: it
 * stores the app-open ad id in Global.appopen_id and uses the other as an interstitial unit id.
 * After 4000 ms it starts SecondActivity, shows the interstitial if it has loaded, and finishes.
 * Pausing cancels that pending move and finishes at once. Both listeners are removed in onDestroy.
 */
package com.cylerel.minimoviemakerslideshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cylerel.minimoviemakerslideshow.activities.Global;

public class SplashActivity extends AppCompatActivity {

    public String TAG = SplashActivity.class.getSimpleName();
    String intVar;
    InterstitialAd interstitialAd;
    Handler handler = new Handler();
    Firebase openRef, intRef;
    ValueEventListener openListener, intListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the call throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Registered before the handler is posted, so the remote ids have the full 4000 ms to
        // arrive.
        fireopen("https://ads-config.example/appopen");
        fireInt("https://ads-config.example/interstitial");

        // Created after fireInt registers; it stands until the callback, which arrives later on
        // the main thread, replaces it.
        interstitialAd = new InterstitialAd(this);

        View icLogo = findViewById(R.id.iv_logo);
        View icText2 = findViewById(R.id.iv_text2);

        icLogo.startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_scale_1));
        icText2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_scale_2));

        /* New Handler to start the Menu-Activity
         * and close this Splash-Screen after some seconds.*/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                startActivity(new Intent(SplashActivity.this, SecondActivity.class));

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // Finishes, so Back from SecondActivity doesn't return to the splash.
                SplashActivity.this.finish();
            }
        }, 4000);
    }

    @Override
    public void onPause() {
        // Leaving the splash in any way ends it, so nothing ever navigates back to it, and the
        // pending move to SecondActivity is cancelled.
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both references are set in onCreate, before any pause can trigger finish.
        openRef.removeEventListener(openListener);
        intRef.removeEventListener(intListener);
        super.onDestroy();
    }


    public void fireopen(String database){

        Firebase.setAndroidContext(this);

        openRef = new Firebase(database);

        openListener = openRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each change overwrites the static field, which outlives this activity.
                Global.appopen_id = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    public void fireInt(String database){

        Firebase.setAndroidContext(this);

        intRef = new Firebase(database);

        intListener = intRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The remote string is used unchanged as the unit id of a new interstitial, since
                // a unit id can be set only once on each.
                intVar = dataSnapshot.getValue(String.class);
                interstitialAd = new InterstitialAd(SplashActivity.this);
                interstitialAd.setAdUnitId(intVar);
                AdRequest adRequest = new AdRequest.Builder().build();
                // The load is asynchronous; isLoaded turns true only once it completes, and the
                // delayed runnable checks it.
                interstitialAd.loadAd(adRequest);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

}
