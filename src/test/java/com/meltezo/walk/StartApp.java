package com.meltezo.walk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way a device does, with Robolectric as the host: the backend stand-in on
 * loopback, walk.backend pointed at it, the manifest's launcher activity started with the
 * manifest's Application, the main looper run until the screen settles. Prints what the screen
 * shows and writes target/start.png. Not a test (surefire's patterns skip it); run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static BackendServer backend;

    /** Runs before Robolectric creates the Application, as a -D on the device's command line would. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        System.setProperty("walk.backend", backend.url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        System.out.println("backend " + backend.url() + ", application " + app.getClass().getName()
                + ", launcher " + activityClass.getName());

        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        settle(activity);

        View decor = activity.getWindow().getDecorView();
        String screen = "";
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                screen = f.getClass().getSimpleName();
            }
        }
        System.out.println("screen " + screen + ": " + String.join(" | ", visibleTexts(decor, new ArrayList<>())));
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + (toast.getView() instanceof TextView
                    ? ((TextView) toast.getView()).getText() : ShadowToast.getTextOfLatestToast()));
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("walk.outputDir", "target"), "start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        backend.stop();
    }

    /** Runs the main looper while the app's requests come back, until the views stop changing. */
    static void settle(Activity activity) throws InterruptedException {
        String last = "";
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            String now = String.join("|", visibleTexts(activity.getWindow().getDecorView(), new ArrayList<>()));
            quiet = now.equals(last) ? quiet + 1 : 0;
            last = now;
        }
    }

    static List<String> visibleTexts(View view, List<String> texts) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }
}
