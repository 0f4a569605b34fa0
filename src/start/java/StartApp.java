/*
 * Starts the app in its host, Robolectric, as a user would meet it: the ad-server stand-in serves
 * stubs/host/adserver/apps.json, the MediaStore stand-in holds a few videos in two folders, the
 * storage permissions are granted, the manifest's launcher activity starts, the splash time runs
 * out, and the screen it reaches is printed with what it shows.
 * Run: mvn -q test -Dtest=StartApp
 */

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bxplayer.hdsupported.R;
import com.squareup.picasso.PicassoProvider;

import host.AdServer;
import host.MediaStoreProvider;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AdServer server = new AdServer(Paths.get("stubs/host/adserver/apps.json"));
        System.setProperty("adserver.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver resolver = app.getContentResolver();
        MediaStoreProvider.addVideo(resolver, "/storage/emulated/0/Movies/Holiday.mp4", 1700000000, 65000, 5000000);
        MediaStoreProvider.addVideo(resolver, "/storage/emulated/0/Movies/Birthday.mp4", 1700100000, 185000, 9000000);
        MediaStoreProvider.addVideo(resolver, "/storage/emulated/0/DCIM/Camera/Clip.mp4", 1700200000, 12000, 1000000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(intent);
        System.out.println("Started " + splash.getClass().getSimpleName() + "; waiting out the splash time");
        Thread.sleep(5500);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        RecyclerView apps = screen.findViewById(R.id.localad_recyclerview);
        for (int i = 0; i < 100 && (apps.getAdapter() == null || apps.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", which shows these promoted apps:");
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("  " + ((TextView) apps.getChildAt(i).findViewById(R.id.appname)).getText());
        }
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
