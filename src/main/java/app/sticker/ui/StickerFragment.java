/*
 * Hosts a ViewPager with a SmartTabLayout in which each page index maps first to a local asset
 * from AssetLoader, then to a remote subcategory from AdsConfig.imageTags. initialTab also serves
 * as the imageTags index. setupPager takes the page count from those static lists and the network
 * state, and createTabView labels each tab from the same lists with the same offset. The counts
 * read in setupPager must therefore still hold when the tabs are built. onViewCreated and
 * onActivityResult both reach a subcategory page by adding a cat_pos value to the local count, and
 * onClick routes the Done and Store buttons.
 */
package app.sticker.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import app.model.AssetLoader;
import app.model.SubCategory;
import app.touch.ActionListener;
import app.touch.ClearableActionListener;
import app.touch.SelectionListener;
import app.touch.TextActionListener;
import app.touch.ToggleListener;

import app.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Pager of StickerGridFragment pages for one category picked by initialTab: 0 frames, 2 slogans, 3
 * stickers, and 1 remote subcategories only. The handler and bitmap from the constructor are
 * passed to every page.
 */
public class StickerFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds pages and titles in two parallel lists that addFragment keeps the same length, so
     * getItem and getPageTitle index both the same way.
     */
    static class StickerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments = new ArrayList<>();
        private final ArrayList<String> titles = new ArrayList<>();

        StickerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // setupPager gives every page the same title; tab contents come from the custom tab
            // view.
            return this.titles.get(i);
        }
    }

    FragmentActivity activity;
    /**
     * Image options built once in the constructor and reused for every tab icon.
     */
    private DisplayImageOptions displayOptions;
    private SmartTabLayout tabLayout;
    /**
     * Snackbar anchor for offline Store taps, set in onViewCreated.
     */
    RelativeLayout parentView;
    /**
     * Category from 0 to 3, also used as the index into AdsConfig.imageTags for remote
     * subcategories.
     */
    int initialTab;
    private ViewPager viewPager;
    /**
     * Receives the Done action in onClick and is handed to every page. It is null when the
     * no-argument constructor is used.
     */
    private ActionListener stickerHandler;
    /**
     * When true, onViewCreated jumps to the page for the cat_pos extra of the activity's intent.
     */
    private boolean selectOnStart;
    /**
     * Passed unchanged to every page.
     */
    private Bitmap bitmap;

    /**
     * Android recreates fragments through this no-argument constructor after process death; such a
     * fragment shows tab 0 with no handler. A configuration change keeps the retained instance
     * (onViewCreated).
     */
    public StickerFragment() {
        this(null, false, 0, null);
    }

    @SuppressLint({"ValidFragment"})
    public StickerFragment(ActionListener stickerHandler, boolean selectOnStart, int initialTab, Bitmap bitmap) {
        this.stickerHandler = stickerHandler;
        this.selectOnStart = selectOnStart;
        this.initialTab = initialTab;
        // Tab icons show a loading placeholder and the no_image drawable for an empty URI or a
        // failed load. They are cached in memory and on disk, follow EXIF orientation and decode
        // as ARGB_8888.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.img_loading);
        builder.showImageForEmptyUri(R.drawable.no_image);
        builder.showImageOnFail(R.drawable.no_image);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        this.displayOptions = builder.build();
        this.bitmap = bitmap;
    }

    /**
     * Only request code 200 with extras is handled. "cat_pos" is the subcategory the store returned
     * (missing counts as 0); the pager of this fragment's tab (initialTab 0 to 3) moves to its page,
     * which comes after the bundled pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200 && data != null && data.getExtras() != null) {
            int catPos = data.getExtras().getInt("cat_pos", 0);
            if (this.initialTab == 3) {
                // The page is the local count plus the subcategory position, e.g. 5 stickers and
                // subcategory 2 select page 7. ViewPager clamps an index past the last page to the
                // last page.
                if (NetworkUtils.isNetworkAvailable()) {
                    this.viewPager.setCurrentItem(AssetLoader.stickers.size() + catPos, true);
                } else {
                    this.viewPager.setCurrentItem(AssetLoader.stickers.size() + catPos, true);
                }
            } else if (this.initialTab == 2) {
                if (NetworkUtils.isNetworkAvailable()) {
                    this.viewPager.setCurrentItem(AssetLoader.slogans.size() + catPos, true);
                } else {
                    this.viewPager.setCurrentItem(AssetLoader.slogans.size() + catPos, true);
                }
            } else if (this.initialTab == 1) {
                // Tab 1 has no bundled pages, so the subcategory position is the page index directly.
                this.viewPager.setCurrentItem(catPos, true);
            } else if (this.initialTab == 0) {
                if (NetworkUtils.isNetworkAvailable()) {
                    this.viewPager.setCurrentItem(AssetLoader.frames.size() + catPos, true);
                } else {
                    this.viewPager.setCurrentItem(AssetLoader.frames.size() + catPos, true);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids other than Done are checked for the Store button. Done falls to the else-if chain,
        // where the handler receives only the first of ToggleListener, SelectionListener,
        // ClearableActionListener or TextActionListener it implements. A null handler matches none
        // of them.
        if (id != R.id.imgDone) {
            if (id == R.id.imgStore) {
                // Online, a StoreAdCallback bound to this fragment is passed to AdManager.
                // Offline, a snackbar reports no connection.
                if (NetworkUtils.isNetworkAvailable()) {
                    AdManager.showAdmobInterstitial(new StoreAdCallback(this));
                    return;
                }
                Snackbar snackbar = Snackbar.make(this.parentView, this.activity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } else if (this.stickerHandler instanceof ToggleListener) {
            ((ToggleListener) this.stickerHandler).onToggle();
        } else if (this.stickerHandler instanceof SelectionListener) {
            ((SelectionListener) this.stickerHandler).onDismiss();
        } else if (this.stickerHandler instanceof ClearableActionListener) {
            ((ClearableActionListener) this.stickerHandler).onClear();
        } else if (this.stickerHandler instanceof TextActionListener) {
            ((TextActionListener) this.stickerHandler).onTextCleared();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is set here, before onViewCreated, and later supplies snackbar strings.
        this.activity = getActivity();
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.tabLayout = view.findViewById(R.id.viewpager_tab);
        this.viewPager = view.findViewById(R.id.viewpager);
        this.parentView = view.findViewById(R.id.parentView);
        view.findViewById(R.id.imgStore).setOnClickListener(this);
        view.findViewById(R.id.imgDone).setOnClickListener(this);
        // setupPager ends with tabLayout.setViewPager, which builds the tabs, so the custom tab
        // provider from setupTabs must be installed first.
        setupTabs();
        setupPager();
        StringBuilder stringBuilder;
        if (this.selectOnStart) {
            int i;
            // The intent extra defaults to 0. Online, the target page is the local count plus
            // catPos, so 4 slogans and cat_pos 1 open page 5.
            int catPos = getActivity().getIntent().getIntExtra("cat_pos", 0);
            if (this.initialTab == 3) {
                if (NetworkUtils.isNetworkAvailable()) {
                    this.viewPager.setCurrentItem(AssetLoader.stickers.size() + catPos, true);
                } else {
                    ViewPager viewPager = this.viewPager;
                    i = this.initialTab;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append(AssetLoader.stickers.size() + i);
                    viewPager.setCurrentItem(Integer.parseInt(stringBuilder.toString()), true);
                }
            } else if (this.initialTab == 2) {
                if (NetworkUtils.isNetworkAvailable()) {
                    this.viewPager.setCurrentItem(AssetLoader.slogans.size() + catPos, true);
                } else {
                    ViewPager viewPager2 = this.viewPager;
                    i = this.initialTab;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append(AssetLoader.slogans.size() + i);
                    viewPager2.setCurrentItem(Integer.parseInt(stringBuilder.toString()), true);
                }
            } else if (this.initialTab == 1) {
                // Tab 1 has only remote pages, so catPos is the page index.
                this.viewPager.setCurrentItem(catPos, true);
            } else if (this.initialTab == 0) {
                if (NetworkUtils.isNetworkAvailable()) {
                    this.viewPager.setCurrentItem(AssetLoader.frames.size() + catPos, true);
                } else {
                    ViewPager viewPager3 = this.viewPager;
                    i = this.initialTab;
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append(AssetLoader.frames.size() + i);
                    viewPager3.setCurrentItem(Integer.parseInt(stringBuilder.toString()), true);
                }
            }
        }
        // The handler and bitmap live only in fields, not in arguments or saved state. Retaining
        // the instance is what keeps them across a configuration change.
        setRetainInstance(true);
    }

    private void setupTabs() {
        // The provider ignores the adapter and builds each tab from its position alone.
        this.tabLayout.setCustomTabView((viewGroup, i, adapter) -> createTabView(viewGroup, i));
        // Page changes are reported to a TabPageChangeListener bound to this fragment.
        this.tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    private View createTabView(ViewGroup viewGroup, final int i) {
        final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_icon, viewGroup, false);
        final ImageView imageView = inflate.findViewById(R.id.imageView);
        final TextView textView = inflate.findViewById(R.id.textView);
        StringBuilder stringBuilder;
        String str = "";
        // Positions below the local count show a bundled asset's thumbnail and name. Higher
        // positions show subcategory i minus the local count from imageTags.get(initialTab), so
        // with 5 stickers tab 7 shows subcategory 2. Remote image paths get the media host prefix;
        // local thumbnails are used as they are.
        if (this.initialTab == 3) {
            if (i < AssetLoader.stickers.size()) {
                str = AssetLoader.stickers.get(i).getThumbnail();
                textView.setText(AssetLoader.stickers.get(i).getName());
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append("http://media.example/");
                stringBuilder.append(((SubCategory) AdsConfig.imageTags.get(3).getSubCategories().get(i - AssetLoader.stickers.size())).getLargeImage());
                str = stringBuilder.toString();
                textView.setText(((SubCategory) AdsConfig.imageTags.get(3).getSubCategories().get(i - AssetLoader.stickers.size())).getName());
            }
        } else if (this.initialTab == 2) {
            if (i < AssetLoader.slogans.size()) {
                str = AssetLoader.slogans.get(i).getThumbnail();
                textView.setText(AssetLoader.slogans.get(i).getName());
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append("http://media.example/");
                stringBuilder.append(((SubCategory) AdsConfig.imageTags.get(2).getSubCategories().get(i - AssetLoader.slogans.size())).getLargeImage());
                str = stringBuilder.toString();
                textView.setText(((SubCategory) AdsConfig.imageTags.get(2).getSubCategories().get(i - AssetLoader.slogans.size())).getName());
            }
        } else if (this.initialTab == 1) {
            // Tab 1 indexes subcategories directly, which matches its pager having no local pages.
            stringBuilder = new StringBuilder();
            stringBuilder.append("http://media.example/");
            stringBuilder.append(((SubCategory) AdsConfig.imageTags.get(1).getSubCategories().get(i)).getLargeImage());
            str = stringBuilder.toString();
            textView.setText(((SubCategory) AdsConfig.imageTags.get(1).getSubCategories().get(i)).getName());
        } else if (this.initialTab == 0) {
            if (i < AssetLoader.frames.size()) {
                str = AssetLoader.frames.get(i).getThumbnail();
                textView.setText(AssetLoader.frames.get(i).getName());
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append("http://media.example/");
                stringBuilder.append(((SubCategory) AdsConfig.imageTags.get(0).getSubCategories().get(i - AssetLoader.frames.size())).getLargeImage());
                str = stringBuilder.toString();
                textView.setText(((SubCategory) AdsConfig.imageTags.get(0).getSubCategories().get(i - AssetLoader.frames.size())).getName());
            }
        }
        // Loads through the shared ImageLoader instance with this fragment's options and reports
        // to a TabIconLoadingListener bound to this fragment.
        ImageLoader.getInstance().displayImage(str, imageView, this.displayOptions, new TabIconLoadingListener(this));
        return inflate;
    }

    /**
     * Online, the page count is local assets plus remote subcategories; offline, local assets
     * only. Category 1 always counts its remote subcategories, regardless of connection. Any
     * exception, or an unknown category, yields zero pages.
     */
    private void setupPager() {
        int pageCount;
        int i = 0;
        // Pages go to the child fragment manager, so they belong to this fragment rather than to
        // the activity.
        StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        // For example, online with 5 stickers and 3 sticker subcategories gives 8 pages; offline
        // gives 5.
        if (this.initialTab == 3) {
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    pageCount = AdsConfig.imageTags.get(3).getSubCategories().size();
                    i = AssetLoader.stickers.size();
                    pageCount += i;
                } catch (Exception e) {
                    e.printStackTrace();
                    pageCount = 0;
                }
            } else {
                try {
                    pageCount = AssetLoader.stickers.size();
                } catch (Exception e) {
                    e.printStackTrace();
                    pageCount = 0;
                }
            }
        } else if (this.initialTab == 2) {
            try {
                if (NetworkUtils.isNetworkAvailable()) {
                    try {
                        pageCount = AdsConfig.imageTags.get(2).getSubCategories().size();
                        i = AssetLoader.slogans.size();
                        pageCount += i;
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageCount = 0;
                    }
                } else {
                    try {
                        pageCount = AssetLoader.slogans.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageCount = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                pageCount = 0;
            }
        } else if (this.initialTab == 1) {
            try {
                pageCount = AdsConfig.imageTags.get(1).getSubCategories().size();
            } catch (Exception e) {
                e.printStackTrace();
                pageCount = 0;
            }
        } else if (this.initialTab == 0) {
            try {
                if (NetworkUtils.isNetworkAvailable()) {
                    try {
                        pageCount = AdsConfig.imageTags.get(0).getSubCategories().size();
                        i = AssetLoader.frames.size();
                        pageCount += i;
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageCount = 0;
                    }
                } else {
                    try {
                        pageCount = AssetLoader.frames.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageCount = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                pageCount = 0;
            }
        } else {
            pageCount = 0;
        }

        // A page whose creation throws is logged and left out, so the adapter can end up with
        // fewer pages than pageCount.
        for (i = 0; i < pageCount; i++) {
            try {
                stickerPagerAdapter.addFragment(createPage(i), "FragmentSticker");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter must be set before setViewPager, which reads its count to build one tab per
        // page.
        this.viewPager.setAdapter(stickerPagerAdapter);
        this.tabLayout.setViewPager(this.viewPager);
    }

    /**
     * Each page gets the category, the shared handler and bitmap, and its own index, the same
     * index createTabView uses for its tab.
     */
    private Fragment createPage(int i) {
        return new StickerGridFragment(this.initialTab, this.stickerHandler, i, this.bitmap);
    }
}
