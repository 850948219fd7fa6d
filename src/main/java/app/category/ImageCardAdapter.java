/*
 * Supplies ViewPager pages, one card per subcategory of the category at categoryIndex in
 * AdsConfig.imageTags. Each card shows the subcategory's name, its image count in parentheses, the
 * category type and its large image, which is loaded through Universal Image Loader. getCount and
 * instantiateItem read that shared static list on every call, so it must already hold the category
 * when the pager asks for pages. A tap on a card passes its page position to the listener, which
 * starts DataStoreSubActivity with the category and that position.
 */
package app.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.draronor.ninjaphotosuit.activity.DataStoreSubActivity;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.model.SubCategory;
import app.touch.TextActionListener;

public class ImageCardAdapter extends PagerAdapter {
    Context context;
    int categoryIndex;

    private LayoutInflater inflater;
    /**
     * Opens DataStoreSubActivity for a tapped card; only the index callback acts.
     */
    private TextActionListener listener = new TextActionListener() {

        @Override
        public void onTextSelected(String text) {
        }

        @Override
        public void onTextCleared() {
        }

        @Override
        public void onTextIndexChanged(int index) {
            // The category index from the constructor goes in cat_type and the tapped position in
            // cat_pos; for example, card 3 of category 1 sends cat_type=1 and cat_pos=3.
            context.startActivity(new Intent(context, DataStoreSubActivity.class).putExtra("cat_type", categoryIndex).putExtra("cat_pos", index));
        }
    };

    /**
     * i is the index into AdsConfig.imageTags whose subcategories this adapter pages through; it
     * is set only here.
     */
    ImageCardAdapter(Context context, int i) {
        this.context = context;
        this.categoryIndex = i;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item, viewGroup, false);
        TextView txt_item = view.findViewById(R.id.txt_item);
        ImageView img_item = view.findViewById(R.id.img_item);
        CardView card = view.findViewById(R.id.ccc);
        TextView txt_size = view.findViewById(R.id.txt_size);
        TextView txt_type = view.findViewById(R.id.txt_type);

        // The options show a placeholder while loading, show no_image for an empty URI or a failed
        // load, cache in memory and on disk, and follow the EXIF data.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.img_loading);
        builder.showImageForEmptyUri(R.drawable.no_image);
        builder.showImageOnFail(R.drawable.no_image);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        DisplayImageOptions options = builder.build();

        String imgUrl = ((SubCategory) AdsConfig.imageTags.get(this.categoryIndex).getSubCategories().get(i)).getLargeImage();
        String size = "" + ((SubCategory) AdsConfig.imageTags.get(this.categoryIndex).getSubCategories().get(i)).getImages().size();
        String type = AdsConfig.imageTags.get(this.categoryIndex).getType();
        String name = ((SubCategory) AdsConfig.imageTags.get(this.categoryIndex).getSubCategories().get(i)).getName();

        // An empty image name skips the load, so no request is made for a subcategory without an
        // image.
        if (!imgUrl.equals("")) {
            ImageLoader.getInstance().displayImage("http://media.example/" + imgUrl, img_item, options, new SimpleImageLoadingListener(), null);
        }

        txt_item.setText(name);
        txt_size.setText("(" + size + ")");
        txt_type.setText(type);
        // The lambda captures this page's position i, so each card reports its own index.
        card.setOnClickListener(v -> listener.onTextIndexChanged(i));
        // The page attaches its own view and returns it as its key, which isViewFromObject
        // compares and destroyItem removes.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // The count comes from the same list instantiateItem indexes, so positions 0 to size-1 are
        // valid there.
        return AdsConfig.imageTags.get(categoryIndex).getSubCategories().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    // POSITION_NONE, so pages are rebuilt when the data set changes
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }
}
