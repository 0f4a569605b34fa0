/*
 * Lists the device's video folders from the external MediaStore, one entry per bucket, showing its
 * newest video's path as a thumbnail and the bucket's video count. onCreate applies the stored
 * theme, shows a timed loading spinner, starts native and interstitial ad loads, and wires the
 * toolbar, swipe-to-refresh, navigation drawer and night switch. It loads folders only once
 * storage permission is held; otherwise it requests the permission or points the user to app
 * settings. loadFolders runs again from the refresh menu item, swipe, grid toggle and permission
 * result, and each run builds a new adapter. The themeIndex captured at creation is compared in
 * onResume, so a changed stored theme recreates the activity.
 */
package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.FolderListDialogAction;
import app.list.FolderAdapter;
import app.model.FolderItem;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.BackPressHandler;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.prefs.ThemePrefs;
import com.bxplayer.hdsupported.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.navigation.NavigationView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Also serves as the drawer's item listener, registered on navigationView in onCreate.
 */
public class folderlistactivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * One color per theme index, read from R.array.colors; themeIndex selects the toolbar
     * background, so the index must be within this array's length.
     */
    public int[] colors;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public int clickedPosition;
    /**
     * Null until onCreate builds it; loadInterstitialAd depends on it being set.
     */
    public InterstitialAd interstitialAd;
    public NavigationView navigationView;
    /**
     * Theme index at creation time; onResume recreates the activity when the stored index no
     * longer matches it.
     */
    public int themeIndex;
    /**
     * Source of the grid/list choice; it is set in onCreate before any loadFolders call that reads
     * it.
     */
    public ThemePrefs themePrefs;

    @SuppressLint("NewApi")
    public final void loadFolders(boolean isGrid) {

        // Real metrics give the full physical display width in pixels, which is passed to the
        // adapter.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        int parentWidth = outMetrics.widthPixels;

        Context context = getApplicationContext();
        final Cursor cur = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.BUCKET_ID}, null, null, null);

        ArrayList<String> bucketIds = new ArrayList<>();
        // A LinkedHashSet drops repeated bucket ids and keeps first-seen order, so folders appear
        // in the order their first video row was returned.
        LinkedHashSet<String> bucketIdSet = new LinkedHashSet<>();
        while (cur.moveToNext()) {
            bucketIdSet.add(cur.getString(0));
        }
        cur.close();
        bucketIds.clear();
        bucketIds.addAll(bucketIdSet);

        String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_ID};

        ArrayList<FolderItem> folderArrayList = new ArrayList<>();
        for (int i = 0; i < bucketIds.size(); i++) {

            // Sorting by DATE_MODIFIED descending puts the most recently modified video in the
            // first row.
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucketIds.get(i)},
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");

            // Only the first row is read; a bucket that returns no rows at this point is skipped.
            if (cursor.moveToNext()) {
                FolderItem folderItem = new FolderItem();
                folderItem.name = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                // The thumbnail is the file path from the DATA column of the newest video.
                folderItem.thumbUrl = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                folderItem.id = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                // The cursor's row count is the number of videos in this bucket, stored as a
                // string.
                String noOfVideos = String.valueOf(cursor.getCount());
                folderItem.videoCount = noOfVideos;
                folderArrayList.add(folderItem);
            }
            // The cursor is closed on every iteration, whether or not a row was found.
            cursor.close();

        }

        FolderAdapter folderAdapter;
        if (isGrid) {
            folderAdapter = new FolderAdapter(this, folderArrayList, parentWidth, false);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            folderAdapter = new FolderAdapter(this, folderArrayList, parentWidth, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(folderAdapter);

        // The adapter's own click code opens the folder; it reads this activity from the handlers.
        folderAdapter.videoClickListener = new VideoClickHandler(this);
        // Both handlers receive this activity.
        folderAdapter.folderClickListener = new FolderClickHandler(this);


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        switch (id) {

            case R.id.nav_theme:

                intent = new Intent(this, theme_activity.class);

                break;

            // Both share ids use this branch; appending the package name makes the link point to
            // this app's store listing.
            case R.id.share:
            case R.id.nav_share:
                intent = new Intent();
                String text = "Hey check out this Video Player App on Play Store at: https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                break;

            case R.id.nav_policy:
                String url = "https://policy.example/privacy";
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) == null) {
                    return true;
                }
                break;

            case R.id.rateus:
                String packageName = getPackageName();
                try {
                    // Returning here skips the shared startActivity below once the market intent
                    // has started.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    return true;
                } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
                break;

            default:
                return true;
        }

        // Every path that reaches this line has assigned the intent.
        startActivity(intent);

        return true;
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {

            BackPressHandler.handle();

            finish();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.list_toolbar, menu);

        // Icon to show in menu
        MenuItem item = menu.findItem(R.id.grid);
        // The icon shows the mode a tap would switch to: the list icon while in grid mode, and the
        // grid icon otherwise.
        int icon = themePrefs.isGridView() ? R.drawable.list : R.drawable.grid;
        item.setIcon(icon);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.refresh) {
            // Refresh when Refresh icon Clicked
            loadFolders(themePrefs.isGridView());
        }

        if (item.getItemId() == R.id.share) {

            Intent intent = new Intent();
            // Same share text as the drawer's share item.
            String text = "Hey check out this Video Player App on Play Store at: https://play.google.com/store/apps/details?id=" + getPackageName();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            startActivity(intent);

        }

        // Flips the mode: it reloads in the new layout, swaps the icon and stores the choice. For
        // example, in grid mode it calls loadFolders(false), sets the grid icon and stores false.
        if (item.getItemId() == R.id.grid) {

            boolean isGrid = false;

            int icon = R.drawable.list;
            if (themePrefs.isGridView()) {
                // This is GRID right now
                // So change it to LIST
                isGrid = false;
                loadFolders(false);
                icon = R.drawable.grid;
            } else {
                // This is LIST right now
                // Change it to GRID
                isGrid = true;
                loadFolders(true);
                icon = R.drawable.list;
            }

            item.setIcon(icon);
            // commit writes the preference synchronously before returning.
            themePrefs.prefs.edit().putBoolean("main_view_type", isGrid).commit();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once from onCreate after the ad listener is attached.
     */
    public final void loadInterstitialAd() {
        AdRequest build = new AdRequest.Builder().build();
        interstitialAd.loadAd(build);
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (ThemePrefs.getInstance(folderlistactivity.this).getThemeIndex()) {
            case 0:
                setTheme(R.style.t1);
                break;
            case 1:
                setTheme(R.style.t2);
                break;
            case 2:
                setTheme(R.style.t3);
                break;
            case 3:
                setTheme(R.style.t4);
                break;
            case 4:
                setTheme(R.style.t5);
                break;
            case 5:
                setTheme(R.style.t6);
                break;
            case 6:
                setTheme(R.style.t7);
                break;
            case 7:
                setTheme(R.style.t8);
                break;
            case 8:
                setTheme(R.style.t9);
                break;
            case 9:
                setTheme(R.style.t10);
                break;
            case 10:
                setTheme(R.style.t11);
                break;
            case 11:
                setTheme(R.style.t12);
                break;
            case 12:
                setTheme(R.style.t13);
                break;
            case 13:
                setTheme(R.style.t14);
                break;
            case 14:
                setTheme(R.style.t15);
                break;

        }
        setContentView(R.layout.activity_main2);


        // The spinner is shown at progress 90 and cannot be cancelled; the posted runnable
        // dismisses it after 2000 ms whether or not folders have loaded.
        KProgressHUD loadingDialog = new KProgressHUD(this);

        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setLabel("Loding Folder");
        loadingDialog.setMaxProgress(100);
        loadingDialog.show();
        loadingDialog.setProgress(90);
        if (loadingDialog.isShowing())
        {
            loadingDialog.setCancellable(false);

        }

        // A Handler built without a looper uses the current thread's looper, so the dismissal runs
        // on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 2000);


        // Native ad

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The template becomes visible only once a native ad has loaded.
                TemplateView template = findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                template.setNativeAd(nativeAd);
            }
        };
        AdLoader adLoader = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(listener).build();

        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);


        // Any exception while building the interstitial is ignored, so screen setup continues.
        try {
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new FolderListDialogAction(this));
            loadInterstitialAd();

        } catch (Exception e) {

        }

        // recyclerView must be assigned before the loadFolders calls below.
        recyclerView = findViewById(R.id.rec);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Video folders");
        themeIndex = ThemePrefs.getInstance(folderlistactivity.this).getThemeIndex();
        themePrefs = ThemePrefs.getInstance(getApplicationContext());
        colors = getResources().getIntArray(R.array.colors);
        // requireNonNull relies on setSupportActionBar above having provided an action bar.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(colors[themeIndex]));
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs synchronously, so the refresh spinner is cleared only after the
                // new adapter is set.
                loadFolders(themePrefs.isGridView());
                swipeRefresh.setRefreshing(false);
            }
        });
        // Below API M the permission is granted at install time, so folders load directly. When a
        // rationale is due, the dialog points to settings; otherwise write and read access are
        // requested with code 1, which onRequestPermissionsResult handles. Only write access is
        // checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // Ask for permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(folderlistactivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Permission was denied before, explain where to grant it
                showPermissionDialog();
            } else {
                // Request it right now
                ActivityCompat.requestPermissions(folderlistactivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            loadFolders(themePrefs.isGridView());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sync the toggle icon with the drawer state
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the folders item as the current drawer entry.
        navigationView.setCheckedItem(R.id.vfolder);
        // A new Switch is attached as the night item's action view and then read back so it can be
        // wired below.
        navigationView.getMenu().findItem(R.id.night).setActionView(new Switch(this));
        Switch nightSwitch = (Switch) navigationView.getMenu().findItem(R.id.night).getActionView();

        // The switch starts checked exactly when the theme index is 13.
        if (themeIndex == 13) {
            nightSwitch.setChecked(true);
        } else {
            nightSwitch.setChecked(false);
        }
        // Toggling stores 13 when checked and 11 otherwise, then calls onResume directly. Because
        // the stored index now differs from themeIndex, onResume recreates the activity with the
        // new theme; for example, themeIndex 13 unchecked stores 11, and 11 differs from 13, so
        // the activity is recreated.
        nightSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            ThemePrefs prefs = ThemePrefs.getInstance(getApplicationContext());
            int newTheme = 11;
            if (isChecked) {
                newTheme = 13;
            } else {
                newTheme = 11;
            }
            prefs.setThemeIndex(newTheme);
            onResume();
        });


    }

    /**
     * Reached when a rationale is due or the request was denied. The positive button opens this
     * app's settings page; the negative button only closes the dialog.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(folderlistactivity.this);
        alert.setTitle("Need Permissions");
        alert.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        alert.setPositiveButton("GOTO SETTINGS", (dialog, id) -> {
            dialog.cancel();
            goToSettings(folderlistactivity.this);
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    public static void goToSettings(folderlistactivity activity) {
        activity.openAppSettings();
    }

    public final void openAppSettings() {
        // The details-settings action with a package: URI built from this app's package name opens
        // this app's settings page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (themeIndex != ThemePrefs.getInstance(folderlistactivity.this).getThemeIndex()) {
            recreate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFolders(themePrefs.isGridView());
                } else {
                    showPermissionDialog();
                }
            }
        }
    }
}
