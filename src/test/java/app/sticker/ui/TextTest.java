/*
 * Robolectric UI tests of ImageEffectActivity's text features: the four-tab text panel, fonts
 * downloaded from the stub server, colour, background and opacity choices, turning the panel into
 * a sticker, and quotes picked through CategoryGridView and LIstView. The helpers drive the main
 * looper, touches, pinches and spinners, and chain started activities by hand. Several asserts
 * read static style fields on TextEditorFragment, which the panel's tabs write as choices are
 * made.
 */
package app.sticker.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draronor.allmodules.dpstatusenglish.LIstView;
import com.draronor.allmodules.dpstatusenglish.StickerTextView;
import com.draronor.allmodules.stickerview.StickerView;
import com.draronor.allmodules.stickerview.TextSticker;
import com.draronor.ninjaphotosuit.activity.CategoryGridView;
import com.draronor.ninjaphotosuit.activity.ImageEffectActivity;
import com.draronor.ninjaphotosuit.vq1.R;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.FileUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the first test; the server is stopped once after the last.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void idle() {
        // idleFor moves the main looper's clock on by 100 ms and runs every task due by then, so
        // delayed posts also run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each idling 100 ms of looper time and sleeping 50 ms of real time,
        // then fails if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, with one pointer and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A tap is a down and an up at the same point; the idle then runs any click handling
        // posted to the main thread.
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Two fingers on a line at y = 10. */
    private static void pinch(View view, int action, float x0, float x1) {
        // Pointer ids 0 and 1 keep the two fingers apart across events.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = 10;
        }
        // After the two arrays come meta state 0, button state 0, x and y precision 1, then device
        // id, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void select(Spinner spinner, int position) {
        // A spinner reports a new selection through a posted task, so the idle is needed before
        // its listener runs.
        spinner.setSelection(position);
        idle();
    }

    /** The editor with the text panel opened by its text button. */
    private static ImageEffectActivity openEditor() {
        // The addText button opens the text panel, and the idle lets its fragments attach.
        ImageEffectActivity editor = Robolectric.buildActivity(ImageEffectActivity.class).setup().get();
        editor.findViewById(R.id.addText).performClick();
        idle();
        return editor;
    }

    private static FragmentPagerItemAdapter tabs(ImageEffectActivity editor) {
        // getPage gives a page's fragment only after the ViewPager has created that page.
        return (FragmentPagerItemAdapter) ((ViewPager) editor.findViewById(R.id.viewPagerTextSticker)).getAdapter();
    }

    private static Typeface rowTypeface(RecyclerView fonts, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        return ((TextView) fonts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView)).getTypeface();
    }

    private static byte[] asset(String name) throws Exception {
        // Reads a bundled asset's bytes so the test can compare them with the copies written to
        // storage.
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    /** Opens the quote categories from the editor, picks one quote and hands the answers back. */
    private static StickerTextView addQuote(ImageEffectActivity editor, int category, int quote) {
        // Robolectric records started activities instead of launching them, so each one is built
        // from its captured intent and its result is delivered back by hand.
        editor.findViewById(R.id.icon3).performClick();
        Intent toGrid = shadowOf(editor).getNextStartedActivityForResult().intent;
        CategoryGridView grid = Robolectric.buildActivity(CategoryGridView.class, toGrid).setup().get();
        ((GridView) grid.findViewById(R.id.Sticker_id)).performItemClick(null, category, category);
        Intent toList = shadowOf(grid).getNextStartedActivityForResult().intent;
        LIstView list = Robolectric.buildActivity(LIstView.class, toList).setup().get();
        ListView quotes = list.findViewById(R.id.alltextList);
        // The picked category must list three quotes.
        assertEquals(3, quotes.getAdapter().getCount());
        quotes.performItemClick(null, quote, quote);
        // Results go back innermost first: the grid's result, read on the next line, is expected
        // to be set once it receives the list's result.
        shadowOf(grid).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(editor).receiveResult(toGrid, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        ViewGroup stickers = editor.findViewById(R.id.parentRootLayout);
        // The new quote view is the last child of the sticker layout, and its content description
        // holds the quote text.
        StickerTextView text = (StickerTextView) stickers.getChildAt(stickers.getChildCount() - 1);
        assertEquals(quotes.getItemAtPosition(quote), text.getContentDescription());
        return text;
    }

    /** The text button opens the panel with four editor tabs; only page 0 shows the keyboard. */
    @Test
    public void addTextOpensFourTabsWithKeyboardOnFirst() {
        ImageEffectActivity editor = openEditor();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textFullLayout).getVisibility());
        FragmentPagerItemAdapter tabs = tabs(editor);
        assertEquals(4, tabs.getCount());
        InputMethodManager imm = editor.getSystemService(InputMethodManager.class);
        // Pages 0, 2 and 3 are text editor fragments; page 1, the font list, is left out here. The
        // keyboard must show on page 0 and be hidden on the other two.
        for (int page : new int[]{0, 2, 3}) {
            ((ViewPager) editor.findViewById(R.id.viewPagerTextSticker)).setCurrentItem(page);
            idle();
            assertTrue(tabs.getPage(page) instanceof TextEditorFragment);
            assertEquals(page == 0, shadowOf(imm).isSoftInputVisible());
        }
    }

    /** Font list, in order: default, bundled fonts, then the server's fonts downloaded; a tap sets the font. */
    @Test
    public void fontTabListsBundledThenDownloadedFontsAndSetsPickedOne() throws Exception {
        ImageEffectActivity editor = openEditor();
        // Page 1's root view is the font RecyclerView itself.
        RecyclerView fonts = (RecyclerView) tabs(editor).getPage(1).getView();
        File dir = FileUtils.getFontDirectory(editor);
        String[] served = {"DejaVuSerif-Bold.ttf", "DejaVuSansMono-Oblique.ttf"};
        // A download counts as finished once each file on disk has the same length as its stub
        // source.
        waitFor(() -> Arrays.stream(served).allMatch(name -> new File(dir, name).length() == new File("stubs/data/fonts", name).length()));
        idle();
        // The font folder holds exactly the two served files, and the first matches its source
        // byte for byte.
        assertEquals(new HashSet<>(Arrays.asList(served)), new HashSet<>(Arrays.asList(dir.list())));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/fonts", served[0])), Files.readAllBytes(new File(dir, served[0]).toPath()));
        // Five rows: the default font, two bundled fonts and the two downloaded ones.
        assertEquals(5, fonts.getAdapter().getItemCount());
        // Row 0 uses Typeface.DEFAULT; every other row shows a loaded font.
        assertSame(Typeface.DEFAULT, rowTypeface(fonts, 0));
        for (int i = 1; i < 5; i++) {
            assertNotSame(Typeface.DEFAULT, rowTypeface(fonts, i));
        }
        View row = fonts.getLayoutManager().findViewByPosition(3);
        Typeface picked = rowTypeface(fonts, 3);
        // Taps the centre of row 3 in list coordinates; the preview and the static fontTypeface
        // must then hold that same Typeface instance.
        tap(fonts, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
        assertSame(picked, ((EditText) editor.findViewById(R.id.addTxtEditText)).getTypeface());
        assertSame(picked, TextEditorFragment.fontTypeface);
    }

    /** A failed font list request shows the error dialog. */
    @Test
    public void fontListFailureShowsErrorDialog() {
        ImageEffectActivity editor = openEditor();
        // onFailure is called directly with a null call, so no real request is needed to reach the
        // error path.
        new FontDownloadCallback((TextEditorFragment) tabs(editor).getPage(1), new Gson()).onFailure(null, new IOException("offline"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Fonts could not be loaded", message.getText().toString());
    }

    /** Text and shadow colours style the preview and tick the chosen swatch. */
    @Test
    public void colourTabStylesPreviewAndTicksChoice() {
        ImageEffectActivity editor = openEditor();
        EditText preview = editor.findViewById(R.id.addTxtEditText);
        Spinner text = editor.findViewById(R.id.textColorSpinner);
        select(text, 2);
        // Position 2 in the text colour spinner is 0xFFFFC0CB; only the chosen swatch shows the
        // check mark, the others show empty text.
        assertEquals(0xFFFFC0CB, preview.getCurrentTextColor());
        assertEquals("\u2713", ((TextView) text.getAdapter().getView(2, null, text)).getText().toString());
        assertEquals("", ((TextView) text.getAdapter().getView(1, null, text)).getText().toString());
        // Shadow position 17 is black, and the preview's shadow radius equals the static
        // shadowRadius.
        select(editor.findViewById(R.id.shadowColorSpinner), 17);
        assertEquals(Color.BLACK, preview.getShadowColor());
        assertEquals(TextEditorFragment.shadowRadius, preview.getShadowRadius(), 0);
    }

    /** Rule: the background is a colour or a tiled pattern, whichever was chosen last, and shows only while enabled. */
    @Test
    public void backgroundIsColourOrPatternWhileEnabled() {
        ImageEffectActivity editor = openEditor();
        EditText preview = editor.findViewById(R.id.addTxtEditText);
        select(editor.findViewById(R.id.backgroundColorSpinner), 1);
        // The chosen colour is stored even while the background is off, but the preview stays
        // transparent until the checkbox is ticked.
        assertEquals(0xFFDC143C, TextEditorFragment.backgroundValue);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) preview.getBackground()).getColor());
        ((CompoundButton) editor.findViewById(R.id.backgroundCheck)).setChecked(true);
        assertEquals(0xFFDC143C, ((ColorDrawable) preview.getBackground()).getColor());
        // Picking a pattern after a colour replaces it: backgroundType becomes 1, backgroundValue
        // becomes the drawable id, and the preview draws a BitmapDrawable tiled with REPEAT.
        select(editor.findViewById(R.id.patternSpinner), 2);
        assertEquals(1, TextEditorFragment.backgroundType);
        assertEquals(R.drawable.pattern_tile_3, TextEditorFragment.backgroundValue);
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) preview.getBackground()).getTileModeX());
    }

    /** Opacity: the bars' 0-100 become alpha 0-255 on the preview. */
    @Test
    public void adjustBarsTurnPercentIntoAlpha() {
        ImageEffectActivity editor = openEditor();
        EditText preview = editor.findViewById(R.id.addTxtEditText);
        ((CompoundButton) editor.findViewById(R.id.backgroundCheck)).setChecked(true);
        select(editor.findViewById(R.id.patternSpinner), 1);
        ((ViewPager) editor.findViewById(R.id.viewPagerTextSticker)).setCurrentItem(3);
        idle();
        ((SeekBar) editor.findViewById(R.id.textAlphaBar)).setProgress(50);
        // 50 of 100 is 127.5 of 255 and shows as 128, so the value is rounded, not truncated; 40
        // gives exactly 102, while backgroundAlpha keeps the 40 as given.
        assertEquals(128, Color.alpha(preview.getCurrentTextColor()));
        assertEquals("50", ((TextView) editor.findViewById(R.id.textAlphaValue)).getText().toString());
        ((SeekBar) editor.findViewById(R.id.backgroundAlphaBar)).setProgress(40);
        assertEquals(102, preview.getBackground().getAlpha());
        assertEquals(40, TextEditorFragment.backgroundAlpha);
    }

    /** Done adds a sticker styled by the tabs; tapping it reopens the panel and Done updates it. */
    @Test
    public void applyAddsStyledStickerAndTapEditsIt() {
        ImageEffectActivity editor = openEditor();
        EditText preview = editor.findViewById(R.id.addTxtEditText);
        preview.setText("Hello");
        select(editor.findViewById(R.id.textColorSpinner), 2);
        ((CompoundButton) editor.findViewById(R.id.backgroundCheck)).setChecked(true);
        select(editor.findViewById(R.id.backgroundColorSpinner), 1);
        ((ViewPager) editor.findViewById(R.id.viewPagerTextSticker)).setCurrentItem(3);
        idle();
        ((SeekBar) editor.findViewById(R.id.textAlphaBar)).setProgress(50);
        ((SeekBar) editor.findViewById(R.id.backgroundAlphaBar)).setProgress(40);
        ViewGroup panel = editor.findViewById(R.id.textFullLayout);
        // Done has no id here, so the last Button child of the panel is taken.
        Button done = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof Button) {
                done = (Button) panel.getChildAt(i);
            }
        }
        done.performClick();
        idle();
        StickerView stickers = editor.findViewById(R.id.parentRootLayout);
        // The sticker just added is the handling one; only the RGB part of its colour is compared,
        // because the alpha is checked on its own as 128, and its background drawable has alpha
        // 102.
        TextSticker sticker = (TextSticker) stickers.getHandlingSticker();
        assertEquals("Hello", sticker.getText());
        assertEquals(0xFFC0CB, sticker.getTextColor() & 0xFFFFFF);
        assertEquals(128, sticker.getTextAlpha());
        assertEquals(102, sticker.getDrawable().getAlpha());
        assertEquals(View.GONE, panel.getVisibility());

        // The tap at the view's centre, where the new sticker is expected, reopens the panel
        // filled with its text; Done then updates that same sticker rather than adding a new one.
        tap(stickers, stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Hello", preview.getText().toString());
        preview.setText("World");
        done.performClick();
        assertSame(sticker, stickers.getHandlingSticker());
        assertEquals("World", sticker.getText());
    }

    /** A quote picked from a category comes back as a text view that drags and pinches. */
    @Test
    public void pickedQuoteIsAddedAsMovableScalableText() {
        // The editor is built without opening the text panel.
        ImageEffectActivity editor = Robolectric.buildActivity(ImageEffectActivity.class).setup().get();
        StickerTextView text = addQuote(editor, 8, 0);
        assertEquals("You are my calm.", text.getContentDescription());
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 40, 30);
        touch(text, MotionEvent.ACTION_UP, 40, 30);
        // Dragging from (10, 10) to (40, 30) moves the view by the finger's offset, (30, 20).
        assertEquals(30, text.getTranslationX(), 0);
        assertEquals(20, text.getTranslationY(), 0);
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        // The first finger is still down at x = 10; the second lands at x = 60 (50 apart) and then
        // moves to 110 (100 apart), so the scale becomes 100 / 50 = 2.
        pinch(text, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 60);
        pinch(text, MotionEvent.ACTION_MOVE, 10, 110);
        assertEquals(2, text.getScaleX(), 0.001);
    }

    /** Rule: each category copies its own quote file to storage and lists it. */
    @Test
    public void eachCategoryOpensItsOwnQuoteFile() throws Exception {
        // The file names follow the grid's positions 0 to 19, e.g. position 8 is Love.xml and 16
        // is Hindi_love_status.xml.
        String[] files = {"anniversaryFile.xml", "attitudeFile.xml", "birthFile.xml", "Dreams.xml", "Education.xml",
                "Friendship.xml", "Genius.xml", "Life.xml", "Love.xml", "Man.xml", "MissYou.xml", "Money.xml", "Sayings.xml",
                "Success.xml", "Wisdom.xml", "Woman.xml", "Hindi_love_status.xml", "Hindi ashiqui status.xml",
                "Hindi breakup status.xml", "Hindi life status.xml"};
        CategoryGridView grid = Robolectric.buildActivity(CategoryGridView.class).setup().get();
        GridView categories = grid.findViewById(R.id.Sticker_id);
        assertEquals(files.length, categories.getAdapter().getCount());
        Intent[] lists = new Intent[files.length];
        for (int i = 0; i < files.length; i++) {
            categories.performItemClick(null, i, i);
            lists[i] = shadowOf(grid).getNextStartedActivityForResult().intent;
            // Each click copies the category's asset to the path passed as "urlValue", and the
            // copy must match the asset byte for byte.
            assertArrayEquals(asset(files[i]), Files.readAllBytes(new File(lists[i].getStringExtra("urlValue")).toPath()));
        }
        // The title passed as "stickerTextName" is a display name, not the file name.
        assertEquals("Love", lists[8].getStringExtra("stickerTextName"));
        assertEquals("Hindi Love Status", lists[16].getStringExtra("stickerTextName"));
    }

    /** The edit dialog rewrites the quote touched last. */
    @Test
    public void textEditDialogEditsLastTouchedQuote() {
        ImageEffectActivity editor = Robolectric.buildActivity(ImageEffectActivity.class).setup().get();
        StickerTextView first = addQuote(editor, 8, 0);
        // The second quote is item 1 of category 3.
        StickerTextView second = addQuote(editor, 3, 1);
        CharSequence secondQuote = second.getContentDescription();
        // Touching the first quote after the second was added makes it the last touched, so the
        // dialog must edit it and not the newest quote.
        touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        touch(first, MotionEvent.ACTION_UP, 5, 5);
        editor.openTextEditor();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textEdit_update)).setText("  Edited  ");
        // The text entered with spaces around it is stored trimmed, as "Edited".
        dialog.findViewById(R.id.setText_inStickerView).performClick();
        assertEquals("Edited", first.getContentDescription());
        // The quote not touched last keeps its text.
        assertEquals(secondQuote, second.getContentDescription());
    }
}
