/*
 * Shows a grid of quote categories and, on a tap, copies that category's XML asset to external
 * storage and opens LIstView on it. CategoryAdapter builds one CategoryItem per category from the
 * Category_type string array and draws each one as an image-and-label cell. CategoryClickListener
 * maps the tapped position to a label, an asset file name and an index. The path of the copied
 * file goes to LIstView as "urlValue", and LIstView is started for a result with request code 13.
 * When LIstView answers with result code 11, onActivityResult passes its "categoryData" string
 * back to this activity's caller and closes, so a picked text travels from grid to list to caller.
 */
package com.draronor.ninjaphotosuit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.allmodules.dpstatusenglish.LIstView;
import com.draronor.ninjaphotosuit.vq1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Hosts the grid and relays a picked text to its caller. Grid positions, the order of
 * Category_type and the switch cases in CategoryClickListener must line up, because a position is
 * the only thing that links a cell to its asset.
 */
public class CategoryGridView extends AppCompatActivity {
    CategoryAdapter adapter;
    /**
     * Created in onCreate as the InstantQuotes folder under the external storage root; the copies
     * made on each click go to a separate InstantQuotesAsset folder instead.
     */
    File appDir;
    ImageButton cancelButton;
    GridView gridView;

    /**
     * Result code that LIstView is expected to return when a text was picked; the same value is
     * passed on to this activity's caller through setResult, so both sides must agree on 11.
     */
    int RESULT_TEXT_PICKED = 11;
    /**
     * Request code for LIstView launches; onActivityResult acts only on results that carry 13.
     */
    int categoryRequestCode = 13;
    /**
     * Assigned by the CategoryAdapter constructor rather than here, so it stays null until
     * onCreate has built the adapter.
     */
    Resources resources;
    TextView titleView;

    /**
     * Backs the GridView with a fixed list of CategoryItem objects built once in the constructor;
     * positions in this list are the positions the click listener switches on.
     */
    class CategoryAdapter extends BaseAdapter {

        Context context;
        /**
         * Filled once in the constructor and never changed afterwards, so getCount always reports
         * 20.
         */
        ArrayList<CategoryItem> items = new ArrayList<>();

        CategoryAdapter(Context context) {
            this.context = context;
            // Sets the outer activity's resources field as a side effect; the string lookup below
            // reads it back through that field.
            CategoryGridView.this.resources = this.context.getResources();
            // Every cell shows the same drawable; the loop below reads only indices 0 to 19.
            int[] images = {R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll, R.drawable.alll};
            // Labels come from the Category_type resource array, which must hold at least 20
            // strings or the loop throws ArrayIndexOutOfBoundsException; their order must match
            // the switch cases.
            String[] category_type = CategoryGridView.this.resources.getStringArray(R.array.Category_type);
            // Builds 20 items, positions 0 to 19, pairing images[i] with category_type[i]; for
            // example item 3 gets the fourth label, and case 3 handles a tap on it.
            for (int i = 0; i < 20; i++) {
                this.items.add(new CategoryItem(images[i], category_type[i]));
            }
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int location) {
            return this.items.get(location);
        }

        /**
         * Ids are the positions themselves, which stays consistent because the list never changes
         * after construction.
         */
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Inflates a new dp_gridimagetextlist cell on every call without reusing convertView, then
         * puts the item's drawable into imageView1 and its label into textView1.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryItem currentItem = this.items.get(position);
            // With a null root, the layout_ attributes on the root element of the inflated layout
            // are not applied.
            View view = CategoryGridView.this.getLayoutInflater().inflate(R.layout.dp_gridimagetextlist, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            TextView textView = (TextView) view.findViewById(R.id.textView1);
            imageView.setImageResource(currentItem.getImageRes());
            textView.setText(currentItem.getLabel());
            return view;
        }
    }

    /**
     * Fixed pair of a drawable resource id and a label for one grid cell; both values are set once
     * in the constructor.
     */
    class CategoryItem {
        private int imageRes;
        private String label;

        CategoryItem(int imageRes2, String label2) {
            this.imageRes = imageRes2;
            this.label = label2;
        }

        public int getImageRes() {
            return this.imageRes;
        }

        public String getLabel() {
            return this.label;
        }
    }

    /**
     * Turns a tapped grid position into a LIstView launch; every case sets the same three extras
     * and differs only in the label and the asset file name.
     */
    class CategoryClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // One Intent per tap; the chosen case below fills it and starts it for a result.
            Intent target = new Intent(CategoryGridView.this, LIstView.class);
            // Assets are copied to InstantQuotesAsset under the external storage root. mkdirs
            // creates the folder if it is missing and its result is ignored, so a failure shows up
            // only later, as an IOException when the file is written.
            File dir = new File(Environment.getExternalStorageDirectory(), "/InstantQuotesAsset");
            dir.mkdirs();
            // The position picks the category. Cases 0 to 20 share one pattern: put
            // stickerTextName and findIndex, copy an asset out, put the copy's path as urlValue,
            // then start LIstView with request code 13.
            switch (position) {
                case 0:
                    // stickerTextName is a fixed string for each case, not the grid label from
                    // Category_type, so renaming a label in resources does not change what
                    // LIstView receives.
                    target.putExtra("stickerTextName", "Anniversary");
                    // findIndex carries the raw grid position, 0 in this case.
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is = CategoryGridView.this.getAssets().open("anniversaryFile.xml");
                        // The buffer is sized by available() and filled with a single read call;
                        // the bytes are then written to the output file in one write.
                        byte[] buffer = new byte[is.available()];
                        is.read(buffer);
                        File outputFile = new File(dir, "anniversaryFile.xml");
                        // A FileOutputStream opened this way truncates any existing file, so each
                        // tap rewrites the copy from the asset.
                        new FileOutputStream(outputFile).write(buffer);
                        // urlValue is added only after the write succeeds; here it holds the path
                        // ending in InstantQuotesAsset/anniversaryFile.xml.
                        target.putExtra("urlValue", outputFile.toString());
                    } catch (IOException ex) {
                        // On any IOException the stack trace is printed and LIstView is still
                        // started below, but without urlValue.
                        ex.printStackTrace();
                    }
                    // Started for a result so that onActivityResult can receive the picked text.
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 1:
                    target.putExtra("stickerTextName", "Attitude");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is2 = CategoryGridView.this.getAssets().open("attitudeFile.xml");
                        byte[] buffer2 = new byte[is2.available()];
                        is2.read(buffer2);
                        File outputFile2 = new File(dir, "anniversaryFile.xml");
                        new FileOutputStream(outputFile2).write(buffer2);
                        target.putExtra("urlValue", outputFile2.toString());
                    } catch (IOException ex2) {
                        ex2.printStackTrace();
                    }
                    // Each case returns right after starting LIstView, so no case falls through
                    // into the next.
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 2:
                    target.putExtra("stickerTextName", "birthday");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is3 = CategoryGridView.this.getAssets().open("birthFile.xml");
                        byte[] buffer3 = new byte[is3.available()];
                        is3.read(buffer3);
                        File outputFile3 = new File(dir, "anniversaryFile.xml");
                        new FileOutputStream(outputFile3).write(buffer3);
                        target.putExtra("urlValue", outputFile3.toString());
                    } catch (IOException ex3) {
                        ex3.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 3:
                    // Example: a tap at position 3 sends stickerTextName Dreams, findIndex 3 and a
                    // urlValue pointing at InstantQuotesAsset/Dreams.xml, copied from the
                    // Dreams.xml asset.
                    target.putExtra("stickerTextName", "Dreams");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is4 = CategoryGridView.this.getAssets().open("Dreams.xml");
                        byte[] buffer4 = new byte[is4.available()];
                        is4.read(buffer4);
                        File outputFile4 = new File(dir, "Dreams.xml");
                        new FileOutputStream(outputFile4).write(buffer4);
                        target.putExtra("urlValue", outputFile4.toString());
                    } catch (IOException ex4) {
                        ex4.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 4:
                    target.putExtra("stickerTextName", "Education");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is5 = CategoryGridView.this.getAssets().open("Education.xml");
                        byte[] buffer5 = new byte[is5.available()];
                        is5.read(buffer5);
                        File outputFile5 = new File(dir, "Education.xml");
                        new FileOutputStream(outputFile5).write(buffer5);
                        target.putExtra("urlValue", outputFile5.toString());
                    } catch (IOException ex5) {
                        ex5.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 5:
                    target.putExtra("stickerTextName", "Friendship");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is6 = CategoryGridView.this.getAssets().open("Friendship.xml");
                        byte[] buffer6 = new byte[is6.available()];
                        is6.read(buffer6);
                        File outputFile6 = new File(dir, "Friendship.xml");
                        new FileOutputStream(outputFile6).write(buffer6);
                        target.putExtra("urlValue", outputFile6.toString());
                    } catch (IOException ex6) {
                        ex6.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 6:
                    target.putExtra("stickerTextName", "Genius");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is7 = CategoryGridView.this.getAssets().open("Genius.xml");
                        byte[] buffer7 = new byte[is7.available()];
                        is7.read(buffer7);
                        File outputFile7 = new File(dir, "Genius.xml");
                        new FileOutputStream(outputFile7).write(buffer7);
                        target.putExtra("urlValue", outputFile7.toString());
                    } catch (IOException ex7) {
                        ex7.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 7:
                    target.putExtra("stickerTextName", "Life");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is8 = CategoryGridView.this.getAssets().open("Life.xml");
                        byte[] buffer8 = new byte[is8.available()];
                        is8.read(buffer8);
                        File outputFile8 = new File(dir, "Life.xml");
                        new FileOutputStream(outputFile8).write(buffer8);
                        target.putExtra("urlValue", outputFile8.toString());
                    } catch (IOException ex8) {
                        ex8.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 8:
                    target.putExtra("stickerTextName", "Love");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is9 = CategoryGridView.this.getAssets().open("Love.xml");
                        byte[] buffer9 = new byte[is9.available()];
                        is9.read(buffer9);
                        File outputFile9 = new File(dir, "Love.xml");
                        new FileOutputStream(outputFile9).write(buffer9);
                        target.putExtra("urlValue", outputFile9.toString());
                    } catch (IOException ex9) {
                        ex9.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 9:
                    target.putExtra("stickerTextName", "Man");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is10 = CategoryGridView.this.getAssets().open("Man.xml");
                        byte[] buffer10 = new byte[is10.available()];
                        is10.read(buffer10);
                        File outputFile10 = new File(dir, "Man.xml");
                        new FileOutputStream(outputFile10).write(buffer10);
                        target.putExtra("urlValue", outputFile10.toString());
                    } catch (IOException ex10) {
                        ex10.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 10:
                    // The label sent is Miss U, while the asset and its copy are named
                    // MissYou.xml; the two strings are set independently.
                    target.putExtra("stickerTextName", "Miss U");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is11 = CategoryGridView.this.getAssets().open("MissYou.xml");
                        byte[] buffer11 = new byte[is11.available()];
                        is11.read(buffer11);
                        File outputFile11 = new File(dir, "MissYou.xml");
                        new FileOutputStream(outputFile11).write(buffer11);
                        target.putExtra("urlValue", outputFile11.toString());
                    } catch (IOException ex11) {
                        ex11.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 11:
                    target.putExtra("stickerTextName", "Money");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is12 = CategoryGridView.this.getAssets().open("Money.xml");
                        byte[] buffer12 = new byte[is12.available()];
                        is12.read(buffer12);
                        File outputFile12 = new File(dir, "Money.xml");
                        new FileOutputStream(outputFile12).write(buffer12);
                        target.putExtra("urlValue", outputFile12.toString());
                    } catch (IOException ex12) {
                        ex12.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 12:
                    // The label Saying is paired with the asset Sayings.xml; the label is not
                    // derived from the file name.
                    target.putExtra("stickerTextName", "Saying");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is13 = CategoryGridView.this.getAssets().open("Sayings.xml");
                        byte[] buffer13 = new byte[is13.available()];
                        is13.read(buffer13);
                        File outputFile13 = new File(dir, "Sayings.xml");
                        new FileOutputStream(outputFile13).write(buffer13);
                        target.putExtra("urlValue", outputFile13.toString());
                    } catch (IOException ex13) {
                        ex13.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 13:
                    target.putExtra("stickerTextName", "Success");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is14 = CategoryGridView.this.getAssets().open("Success.xml");
                        byte[] buffer14 = new byte[is14.available()];
                        is14.read(buffer14);
                        File outputFile14 = new File(dir, "Success.xml");
                        new FileOutputStream(outputFile14).write(buffer14);
                        target.putExtra("urlValue", outputFile14.toString());
                    } catch (IOException ex14) {
                        ex14.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 14:
                    target.putExtra("stickerTextName", "Wisdom");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is15 = CategoryGridView.this.getAssets().open("Wisdom.xml");
                        byte[] buffer15 = new byte[is15.available()];
                        is15.read(buffer15);
                        File outputFile15 = new File(dir, "Wisdom.xml");
                        new FileOutputStream(outputFile15).write(buffer15);
                        target.putExtra("urlValue", outputFile15.toString());
                    } catch (IOException ex15) {
                        ex15.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 15:
                    target.putExtra("stickerTextName", "Woman");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is16 = CategoryGridView.this.getAssets().open("Woman.xml");
                        byte[] buffer16 = new byte[is16.available()];
                        is16.read(buffer16);
                        File outputFile16 = new File(dir, "Woman.xml");
                        new FileOutputStream(outputFile16).write(buffer16);
                        target.putExtra("urlValue", outputFile16.toString());
                    } catch (IOException ex16) {
                        ex16.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 16:
                    target.putExtra("stickerTextName", "Hindi Love Status");
                    target.putExtra("findIndex", position);
                    try {
                        // From here on the asset names mix underscores, spaces and capitals; each
                        // must match the asset file name exactly, or open throws and no urlValue
                        // is sent.
                        InputStream is17 = CategoryGridView.this.getAssets().open("Hindi_love_status.xml");
                        byte[] buffer17 = new byte[is17.available()];
                        is17.read(buffer17);
                        File outputFile17 = new File(dir, "Hindi_love_status.xml");
                        new FileOutputStream(outputFile17).write(buffer17);
                        target.putExtra("urlValue", outputFile17.toString());
                    } catch (IOException ex17) {
                        ex17.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 17:
                    target.putExtra("stickerTextName", "Hindi Ashiqui Status");
                    target.putExtra("findIndex", position);
                    try {
                        // A name containing spaces is used unchanged both to open the asset and to
                        // name the copy in InstantQuotesAsset.
                        InputStream is18 = CategoryGridView.this.getAssets().open("Hindi ashiqui status.xml");
                        byte[] buffer18 = new byte[is18.available()];
                        is18.read(buffer18);
                        File outputFile18 = new File(dir, "Hindi ashiqui status.xml");
                        new FileOutputStream(outputFile18).write(buffer18);
                        target.putExtra("urlValue", outputFile18.toString());
                    } catch (IOException ex18) {
                        ex18.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 18:
                    target.putExtra("stickerTextName", "Hindi Breakup Status");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is19 = CategoryGridView.this.getAssets().open("Hindi breakup status.xml");
                        byte[] buffer19 = new byte[is19.available()];
                        is19.read(buffer19);
                        File outputFile19 = new File(dir, "Hindi breakup status.xml");
                        new FileOutputStream(outputFile19).write(buffer19);
                        target.putExtra("urlValue", outputFile19.toString());
                    } catch (IOException ex19) {
                        ex19.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 19:
                    target.putExtra("stickerTextName", "Hindi Life Status");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is20 = CategoryGridView.this.getAssets().open("Hindi life status.xml");
                        byte[] buffer20 = new byte[is20.available()];
                        is20.read(buffer20);
                        File outputFile20 = new File(dir, "Hindi life status.xml");
                        new FileOutputStream(outputFile20).write(buffer20);
                        target.putExtra("urlValue", outputFile20.toString());
                    } catch (IOException ex20) {
                        ex20.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                case 20:
                    target.putExtra("stickerTextName", "Hindi Sad Status");
                    target.putExtra("findIndex", position);
                    try {
                        InputStream is21 = CategoryGridView.this.getAssets().open("Hindi Sad status.xml");
                        byte[] buffer21 = new byte[is21.available()];
                        is21.read(buffer21);
                        File outputFile21 = new File(dir, "Hindi Sad status.xml");
                        new FileOutputStream(outputFile21).write(buffer21);
                        target.putExtra("urlValue", outputFile21.toString());
                    } catch (IOException ex21) {
                        ex21.printStackTrace();
                    }
                    CategoryGridView.this.startActivityForResult(target, categoryRequestCode);
                    return;
                // Any position outside 0 to 20 returns without starting anything.
                default:
                    return;
            }
        }
    }

    /**
     * Completes the hand-off: only a result from LIstView with code 11 is acted on, and anything
     * else, such as a back press that returns RESULT_CANCELED, leaves this activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.categoryRequestCode && resultCode == this.RESULT_TEXT_PICKED) {
            // data is dereferenced directly, so LIstView must return an Intent along with this
            // result code; a null categoryData is forwarded as it is.
            String categoryData = data.getStringExtra("categoryData");
            // setResult only attaches this Intent to the result; it does not start
            // ImageEffectActivity.
            Intent i = new Intent(getApplicationContext(), ImageEffectActivity.class);
            i.putExtra("categoryData", categoryData);
            setResult(this.RESULT_TEXT_PICKED, i);
            // Finishing is what delivers the result set above to this activity's caller.
            finish();
        }
    }

    /**
     * setContentView must run before the findViewById calls, or they return null; the adapter is
     * created here, which also fills the resources field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_category_grid_view);
        // The fullscreen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.gridView = (GridView) findViewById(R.id.Sticker_id);
        // The application context is passed, so the adapter reads resources from it, while cells
        // are still inflated through the activity's getLayoutInflater.
        this.adapter = new CategoryAdapter(getApplicationContext());
        this.gridView.setAdapter(this.adapter);
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.titleView = (TextView) findViewById(R.id.category_id);
        this.appDir = new File(Environment.getExternalStorageDirectory(), "/InstantQuotes");
        // The result of mkdirs is ignored; if the folder already exists nothing changes.
        this.appDir.mkdirs();
        this.cancelButton = (ImageButton) findViewById(R.id.cancelBtn_id);
        // Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryGridView.this.finish();
            }
        });
        this.gridView.setOnItemClickListener(new CategoryClickListener());
    }
}
