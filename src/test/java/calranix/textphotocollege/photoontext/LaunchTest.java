/*
 * Resolves the app's launcher activity from its manifest with a MAIN, LAUNCHER intent limited to
 * the app's package. It starts that activity visible, checks that both home buttons show, and
 * draws the window into a PNG file.
 */
package calranix.textphotocollege.photoontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: resolves the launcher activity from the manifest, starts it and writes a
 * screenshot of its window to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHomeWithItsTwoButtons() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull(info);
        // The resolved name is loaded and checked as an Activity subclass, so the test follows
        // whichever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().visible().get();
        // Idling runs any posted work before the buttons' visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_create).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_my_work).getVisibility());

        View decor = activity.getWindow().getDecorView();
        // The decor view has a size only after visible() attaches and lays out the window. A zero
        // size would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path is relative to the working directory, and opening the stream fails if the
        // target folder is absent.
        try (FileOutputStream out = new FileOutputStream(new File("target", "launch.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
