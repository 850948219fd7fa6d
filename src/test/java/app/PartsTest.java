/*
 * Robolectric tests of separate features against the stub server: downloading, deleting and
 * unzipping patterns, opening the text editor fragment, the crop fragment's rectangle, the bitmap
 * scaler on a recycled bitmap, and a cancelled stream copy. The pattern tests share
 * DownloadedPatterns.sdList and the pattern folder on disk. The helpers poll for background work,
 * find the online pattern list, and give a bare FragmentActivity a container view that fragments
 * can be added to.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.allmodules.collagemodule.collegelibrary.BitmapScaler;
import com.draronor.ninjaphotosuit.vq1.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.collage.sticker.KeyboardHidingEditText;
import app.collage.sticker.TextChangeListener;
import app.collage.sticker.TextController;
import app.collage.sticker.TextItem;
import app.collage.sticker.TypefaceCache;
import app.crop.CropFragment;
import app.pattern.DownloadedPatterns;
import app.pattern.PatternDetailFragment;
import app.stream.util.StreamUtils;
import stubserver.StubServer;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class PartsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the first test; the server is stopped once after the last.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Polls up to 200 rounds, each running the main looper's queued tasks and then sleeping 50 ms
     * (about 10 seconds in all), so background work that posts its result to the main thread can
     * finish; the final assert fails if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // Without this idle, callbacks that background threads post to the main looper would
            // not run, and the condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView onlineList(FragmentActivity activity) {
        // Idles first so the fragment transactions started during setup have attached the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.pattern_fragment_container).findViewById(R.id.my_recycler_view);
    }

    static FragmentActivity hostWithContainer(FrameLayout[] container) {
        // setup drives the new activity through create, start and resume before the container is
        // set.
        return hostWithContainer(container, Robolectric.buildActivity(FragmentActivity.class).setup());
    }

    static FragmentActivity hostWithContainer(FrameLayout[] container, ActivityController<FragmentActivity> host) {
        FragmentActivity activity = host.get();
        // A generated id lets fragment transactions target the container by id; the view is handed
        // back through the array because the method also returns the activity.
        container[0] = new FrameLayout(activity);
        container[0].setId(View.generateViewId());
        activity.setContentView(container[0]);
        return activity;
    }

    /** A row opens the detail screen; its button downloads and unzips the zip; the online list drops it. */
    @Test
    public void downloadsPatternFromServer() throws Exception {
        // Six rows before the download and five after it: the downloaded pattern leaves the online
        // list.
        DownloadedPatterns activity = Robolectric.buildActivity(DownloadedPatterns.class).setup().get();
        RecyclerView list = onlineList(activity);
        assertEquals(6, list.getAdapter().getItemCount());
        // Clicking the first row opens the detail fragment, and the idle commits that transaction
        // so the fragment can be found by its tag.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("PatternDetailFragment");
        detail.getView().findViewById(R.id.button_pattern_download).performClick();
        // The download and unzip run off the main thread, so the test polls until sdList names the
        // pattern.
        waitFor(() -> DownloadedPatterns.sdList.contains("pattern_denim"));
        assertTrue(new File(activity.getFilesDir(), "pattern/pattern_denim/icon.jpg").isFile());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** A pattern folder on disk counts as downloaded: left out online, listed and deleted after the confirm. */
    @Test
    public void deletesDownloadedPattern() throws Exception {
        // A folder holding an icon that exists before the activity starts counts as downloaded, so
        // the online list shows five rows instead of six.
        File dir = new File(PatternDetailFragment.getPatternDir(RuntimeEnvironment.getApplication(), ""), "pattern_wood");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "icon.jpg")).close();
        DownloadedPatterns activity = Robolectric.buildActivity(DownloadedPatterns.class).setup().get();
        assertEquals(5, onlineList(activity).getAdapter().getItemCount());
        activity.findViewById(R.id.button_pattern_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentByTag("PatternDeleteFragment").getView().findViewById(R.id.my_recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pattern_delete_row_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's delete button opens a confirm dialog; the idle after its positive button lets
        // the deletion and list updates run.
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirm, the folder, the sdList entry and the delete list row are all gone.
        assertFalse(dir.exists());
        assertTrue(DownloadedPatterns.sdList.isEmpty());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** An entry that would land outside the pattern folder is skipped; a file in a subfolder gets its folder. */
    @Test
    public void unzipSkipsEntriesOutsideFolder() throws Exception {
        File dir = PatternDetailFragment.getPatternDir(RuntimeEnvironment.getApplication(), "");
        // The entry name "../evil_icon.txt" resolves to the parent of the pattern folder, so it
        // must be skipped.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "evil.zip")))) {
            zip.putNextEntry(new ZipEntry("../evil_icon.txt"));
            zip.write(1);
        }
        // unzipPattern is private and is called by reflection with the folder path ending in a
        // separator and the zip's file name.
        Method unzip = PatternDetailFragment.class.getDeclaredMethod("unzipPattern", String.class, String.class);
        unzip.setAccessible(true);
        // A zip whose only entry escapes the folder yields null, and nothing is written to the
        // parent folder.
        assertNull(unzip.invoke(new PatternDetailFragment(), dir.getPath() + File.separator, "evil.zip"));
        assertFalse(new File(dir.getParentFile(), "evil_icon.txt").exists());

        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "nested.zip")))) {
            zip.putNextEntry(new ZipEntry("pattern_nested/icon.jpg"));
            zip.write(1);
        }
        // For a good zip the result is the extracted file's full path; "pattern_nested/icon.jpg"
        // lands in a newly created pattern_nested folder, holding the one byte written.
        String icon = dir.getPath() + File.separator + "pattern_nested/icon.jpg";
        assertEquals(icon, unzip.invoke(new PatternDetailFragment(), dir.getPath() + File.separator, "nested.zip"));
        assertEquals(1, new File(icon).length());
    }

    /** TextFragmentListener opens the collage editor for the item in the container; its arguments hold no file descriptors. */
    @Test
    public void opensTextEditorForItem() throws Exception {
        FrameLayout[] container = new FrameLayout[1];
        FragmentActivity activity = hostWithContainer(container);
        TextItem item = new TextItem();
        item.text = "Hello";
        // TextFragmentListener is not public, so it is built by reflection from a controller, the
        // activity, the container's id and the container.
        Constructor<?> ctor = Class.forName("app.collage.sticker.TextFragmentListener")
                .getDeclaredConstructor(TextController.class, FragmentActivity.class, int.class, ViewGroup.class);
        ctor.setAccessible(true);
        ((TextChangeListener) ctor.newInstance(new TextController(), activity, container[0].getId(), container[0])).onTextChanged(item);
        // The idle commits the editor fragment's transaction, after which the container's first
        // child is the text field holding the item's text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", ((EditText) container[0].getChildAt(0)).getText().toString());
        // TypefaceCache must give a loaded font for "creepy", not the default typeface.
        assertNotSame(Typeface.DEFAULT, TypefaceCache.getTypeface(activity, "creepy"));

        // The fragment is found by its tag, and its argument Bundle must hold no file descriptors.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag").getArguments().hasFileDescriptors());
        // back in a keyboard-hiding field hides the keyboard and goes on
        assertFalse(new KeyboardHidingEditText(activity) {
        }.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /** Mode 1 is a centred square; a drag moves it; OK reports it in bitmap pixels, also after the app is left and resumed. */
    @Test
    public void cropReportsRectangle() {
        FrameLayout[] container = new FrameLayout[1];
        // The controller is kept so the same activity can later be paused and resumed.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = hostWithContainer(container, host);
        int[] result = new int[4];
        CropFragment crop = new CropFragment();
        // For this 200 x 100 bitmap the centred square of mode 1 is left 50, top 0, right 150,
        // bottom 100.
        crop.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        crop.setCallback(new CropFragment.CropCallback() {
            public void onCancel() {
            }

            public void onApply(int left, int top, int right, int bottom) {
                result[0] = left;
                result[1] = top;
                result[2] = right;
                result[3] = bottom;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(container[0].getId(), crop).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // button2 switches the crop view to mode 1.
        container[0].findViewById(R.id.button2).performClick();
        View cropView = ((ViewGroup) container[0].findViewById(R.id.crop_view_container)).getChildAt(0);
        // scale turns bitmap pixels into view pixels; x and y are the bitmap's centre (100, 50) in
        // view coordinates.
        float scale = cropView.getWidth() / 200f, x = 100 * scale, y = 50 * scale;
        long t = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Dragging 10 bitmap pixels to the right shifts the square from 50..150 to 60..160.
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 10 * scale, y, 0));
        container[0].findViewById(R.id.button_ok).performClick();
        // Arrays.toString compares all four edges at once.
        assertEquals("[60, 0, 160, 100]", java.util.Arrays.toString(result));

        // Pausing, stopping and restarting the host stands in for leaving the app; afterwards the
        // container must still hold exactly one crop view.
        host.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) container[0].findViewById(R.id.crop_view_container)).getChildCount());
        // The result is zeroed so the second assert proves that OK reported the rectangle again.
        java.util.Arrays.fill(result, 0);
        container[0].findViewById(R.id.button_ok).performClick();
        assertEquals("[60, 0, 160, 100]", java.util.Arrays.toString(result));
    }

    /** The scaler answers a recycled bitmap with null, also after an earlier scale. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scalerGivesNullForRecycledBitmap() {
        // A 100 x 50 bitmap blurred with radius 5 gives a 40-pixel-wide result; the later recycled
        // bitmap must still give null.
        BitmapScaler scaler = new BitmapScaler();
        assertEquals(40, scaler.blurBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 5).getWidth());
        Bitmap recycled = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        assertNull(scaler.blurBitmap(recycled, 5));
    }

    /** The copy stops when the listener asks below 75 %. */
    @Test
    public void streamCopyStops() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 100000 zero bytes are copied in 4096-byte chunks; after 8192 bytes the listener still
        // returns true, after 12288 it returns false, so the copy stops and returns false with
        // 12288 bytes written.
        assertFalse(StreamUtils.copyWithProgress(new ByteArrayInputStream(new byte[100000]), out, (current, total) -> current < 10000, 4096));
        assertEquals(12288, out.size());
    }
}
