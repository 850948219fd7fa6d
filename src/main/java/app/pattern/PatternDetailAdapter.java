/*
 * Grid adapter that shows one remote image per URL, with Picasso filling each cell's ImageView
 * asynchronously from urls[position]. setUrls swaps in a whole new array and rebinds every cell.
 */
package app.pattern;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

public class PatternDetailAdapter extends RecyclerView.Adapter<PatternDetailAdapter.PatternDetailViewHolder> {

    private LayoutInflater inflater;
    /**
     * Must be non-null whenever RecyclerView asks for the item count, because getItemCount reads
     * its length.
     */
    String[] urls;

    public PatternDetailAdapter(Context context, String[] urls)
    {
        inflater = LayoutInflater.from(context);
        this.urls = urls;
    }

    public void setUrls(String[] urls)
    {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PatternDetailViewHolder holder, int position)
    {
        // Picasso loads off the main thread, and a new request for the same ImageView replaces one
        // still pending from a recycled cell.
        com.squareup.picasso.Picasso.with(holder.thumbnail.getContext()).load(Uri.parse(urls[position])).into(holder.thumbnail);
    }

    @Override
    public PatternDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.pattern_detail_grid_cell, parent, false);
        PatternDetailViewHolder holder = new PatternDetailViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return urls.length;
    }

    class PatternDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        public PatternDetailViewHolder(View itemView)
        {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.pattern_detail_grid_image_view);
        }
    }

}
