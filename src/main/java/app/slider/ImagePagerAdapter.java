/*
 * Pages through a fixed list of prebuilt ImageViews, adding the view for position i on
 * instantiation and removing it on destroy. Each view serves as its own page key. A view can sit
 * in only one parent, so a page must be destroyed before the same position is instantiated again.
 */
package app.slider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> list) {
        this.images = list;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        ImageView imageView = this.images.get(i);
        viewGroup.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes by position instead of by obj; both name the same view, because instantiateItem
        // returned images.get(i).
        viewGroup.removeView(this.images.get(i));
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Reference identity, since the key is the view itself.
        return view == obj;
    }
}
