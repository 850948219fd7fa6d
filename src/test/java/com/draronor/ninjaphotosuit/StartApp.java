package com.draronor.ninjaphotosuit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draronor.ninjaphotosuit.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Starts the app with the stand-in server up: launches SplashActivity, follows each activity the app
 * starts, and writes a picture of each screen to target/screens/ once its images have loaded.
 * Run with {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        StubServer.start();
        try {
            RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
            // Frames run only as the clock advances: the home screen's ad pulse never stops.
            ShadowChoreographer.setPaused(true);
            SCREENS.mkdirs();
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int n = 1; activity != null; n++) {
                settle(activity);
                if (!activity.isFinishing() || n == 1) {
                    picture(activity, new File(SCREENS, n + "-" + activity.getClass().getSimpleName() + ".png"));
                }
                activity = next(activity);
            }
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Builds the next activity of the app the given one starts, waiting up to 10 s for it; null when
     * none. Screens of other apps (the permission prompt) are passed over.
     */
    private static Activity next(Activity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            if (activity.isFinishing() && i > 0) {
                return null;
            }
            idle(50);
        }
        return null;
    }

    /** Idles until no image view changes its drawable for half a second (at most 10 s). */
    private static void settle(Activity activity) throws Exception {
        List<Drawable> last = null;
        for (int i = 0; i < 20; i++) {
            idle(500);
            List<Drawable> now = new ArrayList<>();
            drawables(activity.getWindow().getDecorView(), now);
            if (now.equals(last)) {
                return;
            }
            last = now;
        }
    }

    private static void drawables(View view, List<Drawable> out) {
        if (view instanceof ImageView) {
            out.add(((ImageView) view).getDrawable());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            drawables(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    private static void picture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
