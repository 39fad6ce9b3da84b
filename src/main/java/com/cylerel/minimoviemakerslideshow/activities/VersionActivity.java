/*
 * Shows the detail screen for one Android release, with a banner ad above it. onCreate inflates
 * the layout and starts the ad lookup. It then reads the "position" extra and uses it as a single
 * index into five parallel arrays to fill the name, date, version, icon and description views.
 * fireAds registers a Firebase listener whose callbacks rebuild the banner whenever the stored ad
 * unit id changes, and onDestroy removes that same listener through the shared adsRef and
 * adsListener fields. The on-screen back arrow and the system back key both end the activity with
 * finish.
 */
package com.cylerel.minimoviemakerslideshow.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cylerel.minimoviemakerslideshow.R;

public class VersionActivity extends AppCompatActivity{
    /**
     * Index chosen by the caller. It selects the same release in dates, names, descriptions, icons
     * and versionNames, so it must lie in 0..14.
     */
    public int selectedPosition;
    RelativeLayout banner;
    /**
     * Last ad unit id read from Firebase, overwritten on every onDataChange.
     */
    String data;
    /**
     * Kept so onDestroy can detach adsListener from the same location it was added to.
     */
    Firebase adsRef;
    ValueEventListener adsListener;
    public ImageView backButton;
    public TextView dateView,nameView,descriptionView;
    public TextView versionView;
    public ImageView iconView;
    /**
     * The five arrays are parallel: each holds 15 entries, and entry i of each describes the same
     * release. Adding a release means appending to all five in the same order, or the lookups in
     * onCreate fall out of step or go out of bounds.
     */
    public String[] dates = {"27 April 2009","15 September 2009","11 January 2010",
            "21 November 2010","6 December 2010","22 February 2011","19 October 2011"
            ,"13 January 2012","31 October 2013","12 November 2014","5 October 2015","22 October 2016"
            ,"21 August 2017","6 August 2018","3 September 2019"};
    public String[] names = {"Cupcake","Donut","Eclair","Froyo","Gingerbread","Honeycomb",
            "Ice Cream Sandwish","Jelly Bean","Kit Kat","Lollipop","Marshmallow","Nougat","Oreo","Pie","Android Q"};
    public String[] descriptions = {
            "System-wide: Refinement of all core UI elements, animated window transitions (off by default), accelerometer-based application rotations",
            "For devices with Google Play, the latest version improves the overall user experience and makes it easier for users to discover great apps and games from developers.",
            "This version brings improvement in Voice controls, Google Earth, Phonebook, Email, Weather App, Interactive wallpapers, Homescreens, Photo gallery, App Launcher, Firmware upgrade.",
            "New Home screen tips widget assists new users on how to configure the home screen with shortcuts and widgets and how to make use of multiple home screens.",
            "The Gingerbread brings UI refinements for simplicity and speed, faster and more intuitive text input, one-touch word selection and copy/paste and improved power management.",
            "New UI designed from the ground up for tablets, system Bar for global status and notifications, action Bar for application control, customizable Home screens, redesigned keyboard and Improved text selection, copy and paste.",
            "Refined, evolved UI with multitasking, home screen folders and favorites tray, resizable widgets, quick responses for incoming calls, swipe to dismiss notifications, tasks, and browser tabs, improved text input and spell-checking, powerful voice input engine and control over network data.",
            "Android 4.2 Jelly Bean is the slickest, fastest, most responsive release of Android yet with Project Butter, Google Now, Voice Search, expandable notifications, predictive keyboard, offline speech recognition and Face Unlock Liveness check. ",
            "Applications and games can now use the entirely of the display with 4.4, meaning no more notifications bar and no more battery icon. Just full screen applications and games. Androids UI now stays hidden whenever you are interacting with content.",
            "Android Lollipop release is a redesigned user interface built around a design language known as Material Design, which was made to retain a paper-like feel to the interface. Other changes include improvements to the notifications, which can be accessed from the lockscreen and displayed within applications as top-of-the-screen banners.",
            "Android 6.0 Marshmallow introduced a new permissions architecture, new APIs for contextual assistants, a new power management system that reduces background activity when a device is not being physically handled, native support for fingerprint recognition and USB-C connectors, the ability to migrate data and applications to a microSD card, and other internal changes.",
            "Nougat introduces notable changes to the operating system and its development platform, including the ability to display multiple apps on-screen at once in a split-screen view, support for inline replies to notifications, and an expanded \"Doze\" power-saving mode that restricts device functionality once the screen has been off for a period of time.",
            "Android Oreo contains a number of major features, including notification grouping, picture-in-picture support for video, performance improvements and battery usage optimization, and support for autofillers, Bluetooth 5, system-level integration with VoIP apps, wide color gamuts, and Wi-Fi Aware.",
            "Android 9 Pie An adaptive battery feature that maximizes battery power by prioritizing the apps that the user is most likely to use next. New user interface for the quick settings menu. The clock has moved to the left of the notification bar. Battery saver no longer displays an orange overlay on the notification and status bars. A Screenshot button has been added to the power options."
            ,"Simpler, smarter, and more helpful,New privacy and security features put you in control,Find the right balance with technology for you and your family"};
    /**
     * Drawable resource ids, handed to setImageResource as they are.
     */
    public int[] icons = {R.drawable.android15,R.drawable.android16,R.drawable.android21,R.drawable.android22,
            R.drawable.android23,R.drawable.android30,R.drawable.android40,R.drawable.android42,
            R.drawable.android44,R.drawable.android_5,R.drawable.android_6,
            R.drawable.android_7,R.drawable.android_8,R.drawable.android_9,R.drawable.android_10};
    public String[] versionNames = {"Android 1.5","Android 1.6","Android 2.1",
            "Android 2.2","Android 2.3","Android 3.0",
            "Android 4.0","Android 4.2","Android 4.4","Android 5.0","Android 6.0",
            "Android 7.0","Android 8.0","Android 9.0","Android 10.0"};

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_detail_activity);
        // banner must be looked up before fireAds runs, because every onDataChange callback adds
        // its AdView to this layout.
        banner=findViewById(R.id.adView);
        fireAds("https://movie-app.firebaseio.example/banner");
        checkNetworkConnection();
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new BackClickListener());
        nameView=findViewById(R.id.txt_name);
        dateView=findViewById(R.id.txt_date);
        versionView=findViewById(R.id.txt_ver);
        descriptionView = findViewById(R.id.txtdesc);
         iconView = findViewById(R.id.vimg);
        if (getIntent() != null) {
            // A missing extra falls back to 0, the first release. For example, position 2 shows
            // "Eclair", "Android 2.1" and R.drawable.android21, while any value outside 0..14
            // throws ArrayIndexOutOfBoundsException at the first array read.
            selectedPosition = getIntent().getIntExtra("position", 0);
            nameView.setText(names[selectedPosition]);
            dateView.setText(dates[selectedPosition]);
            versionView.setText(versionNames[selectedPosition]);
            iconView.setImageResource(icons[selectedPosition]);
            descriptionView.setText(descriptions[selectedPosition]);

        }
    }

    /**
     * Reads the ad unit id stored at the given Firebase location and shows a banner with it. The
     * listener stays registered until onDestroy, so every later change of that value runs
     * onDataChange again and replaces the AdView in banner.
     */
    public void fireAds(String url) {
        // The Firebase client needs its Android context set before any Firebase reference is
        // created.
        Firebase.setAndroidContext(this);
        adsRef = new Firebase(url);
        // addValueEventListener returns the listener it was given, and that listener is kept so
        // onDestroy can remove it.
        adsListener = adsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node is read as a plain String that holds the ad unit id.
                data = dataSnapshot.getValue(String.class);
                AdView adView= new AdView(VersionActivity.this);
                adView.setAdUnitId(data);
                // Clearing first keeps at most one AdView in banner when the value changes several
                // times.
                banner.removeAllViews();
                banner.addView(adView);
                // The unit id and the size are both set before loadAd, which needs them to build
                // the request.
                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest= new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Detaching here stops later callbacks from building AdViews for a destroyed activity.
        // adsRef is set by this point because onCreate always calls fireAds.
        adsRef.removeEventListener(adsListener);
        super.onDestroy();
    }

    // Checks mobile and Wi-Fi state; the result is not used.
    public void checkNetworkConnection(){
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
        }

    }

    /**
     * Routes taps on the back arrow through onBackPressed, so both back paths behave the same way.
     */
    public class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            onBackPressed();
        }
    }
}
