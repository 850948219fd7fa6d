/*
 * Exercises ImageEffectActivity, the photo editor: opening it from home, its four StickerFragment
 * pickers, gestures on the photo and on stickers, colour and alpha controls, saving, the watermark
 * reward, back handling and the banner. setUp stores the slogan categories parsed from a data file
 * into AdsConfig.imageTags, reloads bundled assets, copies a frame PNG into the cache as the
 * photo, and registers a null media provider. open builds the editor with the crop-result Intent.
 * pager, page and tapItem reach a picker's ViewPager, show one page and click a grid cell. event
 * and touch build single or multi-pointer MotionEvents with exact coordinates for the gesture
 * tests.
 */
package com.draronor.ninjaphotosuit.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draronor.allmodules.imagesavelib.SaveImageActivity;
import com.draronor.allmodules.stickerview.DrawableSticker;
import com.draronor.allmodules.stickerview.Sticker;
import com.draronor.allmodules.stickerview.StickerView;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.draronor.ninjaphotosuit.vq1.views.ColorSeekBar;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.CoreTest;
import app.model.SloganMaster;
import app.sticker.ui.StickerFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Kept so tests can pause, stop and save state on the same editor instance.
     */
    private ActivityController<ImageEffectActivity> controller;
    private ImageEffectActivity editor;
    /**
     * File URI of the copied photo, handed to the editor as "resultUri".
     */
    private Uri photo;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** The server's slogan master as the splash screen stores it, the bundled assets loaded, a real photo file. */
    @Before
    public void setUp() throws Exception {
        // The categories parsed here give the pickers their server subcategories; the page counts
        // checked below (two per picker) depend on this data.
        AdsConfig.imageTags = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/data/api/slogan_master.json/com.draronor.ninjaphotosuit.vq1"))), SloganMaster.class).getCategories();
        CoreTest.reloadAssets();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.copy(Paths.get("stubs/data/frames/love/1.png"), file.toPath());
        photo = Uri.fromFile(file);
        // the system's media provider is the host's part: the editor's MediaStore rows are only recorded
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    /**
     * Polls up to 200 times, about 10 s. idle() runs only tasks already due and never advances the
     * clock, with real sleeps in between so background loads can post their results.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the editor with the Intent BaseActivity sends after a crop. */
    private void open(int catType, int catPos) {
        // A catType of 0 or more marks a home resource and opens that picker on page cat_pos. A
        // catType of -1 opens the bare editor, in which the third and fourth pickers are never
        // created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEffectActivity.class).putExtra("resultUri", photo)
                .putExtra("isHomeResourceSelected", catType >= 0).putExtra("cat_type", catType).putExtra("cat_pos", catPos);
        controller = Robolectric.buildActivity(ImageEffectActivity.class, intent).setup();
        editor = controller.get();
        // Runs work the editor posted during setup, such as loading the photo and adding the first
        // picker.
        shadowOf(getMainLooper()).idle();
    }

    private ViewPager pager(StickerFragment picker) {
        // Idling first commits pending fragment transactions, so the picker's view exists before
        // it is searched.
        shadowOf(getMainLooper()).idle();
        return picker.getView().findViewById(R.id.viewpager);
    }

    /** The picker's page, shown, laid out. */
    private View page(StickerFragment picker, int index) {
        ViewPager pager = pager(picker);
        // Jumps without animation, then idles so the page fragment is created and has a view to
        // return.
        pager.setCurrentItem(index, false);
        shadowOf(getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static void tapItem(View page, int position) {
        RecyclerView grid = page.findViewById(R.id.stickerRecyclerView);
        // The grid is measured and laid out by hand at 480x600 so it binds view holders.
        // findViewHolderForAdapterPosition returns null for a cell outside that area, so positions
        // must be near the top.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 600);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static MotionEvent event(int action, float... xy) {
        // xy holds x,y pairs, so n pointers with ids 0 to n-1. Down time is 0 and the precision
        // arguments are 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, System.currentTimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void touch(View view, float... path) {
        // DOWN at the first point, a MOVE for each later point, UP at the last point. A single
        // point is therefore a tap.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, path[0], path[1]));
        for (int i = 2; i < path.length; i += 2) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, path[i], path[i + 1]));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]));
    }

    @Test
    public void opensPhotoAndTheCategoryPickerFromHome() {
        // cat_type 0 to 3 select the first to fourth picker in turn, each opened with cat_pos 1.
        for (int type = 0; type < 4; type++) {
            open(type, 1);
            StickerFragment picker = new StickerFragment[]{editor.firstFragment, editor.secondFragment, editor.thirdFragment, editor.fourthFragment}[type];
            assertNotNull(editor.bottomImage.getDrawable());
            assertTrue(picker.isVisible());
            ViewPager pager = pager(picker);
            // the bundled sets (none for language slogans), then the server's two subcategories; cat_pos picks one
            int local = type == 1 ? 0 : 2;
            assertEquals(local + 2, pager.getAdapter().getCount());
            // cat_pos is counted after the bundled sets. Type 0 has 2 bundled pages plus 2 server
            // ones, 4 in all, so cat_pos 1 lands on page 3 of 4, index 2. Type 1 has no bundled
            // pages, 2 in all, and lands on index 1.
            assertEquals(local + 1, pager.getCurrentItem());
        }
        // Without a home resource the editor creates neither the third nor the fourth picker.
        open(-1, -1);
        assertNull(editor.fourthFragment);
        assertNull(editor.thirdFragment);
    }

    @Test
    public void stickerPickerAddsUnlockedItemsAndUnlocksRemotePagesByRewardedVideo() {
        open(-1, -1);
        editor.findViewById(R.id.stickers).performClick();
        StickerFragment picker = editor.fourthFragment;
        pager(picker);
        TextView tab = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.getView().findViewById(R.id.viewpager_tab))
                .getChildAt(0)).getChildAt(0).findViewById(R.id.textView);
        // The first tab belongs to the first bundled set.
        assertEquals("set1", tab.getText().toString());
        View bundled = page(picker, 0);
        // Bundled pages need no unlock, so their Use button is hidden and a tap adds a
        // DrawableSticker at once.
        assertEquals(View.GONE, bundled.findViewById(R.id.btnUse).getVisibility());
        tapItem(bundled, 0);
        Sticker first = editor.stickerView.getHandlingSticker();
        assertTrue(first instanceof DrawableSticker);

        // Index 3 is the second server subcategory (2 bundled, then 2 remote), which starts
        // locked.
        View remote = page(picker, 3);
        View use = remote.findViewById(R.id.btnUse);
        assertEquals(View.VISIBLE, use.getVisibility());
        tapItem(remote, 0);
        // A tap on a locked page adds nothing: the first sticker stays selected and an unlock
        // dialog opens instead.
        assertSame(first, editor.stickerView.getHandlingSticker());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        // Once the rewarded video reports loaded, the dialog's free button can deliver the reward.
        MobileAds.getRewardedVideoAdInstance(editor).setLoaded(true);
        unlock.findViewById(R.id.btnFree).performClick();
        assertFalse(unlock.isShowing());
        assertEquals(View.GONE, use.getVisibility());
        // The reward hides the Use button and records the unlock as a true "Emoji" preference. A
        // second tap then adds a new sticker.
        assertTrue(editor.getSharedPreferences(AdsConfig.prefsName, 0).getBoolean("Emoji", false));
        tapItem(remote, 0);
        assertNotSame(first, editor.stickerView.getHandlingSticker());

        // Done removes the picker and clears the editor's flag for it.
        picker.getView().findViewById(R.id.imgDone).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(picker.isAdded());
        assertFalse(editor.fourthFragmentLoaded);
    }

    @Test
    public void eachPickerPutsItsPickIntoItsView() throws Exception {
        // Presetting "English" unlocks the English language-slogan page, which is why its Use
        // button is hidden below.
        RuntimeEnvironment.getApplication().getSharedPreferences(AdsConfig.prefsName, 0).edit().putBoolean("English", true).commit();
        open(-1, -1);
        editor.findViewById(R.id.slogan_btn).performClick();
        // A slogan pick closes its picker. The image loads asynchronously, so its bitmap width is
        // polled for.
        tapItem(page(editor.thirdFragment, 0), 0);
        assertFalse(editor.thirdFragment.isAdded());
        waitFor(() -> width(editor.sloganImage) == 64);

        editor.findViewById(R.id.btnFrame).performClick();
        // A frame pick shows the frame but keeps the frame picker open until Done is tapped,
        // unlike the slogan pickers.
        tapItem(page(editor.firstFragment, 1), 2);
        assertEquals(View.VISIBLE, editor.frameImage.getVisibility());
        waitFor(() -> width(editor.frameImage) == 64);
        editor.firstFragment.getView().findViewById(R.id.imgDone).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(editor.firstFragment.isAdded());

        editor.findViewById(R.id.imgLangSlogan).performClick();
        View english = page(editor.secondFragment, 0);
        assertEquals(View.GONE, english.findViewById(R.id.btnUse).getVisibility());
        tapItem(english, 0);
        assertFalse(editor.secondFragment.isAdded());
        waitFor(() -> width(editor.sloganImage) == 96);
    }

    private static int width(android.widget.ImageView view) {
        // Gives 0 until a BitmapDrawable arrives, so the waits keep polling while the image is
        // still a placeholder or empty.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void storeOpensDataStoreAndTheChosenSubcategorySelectsItsPage() {
        open(-1, -1);
        editor.findViewById(R.id.stickers).performClick();
        StickerFragment picker = editor.fourthFragment;
        pager(picker);
        picker.getView().findViewById(R.id.imgStore).performClick();
        ShadowActivity.IntentForResult store = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(DataStoreActivity.class.getName(), store.intent.getComponent().getClassName());
        // The store is opened for result with cat_type 3, the sticker picker's type.
        assertEquals(3, store.intent.getIntExtra("cat_type", -1));
        // DataStoreActivity answers with its launching Intent plus the chosen position
        shadowOf(editor).receiveResult(store.intent, Activity.RESULT_OK, new Intent(store.intent).putExtra("cat_pos", 1));
        shadowOf(getMainLooper()).idle();
        // cat_pos 1 in the reply selects page 3: 2 bundled pages plus 1.
        assertEquals(3, pager(picker).getCurrentItem());
    }

    /** A remote page built offline stays empty; an open picker comes back when the process is restored. */
    @Test
    public void remotePageOfflineStaysEmptyAndAnOpenPickerSurvivesRestore() {
        open(-1, -1);
        editor.findViewById(R.id.stickers).performClick();
        pager(editor.fourthFragment);
        // After going offline, a remote page built from then on gets no adapter, leaving its grid
        // empty.
        StoreTest.goOffline();
        assertNull(((RecyclerView) page(editor.fourthFragment, 3).findViewById(R.id.stickerRecyclerView)).getAdapter());

        Bundle state = new Bundle();
        // State is saved after pause and stop, as on a real process death. Rebuilding with the
        // same Intent and that state must bring the picker back into source_fragment.
        controller.pause().stop().saveInstanceState(state);
        ImageEffectActivity restored = Robolectric.buildActivity(ImageEffectActivity.class, editor.getIntent()).setup(state).get();
        shadowOf(getMainLooper()).idle();
        assertTrue(restored.getSupportFragmentManager().findFragmentById(R.id.source_fragment) instanceof StickerFragment);
    }

    @Test
    public void galleryPicksCropsAndShowsAnotherPhoto() throws Exception {
        open(-1, -1);
        editor.findViewById(R.id.gallery2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File other = new File(editor.getCacheDir(), "other.png");
        Files.copy(Paths.get("stubs/data/frames/party/2.png"), other.toPath());
        // The picked photo is not shown directly; it is sent on to CropImageActivity first.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.crop();
        // The cropper's real result is forwarded back to the editor. The new "cropped_" URI
        // becomes both resultUri and AdsConfig.imageUri.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(editor.resultUri.getPath().contains("cropped_"));
        assertEquals(editor.resultUri, AdsConfig.imageUri);
        assertNotNull(editor.bottomImage.getDrawable());
    }

    @Test
    public void photoGesturesMoveScaleAndRotateAndHideTheControls() {
        open(-1, -1);
        // Tapping the slogan first shows the controls, so hiding them on touch can be checked.
        editor.sloganImage.performClick();
        View photo = editor.bottomImage;
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(View.INVISIBLE, editor.imageColorScroll.getVisibility());
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 10));
        // A move from x = 10 to x = 30 with one finger shifts the photo 20 px.
        assertEquals(20, photo.getTranslationX(), 0.01);
        // The second pointer, index 1 encoded in the action, goes down at (30,60), 50 px below the
        // first.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 10, 30, 60));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 10, 130, 10));
        // The pointers then sit at (30,10) and (130,10). Their distance goes from 50 to 100,
        // giving scale 2. Their direction turns from straight down (90°) to horizontal (0°),
        // giving rotation -90.
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(-90, photo.getRotation(), 0.01);
    }

    @Test
    public void sloganTapShowsColourStripAndAlphaBar() {
        open(-1, -1);
        editor.sloganImage.performClick();
        assertEquals(View.VISIBLE, editor.imageColorScroll.getVisibility());
        assertEquals(View.VISIBLE, editor.filterSeekBar.getVisibility());
        editor.findViewById(R.id.m2).performClick();
        // Swatch m2 tints the slogan with an OVERLAY filter of that exact colour.
        assertEquals(new PorterDuffColorFilter(0xFFDC143C, PorterDuff.Mode.OVERLAY), editor.sloganImage.getColorFilter());
        ((SeekBar) editor.findViewById(R.id.filterseek)).setProgress(55);
        // Alpha bar progress 55 maps to an image alpha of 200.
        assertEquals(200, editor.sloganImage.getImageAlpha());
    }

    @Test
    public void stickerViewSelectsMovesEditsScalesAndDeletes() {
        open(-1, -1);
        editor.findViewById(R.id.stickers).performClick();
        tapItem(page(editor.fourthFragment, 0), 0);
        // Back closes the picker and leaves the new sticker selected.
        editor.onBackPressed();
        StickerView view = editor.stickerView;
        Sticker sticker = view.getHandlingSticker();
        float w = sticker.getDrawable().getIntrinsicWidth(), h = sticker.getDrawable().getIntrinsicHeight();
        // A sticker is placed centred and scaled to fit half the view in both directions. hw and
        // hh are its half-extents, and the edit, zoom and delete icons sit on its corners.
        float scale = Math.min(view.getWidth() / 2f / w, view.getHeight() / 2f / h);
        float hw = w * scale / 2, hh = h * scale / 2, cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;

        touch(view, 2, 2); // beside the sticker: the photo gets it and the selection goes
        assertNull(view.getHandlingSticker());
        touch(view, cx, cy);
        assertSame(sticker, view.getHandlingSticker());
        touch(view, cx, cy, cx + 40, cy);
        // The drag moved the sticker 40 px right, so its centre is tracked here.
        cx += 40;
        touch(view, 2, 2);
        touch(view, cx + hw - 5, cy); // only the moved sticker is there
        assertSame(sticker, view.getHandlingSticker());

        touch(view, cx - hw, cy + hh); // edit icon
        // The edit icon sits at the bottom-left corner and shows the colour and alpha bars.
        assertEquals(View.VISIBLE, editor.seekBarsLayout.getVisibility());
        ColorSeekBar colours = editor.findViewById(R.id.sticker_seekBar1);
        // The colour bar is laid out by hand at 100 px wide. A touch at x = 50 sets colour
        // position 50 and tints the drawable.
        colours.layout(0, 0, 100, 32);
        colours.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 16));
        assertNotNull(sticker.getDrawable().getColorFilter());
        assertEquals(50, sticker.getColorPosition());
        ((DiscreteSeekBar) editor.findViewById(R.id.sticker_seekBar2)).setProgress(100);
        // Alpha progress 100 is applied to both the sticker and its drawable.
        assertEquals(100, sticker.getAlpha());
        assertEquals(100, sticker.getDrawable().getAlpha());

        touch(view, cx + hw, cy + hh, cx + 2 * hw, cy + 2 * hh); // zoom icon, dragged to twice the distance
        touch(view, 2, 2);
        // Once doubled, the sticker's right edge lies near cx + 2hw, so a tap just inside that
        // edge selects it again.
        touch(view, cx + 2 * hw - 5, cy);
        assertSame(sticker, view.getHandlingSticker());
        touch(view, cx - 2 * hw, cy - 2 * hh); // delete icon
        assertNull(view.getHandlingSticker());
        // Deleting also hides the colour and alpha bars, and the centre then holds no sticker.
        assertEquals(View.GONE, editor.seekBarsLayout.getVisibility());
        touch(view, cx, cy);
        assertNull(view.getHandlingSticker());
    }

    @Test
    public void saveWritesThePictureAsPngAndOpensTheShareScreen() {
        open(-1, -1);
        editor.findViewById(R.id.stickers).performClick();
        tapItem(page(editor.fourthFragment, 0), 0);
        editor.findViewById(R.id.save_image).performClick();
        // Saving clears the selection.
        assertNull(editor.stickerView.getHandlingSticker());
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SaveImageActivity.class.getName(), share.intent.getComponent().getClassName());
        // The share screen is started with request code 2.
        assertEquals(2, share.requestCode);
        String path = share.intent.getStringExtra("imagePath");
        assertEquals("Profile Pic Maker", new File(path).getParentFile().getName());
        // The saved PNG has the sticker view's exact size.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(editor.stickerView.getWidth(), saved.getWidth());
        assertEquals(editor.stickerView.getHeight(), saved.getHeight());
        // Because of the null media provider registered in setUp, the MediaStore row is only
        // recorded, and its MIME type and DATA path can be read back.
        ContentValues row = shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(path, row.getAsString(MediaStore.Images.ImageColumns.DATA));
    }

    @Test
    public void watermarkGoesOnlyWithTheRewardedVideosReward() {
        open(-1, -1);
        for (boolean loaded : new boolean[]{false, true}) {
            // Without a loaded video the watermark, its remove button and the app text stay
            // visible. With one, confirming hides all three.
            MobileAds.getRewardedVideoAdInstance(editor).setLoaded(loaded);
            editor.eraseLayout.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            int shown = loaded ? View.INVISIBLE : View.VISIBLE;
            assertEquals(shown, editor.eraseLayout.getVisibility());
            assertEquals(shown, editor.removeButton.getVisibility());
            assertEquals(shown, editor.appText.getVisibility());
        }
    }

    @Test
    public void backClosesTheOpenLayerThenAsksToSave() {
        open(-1, -1);
        editor.findViewById(R.id.stickers).performClick();
        shadowOf(getMainLooper()).idle();
        // Back first closes an open picker.
        editor.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(editor.fourthFragment.isAdded());
        editor.sloganImage.performClick();
        editor.onBackPressed();
        // Then it hides the slogan controls, and only after that asks about saving.
        assertEquals(View.GONE, editor.imageColorScroll.getVisibility());
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Would you like to save image ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The negative answer keeps the editor open; the positive answer, given on the next back,
        // finishes it.
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void bannerAreaFillsOnStartAndEmptiesOnStop() {
        open(-1, -1);
        android.view.ViewGroup banner = editor.findViewById(R.id.adView);
        // the first banner fails (no fill) and the fallback banner is added
        assertEquals(2, banner.getChildCount());
        controller.pause().stop();
        // Stopping the editor empties the banner area.
        assertEquals(0, banner.getChildCount());
    }
}
