/*
 * Splits a set of home buttons into pages for a ViewPager. Each page is a horizontal RecyclerView
 * driven by a HomeButtonsAdapter that receives the page index and the shared icon and label
 * arrays. The page count here uses the same ceiling arithmetic as HomeButtonsAdapter.getItemCount,
 * which sizes the last page from the remainder.
 */
package app.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.draronor.ninjaphotosuit.vq1.R;

import app.touch.RecyclerTouchListener;

public class HomeButtonsPagerAdapter extends PagerAdapter {

    private int[] iconResIds;
    private int[] labelResIds;
    private int perPageCount;
    private Context context;
    private RecyclerTouchListener.OnItemTapListener clickListener;

    public HomeButtonsPagerAdapter(Context context, int[] iconResIds, int[] labelResIds, int perPageCount, RecyclerTouchListener.OnItemTapListener clickListener) {
        this.context = context;
        this.iconResIds = iconResIds;
        this.labelResIds = labelResIds;
        this.perPageCount = perPageCount;
        this.clickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // 10 icons at 4 per page gives 2.5, and Math.round gives 3, which is not below 2.5, so
        // there are 3 pages. perPageCount must be positive.
        float pageCount = (float) iconResIds.length / perPageCount;
        return pageCount > Math.round(pageCount) ? Math.round(pageCount) + 1 : Math.round(pageCount);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.adapter_home_pager, container, false);

        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.homeButtonsRecyclerView);
        // The scroll effect has its own try block, so any exception there is printed and the page
        // is still built without the effect.
        try{
            com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener mEffects = new com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener();
            mEffects.setTransitionEffect(1);
            recyclerView.addOnScrollListener(mEffects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The pager position is passed as the page index, which selects this page's slice of the
        // arrays.
        recyclerView.setAdapter(new HomeButtonsAdapter(context, position, iconResIds, labelResIds, perPageCount, clickListener));

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
