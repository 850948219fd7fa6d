/*
 * Exercises the photo-warp screen and the share screen through real clicks, touches and
 * started-activity intents, checking results by reading drawn pixels. openFunnyFace goes from the
 * home screen's fourth button, through the picker result, into FunnyFaceActivity. It returns once
 * the WarpView is laid out 200 px wide with the two-colour test photo. render, differingPixels and
 * redInRow then compare bitmaps drawn before and after the drag gestures. StubServer runs once for
 * the whole class. Frames are paused before each test, so posted work runs only when a helper
 * advances the looper clock.
 */
package com.draronor.allmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.allmodules.imagesavelib.SaveImageActivity;
import com.draronor.allmodules.photowrap.wrapface.FunnyFaceActivity;
import com.draronor.allmodules.photowrap.wrapface.WarpView;
import com.draronor.ninjaphotosuit.activity.HomeActivity;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;

import app.model.AdsResponse;
import app.network.ApiClient;
import app.network.AppService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Native graphics mode makes Bitmap and Canvas draw real pixels, which every getPixel comparison
 * in these tests depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareWarpTest {

    /**
     * Prefix of the content URI the share intents must carry; the file name is appended, so
     * "shared.png" in external storage is expected as PROVIDER + "shared.png".
     */
    private static final String PROVIDER = "content://com.draronor.ninjaphotosuit.vq1.fileprovider/external/";

    /**
     * The server is started once before any test and stopped after all of them; the ads test
     * fetches its JSON through ApiClient while it is up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The pulsing ad views animate for ever: frames (and posts queued behind a layout) run only as the test advances the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Polls at most 200 times; each round advances the main looper clock 50 ms, so paused frames
     * and delayed posts run, and then sleeps 50 ms of real time so background work can finish.
     * That is about 10 s at most, and the final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A 200x200 PNG: left half red, right half blue. */
    static File writePhoto(File file) throws Exception {
        // Blue everywhere, then columns 0 to 99 painted red, so the colour boundary sits at x =
        // 100, where drag starts.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, 100, 200, red);
        // The parent folder is created first because the target can be external storage, which may
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact RED and BLUE values survive the decode that the pixel
            // checks rely on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Home button 4: the photo the picker hands back opens the funny-face screen. */
    static FunnyFaceActivity openFunnyFace() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clearing first makes the next started activity the one fired by button 4, not anything
        // started during setup.
        shadowOf(home).clearNextStartedActivities();
        home.onHomeButtonSelected(4);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File photo = writePhoto(new File(home.getCacheDir(), "photo.png"));
        // Answers the picker with a file URI to the test photo; HomeActivity then starts the
        // funny-face screen, whose Intent is reused to build it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        FunnyFaceActivity face = Robolectric.buildActivity(FunnyFaceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WarpView warp = face.findViewById(R.id.signature_canvas);
        // The pixel coordinates used by the tests (90 and 110 on row 100) assume the view is 200
        // px wide, so layout has to happen first.
        waitFor(() -> warp.getWidth() == 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the photo is set after the first layout
        return face;
    }

    static Bitmap render(View view) {
        // Draws the view at its current size; a view with zero width or height makes createBitmap
        // throw, which is why callers wait for layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts positions whose ARGB values differ, iterating over a's size; b must be at least as
     * large, which holds here since both come from the same view.
     */
    static int differingPixels(Bitmap a, Bitmap b) {
        int count = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                count += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return count;
    }

    /** Red pixels in row 100. */
    static int redInRow(Bitmap bitmap) {
        // Only an exact opaque red counts, so blended pixels at the edge of the warp are ignored;
        // row 100 is the row the drag runs along.
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            count += bitmap.getPixel(x, 100) == Color.RED ? 1 : 0;
        }
        return count;
    }

    /** Drags along y = 100 from x = 100 to x = 140. */
    static void drag(View view) {
        // Nine events sharing the down time t and 10 ms apart: DOWN at x = 100, MOVEs at 105 to
        // 135, UP at x = 140, all on y = 100, starting exactly on the red/blue boundary.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100 + i * 5, 100, 0));
        }
    }

    /** The share screen's intent as the funny-face save sends it. */
    static Intent saveScreenIntent(File image) {
        return new Intent(RuntimeEnvironment.getApplication(), SaveImageActivity.class).putExtra("imagePath", image.getPath())
                .putExtra("folder", "Profile Pic Maker").putExtra("twitter_message", "#NinjaPhotoSuit ");
    }

    @Test
    public void draggingWarpsThePhotoEraseRestoresIt() throws Exception {
        FunnyFaceActivity face = openFunnyFace();
        WarpView warp = face.findViewById(R.id.signature_canvas);
        Bitmap original = render(warp);
        // Sanity check that the photo is drawn unscaled: x = 90 is left of the boundary and x =
        // 110 right of it.
        assertEquals(Color.RED, original.getPixel(90, 100));
        assertEquals(Color.BLUE, original.getPixel(110, 100));

        drag(warp); // the move tool is selected at start
        Bitmap warped = render(warp);
        // More than 100 changed pixels shows the drag actually warped the image, not just redrew
        // it.
        int moved = differingPixels(original, warped);
        assertTrue("moved " + moved, moved > 100);
        // Dragging rightwards from the boundary pulls red into the blue half, so row 100 must gain
        // more than two red pixels over its original 100.
        assertTrue(redInRow(warped) > redInRow(original) + 2);

        // Erasing along the same path must undo most of the warp: fewer than half the moved pixels
        // may still differ.
        face.findViewById(R.id.lay_erase).performClick();
        drag(warp);
        assertTrue(differingPixels(original, render(warp)) < moved / 2);

        // Restore must bring back the original exactly, with zero differing pixels.
        face.findViewById(R.id.btn_restore).performClick();
        assertEquals(0, differingPixels(original, render(warp)));
    }

    @Test
    public void saveWritesTheWarpedPhotoAndOpensTheShareScreen() throws Exception {
        FunnyFaceActivity face = openFunnyFace();
        drag(face.findViewById(R.id.signature_canvas));
        // Cleared so the poll below sees only the activity that the save starts.
        shadowOf(face).clearNextStartedActivities();
        face.findViewById(R.id.save).performClick();
        // The share screen is started only after the save completes, so it is polled for instead
        // of checked at once.
        waitFor(() -> shadowOf(face).peekNextStartedActivity() != null);

        Intent started = shadowOf(face).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), started.getComponent().getClassName());
        File saved = new File(started.getStringExtra("imagePath"));
        // The file goes into a "Ninja Photo Suit" folder directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Ninja Photo Suit"), saved.getParentFile());
        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved)) {
            image = BitmapFactory.decodeStream(in);
        }
        // Same 200 px width as the photo, and more than 102 red pixels on row 100 (the original
        // has 100), so the saved file contains the warp, not the source photo.
        assertEquals(200, image.getWidth());
        assertTrue(redInRow(image) > 102);
    }

    /** A save that can't write, or can't make its folder, closes the dialog with a message and opens no share screen. */
    @Test
    public void failedSaveClosesTheDialogWithoutTheShareScreen() throws Exception {
        // Each save attempt below is preceded by a change to external storage that makes it fail
        // in a different way.
        FunnyFaceActivity face = openFunnyFace();
        shadowOf(face).clearNextStartedActivities();
        File storage = Environment.getExternalStorageDirectory();
        // A plain file where the folder should be makes writing the image fail, producing the
        // first message.
        assertTrue(new File(storage, "Ninja Photo Suit").createNewFile());
        face.findViewById(R.id.save).performClick();
        // The dialog shown during the save must be dismissed even on failure.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Can't save image.", ShadowToast.getTextOfLatestToast());

        // Removing the blocker and storage itself, then creating a file in storage's place, means
        // the folder cannot be created, producing the second message.
        new File(storage, "Ninja Photo Suit").delete();
        storage.delete();
        assertTrue(storage.createNewFile());
        face.findViewById(R.id.save).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Can't create directory to save image.", ShadowToast.getTextOfLatestToast());
        // Neither failed save may start the share screen; the queue was cleared before the first
        // attempt.
        assertNull(shadowOf(face).peekNextStartedActivity());
    }

    /** The warp fits a landscape photo inside a portrait view, and draws offscreen too. */
    @Test
    public void warpFitsTheWholePhotoAndDrawsOffscreen() throws Exception {
        WarpView warp = openFunnyFace().findViewById(R.id.signature_canvas);
        // A 200x100 landscape photo, blue with a red strip over columns 0 to 19.
        Bitmap landscape = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(landscape).drawRect(0, 0, 20, 100, red);
        warp.setWarpBitmap(landscape);
        // Laying out 100x200 forces the 200 px width to fit into 100 px, i.e. half scale. The red
        // strip then covers about 10 px on the left, and x = 2 falls inside it only if the photo
        // is scaled to the width rather than cropped.
        warp.layout(0, 0, 100, 200);
        assertEquals(Color.RED, render(warp).getPixel(2, 100));
        // drawWarp is called on a Canvas with no backing bitmap; the test only needs it to return
        // without throwing.
        warp.drawWarp(new Canvas(), true);
    }

    @Test
    public void eachToolTapHighlightsItAndEveryThirdTapGoesThroughTheInterstitial() throws Exception {
        FunnyFaceActivity face = openFunnyFace();
        // A Facebook interstitial that counts as loaded; showing it reports no fill on the main looper.
        AdManager.interstitialAd = new InterstitialAd(face, "test") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }
        };
        // The background colour a selected tool gets; unselected tools must have 0.
        int highlight = face.getResources().getColor(R.color.colorBack);
        // Taps go pull, push, erase, move. The move tool starts selected, so each tap changes the
        // highlight.
        int[] tools = {R.id.lay_pull, R.id.lay_push, R.id.lay_erase, R.id.lay_move};
        for (int tap = 0; tap < tools.length; tap++) {
            face.findViewById(tools[tap]).performClick();
            if (tap == 2) {
                // The third tap waits for the interstitial: push stays highlighted until it closes.
                assertEquals(highlight, ((ColorDrawable) face.findViewById(R.id.lay_push).getBackground()).getColor());
                // Advancing the clock lets the interstitial report its no-fill, after which the
                // tapped erase tool takes the highlight.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            for (int tool : tools) {
                // After each tap exactly one tool, the one just tapped, is highlighted. Each
                // background must be a ColorDrawable, or the cast fails.
                assertEquals(tool == tools[tap] ? highlight : 0, ((ColorDrawable) face.findViewById(tool).getBackground()).getColor());
            }
        }
    }

    @Test
    public void shareButtonsSendTheImageThroughTheFileProvider() throws Exception {
        // Written at the root of external storage so the provider URI ends in just the file name.
        File image = writePhoto(new File(Environment.getExternalStorageDirectory(), "shared.png"));
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class, saveScreenIntent(image)).setup().get();
        int[] buttons = {R.id.share_image_whatsapp, R.id.share_image_instagram, R.id.share_image_facebook, R.id.share_image_more};
        // Paired by index with the buttons; the last button sets no package, leaving the choice of
        // target open.
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            save.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(save).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            // Every share intent carries the image as a provider URI, never as the raw file path.
            assertEquals(Uri.parse(PROVIDER + "shared.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Twitter: first missing, then installed.
        save.findViewById(R.id.share_image_twitter).performClick();
        // With the package absent, nothing is started and a toast explains why.
        assertNull(shadowOf(save).getNextStartedActivity());
        assertEquals("Twitter is not installed.", ShadowToast.getTextOfLatestToast());
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Registering the package with the shadow package manager is enough for the second tap to
        // target it.
        shadowOf(save.getPackageManager()).installPackage(twitter);
        save.findViewById(R.id.share_image_twitter).performClick();
        Intent sent = shadowOf(save).getNextStartedActivity();
        assertEquals("com.twitter.android", sent.getPackage());
        // The text comes from the "twitter_message" extra set in saveScreenIntent.
        assertEquals("#NinjaPhotoSuit ", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(PROVIDER + "shared.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void houseAdsOpenTheirLinksTheNativeAdHidesAndHomeReturnsHome() throws Exception {
        // Fetches the ads JSON synchronously from StubServer through the app's client, then parses
        // it with Gson into AdsConfig.imageState for the share screen to read.
        String ads = ApiClient.getClient().create(AppService.class).getAds("com.draronor.ninjaphotosuit.vq1").execute().body().string();
        AdsConfig.imageState = new Gson().fromJson(ads, AdsResponse.class);
        // Resetting the circle-ad index gives the known starting point the comment below traces.
        AdManager.adLoadCount = 0;
        File image = writePhoto(new File(Environment.getExternalStorageDirectory(), "shared.png"));
        ActivityController<SaveImageActivity> controller = Robolectric.buildActivity(SaveImageActivity.class, saveScreenIntent(image)).setup();
        SaveImageActivity save = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the screen settles, the native ad area is hidden.
        assertEquals(View.GONE, save.findViewById(R.id.adView).getVisibility());

        // The circle ad index is advanced before showing and wraps at the end: 0 -> ad 1; a tap opens it and wraps to 0.
        save.findViewById(R.id.imgAd).performClick();
        assertEquals("https://example.org/app5", shadowOf(save).getNextStartedActivity().getDataString());
        // The tap alone leaves the index at 0; it moves on only when the screen resumes, so pause
        // then resume takes it to 1.
        assertEquals(0, AdManager.adLoadCount);
        controller.pause().resume();
        assertEquals(1, AdManager.adLoadCount);

        RecyclerView apps = save.findViewById(R.id.recyclerViewAdBottom);
        // The bottom list binds its three items asynchronously, so it is polled for before reading
        // the first item's name.
        waitFor(() -> apps.getChildCount() == 3);
        assertEquals("Sketch Pad", ((TextView) apps.getChildAt(0).findViewById(R.id.txtAppName)).getText().toString());
        apps.getChildAt(0).findViewById(R.id.layoutAd).performClick();
        assertEquals("market://details?id=com.example.app1", shadowOf(save).getNextStartedActivity().getDataString());

        save.findViewById(R.id.home).performClick();
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly NEW_TASK together with CLEAR_TOP, and the share screen
        // finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(save.isFinishing());
    }
}
