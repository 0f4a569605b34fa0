/*
 * Starts the app in its host, Robolectric, as a user would meet it: the host of the tests
 * (AppTestBase: the ad-server stand-in serving stubs/host/adserver/apps.json, the MediaStore
 * stand-in) gets a few videos in two folders and the storage permissions, the manifest's launcher
 * activity starts, the splash time runs out, and the screen it reaches is printed with what it shows.
 * Run: mvn -q test -Dtest=StartApp
 */

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestBase;
import com.bxplayer.hdsupported.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        addVideos();
        grantStorage();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Started " + splash.getClass().getSimpleName() + "; waiting out the splash time");
        waitFor(splash::isFinishing);
        Activity screen = launch(nextStarted());
        RecyclerView apps = screen.findViewById(R.id.localad_recyclerview);
        waitFor(() -> apps.getChildCount() > 0);
        System.out.println("Reached " + screen.getClass().getSimpleName() + ", which shows these promoted apps:");
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("  " + ((TextView) apps.getChildAt(i).findViewById(R.id.appname)).getText());
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
