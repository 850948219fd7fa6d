/*
 * Lists selectable fonts in two ranges. First come the names in the supplied list, loaded from the
 * typeface asset folder. After them come the files in the directory that
 * FileUtils.getFontDirectory returns. Each row draws its TextView in its own font. The row whose
 * index was last passed to setSelectedPosition is coloured Button_Selected_Color, and every other
 * row is white.
 */
package app.category;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

import java.io.File;
import java.util.List;

import app.util.FileUtils;

/**
 * A {@link RecyclerView.Adapter} that can display a list of fonts.
 */

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontViewHolder> {

    private final File fontDir;
    private final Activity activity;
    private final List<String> TF;
    /**
     * An empty string means nothing is selected. Otherwise it holds the decimal index written by
     * setSelectedPosition and parsed back in onBindViewHolder.
     */
    private String selectedPosition ="";
    private AssetManager am;

    public FontListAdapter(Activity activity, List<String> tf) {
        this.activity = activity;
        this.TF = tf;
        fontDir = FileUtils.getFontDirectory(this.activity);
        am = this.activity.getAssets();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder h, int position) {
        if(selectedPosition.equals("")) h.mtv.setTextColor(ContextCompat.getColor(activity,R.color.white));
        else if(position==Integer.parseInt(selectedPosition)) h.mtv.setTextColor(ContextCompat.getColor(activity,R.color.Button_Selected_Color));
        else h.mtv.setTextColor(ContextCompat.getColor(activity,R.color.white));
        Typeface tf = Typeface.DEFAULT;
        // Row 0 always shows Typeface.DEFAULT, whatever name TF holds first.
        if (position != 0) {
            if(position<this.TF.size()) tf=Typeface.createFromAsset(am, "typeface/" + this.TF.get(position));
            else
            {
                try {
                    // Rows past the asset names map into the directory listing. With 5 names, row
                    // 6 loads fontDir.list()[1]. A file that fails to load is printed and the row
                    // keeps the default typeface.
                    tf = Typeface.createFromFile(FileUtils.getFontDirectory(activity).toString() + "/" + fontDir.list()[position-TF.size()]);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        h.mtv.setTypeface(tf);
    }

    public void setSelectedPosition(int p) {
        this.selectedPosition = String.valueOf(p);
        // Rebinds every row so the old highlight is cleared and the new one is drawn.
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The total is the asset names plus the directory entries. With 5 names and 3 font files,
        // this gives 8 rows.
        return fontDir.list().length + TF.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        final TextView mtv;

        FontViewHolder(View v) {
            super(v);
            mtv = (TextView) v.findViewById(R.id.textView);
        }
    }
}
