package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.model.AdsResponse;
import app.model.AssetLoader;
import app.model.SloganCategory;
import app.model.SloganMaster;
import app.model.VersionInfo;
import app.network.ApiClient;
import app.network.AppService;
import app.util.NetworkUtils;
import okhttp3.ResponseBody;
import retrofit2.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private static final String PKG = "com.draronor.ninjaphotosuit.vq1";

    @BeforeClass
    public static void startServer() throws Exception {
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
                assertEquals("set" + (s + 1), item.getClass().getMethod("getName").invoke(item));
                assertEquals(base + "thumb.png", item.getClass().getMethod("getThumbnail").invoke(item));
                assertEquals(Arrays.asList(base + "images/1.png", base + "images/2.png", base + "images/3.png"),
                        item.getClass().getMethod("getImagePaths").invoke(item));
            }
        }
    }

    @Test
    public void appServiceParsesServerAnswers() throws Exception {
        AppService service = ApiClient.getClient().create(AppService.class);
        AdsResponse ads = new Gson().fromJson(service.getAds(PKG).execute().body().string(), AdsResponse.class);
        assertEquals("Sketch Pad", ads.getAdsDetails().get(0).getAppName());
        assertEquals("com.example.app1", ads.getAdsDetails().get(0).getAppPackage());
        assertFalse(ads.getAdvBackDetails().isEmpty());
        assertFalse(ads.getCircleAdsDetails().isEmpty());

        List<SloganCategory> tags = new Gson().fromJson(service.getSloganMaster(PKG).execute().body().string(), SloganMaster.class).getCategories();
        assertEquals(5, tags.size());
        assertEquals("Frames", tags.get(0).getType());
        assertEquals("Love", tags.get(0).getSubCategories().get(0).getName());
        assertEquals("frames/love/1.png", tags.get(0).getSubCategories().get(0).getImages().get(0));

        String url = "http://media-host.example/api/public/" + PKG + "/Version";
        VersionInfo version = new Gson().fromJson(service.getFromUrl(url).execute().body().string(), VersionInfo.class);
        assertEquals(2, version.getVersions().get(0).getVersionCode());
    }

    /** An unknown path is a 404 with no body: the callbacks' `body() != null` check skips it. */
    @Test
    public void unknownPathGivesNoBody() throws Exception {
        Response<ResponseBody> response = ApiClient.getClient().create(AppService.class).getFromUrl("http://api.example/none.json").execute();
        assertEquals(404, response.code());
        assertNull(response.body());
    }

    @Test
    public void interstitialWithoutAdClosesAtOnce() {
        boolean[] closed = {false};
        AdManager.showAdmobInterstitial(new AdManager.OnAdListener() {
            @Override
            public void onClosed() {
                closed[0] = true;
            }
        });
        assertTrue(closed[0]);
    }

    /** No ad loaded: a load starts and the listener hears nothing; once loaded it rewards, then closes. */
    @Test
    public void rewardedVideoCallsBackOnlyWhenLoaded() {
        List<String> calls = new ArrayList<>();
        RewardedVideoAdListener listener = (RewardedVideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardedVideoAdListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        AdManager.showRewardedVideo(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());

        AdManager.rewardedVideoAd.setLoaded(true);
        AdManager.showRewardedVideo(listener);
        assertEquals(Arrays.asList("onRewarded", "onRewardedVideoAdClosed"), calls);
    }

    @Test
    public void networkUtilsTellsOfflineFromOnline() {
        assertTrue(NetworkUtils.isNetworkAvailable());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isNetworkAvailable());
    }

    /** Earlier app starts in this JVM share AssetLoader's static lists: lets their loads end, then loads as AppController does. */
    public static void reloadAssets() throws InterruptedException {
        drainAsyncTasks();
        AssetLoader.loadAll();
        drainAsyncTasks();
    }

    private static void drainAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
