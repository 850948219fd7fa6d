package com.draronor.ninjaphotosuit.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draronor.allmodules.dpstatusenglish.StickerTextView;
import com.draronor.allmodules.imagesavelib.SaveImageActivity;
import com.draronor.allmodules.stickerview.DrawableSticker;
import com.draronor.allmodules.stickerview.Sticker;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.model.AssetLoader;
import app.model.SloganMaster;
import app.sticker.ui.StickerFragment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private ActivityController<ImageEffectActivity> controller;
    private ImageEffectActivity editor;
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
        AdsConfig.imageTags = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/data/api/slogan_master.json/com.draronor.ninjaphotosuit.vq1"))), SloganMaster.class).getCategories();
        waitFor(() -> AssetLoader.frames.size() == 2 && AssetLoader.stickers.size() == 2 && AssetLoader.slogans.size() == 2);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.copy(Paths.get("stubs/data/frames/love/1.png"), file.toPath());
        photo = Uri.fromFile(file);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the editor with the Intent BaseActivity sends after a crop. */
    private ImageEffectActivity open(int catType, int catPos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEffectActivity.class).putExtra("resultUri", photo)
                .putExtra("isHomeResourceSelected", catType >= 0).putExtra("cat_type", catType).putExtra("cat_pos", catPos);
        controller = Robolectric.buildActivity(ImageEffectActivity.class, intent).setup();
        editor = controller.get();
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    private ViewPager pager(StickerFragment picker) {
        shadowOf(getMainLooper()).idle();
        return picker.getView().findViewById(R.id.viewpager);
    }

    /** The picker's page, shown, laid out. */
    private View page(StickerFragment picker, int index) {
        ViewPager pager = pager(picker);
        pager.setCurrentItem(index, false);
        shadowOf(getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static void tapItem(View page, int position) {
        RecyclerView grid = page.findViewById(R.id.stickerRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 600);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static MotionEvent event(int action, float... xy) {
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
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, path[0], path[1]));
        for (int i = 2; i < path.length; i += 2) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, path[i], path[i + 1]));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]));
    }

    @Test
    public void opensPhotoAndTheCategoryPickerFromHome() {
        for (int type = 0; type < 4; type++) {
            open(type, 1);
            StickerFragment picker = new StickerFragment[]{editor.firstFragment, editor.secondFragment, editor.thirdFragment, editor.fourthFragment}[type];
            assertNotNull(editor.bottomImage.getDrawable());
            assertTrue(picker.isVisible());
            ViewPager pager = pager(picker);
            // bundled pages first, then the server's subcategories; the jump lands on subcategory cat_pos
            int local = type == 1 ? 0 : 2;
            assertEquals(local + 2, pager.getAdapter().getCount());
            assertEquals(local + 1, pager.getCurrentItem());
        }
        open(-1, -1);
        assertNull(editor.fourthFragment);
    }
}
