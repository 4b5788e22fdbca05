/*
 * Starts the translation server, launches whatever activity the manifest's launcher entry resolves
 * to, and lets its queued work run. It then draws the window into a bitmap and saves it as a PNG.
 * The finally block stops the server and clears its address property, so nothing from this run
 * reaches later tests in the same JVM.
 */
package com.selrorex.textrecognition;

import static org.junit.Assert.assertTrue;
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

import standin.translation.TranslationStandInServer;

/**
 * The README's start command: Robolectric starts the activity that the manifest's launcher intent
 * names, with the real application and the translation stand-in running, and writes a picture of
 * the screen to target/screen.png. Run it with -Dtest=StartApp (it is no test of the suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startFromTheLauncherAndWriteTheScreen() throws Exception {
        TranslationStandInServer server = TranslationStandInServer.startForApp();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The intent is limited to this package, so only the app's own launcher activity can
            // match; if none does, info is null and the next line fails.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
            // Ten rounds of idling with a 50 ms sleep give background work about half a second to
            // post its results before the screen is drawn.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so setup() must already have run
            // layout; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + activityClass.getName() + "; screen written to " + file.getAbsolutePath());
            // Only a non-empty file is asserted; the picture's content is not checked.
            assertTrue(file.length() > 0);
        } finally {
            server.stop();
            System.clearProperty(TranslationStandInServer.ADDRESS_PROPERTY);
        }
    }
}
