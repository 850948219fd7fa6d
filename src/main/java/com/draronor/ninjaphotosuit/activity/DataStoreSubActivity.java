/*
 * Shows one sub-category of a store section, picked by the cat_type and cat_pos extras from
 * AdsConfig.imageTags, as a collapsing banner, a title and a grid of remote images. The use button
 * checks a per-category boolean in the ads preferences. If it is set, the category opens directly.
 * Otherwise a promo dialog opens, and its clickable views start a rewarded video. unlockCategory
 * stores the flag, dismisses that dialog and opens the category, so it relies on showPromoDialog
 * having created promoDialog first. Wallpapers open WallpaperActivity, and every other section
 * goes through showAd.
 */
package com.draronor.ninjaphotosuit.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.allmodules.collagelib.ImageUtils;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.draronor.allmodules.collagelib.FragmentLookup;
import app.util.NetworkUtils;
import app.sticker.ui.AdDialogFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DataStoreSubActivity extends BaseActivity implements View.OnClickListener {


    /**
     * catType is the index into AdsConfig.imageTags. Going by the title strings used below, 0 is
     * frames, 1 is language slogans, 2 is slogans, 3 is stickers and 4 is wallpapers. catPos
     * indexes that section's sub-categories.
     */
    private int catPos, catType;
    private String catName, title, catPath;
    private DisplayImageOptions displayOptions;
    private SharedPreferences prefs;
    /**
     * Mirrors the preference stored under catName, so that handleUseClick can decide without
     * reading the preferences again.
     */
    private boolean unlocked;
    private Button useButton;
    Dialog promoDialog;
    CoordinatorLayout parentView;
    ProgressBar progressBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_store_sub;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.beauty_gallery_fragment_container;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shows a loading placeholder, uses no_image for an empty URI or a failed load, and caches
        // in memory and on disk. The same options serve the banner and the promo dialog
        // background.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(R.drawable.img_loading);
        options.showImageForEmptyUri(R.drawable.no_image);
        options.showImageOnFail(R.drawable.no_image);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        options.bitmapConfig(Bitmap.Config.ARGB_8888);
        displayOptions = options.build();

        // This preferences file holds one unlock boolean per category name.
        prefs = getSharedPreferences(AdsConfig.prefsName, Context.MODE_PRIVATE);

        setupToolbar();
        // Without extras both indexes stay 0, so the first sub-category of section 0 is shown.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                catPos = extras.getInt("cat_pos");
                catType = extras.getInt("cat_type");
            }
        }

        ImageView banner = (ImageView) findViewById(R.id.imgCatBanner);
        parentView = (CoordinatorLayout) findViewById(R.id.parentView);
        // The grid uses two columns unless the section is stickers (type 3), which uses three.
        int spanCount = 2;
        ArrayList<String> appIcons = null;
        // Each branch reads the banner path, the image list and the name from the same
        // sub-category, and appends a section word to the title. A catType outside 0 to 4 matches
        // no branch, which leaves catName, catPath and title null and appIcons null.
        if (catType == 3) {
            catPath = AdsConfig.imageTags.get(3).getSubCategories().get(catPos).getBanner();
            appIcons = (ArrayList<String>) AdsConfig.imageTags.get(3).getSubCategories().get(catPos).getImages();
            catName = AdsConfig.imageTags.get(3).getSubCategories().get(catPos).getName();
            title = catName + " " + getResources().getString(R.string.txt_stickers);
            spanCount = 3;
            // Only the sticker set named "Text" gets the dark overlay background. Other sticker
            // sets get white, and the other sections keep the layout's background.
            if (catName.equals("Text")) {
                parentView.setBackgroundColor(getResources().getColor(R.color.black_overlay));
            } else {
                parentView.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } else if (catType == 2) {
            catPath = AdsConfig.imageTags.get(2).getSubCategories().get(catPos).getBanner();
            appIcons = (ArrayList<String>) AdsConfig.imageTags.get(2).getSubCategories().get(catPos).getImages();
            catName = AdsConfig.imageTags.get(2).getSubCategories().get(catPos).getName();
            title = catName + " " + getResources().getString(R.string.txt_slogans);

        } else if (catType == 1) {
            catPath = AdsConfig.imageTags.get(1).getSubCategories().get(catPos).getBanner();
            appIcons = (ArrayList<String>) AdsConfig.imageTags.get(1).getSubCategories().get(catPos).getImages();
            catName = AdsConfig.imageTags.get(1).getSubCategories().get(catPos).getName();
            title = catName + " " + getResources().getString(R.string.txt_lang_slogans);

        } else if (catType == 0) {
            catPath = AdsConfig.imageTags.get(0).getSubCategories().get(catPos).getBanner();
            appIcons = (ArrayList<String>) AdsConfig.imageTags.get(0).getSubCategories().get(catPos).getImages();
            catName = AdsConfig.imageTags.get(0).getSubCategories().get(catPos).getName();
            title = catName + " " + getResources().getString(R.string.txt_frames);

        } else if (catType == 4) {
            catPath = AdsConfig.imageTags.get(4).getSubCategories().get(catPos).getBanner();
            appIcons = (ArrayList<String>) AdsConfig.imageTags.get(4).getSubCategories().get(catPos).getImages();
            catName = AdsConfig.imageTags.get(4).getSubCategories().get(catPos).getName();
            title = catName + " " + getResources().getString(R.string.txt_wallpapers);

        }

        useButton = (Button) findViewById(R.id.btnUse);
        // The key is the display name, so two sub-categories with the same name share one unlock
        // state.
        unlocked = prefs.getBoolean(catName, false);
        if (unlocked) {
            useButton.setText(context.getResources().getString(R.string.txt_use));
        } else {
            useButton.setText(context.getResources().getString(R.string.promo_free));
        }

        // Being offline only shows a notice; the loads below still run and can be served from the
        // cache.
        if (!NetworkUtils.isNetworkAvailable()) {
            Snackbar.make(parentView, getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.colorAccent));
        // The expanded title is transparent, so the title is only visible once the toolbar
        // collapses.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbarLayout.setTitle(title);

        RecyclerView storeRecyclerView = (RecyclerView) findViewById(R.id.storeRecyclerView);
        storeRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false));
        // The banner URL is the fixed asset host prefix followed by catPath, and load events go to
        // DataStoreSubActivityListener.
        ImageLoader.getInstance().displayImage("http://assets.example/" + catPath, banner, displayOptions,
                new DataStoreSubActivityListener(this), null);
        // When appIcons is null the grid gets no adapter and stays empty.
        if (appIcons != null) {
            storeRecyclerView.setAdapter(new StoreImageAdapter(this, appIcons, catType));

        }

    }

    /**
     * Must only run after showPromoDialog, which creates progressBar and promoDialog. When no
     * rewarded video is loaded, the progress bar is hidden and the dialog closed before an error
     * notice.
     */
    private void showRewardedAd() {
        if (NetworkUtils.isNetworkAvailable()) {
            // The bar stays visible while the video is shown; this method hides it only when no
            // video is loaded.
            progressBar.setVisibility(View.VISIBLE);
            if (AdManager.rewardedVideoAd.isLoaded()) {
                AdManager.showRewardedVideo(new DataStoreSubRewardListener(this));
            } else {
                progressBar.setVisibility(View.GONE);
                promoDialog.dismiss();
                Snackbar.make(parentView, getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();

            }

        } else {
            promoDialog.dismiss();
            Snackbar.make(parentView, getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * An unlocked category goes straight to its content; a locked one gets the promo dialog.
     */
    private void handleUseClick() {
        if (unlocked) {
            openCategory();
        } else {
            showPromoDialog();
        }
    }

    /**
     * The toolbar's own title is hidden through setDisplayShowTitleEnabled(false), so the title
     * the user sees comes from the collapsing layout.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.txt_store));
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Each item string is a path relative to the asset host. The item layout depends on the
     * section type given at construction, not on the individual item.
     */
    class StoreImageAdapter extends RecyclerView.Adapter<StoreImageAdapter.StoreImageViewHolder> {

        private final DisplayImageOptions imageOptions;
        private final LayoutInflater inflater;
        private final ArrayList<String> items;
        private final int viewType;

        private StoreImageAdapter(Context context, ArrayList<String> items, int viewType) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
            options.showImageOnLoading(R.drawable.img_loading);
            options.showImageForEmptyUri(R.drawable.no_image);
            options.showImageOnFail(R.drawable.no_image);
            options.cacheInMemory(true);
            options.cacheOnDisk(true);
            options.considerExifParams(true);
            options.bitmapConfig(Bitmap.Config.ARGB_8888);
            imageOptions = options.build();
            this.viewType = viewType;
        }

        @Override
        public StoreImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The viewType parameter is ignored and the section type chosen in the constructor
            // decides the layout: 3 uses the sticker layout, 1 or 2 the slogan layout, and 0, 4 or
            // anything else the wallpaper layout.
            if (this.viewType == 3) {
                return new StoreImageViewHolder(inflater.inflate(R.layout.adapter_store_sub, parent, false));

            } else if (this.viewType == 2 || this.viewType == 1) {
                return new StoreImageViewHolder(inflater.inflate(R.layout.adapter_store_sub_slogan, parent, false));

            } else {
                return new StoreImageViewHolder(inflater.inflate(R.layout.adapter_store_sub_wallpaper, parent, false));
            }

        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(StoreImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        /**
         * Builds the full URL from the asset host prefix and the item path. The load reports to
         * DataStoreSubAdapterListener.
         */
        void bindImage(final StoreImageViewHolder holder, int storefrontPosition) {

            String storage = items.get(storefrontPosition);
            String url = "http://assets.example/" + storage;

            ImageLoader.getInstance().displayImage(url, holder.thumbnail, imageOptions, new DataStoreSubAdapterListener(this), null);


        }

        class StoreImageViewHolder extends RecyclerView.ViewHolder {
            private final ImageView thumbnail;

            StoreImageViewHolder(View itemView) {
                super(itemView);
                // Every one of the three item layouts must contain R.id.imageView for binding to
                // find its target.
                thumbnail = (ImageView) itemView.findViewById(R.id.imageView);
            }

        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 2 is the first request. A refusal re-asks under code 5, and a refusal of that asks
        // again with 5 only while the system would still show the prompt.
        switch (requestCode) {
            case 2: {

                // Ask again for storage access while it is still refused
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                }
                return;
            }
            case 5: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }

                }
            }
            return;
        }
    }

    /**
     * Returns true for every item, so all menu events are consumed. Home goes through
     * onBackPressed, which checks for an ad dialog first.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible AdDialogFragment. It leaves the screen only when no such
        // dialog is showing.
        AdDialogFragment existingVideoRewardDialog = FragmentLookup.findAdDialogFragment(this);
        if (existingVideoRewardDialog != null && existingVideoRewardDialog.isVisible()) {
            existingVideoRewardDialog.dismissAd();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The in-memory flag is set before the asynchronous apply, so a later use click opens the
     * category at once. promoDialog must already exist, because it is dismissed here before the
     * category opens.
     */
    final void unlockCategory() {
        unlocked = true;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(catName, true);
        editor.apply();
        useButton.setText(context.getResources().getString(R.string.txt_use));
        promoDialog.dismiss();
        openCategory();
    }

    /**
     * Wallpapers pass catPos to WallpaperActivity and return early, and every other section is
     * handed to showAd with its position and type.
     */
    private void openCategory() {
        if (catType == 4) {
            startActivity(new Intent(this, WallpaperActivity.class).putExtra("wallpaperCat", catPos));
            return;
        }

        showAd(false, false, true, catPos, catType);


    }

    /**
     * A new dialog is built on every call. It is not cancelable, so it only closes through the
     * close view, the offline path or an unlock. The progress bar starts hidden and is shown by
     * showRewardedAd.
     */
    private void showPromoDialog() {
        // A full-screen light-themed dialog with no title bar and the promo background colour.
        promoDialog = new Dialog(this, android.R.style.Theme_Light);
        promoDialog.setCancelable(false);
        promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        promoDialog.setContentView(R.layout.video_ad_dialog_layout);

        if (promoDialog.getWindow() != null) {
            promoDialog.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            promoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        progressBar = (ProgressBar) promoDialog.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        // Four of these views start the rewarded video through onClick, and imgAdClose only
        // dismisses the dialog.
        promoDialog.findViewById(R.id.llAdDialog).setOnClickListener(this);
        ImageView catBanner = (ImageView) promoDialog.findViewById(R.id.imgCatBanner);
        catBanner.setOnClickListener(this);
        promoDialog.findViewById(R.id.imgAdClose).setOnClickListener(this);
        TextView txtCatName = (TextView) promoDialog.findViewById(R.id.txtCatName);
        txtCatName.setOnClickListener(this);
        promoDialog.findViewById(R.id.btnFree).setOnClickListener(this);

        txtCatName.setText(title);

        // Any error or out-of-memory failure while starting the background load is swallowed, so
        // the dialog still shows. BackgroundImageListener receives the banner view.
        try {
            ImageLoader.getInstance().loadImage("http://assets.example/" + catPath, displayOptions,
                    new BackgroundImageListener(this, catBanner));

        } catch (OutOfMemoryError | Exception ignored) {
        }


        promoDialog.show();


    }

    @Override
    public void myClickHandler(View view) {

        // Only btnUse is handled here; any other id does nothing.
        switch (view.getId()) {
            case R.id.btnUse:
                handleUseClick();
                break;
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgAdClose:
                // The guard lets a close tap be ignored when the dialog is absent or already
                // hidden.
                if (promoDialog != null && promoDialog.isShowing()) {
                    promoDialog.dismiss();
                }
                break;

            case R.id.btnFree:
            case R.id.imgCatBanner:
            case R.id.txtCatName:
            case R.id.llAdDialog:
                    // Each tap calls showRewardedAd again, which checks the network and whether a
                    // video is loaded.
                    showRewardedAd();
                break;
        }

    }

    @Override
    protected void openImagePicker() {

        // The size limit, the picked path and a false session flag are passed as extras, and the
        // image cache is released before the launch with request code 45.
        int MAX_SIZE = ImageUtils.getMaxSize(context, 1, 950f);

        Intent i = new Intent(getApplicationContext(), DataStoreSubActivity.class);
        i.putExtra("selectedImagePath", PickedImage.path);
        i.putExtra("isSession", false);
        i.putExtra("MAX_SIZE", MAX_SIZE);

        ImageUtils.releaseCache(context);
        startActivityForResult(i, 45);
    }

}
