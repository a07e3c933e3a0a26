/*
 * The host's part of the start (a stand-in for Android itself): runs the app in Robolectric as
 * a phone would. It launches the launcher activity from the launcher intent, lets the splash hand
 * over, creates ValriTix as Android does for homeScreenActivity's BIND_AUTO_CREATE bind, prints
 * which activity is showing and saves a picture of the screen as target/start.png.
 * Run with: mvn test -Dtest=StartApp
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import activity.launchPageActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the app from its launcher intent and returns the activity the splash hands over to. */
    public static Activity launchFromLauncher() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launchPageActivity splash = Robolectric.buildActivity(launchPageActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Starts the activity the splash's intent names, as Android does.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        Host.createValriTix();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void start() throws Exception {
        Activity shown = launchFromLauncher();
        System.out.println("Showing: " + shown.getClass().getName());
        View screen = shown.getWindow().getDecorView().getRootView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/start.png");
    }
}
