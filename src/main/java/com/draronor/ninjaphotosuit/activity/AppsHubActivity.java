package com.draronor.ninjaphotosuit.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draronor.ninjaphotosuit.vq1.R;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.model.HomeCatalog;
import app.network.ApiClient;
import app.network.AppService;
import app.sticker.ui.AppHubFragment;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/**
 * The apps hub: loads the catalogue from the server (AppsHubCallback parses and caches it) and
 * shows one AppHubFragment tab for "Top", "New", "Home" and each catalogue category. A failed load
 * shows the cached catalogue, or the empty state when there is none.
 */
public class AppsHubActivity extends AppCompatActivity {

    /**
     * The catalogue the tabs read.
     */
    public static HomeCatalog homeCatalog;
    /**
     * The tab shown first.
     */
    int pageIndex;
    /**
     * Name of the catalogue cache file in the app's files folder.
     */
    String cacheName = "apps_hub.json";
    /**
     * The loading image; it pulses until the catalogue or the empty state is shown.
     */
    View animatedView;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_hub);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        emptyView = findViewById(R.id.txtEmpty);
        animatedView = findViewById(R.id.imgLoading);

        // Each animation's end starts the other.
        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);
        Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        zoomIn.setAnimationListener(new LoopAnimationListener(this, zoomOut));
        zoomOut.setAnimationListener(new RepeatAnimationListener(this, zoomIn));
        animatedView.startAnimation(zoomIn);

        ApiClient.getClient().create(AppService.class).getAppsHub().enqueue(new AppsHubCallback(this));
    }

    /**
     * Shows homeCatalog as tabs, opening tab pageIndex.
     */
    static void loadCatalog(AppsHubActivity activity, int pageIndex) {
        List<String> titles = new ArrayList<>(Arrays.asList("Top", "New", "Home"));
        if (homeCatalog.getCatDetails() != null) {
            for (HomeCatalog.CatDetail catDetail : homeCatalog.getCatDetails()) {
                titles.add(catDetail.getCatName());
            }
        }
        activity.viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AppHubFragment.newInstance(position, titles.get(position), 3);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        activity.tabLayout.setViewPager(activity.viewPager);
        activity.viewPager.setCurrentItem(pageIndex);
        activity.animatedView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
    }

    /**
     * Shows the empty-state message instead of the tabs.
     */
    void showEmptyState() {
        animatedView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the cached catalogue, or the empty state when there is no readable cache.
     */
    void onLoadFailed() {
        try (BufferedSource source = Okio.buffer(Okio.source(FileUtils.getFile(cacheName)))) {
            homeCatalog = new Gson().fromJson(source.readUtf8(), HomeCatalog.class);
        } catch (Exception e) {
            homeCatalog = null;
        }
        if (homeCatalog != null) {
            loadCatalog(this, pageIndex);
        } else {
            showEmptyState();
        }
    }
}
