/*
 * Feeds a horizontal pager with the subcategories of one category in AdsConfig.imageTags, chosen
 * by the constructor index. Every page inflates two_way_item. Its vertical infinite cycle pager
 * receives a new ThumbnailCardAdapter built from that same category index, not from the page
 * position.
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

public class FourthCyclePagerAdapter  extends PagerAdapter {

    private int position;
    private Context context;
    private LayoutInflater inflater;

    public FourthCyclePagerAdapter(Context context, int position) {
        this.context = context;
        this.position = position;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int size = 0;
        try {
            // An exception from the lookup is printed and the count stays 0. Examples are a null
            // subcategory list or an index the list does not reach.
            size = AdsConfig.imageTags.get(position).getSubCategories().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View v = inflater.inflate(R.layout.two_way_item, container, false);
        VerticalInfiniteCycleViewPager vicvp = (VerticalInfiniteCycleViewPager) v.findViewById(R.id.vicvp);
        vicvp.setAdapter(new ThumbnailCardAdapter(context, this.position));
        vicvp.setCurrentItem(this.position);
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
        // POSITION_NONE makes the ViewPager rebuild every page after notifyDataSetChanged, so
        // changes in imageTags show up.
        return POSITION_NONE;
    }
}
