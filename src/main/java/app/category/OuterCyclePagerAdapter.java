/*
 * Builds the outer pages of a two-level browser, one page per category in AdsConfig.imageTags.
 * Each page hosts a vertical infinite cycle pager that gets a fresh ItemPagerAdapter listing all
 * categories. That pager is asked to start at the same index as its outer page.
 */
package app.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

public class OuterCyclePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    public OuterCyclePagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int size = 0;
        try {
            // An exception while reading the shared list is printed, and the pager shows zero
            // pages.
            size = AdsConfig.imageTags.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View v = inflater.inflate(R.layout.two_way_item, container, false);
        VerticalInfiniteCycleViewPager vicvp = (VerticalInfiniteCycleViewPager) v.findViewById(R.id.vicvp);
        vicvp.setAdapter(new ItemPagerAdapter(context));
        // Unlike the single-category adapters, this uses the page position parameter itself.
        vicvp.setCurrentItem(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every page to be recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
