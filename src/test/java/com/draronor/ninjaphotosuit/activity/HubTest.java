/*
 * Robolectric tests that drive the home screen's app hub button, the full-screen house ad screens
 * and the apps hub against a local stub server, which is started once for the class. Each helper
 * works the same way: it advances the paused main looper in 50 ms steps and sleeps real time in
 * between, so network replies can arrive, until a condition holds. The hub keeps its catalogue in
 * the static AppsHubActivity.homeCatalog, and the tests read it to build their expectations. The
 * cache test clears that field and stops the server to force the failure path, then restarts the
 * server in a finally block so later tests still reach it.
 */
package com.draronor.ninjaphotosuit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.google.gson.Gson;

import app.model.AdsResponse;
import app.model.HomeCatalog;
import app.network.ApiClient;
import app.network.AppService;
import app.util.FileUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The pulsing ad and loading views animate for ever: frames run only as the test advances the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Polls at most 200 times, about 10 s, and each pass runs 50 ms of looper clock and then
     * sleeps 50 ms of real time. The clock runs posted main-thread work such as network callbacks,
     * and the sleep gives background threads time to answer. The condition is checked once more
     * after the loop, so a timeout fails the test here instead of returning quietly.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the hub as HomeActivity does and waits until it shows tabs or its empty state. */
    static AppsHubActivity openHub() throws InterruptedException {
        // setup() runs create, start and resume. The wait then ends on either outcome of the
        // catalogue load: an adapter on the pager, or the visible empty-state text.
        AppsHubActivity hub = Robolectric.buildActivity(AppsHubActivity.class).setup().get();
        ViewPager pager = hub.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null || hub.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        return hub;
    }

    static List<String> tabTitles(AppsHubActivity hub) {
        // Expects the first child of the tabs view to be a ViewGroup with one TextView per tab.
        // Any other structure fails the casts.
        ViewGroup strip = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The view of tab i, once the pager shows it. */
    static View page(AppsHubActivity hub, int i) throws InterruptedException {
        ViewPager pager = hub.findViewById(R.id.pager);
        pager.setCurrentItem(i);
        Fragment[] fragment = new Fragment[1];
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>".
        // The one-element array lets the lambda hand the found fragment back out. A positive width
        // means the page has been laid out, so its recyclers have children to read.
        waitFor(() -> (fragment[0] = hub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i)) != null
                && fragment[0].getView() != null && fragment[0].getView().getWidth() > 0);
        return fragment[0].getView();
    }

    static List<String> names(View page, int recyclerId) {
        RecyclerView recycler = page.findViewById(recyclerId);
        List<String> names = new ArrayList<>();
        // The loop stops at once if the recycler is hidden or has no adapter, so an empty section
        // gives an empty list. Only the attached child views are read, not the adapter's item
        // count.
        for (int i = 0; recycler.getVisibility() == View.VISIBLE && recycler.getAdapter() != null && i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.txtAppName)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeButtonFiveShowsTheAdScreensInTurnAndClosingOneOpensTheHub() throws Exception {
        // The ads list from the server, as the splash screen stores it.
        String ads = ApiClient.getClient().create(AppService.class).getAds("com.draronor.ninjaphotosuit.vq1").execute().body().string();
        AdsConfig.imageState = new Gson().fromJson(ads, AdsResponse.class);
        AdsConfig.adsDetails = AdsConfig.imageState.getAdsDetails();
        AdManager.adFrequency = 1;
        AdManager.rewardCount = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadowHome = shadowOf(home);
        // Drops the activities that HomeActivity started during its own setup, so the next reads
        // return only what the button presses start.
        shadowHome.clearNextStartedActivities();

        home.onHomeButtonSelected(5);
        ShadowActivity.IntentForResult first = shadowHome.getNextStartedActivityForResult();
        home.onHomeButtonSelected(5);
        ShadowActivity.IntentForResult second = shadowHome.getNextStartedActivityForResult();
        assertEquals(FullScreenAdBasic.class.getName(), first.intent.getComponent().getClassName());
        assertEquals(FullScreenAdGradient.class.getName(), second.intent.getComponent().getClassName());
        // The second ad screen is started for result with code 800, and that result brings home
        // back to the hub below.
        assertEquals(800, second.requestCode);

        // Each screen shows the next ad of the list; a tap on the ad opens its store page.
        FullScreenAdBasic basic = Robolectric.buildActivity(FullScreenAdBasic.class, first.intent).setup().get();
        assertEquals("Sketch Pad", ((TextView) basic.findViewById(R.id.txtAppName)).getText().toString());
        FullScreenAdGradient gradient = Robolectric.buildActivity(FullScreenAdGradient.class, second.intent).setup().get();
        assertEquals("Neon Frames", ((TextView) gradient.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("4.4", ((TextView) gradient.findViewById(R.id.txtRating)).getText().toString());
        // A tap on the banner must open the ad's market page and also finish the ad screen.
        gradient.findViewById(R.id.imgAppBanner).performClick();
        assertEquals("market://details?id=com.example.app2", shadowOf(gradient).getNextStartedActivity().getDataString());
        assertTrue(gradient.isFinishing());

        basic.findViewById(R.id.btnClose).performClick();
        assertTrue(basic.isFinishing());
        assertEquals(800, shadowOf(basic).getResultCode());
        // The close button finished the basic screen with result 800. Passing that result to home
        // makes it start the hub for result with code 600.
        shadowHome.receiveResult(first.intent, 800, null);
        ShadowActivity.IntentForResult hub = shadowHome.getNextStartedActivityForResult();
        assertEquals(AppsHubActivity.class.getName(), hub.intent.getComponent().getClassName());
        assertEquals(600, hub.requestCode);
    }

    @Test
    public void hubShowsTheServerCatalogueAndATapOpensTheApp() throws Exception {
        AppsHubActivity hub = openHub();
        assertEquals(Arrays.asList("Top", "New", "Home", "Tools", "Games"), tabTitles(hub));

        View top = page(hub, 0);
        assertEquals("Top Picks", ((TextView) top.findViewById(R.id.txtAppName)).getText().toString());
        RecyclerView grid = top.findViewById(R.id.recyclerViewAdGridTop);
        String name = ((TextView) grid.getChildAt(0).findViewById(R.id.txtAppName)).getText().toString();
        grid.getChildAt(0).findViewById(R.id.layoutAd).performClick();
        String link = null;
        // Finds the link of the tapped cell by its shown name in the first top list. If two apps
        // share that name, the last match wins.
        for (HomeCatalog.AppItem.AppLink app : AppsHubActivity.homeCatalog.getTopApps().get(0).getApps()) {
            if (app.getName().equals(name)) {
                link = app.getLink();
            }
        }
        String opened = shadowOf(hub).getNextStartedActivity().getDataString();
        // The hub may open the link as it stands or turn it into a market URI, so either form
        // passes.
        assertTrue(opened, opened.equals(link) || opened.equals("market://details?id=" + link));

        top.findViewById(R.id.layout_banner).performClick();
        assertEquals("market://details?id=com.example.top", shadowOf(hub).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachTabShowsItsListSplitIntoGridListAndGrid() throws Exception {
        AppsHubActivity hub = openHub();
        HomeCatalog catalog = AppsHubActivity.homeCatalog;
        // One list for each tab, in tab order: the first top, new and home lists, then the first
        // app list of the first two categories. These match the titles Top, New, Home, Tools and
        // Games.
        List<HomeCatalog.AppItem> lists = Arrays.asList(catalog.getTopApps().get(0), catalog.getNewApps().get(0),
                catalog.getHomeApps().get(0), catalog.getCatDetails().get(0).getApps().get(0), catalog.getCatDetails().get(1).getApps().get(0));
        for (int i = 0; i < lists.size(); i++) {
            View page = page(hub, i);
            HomeCatalog.AppItem item = lists.get(i);
            assertEquals(item.getAppName(), ((TextView) page.findViewById(R.id.txtAppName)).getText().toString());
            // Apps 0-3 in the top grid, 4-9 in the list, the rest in the bottom grid; each app once.
            int count = item.getApps().size();
            List<String> topGrid = names(page, R.id.recyclerViewAdGridTop);
            List<String> list = names(page, R.id.recyclerViewAdList);
            List<String> bottomGrid = names(page, R.id.recyclerViewAdGridBottom);
            assertEquals(4, topGrid.size());
            // Worked example: 12 apps give 4 in the top grid, min(6, 8) = 6 in the list and max(0,
            // 2) = 2 in the bottom grid. 7 apps give 4, 3 and 0. The check of exactly 4 in the top
            // grid means each list needs at least four apps.
            assertEquals(Math.min(6, count - 4), list.size());
            assertEquals(Math.max(0, count - 10), bottomGrid.size());
            Set<String> shown = new HashSet<>(topGrid);
            shown.addAll(list);
            shown.addAll(bottomGrid);
            Set<String> expected = new HashSet<>();
            for (HomeCatalog.AppItem.AppLink app : item.getApps()) {
                expected.add(app.getName());
            }
            // Comparing sets catches a missing or foreign app, but an app shown twice collapses
            // into one entry.
            assertEquals(expected, shown);
        }
    }

    @Test
    public void aFailedLoadShowsTheCachedCatalogueElseTheEmptyState() throws Exception {
        AppsHubActivity online = openHub();
        // Waits until the online load has written a non-empty cache file, so the offline open has
        // something to fall back on.
        waitFor(() -> FileUtils.getFile(online.cacheName).length() > 0);
        StubServer.stop();
        try {
            // Clears the static catalogue so the next hub must load again, and with the server
            // down it can only use the cache.
            AppsHubActivity.homeCatalog = null;
            AppsHubActivity cached = openHub();
            assertEquals(Arrays.asList("Top", "New", "Home", "Tools", "Games"), tabTitles(cached));
            assertEquals(View.GONE, cached.findViewById(R.id.txtEmpty).getVisibility());

            // With the cache removed and the server still down, the third hub has no source at
            // all. It must show the empty state and leave the pager without an adapter.
            assertTrue(FileUtils.getFile(cached.cacheName).delete());
            AppsHubActivity empty = openHub();
            assertEquals(View.VISIBLE, empty.findViewById(R.id.txtEmpty).getVisibility());
            assertEquals(null, ((ViewPager) empty.findViewById(R.id.pager)).getAdapter());
        } finally {
            // Restarts the server even when an assertion fails, because the class-level stop still
            // expects it running and later tests need it.
            StubServer.start();
        }
    }
}
