/*
 * Robolectric tests of the splash screen and the home screen, run against the stub server. The
 * splash screen, online or offline, hands home an Intent, and each home test builds HomeActivity
 * from that Intent. The ad and update state lives in static fields of AdsConfig and AdManager that
 * every test shares, so resetState puts known values there before each test. It also registers a
 * sample image under a content URI, which the tests return as the picked photo. The helpers walk
 * the view tree to find views, tap home buttons by their label text and consume the next activity
 * an activity starts.
 */
package com.draronor.ninjaphotosuit.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draronor.allmodules.photowrap.wrapface.FunnyFaceActivity;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.category.HomeButtonsPagerAdapter;
import app.dialog.ExitDialog;
import app.model.AdsResponse;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Content URI that the shadow content resolver serves with the sample frame image. The tests
     * return it as the photo chosen in pick results.
     */
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void resetState() throws Exception {
        // Frames run only as the clock advances: the home screen's ad pulse never stops.
        ShadowChoreographer.setPaused(true);
        // The splash screen and earlier tests write these statics, so each test starts from the
        // same values.
        AdsConfig.imageState = null;
        AdsConfig.imageTags = null;
        AdsConfig.adsDetails = null;
        AdManager.updateAvailable = false;
        AdManager.updateDialogPending = true;
        AdManager.adFrequency = 1;
        AdManager.adLoadCount = 0;
        // Registers a new file stream before each test, so every test reads the image from its own
        // stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(PHOTO, new FileInputStream("stubs/data/frames/love/1.png"));
    }

    /** Runs the main looper for 50 ms of clock time. */
    private static void step() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Same polling as HubTest: at most 200 passes of 50 ms looper clock plus 50 ms real sleep,
     * then one final assertion.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            step();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Launches the splash screen online and returns the Intent it opens home with, once all three answers are in. */
    private static Intent splashToHome() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen counts as done only when the ads and the tags are stored, the update
        // flag is set and it has started its next screen.
        waitFor(() -> AdsConfig.imageState != null && AdsConfig.imageTags != null && AdManager.updateAvailable
                && shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, splashToHome()).setup().get();
        // On launch, home first starts this activity. Reading it here removes it from the queue,
        // so each test's next read sees only what its own action started.
        assertEquals(com.draronor.ninjaphotosuit.activity.Test.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Runs work that was posted during setup before the test starts tapping.
        step();
        return home;
    }

    /**
     * Walks the tree depth-first, testing each parent before its children. That order decides
     * which match find returns.
     */
    private static List<View> findAll(View root, Predicate<View> test, List<View> found) {
        if (test.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            findAll(((ViewGroup) root).getChildAt(i), test, found);
        }
        return found;
    }

    private static View find(View root, Predicate<View> test) {
        List<View> found = findAll(root, test, new ArrayList<>());
        // Fails the test when nothing matches, so callers can use the result without a null check.
        assertTrue(!found.isEmpty());
        return found.get(0);
    }

    private static Predicate<View> text(String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // a plain string.
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    /** Taps the home button with this label. */
    private static void tap(HomeActivity home, int label) {
        ((View) find(home.findViewById(R.id.homeButtonsViewPager), text(home.getString(label))).getParent()).performClick();
    }

    /**
     * Consumes the next started activity, so calling it again returns the one after.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOnlineOpensHomeWithServerData() throws Exception {
        Intent intent = splashToHome();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The counts and names come from the stub server's data.
        assertEquals("Frames", AdsConfig.imageTags.get(0).getName());
        assertEquals(5, AdsConfig.imageTags.size());
        assertEquals(5, AdsConfig.adsDetails.size());
        assertEquals("Collage Maker", AdsConfig.imageState.getCircleAdsDetails().get(0).getName());
    }

    @Test
    public void splashOfflineOpensOfflineHomeAtOnce() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash screen takes the offline path. It starts home and
        // finishes during setup itself, so no waiting is needed.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        step();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nointernet).getVisibility());
        // Offline, the no-internet view is shown and the first card is hidden, but it is INVISIBLE
        // and not GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.card1).getVisibility());
        find(home.getWindow().getDecorView(), text(home.getString(R.string.no_internet_message)));
    }

    @Test
    public void newerVersionShowsUpdatePrompt() throws Exception {
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // The version number in the title comes from the stub server's update data.
        assertEquals("New Version 2.0 Available", title.getText().toString());
    }

    @Test
    public void carouselCardOpensStorePage() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btnframe).performClick();
        // Runs the frame button's handler before the carousel is searched.
        step();
        // Picks the carousel card whose label is "Party". The tap must open DataStoreSubActivity
        // with cat_type 0 and cat_pos 1.
        find(home.findViewById(R.id.hicvp1), v -> v.getId() == R.id.ccc && "Party".contentEquals(((TextView) v.findViewById(R.id.txt_item)).getText())).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DataStoreSubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("cat_type", -1));
        assertEquals(1, intent.getIntExtra("cat_pos", -1));
    }

    @Test
    public void buttonStripHasTwoPagesOfFourAndTwo() throws Exception {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.homeButtonsViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        List<Integer> counts = new ArrayList<>();
        for (View v : findAll(pager, v -> v instanceof RecyclerView, new ArrayList<>())) {
            counts.add(((RecyclerView) v).getAdapter().getItemCount());
        }
        // Sorted so that the check does not depend on the order in which the pager holds its
        // pages.
        counts.sort(null);
        assertEquals(List.of(2, 4), counts);
        // a last page that is full keeps all its buttons
        View last = (View) new HomeButtonsPagerAdapter(home, new int[8], new int[8], 4, null).instantiateItem(new FrameLayout(home), 1);
        assertEquals(4, ((RecyclerView) last.findViewById(R.id.homeButtonsRecyclerView)).getAdapter().getItemCount());
    }

    /** Home asks for storage while write access is missing; after two refusals it asks only while the system would still show the prompt. */
    @Test
    public void storageIsAskedWhileWriteIsMissingAndRefusalsEnd() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        // Read access is granted but write is not, so home asks with request code 2.
        assertEquals(2, shadowOf(home).getLastRequestedPermission().requestCode);

        app.denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StoreTest.refuseRead(home);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // After one refusal, home asks again with code 5.
        assertEquals(5, asked.requestCode);
        StoreTest.refuseRead(home);
        // After the second refusal no new request is made, so the last request is still the same
        // object.
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void photoStatusPicksCropsAndOpensEditorOnFrames() throws Exception {
        HomeActivity home = home();
        tap(home, R.string.txt_photo_status);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The pick is wrapped in a chooser, and the ACTION_PICK intent sits in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // 203 is the request code the cropper library uses for its crop screen.
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.crop();
        Intent cropResult = shadowOf(cropper).getResultIntent();
        // Passes the cropper's own result code and data back to home, which then starts the editor
        // with the cropped URI and the frame position 0, 0.
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropResult);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertNotNull(editor.getParcelableExtra("resultUri"));
        assertTrue(editor.getBooleanExtra("isHomeResourceSelected", false));
        assertEquals(0, editor.getIntExtra("cat_type", -1));
        assertEquals(0, editor.getIntExtra("cat_pos", -1));
    }

    @Test
    public void wallpaperButtonOpensWallpaperCategories() throws Exception {
        HomeActivity home = home();
        tap(home, R.string.txt_wallpaper);
        assertEquals(WallpaperCategoryActivity.class.getName(), started(home));
    }

    @Test
    public void funnyFaceButtonOpensFunnyFaceWithPickedBitmap() throws Exception {
        HomeActivity home = home();
        tap(home, R.string.txt_funny_face);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Home uses its own request code 9072 for the funny face pick. After the result it must
        // store the picked bitmap in the static field and open FunnyFaceActivity.
        assertEquals(9072, pick.requestCode);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertEquals(FunnyFaceActivity.class.getName(), started(home));
        assertNotNull(BaseActivity.selectedBitmap);
    }

    @Test
    public void appHubButtonRotatesHouseAdsThenOpensHub() throws Exception {
        HomeActivity home = home();
        // Four taps cycle through the three ad screens in turn, and the fourth tap comes back to
        // the basic one.
        String[] screens = {FullScreenAdBasic.class.getName(), FullScreenAdGradient.class.getName(), FullScreenAdRoundRect.class.getName(), FullScreenAdBasic.class.getName()};
        for (String screen : screens) {
            tap(home, R.string.txt_app_hub);
            assertEquals(screen, started(home));
        }
        // A result for request 800 is what sends home on to the hub.
        home.onActivityResult(800, Activity.RESULT_OK, null);
        assertEquals(AppsHubActivity.class.getName(), started(home));
    }

    @Test
    public void circleAdWrapsAndOpensItsLink() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, splashToHome()).setup();
        HomeActivity home = controller.get();
        shadowOf(home).getNextStartedActivity();
        step();
        // Resuming home loads one circle ad.
        assertEquals(1, AdManager.adLoadCount);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdView).getVisibility());
        home.findViewById(R.id.imgAd).performClick();
        // A tap opens the ad's link from the stub data and brings the load count back to 0.
        // Pausing and resuming then loads an ad again.
        assertEquals(Uri.parse("https://example.org/app5"), shadowOf(home).getNextStartedActivity().getData());
        assertEquals(0, AdManager.adLoadCount);
        controller.pause().resume();
        assertEquals(1, AdManager.adLoadCount);
    }

    @Test
    public void privacyRateAndShareLeaveTheApp() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.text_privacy).performClick();
        assertEquals(Uri.parse("http://api.example/privacy.html"), shadowOf(home).getNextStartedActivity().getData());
        home.findViewById(R.id.rateApp).performClick();
        assertEquals("play.google.com", shadowOf(home).getNextStartedActivity().getData().getHost());
        home.findViewById(R.id.shareApp).performClick();
        // Sharing opens a chooser that wraps the ACTION_SEND intent.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void backOnlineShowsExitDialogWhoseExitLeaves() throws Exception {
        HomeActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work of the dialog's exit button, after which home must be finishing.
        step();
        assertTrue(home.isFinishing());
    }

    @Test
    public void placeholderFollowsEveryFourthExitAd() {
        // Builds a back-ads list of nine entries named "1" to "9".
        StringBuilder json = new StringBuilder("{\"advBackDetails\":[");
        for (int i = 1; i <= 9; i++) {
            json.append(i > 1 ? "," : "").append("{\"name\":\"").append(i).append("\"}");
        }
        AdsConfig.imageState = new Gson().fromJson(json + "]}", AdsResponse.class);
        // Called on a bare instance that never went through the lifecycle. It rewrites the static
        // list in place.
        new SplashActivity().insertAdPlaceholders();
        List<String> names = new ArrayList<>();
        for (AdsResponse.AdvDetail ad : AdsConfig.imageState.getAdvBackDetails()) {
            names.add(ad.getName());
        }
        // An empty-named entry follows each run of four ads: after 4 and after 8. None follows 9,
        // because no fourth ad comes after it.
        assertEquals(List.of("1", "2", "3", "4", "", "5", "6", "7", "8", "", "9"), names);
    }
}
