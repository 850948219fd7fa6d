/*
 * Robolectric tests of startup pieces, with the stub server running for the whole class. One test
 * reloads AssetLoader's static frames, slogans and stickers lists and checks each bundled set by
 * reflection. The other checks that AdManager.showAdmobInterstitial calls onClosed before it
 * returns. reloadAssets and drainAsyncTasks sync with AsyncTask's serial executor so the static
 * lists are complete before any assert.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.AssetLoader;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the first test; the server is stopped once after the last.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** AppController.onCreate starts AssetLoader.loadAll(); each bundled set gets its thumbnail and images. */
    @Test
    public void assetLoaderListsBundledSets() throws Exception {
        reloadAssets();
        List<List<?>> lists = Arrays.asList(AssetLoader.frames, AssetLoader.slogans, AssetLoader.stickers);
        String[] folders = {"frame", "slogan", "sticker"};
        for (int k = 0; k < 3; k++) {
            assertEquals(2, lists.get(k).size());
            for (int s = 0; s < 2; s++) {
                Object item = lists.get(k).get(s);
                String base = "assets://" + folders[k] + "/set" + (s + 1) + "/";
                // Reflection reads the items through getName, getThumbnail and getImagePaths; an
                // item lacking one of them fails with NoSuchMethodException.
                assertEquals("set" + (s + 1), item.getClass().getMethod("getName").invoke(item));
                assertEquals(base + "thumb.png", item.getClass().getMethod("getThumbnail").invoke(item));
                assertEquals(Arrays.asList(base + "images/1.png", base + "images/2.png", base + "images/3.png"),
                        item.getClass().getMethod("getImagePaths").invoke(item));
            }
        }
    }

    @Test
    public void interstitialWithoutAdClosesAtOnce() {
        // A one-element array lets the anonymous listener set the flag; the assert right after the
        // call requires onClosed to have run synchronously.
        boolean[] closed = {false};
        AdManager.showAdmobInterstitial(new AdManager.OnAdListener() {
            @Override
            public void onClosed() {
                closed[0] = true;
            }
        });
        assertTrue(closed[0]);
    }

    /** Earlier app starts in this JVM share AssetLoader's static lists: lets their loads end, then loads as AppController does. */
    public static void reloadAssets() throws InterruptedException {
        drainAsyncTasks();
        // The second drain makes the lists complete before the caller asserts, provided loadAll
        // queues its work on the serial executor.
        AssetLoader.loadAll();
        drainAsyncTasks();
    }

    private static void drainAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this task runs only after
        // every task queued before it has ended; the 10 second cap fails the test rather than
        // hanging it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
