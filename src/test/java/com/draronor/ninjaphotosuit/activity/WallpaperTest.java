/*
 * Exercises the wallpaper flow under Robolectric against StubServer: the category list, the image
 * grid of one category, and the full-screen pager with save, share and set-as. It reuses the
 * StoreTest helpers, so tag loading, waiting, row lookup and unlock flags behave the same in both
 * classes. Two tests here replace AdsConfig.imageTags or edit an entry in it, and the reload in
 * setUp keeps those changes from reaching later tests.
 */
package com.draronor.ninjaphotosuit.activity;

import static android.os.Looper.getMainLooper;
import static com.draronor.ninjaphotosuit.activity.StoreTest.find;
import static com.draronor.ninjaphotosuit.activity.StoreTest.hasText;
import static com.draronor.ninjaphotosuit.activity.StoreTest.row;
import static com.draronor.ninjaphotosuit.activity.StoreTest.unlock;
import static com.draronor.ninjaphotosuit.activity.StoreTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.SloganMaster;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test; the tag load in setUp needs the server.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs after all tests of the class, so they share one server.
        StubServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Reloaded before every test because tests here overwrite the tag list or an image path
        // inside it.
        StoreTest.loadTags();
        // the system's media provider is the host's part: the gallery rows are only recorded
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    private static WallpaperCategoryActivity categories() {
        WallpaperCategoryActivity activity = Robolectric.buildActivity(WallpaperCategoryActivity.class).setup().get();
        // Idled so the list built from the tags is populated before rows are read.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The same build-then-idle step for any activity class and intent.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Wallpaper categories: the wallpaper tag's subcategories with name, type, count and banner, and the banner ads. */
    @Test
    public void categoriesListTheWallpaperTag() throws Exception {
        WallpaperCategoryActivity activity = categories();
        View first = row(activity, 0);
        assertEquals("Nature", ((TextView) first.findViewById(R.id.catName)).getText().toString());
        assertEquals("Wallpapers", ((TextView) first.findViewById(R.id.catType)).getText().toString());
        // Here the count has no parentheses, unlike the store list's (3).
        assertEquals("3", ((TextView) first.findViewById(R.id.catSize)).getText().toString());
        assertEquals("Abstract", ((TextView) row(activity, 1).findViewById(R.id.catName)).getText().toString());
        ViewGroup ads = activity.findViewById(R.id.adView);
        // Same ad layout as the store list: two views, the fallback second.
        assertEquals(2, ads.getChildCount());
        assertTrue(ads.getChildAt(1) instanceof com.facebook.ads.AdView);
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri("http://cdn.example/wallpapers/nature/large.png",
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    /** Wallpaper categories: with no wallpaper subcategories the code's error dialog shows. */
    @Test
    public void emptyWallpaperTagShowsErrorDialog() {
        // The fifth entry, index 4, is Wallpapers with an empty subcategory list; the four empty
        // objects before it only fill the lower indexes.
        AdsConfig.imageTags = new Gson().fromJson("{\"slogan_master\":[{},{},{},{},{\"cat_name\":\"Wallpapers\",\"sub_cat\":[]}]}",
                SloganMaster.class).getCategories();
        // The return value is not needed: the dialog is read through ShadowDialog.
        categories();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "Wallpapers could not be loaded"));
    }

    /** Unlock: Free without a video, or a video that fails, stops the spinner and shows the error; the reward stores the flag and opens. */
    @Test
    public void lockedCategoryUnlocksThroughReward() throws Exception {
        WallpaperCategoryActivity activity = categories();
        // Abstract at row 1 starts locked, so its button shows the free promo.
        assertEquals(activity.getString(R.string.promo_free), ((TextView) row(activity, 1).findViewById(R.id.btnUse)).getText());
        row(activity, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Abstract " + activity.getString(R.string.txt_wallpapers),
                ((TextView) dialog.findViewById(R.id.txtCatName)).getText().toString());
        dialog.findViewById(R.id.btnFree).performClick();
        String error = activity.getString(R.string.generic_error_message);
        // Searched in the window's decor view, since this screen is not checked through a
        // parentView.
        waitFor(() -> hasText(activity.getWindow().getDecorView(), error));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        row(activity, 1).performClick();
        // A failure fired directly on a new listener for Abstract must also hide the loading bar.
        new WallpaperRewardListener(activity, "Abstract").onRewardedVideoAdFailedToLoad(3);
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertFalse(StoreTest.unlocked("Abstract"));

        // Set before the click, so this time Free takes the reward path.
        MobileAds.getRewardedVideoAdInstance(activity).setLoaded(true);
        row(activity, 1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnFree).performClick();
        assertTrue(StoreTest.unlocked("Abstract"));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        // The unlock goes on to start the wallpaper screen for position 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("wallpaperCat", -1));
        // Row 1 is read again after the unlock, and its label now shows Use.
        assertEquals(activity.getString(R.string.txt_use), ((TextView) row(activity, 1).findViewById(R.id.btnUse)).getText());
    }

    /** An unlocked category opens its image grid, named in the subtitle; the grid comes back after the process is restored. */
    @Test
    public void unlockedCategoryOpensItsGrid() {
        unlock("Abstract");
        WallpaperCategoryActivity activity = categories();
        row(activity, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so its lifecycle can be stepped for the state save below.
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class, next).setup();
        shadowOf(getMainLooper()).idle();
        WallpaperActivity wallpapers = controller.get();
        assertEquals("Abstract", wallpapers.getSupportActionBar().getSubtitle());
        assertEquals(3, ((GridView) wallpapers.findViewById(R.id.grid_view)).getAdapter().getCount());

        Bundle state = new Bundle();
        // Paused and stopped in lifecycle order before the state is saved into the bundle.
        controller.pause().stop().saveInstanceState(state);
        // A fresh activity from the same intent receives the saved bundle, as after the process is
        // restored.
        WallpaperActivity restored = Robolectric.buildActivity(WallpaperActivity.class, next).setup(state).get();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, ((GridView) restored.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    /** A grid cell opens the full-screen pager at that image. */
    @Test
    public void gridCellOpensPagerAtItsImage() {
        WallpaperActivity wallpapers = open(WallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class).putExtra("wallpaperCat", 1));
        GridView grid = wallpapers.findViewById(R.id.grid_view);
        // performItemClick needs a view, so one is built from the adapter for position 2; the id
        // argument is 0.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        Intent next = shadowOf(wallpapers).getNextStartedActivity();
        // catPosition carries the category and imagePosition the clicked cell.
        assertEquals(1, next.getIntExtra("catPosition", -1));
        assertEquals(2, next.getIntExtra("imagePosition", -1));
        OnlineWallpaperActivity pager = open(OnlineWallpaperActivity.class, next);
        // pager is read directly as a field, so it must stay visible to this package.
        assertEquals(3, pager.pager.getAdapter().getCount());
        assertEquals(2, pager.pager.getCurrentItem());
    }

    /** Save, share and set-as each download the image of the current page. */
    @Test
    public void saveShareAndSetUseTheCurrentImage() throws Exception {
        OnlineWallpaperActivity activity = open(OnlineWallpaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineWallpaperActivity.class)
                        .putExtra("catPosition", 1).putExtra("imagePosition", 2));
        activity.findViewById(R.id.llSave).performClick();
        // The save downloads in the background; a recorded insert into the media provider marks
        // the end.
        waitFor(() -> !shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        // The saved bytes must equal the third Abstract image, the one on the current page 2.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/wallpapers/abstract/3.png")),
                Files.readAllBytes(activity.shareFile.toPath()));
        // The DATA column of the recorded insert is the saved file's absolute path.
        assertEquals(activity.shareFile.getAbsolutePath(), shadowOf(activity.getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

        activity.pager.setCurrentItem(0);
        find(activity.getWindow().getDecorView(), "Share").performClick();
        // peek leaves the intent queued, so the next line can pop it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is a chooser wrapping the send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(activity.shareFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // fileSuffix follows the page: page 0 gives /1.png and, below, page 1 gives /2.png.
        assertEquals("/1.png", activity.fileSuffix);

        activity.pager.setCurrentItem(1);
        find(activity.getWindow().getDecorView(), "Set").performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(activity.shareFile), attach.getData());
        assertEquals("/2.png", activity.fileSuffix);

        // a failed download saves nothing and says so
        AdsConfig.imageTags.get(4).getSubCategories().get(1).getImages().set(0, "wallpapers/abstract/missing.png");
        activity.pager.setCurrentItem(0);
        // The insert count is taken before the click, so an added row would show as a change in
        // size.
        int rows = shadowOf(activity.getContentResolver()).getInsertStatements().size();
        activity.findViewById(R.id.llSave).performClick();
        String error = activity.getString(R.string.generic_error_message);
        // The failure shows up as a toast with the generic error text.
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        // No share or set-as intent is started after the failure.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
