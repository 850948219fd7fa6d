/*
 * Drives the store screens under Robolectric against StubServer, which runs once for the whole
 * class, and reloads the image tags through the splash screen before each test. Each test builds a
 * DataStoreSubActivity or DataStoreActivity from an intent carrying cat_type and cat_pos, clicks
 * its views, and checks started intents, dialogs, snackbar text and the unlock flags kept in the
 * AppPrefs preferences. The static helpers for loading tags, waiting, text search, unlock flags
 * and row lookup are also used by WallpaperTest, so any change to them affects both classes.
 */
package com.draronor.ninjaphotosuit.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Runs once before any test of the class; loadTags in setUp fetches the tags through the
     * splash, so the server has to be up first.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Runs only after every test of the class has finished, so all of them share one running
     * server.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each starts from freshly loaded tags, whatever an earlier test
        // assigned to or changed in AdsConfig.imageTags.
        loadTags();
    }

    /** The tags come from the server through the splash screen, as the app starts. */
    static void loadTags() throws Exception {
        // the old tags stay until the new ones arrive: a screen of an earlier test may still draw
        Object old = AdsConfig.imageTags;
        // setup takes the splash through create, start and resume, which begins the load; the new
        // tags arrive later, hence the wait that follows.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The comparison is by reference, so any newly assigned list counts as arrived, even one
        // equal in content to the old list.
        waitFor(() -> AdsConfig.imageTags != old);
        // Pops queued started intents until none is left, so a later getNextStartedActivity in a
        // test sees only intents that test caused.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the splash's start of the home screen
        }
    }

    /**
     * Checks up to 200 times, running posted main-looper work and sleeping 50 ms between checks,
     * so background work gets about 200 × 50 ms = 10 s in all.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // Idling runs callbacks posted to the main looper; without it, work handed back from
            // background threads would not run and the condition could stay false.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition that turned true on the last pass still
        // passes and a timeout fails as an assertion error.
        assertTrue(condition.getAsBoolean());
    }

    /** The view under root showing exactly this text, or null. */
    static View find(View root, String text) {
        // The search is depth-first, checking the parent before its children, and the text must
        // match whole and case-sensitively.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Because of the instanceof check in the condition, a plain View ends the loop at once;
        // the first match in child order is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean hasText(View root, String text) {
        return find(root, text) != null;
    }

    static void unlock(String name) {
        // commit writes synchronously, unlike apply, so an activity built right after reads the
        // flag as true.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean(name, true).commit();
    }

    static boolean unlocked(String name) {
        // Defaults to false, so a name that was never stored reads as locked.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .getBoolean(name, false);
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes connectivity checks through this manager see no
        // connection for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The system's prompt, the last screen started, answers that read access is refused. */
    static void refuseRead(Activity activity) {
        // Pops the started intent, so the queue no longer holds it, and feeds back RESULT_OK with
        // name and result arrays of length one that must line up index by index.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    /**
     * cat_type and cat_pos choose the category and subcategory the page shows; for example, 3 and
     * 0 give the Text stickers page checked below.
     */
    private static DataStoreSubActivity subPage(int type, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataStoreSubActivity.class)
                .putExtra("cat_type", type).putExtra("cat_pos", pos);
        return Robolectric.buildActivity(DataStoreSubActivity.class, intent).setup().get();
    }

    private static DataStoreActivity storeList(int type) {
        // After setup the main looper is idled, so work posted during creation has run before the
        // test reads the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataStoreActivity.class)
                .putExtra("cat_type", type).putExtra("resultCode", Activity.RESULT_OK);
        DataStoreActivity activity = Robolectric.buildActivity(DataStoreActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The row as the activity's own layout shows it on the screen: a collapsed list shows none. */
    static View row(Activity activity, int position) {
        // Idles first so pending layout has placed the rows; findViewByPosition returns null for a
        // position that is not laid out.
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.storeRecyclerView);
        View row = rv.getLayoutManager().findViewByPosition(position);
        // getGlobalVisibleRect is false when no part of the row is on screen, so a zero-height or
        // clipped list fails here.
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        return row;
    }

    /** Store page: banner, title, three-column sticker grid and the Free button of a locked subcategory. */
    @Test
    public void subPageShowsTheSubcategory() throws Exception {
        // Nothing is unlocked, so the Use button of this subcategory shows the free promo text.
        DataStoreSubActivity activity = subPage(3, 0);
        CollapsingToolbarLayout header = activity.findViewById(R.id.collapsing_toolbar);
        assertEquals("Text " + activity.getString(R.string.txt_stickers), header.getTitle().toString());
        RecyclerView grid = activity.findViewById(R.id.storeRecyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.promo_free), ((TextView) activity.findViewById(R.id.btnUse)).getText());
        // The banner loads asynchronously through the image loader; an entry under its URI in the
        // memory cache shows that the load finished.
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri("http://assets.example/stickers/text/banner.png",
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    /** Store page offline: the page still opens, with the no-internet snackbar. */
    @Test
    public void subPageOfflineShowsSnackbar() throws Exception {
        // Set before the page is built, so its first connectivity check already sees no network.
        goOffline();
        DataStoreSubActivity activity = subPage(0, 1);
        String message = activity.getString(R.string.no_internet_message);
        waitFor(() -> hasText(activity.findViewById(R.id.parentView), message));
    }

    /** An unlocked wallpaper subcategory opens WallpaperActivity on it. */
    @Test
    public void useOnUnlockedWallpapersOpensWallpaperScreen() {
        // The unlock flag is keyed by the subcategory name; Abstract is position 1 of type 4, so
        // this page opens unlocked.
        unlock("Abstract");
        DataStoreSubActivity activity = subPage(4, 1);
        activity.findViewById(R.id.btnUse).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing by chance.
        assertEquals(1, next.getIntExtra("wallpaperCat", -1));
    }

    /** Any other unlocked type goes picker, cropper, then the editor with the category. */
    @Test
    public void useOnUnlockedOpensPickerCropperAndEditor() {
        unlock("Party");
        DataStoreSubActivity activity = subPage(0, 1);
        activity.findViewById(R.id.btnUse).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The first step is a chooser, not the picker itself.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A real file under the test data directory, resolved against the working directory, so
        // the cropper has an image to read.
        Uri picked = Uri.fromFile(new File("stubs/data/frames/party/1.png").getAbsoluteFile());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(picked, cropIntent.getData());
        // The cropper is run from the intent the page started; crop() sets its result code and
        // intent, which are handed back to the page as the system would.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        crop.crop();
        ShadowActivity cropShadow = shadowOf(crop);
        shadowOf(activity).receiveResult(cropIntent, cropShadow.getResultCode(), cropShadow.getResultIntent());

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(0, editor.getIntExtra("cat_type", -1));
        assertEquals(1, editor.getIntExtra("cat_pos", -1));
        assertTrue(editor.getBooleanExtra("isHomeResourceSelected", false));
        // The editor's resultUri must point to a non-empty file, which shows the crop output was
        // written.
        assertTrue(new File(((Uri) editor.getParcelableExtra("resultUri")).getPath()).length() > 0);
    }

    /** Unlock: Free without a video shows the error; the reward unlocks and opens. */
    @Test
    public void freeOnLockedUnlocksThroughReward() throws Exception {
        // Type 2, position 1 is the Friends slogans subcategory, still locked; no rewarded video
        // is loaded yet.
        DataStoreSubActivity activity = subPage(2, 1);
        activity.findViewById(R.id.btnUse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Friends " + activity.getString(R.string.txt_slogans),
                ((TextView) dialog.findViewById(R.id.txtCatName)).getText().toString());

        dialog.findViewById(R.id.btnFree).performClick();
        String error = activity.getString(R.string.generic_error_message);
        waitFor(() -> hasText(activity.findViewById(R.id.parentView), error));
        // the spinner stops and the dialog closes, so the message shows
        assertFalse(dialog.isShowing());
        // progressBar is read directly as a field, so it must stay visible to this package.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(unlocked("Friends"));

        // Marking the shared rewarded-video instance as loaded sends the next Free click down the
        // reward path, which here completes during the click.
        MobileAds.getRewardedVideoAdInstance(activity).setLoaded(true);
        activity.findViewById(R.id.btnUse).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnFree).performClick();
        assertTrue(unlocked("Friends"));
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.txt_use), ((TextView) activity.findViewById(R.id.btnUse)).getText());
        // After the unlock the page goes straight to the chooser, the same first step as Use on an
        // unlocked page.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Store page: a refused storage prompt is asked again once, then only while the system would still show it. */
    @Test
    public void refusedStorageIsAskedAgainOnlyWhileThePromptShows() {
        DataStoreSubActivity activity = subPage(2, 1);
        // Calls the callback directly with request code 2 and a denial; the page is then expected
        // to ask again with request code 5.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        refuseRead(activity);
        // The same request object still being the last one shows that no new request was made
        // after the second refusal.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    /** Unlock offline: Free closes the dialog with the no-internet snackbar. */
    @Test
    public void freeOfflineClosesDialog() throws Exception {
        // Type 1, position 0 is English; the dialog is opened while the device is still online.
        DataStoreSubActivity activity = subPage(1, 0);
        activity.findViewById(R.id.btnUse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Going offline only after the dialog is open checks that connectivity is tested at the
        // Free click.
        goOffline();
        dialog.findViewById(R.id.btnFree).performClick();
        assertFalse(dialog.isShowing());
        String message = activity.getString(R.string.no_internet_message);
        waitFor(() -> hasText(activity.findViewById(R.id.parentView), message));
        assertFalse(unlocked("English"));
    }

    /** Store list: rows of the type, banner ad with the Facebook fallback; an unlocked row returns its position. */
    @Test
    public void storeListReturnsUnlockedRow() {
        // Emoji is row 1 of the sticker type, so row 0 stays locked and row 1 is unlocked.
        unlock("Emoji");
        DataStoreActivity activity = storeList(3);
        View first = row(activity, 0);
        assertEquals("Text", ((TextView) first.findViewById(R.id.catName)).getText().toString());
        assertEquals("Stickers", ((TextView) first.findViewById(R.id.catType)).getText().toString());
        // The count is shown in parentheses: (3) for the three stickers of Text.
        assertEquals("(3)", ((TextView) first.findViewById(R.id.catSize)).getText().toString());
        assertEquals(activity.getString(R.string.promo_free), ((TextView) first.findViewById(R.id.btnUse)).getText());
        ViewGroup ads = activity.findViewById(R.id.adView);
        // The ad container holds two views, the second being the fallback ad view.
        assertEquals(2, ads.getChildCount());
        assertTrue(ads.getChildAt(1) instanceof com.facebook.ads.AdView);

        View second = row(activity, 1);
        assertEquals(activity.getString(R.string.txt_use), ((TextView) second.findViewById(R.id.btnUse)).getText());
        second.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("cat_pos", -1));

        // the wallpaper list returns its row the same way
        unlock("Abstract");
        // A second list built within the same test; it reads the flag set just before it.
        DataStoreActivity wallpapers = storeList(4);
        row(wallpapers, 1).performClick();
        assertEquals(1, shadowOf(wallpapers).getResultIntent().getIntExtra("cat_pos", -1));
    }

    /** Store list: a locked row goes through the unlock dialog; no video or a failed one stops the spinner; the reward stores the flag and returns the row. */
    @Test
    public void storeListLockedRowUnlocksThroughReward() {
        // Type 0 is frames; row 0 is Love, still locked.
        DataStoreActivity activity = storeList(0);
        row(activity, 0).findViewById(R.id.btnUse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Love " + activity.getString(R.string.txt_frames),
                ((TextView) dialog.findViewById(R.id.txtCatName)).getText().toString());
        dialog.findViewById(R.id.btnFree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        row(activity, 0).findViewById(R.id.btnUse).performClick();
        // A listener built for Love on this activity, with its load failure fired directly instead
        // of waiting for the ad library.
        new DataStoreRewardListener(activity, "Love").onRewardedVideoAdFailedToLoad(3);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(unlocked("Love"));

        row(activity, 0).findViewById(R.id.btnUse).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Set after the dialog is open, since the load state is read only at the Free click.
        MobileAds.getRewardedVideoAdInstance(activity).setLoaded(true);
        dialog.findViewById(R.id.btnFree).performClick();
        assertTrue(unlocked("Love"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("cat_pos", -1));
    }

    /** Back closes the visible unlock dialog as it leaves. */
    @Test
    public void backDismissesAdDialog() {
        DataStoreActivity activity = storeList(2);
        // A click on the row itself opens the unlock dialog just as its Use button does.
        row(activity, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Called directly, so the dismissal and the finish both come from the activity's own back
        // handling.
        activity.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
