/*
 * Feeds a RecyclerView with one row per PatternItem. Each row shows the item's preview image,
 * loaded by Picasso from previewUrl with a placeholder until it arrives. A row click reports the
 * holder's adapter position to the OnPatternItemClickListener, and the owner maps that position
 * back onto its own list. The list is held by reference, so the caller's list and the one read
 * here are the same object.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.List;

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
    OnPatternItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * The constructor always overwrites this default, so the list passed to it must not be null.
     */
    List<PatternItem> patterns = Collections.emptyList();

    public PatternAdapter(Context context, List<PatternItem> patterns) {
        this.inflater = LayoutInflater.from(context);
        this.patterns = patterns;
    }

    public void setListener(OnPatternItemClickListener newListener) {
        this.listener = newListener;
    }

    /**
     * Stores the new list by reference before calling notifyDataSetChanged().
     */
    public void setPatterns(List<PatternItem> patterns) {
        this.patterns = patterns;
        this.notifyDataSetChanged();
    }

    public PatternAdapter.PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatternAdapter.PatternViewHolder(this.inflater.inflate(R.layout.pattern_online_row_layout, parent, false));
    }

    public void onBindViewHolder(PatternAdapter.PatternViewHolder holder, int position) {
        // The URL is parsed again on every bind. Picasso drops an earlier pending load when the
        // same ImageView is reused for another row, so a recycled row does not show a stale image.
        RequestCreator builder = Picasso.with(holder.thumbnail.getContext()).load(Uri.parse(this.patterns.get(position).previewUrl));
        builder.placeholder(R.drawable.pattern_place_holder);
        builder.into(holder.thumbnail);
    }

    public int getItemCount() {
        return this.patterns.size();
    }

    class PatternViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;

        public PatternViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView)itemView.findViewById(R.id.pattern_online_image_view);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            // setListener must have been called first. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while a row is being removed, and that value is passed
            // on unchanged.
            PatternAdapter.this.listener.onItemClick(this.getAdapterPosition());
        }
    }

    public interface OnPatternItemClickListener {
        void onItemClick(int position);
    }
}
