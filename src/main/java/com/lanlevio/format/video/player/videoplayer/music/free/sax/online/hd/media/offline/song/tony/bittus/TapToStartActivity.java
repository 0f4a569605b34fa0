/*
 * Shows a start screen that registers a listener with the application, shows a spinner for two
 * seconds, and starts loading one interstitial ad and one native ad. When the listener reports
 * success, the application's list of promoted apps goes into the static adItems. The activity then
 * offers a terms dialog and builds a horizontal RecyclerView of those apps, whose rows open store
 * pages. Each button that passes its checks records its number in selectedIndex. If the
 * interstitial is loaded, the click only shows that ad; otherwise it opens the folder list, the
 * store rating page, a share chooser or the first app's policy address.
 */
package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.folderlistactivity;
import com.bxplayer.hdsupported.R;

import app.start.click.AppViewHolder;
import app.start.click.ItemClickSupport;
import app.start.click.StartAdListener;
import app.start.click.StartMenuAction;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.kaopiz.kprogresshud.KProgressHUD;
import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

import java.util.ArrayList;

public class TapToStartActivity extends AppCompatActivity {
    public ImageView privacyButton;
    public ImageView rateButton;
    public ImageView shareButton;
    public ImageView startButton;
    /**
     * Static, so every instance and the adapter read one shared list; it starts empty, so the
     * strip has no rows until onAdsLoaded replaces it with the application's list.
     */
    public static ArrayList<MyApplication.AppInfo> adItems = new ArrayList<>();
    public RecyclerView adRecyclerView;
    /**
     * Written by the buttons before their ad check (1 start, 2 rate, 3 share, 4 privacy); nothing
     * in this class reads it.
     */
    public int selectedIndex;
    public InterstitialAd interstitialAd;
    /**
     * Holds this activity once onCreate has run; openStoreLink starts activities through it.
     */
    public Context context;


    /**
     * Binds rows by position from the static adItems, so getItemCount and onBindViewHolder always
     * read the same list; each row is inflated from tap_adview_listitem.
     */
    public class AdAdapter extends RecyclerView.Adapter {
        public AdAdapter(Context context) {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            // The icon loads last, so an item whose icon fails (an empty path) still shows its own
            // title; the recycled row's earlier icon is cleared.
            try {
                appViewHolder.appName.setText(adItems.get(position).appName);
                appViewHolder.appName.setTextSize(11.0f);
                // Selecting the text view is what lets a marquee ellipsize, if the row layout sets
                // one, scroll a long name.
                appViewHolder.appName.setSelected(true);
                Picasso.get().load(TapToStartActivity.adItems.get(position).getIcon()).into(appViewHolder.appIcon);
            } catch (Exception ex) {
                appViewHolder.appIcon.setImageDrawable(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; parent is still
            // passed so the row's layout params are resolved against it.
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tap_adview_listitem, parent, false));
        }

        @Override
        public int getItemCount() {
            return adItems.size();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back leaves the screen open unless the handler
        // closes it.
        BackPressHandler.handle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.taptostartactivity);
        context = this;
        this.startButton = findViewById(R.id.btn_taptostart);
        this.rateButton = findViewById(R.id.btn_rate);
        this.shareButton = findViewById(R.id.btn_share);
        this.privacyButton = findViewById(R.id.btn_privacy);
        ((MyApplication) getApplication()).setListener(new MyApplication.AdListener() {
            @Override
            public void onAdsLoaded() {
                // Plain reference assignment, so both names point at one list object and later
                // changes to MyApplication.apps show here too.
                TapToStartActivity.adItems = MyApplication.apps;
                TapToStartActivity.this.showPrivacyPolicy();
                TapToStartActivity.this.setupAdList();
            }

            @Override
            public void onAdsFailed() {
                // On failure only a toast appears; adItems keeps its earlier contents and no
                // dialog or strip is built.
                Toast.makeText(TapToStartActivity.this.getApplicationContext(), "onStartAdError", Toast.LENGTH_LONG).show();
            }
        });
        // The spinner is modal: cancelling is turned off once it shows, and the delayed runnable
        // below dismisses it after 2000 ms whether or not any ad has arrived.
        final KProgressHUD loadingDialog = new KProgressHUD(this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setLabel("Loding Ads");
        loadingDialog.setMaxProgress(100);
        loadingDialog.show();
        loadingDialog.setProgress(90);
        if (loadingDialog.isShowing()){
            loadingDialog.setCancellable(false);
        }
        // A no-argument Handler binds to the current thread's looper, here the main thread, so
        // dismiss runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 2000);

        // Any exception while creating or loading the interstitial is swallowed, so the rest of
        // onCreate still runs.
        try {
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new StartMenuAction(this));
            loadInterstitialAd();
        } catch (Exception ignored) {
        }

        // The native ad result is delivered to StartAdListener, which is given this activity; the
        // loader is built and fired once per onCreate.
        StartAdListener nativeAdListener = new StartAdListener(this);
        AdLoader build = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(nativeAdListener).build();
        build.loadAd(new AdRequest.Builder().build());

        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the ad check, so it holds this button's number whether the ad or the
                // navigation follows.
                TapToStartActivity.this.selectedIndex = 1;
                // When this returns true, the click only calls interstitialAd.show() and the
                // navigation below is skipped for this click.
                if (TapToStartActivity.this.interstitialAd.isLoaded()) {
                    TapToStartActivity.this.interstitialAd.show();
                    return;
                }
                Intent i = new Intent(TapToStartActivity.this, folderlistactivity.class);
                // CLEAR_TOP: an existing folderlistactivity in the task
                // is brought up and the activities above it are cleared.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TapToStartActivity.this.startActivity(i);
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TapToStartActivity.this.selectedIndex = 2;
                if (TapToStartActivity.this.interstitialAd.isLoaded()) {
                    TapToStartActivity.this.interstitialAd.show();
                    return;
                }
                // Rate opens the app's store page by its http address; the flags keep that viewer
                // out of the back history and put it in its own task.
                Uri addr = Uri.parse("http://play.google.com/store/apps/details?id=com.bxplayer.hdsupported");
                Intent rateIntent = new Intent("android.intent.action.VIEW", addr);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    TapToStartActivity.this.startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    // If nothing handles the flagged intent, the same address is tried once more
                    // with no flags.
                    TapToStartActivity.this.startActivity(new Intent("android.intent.action.VIEW", addr));
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TapToStartActivity.this.selectedIndex = 3;
                if (TapToStartActivity.this.interstitialAd.isLoaded()) {
                    TapToStartActivity.this.interstitialAd.show();
                    return;
                }
                // labelRes is the string resource id of the app's label, used as the share
                // subject.
                int stringId = getApplicationInfo().labelRes;
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.SUBJECT", TapToStartActivity.this.getApplicationContext().getString(stringId));
                sendIntent.putExtra("android.intent.extra.TEXT", "Install this cool application: " + " " + "https://play.google.com/store/apps/details?id=com.bxplayer.hdsupported");
                // createChooser makes the system list the apps that accept plain text on each
                // share instead of using a default.
                TapToStartActivity.this.startActivity(Intent.createChooser(sendIntent, "Share link:"));
            }
        });
        this.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a fetch brings the promoted apps there is no policy address to open.
                if (MyApplication.apps.isEmpty()) {
                    return;
                }
                // Set only after the empty check, so a click on an empty list leaves the previous
                // value.
                TapToStartActivity.this.selectedIndex = 4;
                if (TapToStartActivity.this.interstitialAd.isLoaded()) {
                    TapToStartActivity.this.interstitialAd.show();
                    return;
                }
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                // The address comes from the privacyPolicy field of the first promoted app.
                browserIntent.setData(Uri.parse(MyApplication.apps.get(0).privacyPolicy));
                // The platform requires NEW_TASK when starting
                // an activity from the application context used on the next line.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TapToStartActivity.this.getApplicationContext().startActivity(browserIntent);
            }
        });
    }

    public final void showPrivacyPolicy() {
        try {
            // Both dialog addresses come from the same adItems entry; any exception while building
            // or showing the dialog is caught, and the screen then simply stays without it.
            PrivacyPolicyDialog form = new PrivacyPolicyDialog(this, adItems.get(11).privacyPolicy, adItems.get(11).privacyPolicy);
            form.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
                @Override
                public void onCancel() {
                    // Declining the terms closes the start screen; accepting leaves it open and
                    // does nothing else.
                    Log.e("Music_MainActivity", "Policies not accepted");
                    TapToStartActivity.this.finish();
                }

                @Override
                public void onAccept(boolean isFirstTime) {
                }
            });
            form.addPoliceLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            form.addPoliceLine("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            form.addPoliceLine("1. Your prior permission.");
            form.addPoliceLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            form.addPoliceLine("3. By requests from public and governmental authorities.");
            form.addPoliceLine("2. Ad Networks and Cross Promotion Ads\n\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\n\nWe display ads to cross promote apps and games of third parties.\n\nWe do not gather or share any of your personal identification information to display ads.");
            form.addPoliceLine("Privacy Policy Changes.");
            form.addPoliceLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
            // Title colour is a fixed hex value, while the accept button takes the theme's
            // colorAccent resource.
            form.setTitleTextColor(Color.parseColor("#222222"));
            form.setAcceptButtonColor(ContextCompat.getColor(this, R.color.colorAccent));
            form.setTitle("Terms of Service");
            form.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{/privacy}.");
            form.show();


        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one request and starts loading; isLoaded becomes true only once loading completes, so
     * a click before that goes straight to its normal action.
     */
    public void loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.interstitialAd.loadAd(builder.build());
    }

    public final void setupAdList() {
        // Proceeds only with a non-null, non-empty list; a fetch that returns zero apps builds
        // nothing and leaves the view untouched.
        if (adItems != null ? adItems.size() > 0 : false) {
            this.adRecyclerView = findViewById(R.id.localad_recyclerview);
            this.adRecyclerView.setHasFixedSize(true);
            // Freezing stops layout requests and scrolling on the list once it is set up.
            this.adRecyclerView.setLayoutFrozen(true);
            // LinearLayoutManager defaults to vertical; it becomes horizontal only through the
            // next line.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.adRecyclerView.setLayoutManager(horizontalLayoutManager);
            AdAdapter adAdapter = new AdAdapter(this.context);
            this.adRecyclerView.setAdapter(adAdapter);
            // Reuse the click support already attached to the list, or attach a new one
            ItemClickSupport clickSupport = (ItemClickSupport) this.adRecyclerView.getTag(R.id.item_click_support);
            (clickSupport == null ? new ItemClickSupport(this.adRecyclerView) : clickSupport).clickListener = new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    // The click position indexes the same static list the adapter binds, so the
                    // opened package matches the tapped row.
                    openStoreLink(TapToStartActivity.adItems.get(position).packageName);
                }
            };
        }
    }

    /**
     * Opens the store page for the given package name, using the activity context stored in
     * onCreate, so no NEW_TASK flag is needed; called before onCreate, context would still be
     * null.
     */
    public final void openStoreLink(String packageName) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
