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
import android.widget.LinearLayout;
import android.widget.Toast;

import c.b.k.m;

import com.bxplayer.hdsupported.R;
import com.loopj.android.http.AsyncHttpClient;

import d.e.b.c.a.d_2;
import d.e.b.c.a.i;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Splash_Screen extends m {

    static ArrayList<MyApplication.AppInfo> apps = new ArrayList<>();
    public Context context;
    public boolean timedOut;
    public i interstitialAd;
    public LinearLayout adContainer;
    private AsyncHttpClient client = new AsyncHttpClient();

    public Timer timer;

    public static void onTimeout(Splash_Screen activity) {
        activity.loadInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splace__screen);
        adContainer  = (LinearLayout) findViewById(R.id.showingAd);

        context = this;
        timedOut = false;
        try {
            if (Build.VERSION.SDK_INT > 21) {
                int writePermission =
                        c.i.e.a.a(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                int readPermission =
                        c.i.e.a.a(context, "android.permission.READ_EXTERNAL_STORAGE");

                if (writePermission == PackageManager.PERMISSION_GRANTED ||
                        readPermission == PackageManager.PERMISSION_GRANTED) {
                    if (timer != null){
                        timer.cancel();
                        timer.purge();
                    }
                    if (!timedOut) {
                        startTimeout();
                    }
                } else {
                    c.i.d.a.a(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {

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
            interstitialAd = new i(getApplicationContext());
            interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
            d_2 request = new d_2.a().a();
            interstitialAd.a.a(request.a);
            interstitialAd.a(new d.e.b.c.a.b_2() {
                @Override
                public void a() {
                    Intent i = new Intent(Splash_Screen.this, StartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }

                @Override
                public void a(int i) {
                    Log.e("107check", "onAdFailedToLoad: " + i);
                    Intent i1 = new Intent(Splash_Screen.this, StartActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i1);
                    finish();
                }

                @Override
                public void c() {

                }

                @Override
                public void d() {
                    adContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.GONE);
                            interstitialAd.a.c();
                        }
                    }, 2000);
                }

                @Override
                public void e() {

                }
            });
        } catch (Exception e) {

            Toast.makeText(context, "Ex" + e, Toast.LENGTH_SHORT).show();
        }
    }

    public void startTimeout(){
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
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
        timer.schedule(task, 5000);
    }

}
