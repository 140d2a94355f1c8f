/*
 * Resolves the launcher activity through the package manager's launch intent, builds it with
 * Robolectric and makes it visible. It then renders the window's decor view into a bitmap of the
 * same size and writes it as a PNG. The activity class comes from the intent's component, so the
 * manifest decides which screen is drawn.
 */
package asia.cyberlabs.kkp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the host's part of starting the app: opens the manifest's launcher activity and draws its
 * screen to target/screen.png. Run by the README's start command; its name keeps it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, which makes the next line
        // throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View screen = shown.getWindow().getDecorView();
        // Sized to the decor view after layout; at w360dp-h640dp-xhdpi (density 2) that is 720 by
        // 1280 pixels when the view fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist when the
        // run starts.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + shown.getClass().getName() + ", screenshot: " + png.getAbsolutePath());
    }
}
