/*
 * Lists downloaded pattern folders as rows, each with a thumbnail and a delete button. Each entry
 * in paths is a folder, and binding a row scans that folder for an image file to show. A delete
 * press reports the row's adapter position to the registered OnDeleteClickListener, which decides
 * what happens next.
 */
package app.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class PatternDeleteAdapter extends RecyclerView.Adapter<PatternDeleteAdapter.PatternDeleteViewHolder>
{

    private LayoutInflater inflater;
    OnDeleteClickListener clickListener;
    /**
     * The constructor and setPaths store the caller's list itself, so later changes the caller
     * makes to that list are what the rows read.
     */
    List<String> paths = Collections.emptyList();

    public PatternDeleteAdapter(Context context, List<String> paths)
    {
        inflater = LayoutInflater.from(context);
        this.paths = paths;
    }

    public interface OnDeleteClickListener
    {
        public void onItemClick(int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public void setPaths(List<String> paths)
    {
        this.paths = paths;
        // Rebinds every row, because nothing says which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public PatternDeleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.pattern_delete_row_layout, parent, false);
        PatternDeleteViewHolder holder = new PatternDeleteViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PatternDeleteViewHolder holder, int position)
    {
        File dir = new File(paths.get(position));
        // listFiles gives null for a missing or unreadable folder, and in that case the thumbnail
        // is left as it was.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0)
        {
            for (int i = 0; i < files.length; i++)
            {
                String path = files[i].getAbsolutePath();
                // The test runs on the whole absolute path, folder names included. Each match
                // overwrites the thumbnail, so the last matching file in listing order is the one
                // shown.
                if (path.contains("preview"))
                {
                    holder.thumbnail.setImageBitmap(
                            BitmapFactory.decodeFile(path));
                }
                else if (path.contains("icon"))
                {
                    holder.thumbnail.setImageBitmap(
                            BitmapFactory.decodeFile(path));
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return paths.size();
    }

    class PatternDeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        ImageView thumbnail;
        RelativeLayout deleteButton;

        @SuppressLint("Range")
        public PatternDeleteViewHolder(View itemView)
        {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.pattern_delete_image_view);
            deleteButton = (RelativeLayout) itemView.findViewById(R.id.pattern_delete_row_button);
            // Only the delete button, not the whole row, reacts to presses.
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition gives the row's current index even after earlier rows are added
            // or removed. clickListener must be set before the first press.
            clickListener.onItemClick(getAdapterPosition());
        }
    }
}
