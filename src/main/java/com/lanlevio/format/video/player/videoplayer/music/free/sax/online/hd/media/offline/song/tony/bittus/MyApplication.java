/*
 * Requests the ad server's list of apps for this package and turns its JSON reply into AppInfo
 * entries in the static apps list. setListener stores the callback and starts fetchAds. The HTTP
 * handler then reports onAdsLoaded after a reply with success 1 is parsed, and onAdsFailed on any
 * other reply, a JSON error, a transport failure or a retry. MultiDex is installed when the base
 * context is attached.
 */
package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Holds the last "success" value read from a reply; only 1 counts as loaded.
     */
    public int successCode;
    public AsyncHttpClient client = new AsyncHttpClient();

    public static ArrayList<MyApplication.AppInfo> apps = new ArrayList<>();

    public void fetchAds(){
        // The list is emptied before the request, so it stays empty until a successful reply has
        // been parsed.
        apps.clear();
        RequestParams params = new RequestParams();
        params.put("packagename", this.getPackageName());

        // The ad server's address is the "adserver.url" setting, this URL unless it is set.
        client.post(System.getProperty("adserver.url", "http://www.adserver.example/localadservice/getalladsnew.php"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ",response.toString());
                try {
                    JSONObject mJsonResponse = new JSONObject(String.valueOf(response));
                    // getInt throws JSONException when "success" is missing or not numeric, which
                    // lands in the catch below.
                    successCode = mJsonResponse.getInt("success");
                    if (successCode == 1) {

                        JSONArray array = mJsonResponse.getJSONArray("data");

                        for(int i=0;i<array.length();i++){

                            JSONObject object = array.getJSONObject(i);

                            // Each getString throws if its key is missing; entries parsed before
                            // that stay in apps, yet the listener hears onAdsFailed.
                            String appname = object.getString("app_name");
                            String packagename = object.getString("package_name");
                            String appicon = object.getString("app_icon");
                            String privacyPolicy = object.getString("privacypolicy");
                            String moreapps = object.getString("moreapps");
                            String aadmobinter = object.getString("admob_inter");
                            String aadmobbanner = object.getString("admob_banner");
                            String aadmobnative = object.getString("admob_native");
                            String admobid = object.getString("admob_appid");

                            // Only name, package, icon and privacy policy are kept; the other
                            // values read above are dropped.
                            AppInfo info = new AppInfo();
                            info.appName = appname;
                            info.packageName = packagename;
                            info.appIcon = appicon;
                            info.privacyPolicy = privacyPolicy;
                            apps.add(info);

                        }

                        // Fires once after the whole array; an empty data array still reports
                        // loaded with no entries.
                        if(listener!=null) listener.onAdsLoaded();


                    }
                    else if(listener!=null) listener.onAdsFailed();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener!=null) listener.onAdsFailed();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                if(listener!=null) listener.onAdsFailed();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("Response : ",responseString);
                if(listener!=null) listener.onAdsFailed();
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
                super.onRetry(retryNo);
                // Each retry also reports failure, so a listener can hear onAdsFailed more than
                // once for one request.
                if(listener!=null) listener.onAdsFailed();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static class AppInfo{
        public String getIcon(){
            return appIcon;
        }

        /**
         * privacyPolicy starts as null while the other fields start empty.
         */
        public String appName = "", packageName = "", appIcon = "", privacyPolicy;
    }

    public AdListener listener;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes kept in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    /**
     * Each call clears apps and sends a new request.
     */
    public void setListener(AdListener listener) {
        this.listener = listener;
        fetchAds();
    }

    public interface AdListener{
        void onAdsLoaded();
        void onAdsFailed();
    }
}
