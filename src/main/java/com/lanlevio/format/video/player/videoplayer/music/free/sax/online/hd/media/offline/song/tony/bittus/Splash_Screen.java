/*
 * Shows a full-screen splash that waits for storage permission, then after five seconds loads an
 * interstitial ad and moves on to TapToStartActivity. onCreate starts the timer at once when
 * either storage permission is held and otherwise asks for both, with onRequestPermissionsResult
 * starting it only if both are granted. The timer's background task hands off to the UI thread
 * through onTimeout, which calls loadInterstitialAd. Closing the ad or failing to load it opens
 * the next screen and finishes this one. onDestroy cancels a pending timer.
 */
package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bxplayer.hdsupported.R;
import com.loopj.android.http.AsyncHttpClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Splash_Screen extends AppCompatActivity {

    static ArrayList<MyApplication.AppInfo> apps = new ArrayList<>();
    public Context context;
    /**
     * Set true by the timer task just before the ad load is posted, and reset to false in
     * onResume.
     */
    public boolean timedOut;
    public InterstitialAd interstitialAd;
    public LinearLayout adContainer;
    private AsyncHttpClient client = new AsyncHttpClient();

    public Timer timer;

    public static void onTimeout(Splash_Screen activity) {
        activity.loadInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace__screen);
        adContainer  = findViewById(R.id.showingAd);

        context = this;
        timedOut = false;
        try {
            // Below API 21 neither branch runs, so no timer is started and the splash stays up.
            if (Build.VERSION.SDK_INT >= 21) {
                int writePermission =
                        ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                int readPermission =
                        ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");

                // Either permission being granted is enough here.
                if (writePermission == PackageManager.PERMISSION_GRANTED ||
                        readPermission == PackageManager.PERMISSION_GRANTED) {
                    if (timer != null){
                        timer.cancel();
                        timer.purge();
                    }
                    // timedOut was set false just above, so this branch always starts the timer.
                    if (!timedOut) {
                        startTimeout();
                    }
                } else {
                    // Request code 1 is the one onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {

            // Both results must be granted; denying either one finishes the splash without an ad.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                startTimeout();

            } else {

                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        timedOut = false;
    }

    public final void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Finishing after starting the next screen keeps Back from returning to the
                    // splash.
                    Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load takes the same path as a closed ad, so the user still reaches
                    // the next screen.
                    Log.e("107check", "onAdFailedToLoad: " + errorCode);
                    Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {
                    // The container is shown for 2000 ms, then hidden as the interstitial is
                    // shown.
                    adContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    }, 2000);
                }

                @Override
                public void onAdOpened() {

                }
            });
        } catch (Exception e) {

            // Any exception while setting up the ad is shown in a short toast, and the splash
            // stays on screen.
            Toast.makeText(context, "Ex" + e, Toast.LENGTH_SHORT).show();
        }
    }

    public void startTimeout(){
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs this on its own background thread, so the ad work is posted to the UI
                // thread.
                timedOut = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTimeout(Splash_Screen.this);
                    }
                });
            }
        };

        timer = new Timer();
        // One-shot delay of 5000 ms; each startTimeout call makes a new Timer.
        timer.schedule(task, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling drops a task that has not yet run, so no ad load starts after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

}
