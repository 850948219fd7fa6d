/*
 * Array adapter over ClipData.Item values that also holds a package-visible list of typefaces; the
 * constructor passes a null context and resource id 0.
 */
package app.collage.sticker;

import android.content.ClipData;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class TypefaceListAdapter extends ArrayAdapter<ClipData.Item> {
    ArrayList<Typeface> typefaces;

    protected TypefaceListAdapter() {
        super(null, 0);
    }
}
