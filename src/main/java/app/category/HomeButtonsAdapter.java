/*
 * Fills one page of the home button strip. Each row shows an icon and a label taken from shared
 * resource-id arrays, offset by the page index so every page covers its own slice.
 * HomeButtonsPagerAdapter creates one instance per page with the same arrays, page size and tap
 * listener. Taps are reported as indices into the full arrays rather than page-local rows.
 */
package app.category;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

import app.touch.RecyclerTouchListener;

public class HomeButtonsAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private int[] iconResIds;
    private int[] labelResIds;
    private int perPageCount;

    private final int pageIndex;
    private RecyclerTouchListener.OnItemTapListener clickListener;
    private Context context;

    HomeButtonsAdapter(Context context, int pageIndex, int[] iconResIds, int[] labelResIds, int perPageCount, RecyclerTouchListener.OnItemTapListener clickListener) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.iconResIds = iconResIds;
        this.labelResIds = labelResIds;
        this.perPageCount = perPageCount;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;

        ButtonViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.imageView);
            this.labelView = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    private void bindItem(ButtonViewHolder holder, int position) {
        // Converts to a global index: on page 1 with 4 per page, row 2 maps to 6. Both arrays must
        // reach the highest index used.
        int index = position + pageIndex * perPageCount;
        // Below API 23 the one-argument getDrawable is used. Otherwise the overload taking a theme
        // is called with null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            holder.iconView.setBackground(context.getResources().getDrawable(iconResIds[index]));
        else
            holder.iconView.setBackground(context.getResources().getDrawable(iconResIds[index], null));

        holder.labelView.setText(context.getResources().getText(labelResIds[index]));
        // getAdapterPosition is read at tap time, so a recycled holder reports its current row.
        // The page offset is added again to match the binding index.
        holder.itemView.setOnClickListener(v -> clickListener.onItemTap(holder.getAdapterPosition() + (pageIndex * perPageCount)));
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonViewHolder(inflater.inflate(R.layout.bottom_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ButtonViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The page total is the ceiling of length divided by perPageCount. 9 icons at 4 per page
        // gives 2.25, which rounds to 2, so there are 3 pages. Every page except the last holds
        // perPageCount rows, and the last holds the remainder: 9 - 2*4 = 1.
        float pageCount = (float) iconResIds.length / perPageCount;
        int totalPages = pageCount > Math.round(pageCount) ? Math.round(pageCount) + 1 : Math.round(pageCount);
        return (pageIndex + 1) == totalPages ? iconResIds.length - pageIndex * perPageCount : (perPageCount);
    }
}
