/*
 * Supplies grid cells, one per image path of subcategory i of the entry at index 4 of
 * AdsConfig.imageTags. Each path is loaded with Picasso from a fixed base address, scaled and
 * cropped to fill its cell. Cell views are recycled, with an ImageViewHolder kept in each view's
 * tag so a reused cell skips the view lookup. The image list is fetched once in the constructor,
 * and getCount reads the size from that reference.
 */
package app.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draronor.ninjaphotosuit.vq1.R;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    private final ArrayList<String> imageUrls;
    private Context context;

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public ImageGridAdapter(Context context, int i) {
        this.context = context;
        // The cast expects getImages to return an ArrayList at runtime; any other List type throws
        // ClassCastException. i must be a valid subcategory index.
        this.imageUrls = (ArrayList) AdsConfig.imageTags.get(4).getSubCategories().get(i).getImages();
    }

    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the image path.
        return Integer.valueOf(i);
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageViewHolder imageViewHolder;
        // With no recycled view, a new cell and holder are created; otherwise the holder comes
        // back from the tag.
        if (view == null) {
            // Inflating with a null parent ignores the layout params of the XML root, which is why
            // the inflate lint warning is suppressed.
            view = layoutInflater.inflate(R.layout.item_grid_imageonline, null);
            imageViewHolder = new ImageViewHolder();
            imageViewHolder.imageView = view.findViewById(R.id.image);
            imageViewHolder.imageView.setMaxHeight(80);
            imageViewHolder.imageView.setMaxWidth(80);
            view.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) view.getTag();
        }
        // Reusing the same ImageView cancels its earlier Picasso request, so a recycled cell does
        // not receive an old image. fit waits for the view's size, centerCrop fills it and trims
        // the overflow, and the placeholder shows until the load finishes.
        RequestCreator load = Picasso.with(this.context).load("http://media.example/" + this.imageUrls.get(i));
        load.fit();
        load.centerCrop();
        load.placeholder(R.drawable.place_holder);
        load.into(imageViewHolder.imageView);
        return view;
    }
}
