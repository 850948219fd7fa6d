/*
 * Empty RecyclerView adapter: getItemCount is 0, so RecyclerView never asks it to create or bind a
 * holder, and the null from onCreateViewHolder is never reached.
 */
package app.pattern;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public PlaceholderAdapter() {
    }

    public void reset() {
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindViewHolder(VH holder, int position) {
    }

    public int getItemCount() {
        return 0;
    }
}
