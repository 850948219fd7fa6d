/*
 * Shows the subcategories of the entry at index 4 of AdsConfig.imageTags in a two-column grid, and
 * adds a banner ad to the adView container on each start. A row whose name is stored as true in
 * the shared preferences goes straight to the position listener. Any other row opens a full-screen
 * dialog that offers a rewarded video. The dialog, selectedIndex, categoryName and loadingBar are
 * shared by showVideoAdDialog, onClick, handleCategoryClick and unlockCategory.
 */
package com.draronor.ninjaphotosuit.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;
import app.touch.PositionListener;
import app.util.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WallpaperCategoryActivity extends AppCompatActivity implements View.OnClickListener{

    WallpaperCategoryActivity activity;
    private SharedPreferences prefs;
    private ProgressBar progressBar;

    RelativeLayout parentLayout;
    private RecyclerView recyclerView;
    public DisplayImageOptions imageOptions;
    private CategoryAdapter adapter;
    /**
     * Every showVideoAdDialog call rebuilds it. unlockCategory and handleCategoryClick dismiss it
     * directly, so they require that a dialog was built first.
     */
    Dialog dialog;
    private int selectedIndex;
    private RelativeLayout adContainer;
    private String categoryName;
    private PositionListener wallpaperListener;
    /**
     * Progress bar inside the dialog, separate from the activity's progressBar. It is null until
     * the first dialog is built.
     */
    ProgressBar loadingBar;

    /**
     * The listener is built in the constructor, before onCreate, so notifyListener can reach it
     * from any later callback.
     */
    public WallpaperCategoryActivity(){
        wallpaperListener = new WallpaperCategoryListener(this);
    }

    /**
     * Index 4 is read directly, so AdsConfig.imageTags must already hold at least five entries.
     * With no subcategories, the progress bar is hidden and an error dialog titled "Wallpapers "
     * appears instead of the grid.
     */
    private void loadCategories() {
        if (AdsConfig.imageTags.get(4).getSubCategories().size()!=0) {
            adapter = new CategoryAdapter();
            recyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        } else {
            try {
                progressBar.setVisibility(View.GONE);
                DialogUtils.showErrorDialog(activity, "Wallpapers ", new WallpaperCategoryDialogListener(this));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every dialog area except the close icon starts the unlock flow for the category captured
        // when the dialog was built.
        switch (v.getId()) {
            case R.id.btnFree:
            case R.id.imgCatBanner:
            case R.id.llAdDialog:
            case R.id.txtCatName:
                handleCategoryClick(categoryName);
                break;
            case R.id.imgAdClose:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpaper_category);
        activity = this;
        // The same prefs file holds one boolean per unlocked category name.
        prefs = activity.getSharedPreferences(AdsConfig.prefsName, Context.MODE_PRIVATE);

        // Full-size placeholders for the dialog banner; the adapter builds its own options with
        // smaller ones. Both cache in memory and on disk and respect EXIF orientation.
        DisplayImageOptions.Builder aq = new DisplayImageOptions.Builder();
        aq.showImageOnLoading(R.drawable.img_loading_full).showImageForEmptyUri(R.drawable.no_image_full).showImageOnFail(R.drawable.no_image_full).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888);
        this.imageOptions = aq.build();

        // The permission request is asynchronous and this class handles no result, so the grid is
        // set up without waiting for the answer.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        parentLayout = (RelativeLayout) findViewById(R.id.parentView);

            this.recyclerView = findViewById(R.id.storeRecyclerView);
            // Two columns, vertical, not reversed.
            this.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
            loadCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
        adContainer = findViewById(R.id.adView);
        // Any exception from the network check or the ad is swallowed, so a failure never stops
        // the activity from starting.
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                // true selects the AdMob banner. Nothing in this class passes false, which would
                // pick the Facebook banner.
                loadAd(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Each onStart adds a new banner view, so clearing the container here keeps banners
            // from stacking up over stop and start cycles.
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the name as unlocked, closes the dialog, rebinds every row and forwards
     * selectedIndex. apply() writes in the background but updates the in-memory values at once, so
     * the rebind already reads true.
     */
    void unlockCategory(String categoryName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(categoryName, true);
        editor.apply();
        dialog.dismiss();
        adapter.notifyDataSetChanged();
        notifyListener(selectedIndex);
    }

    /**
     * Saves position for unlockCategory and builds a fresh full-screen dialog. Because it is not
     * cancelable, the back key cannot close it, which leaves the close icon as the way out.
     */
    private void showVideoAdDialog(int position) {
        selectedIndex = position;
        dialog = new Dialog(activity, android.R.style.Theme_Light);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.video_ad_dialog_layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        loadingBar = dialog.findViewById(R.id.progress_bar);
        loadingBar.setVisibility(View.GONE);
        dialog.findViewById(R.id.llAdDialog).setOnClickListener(this);
        ImageView catBanner = (ImageView) dialog.findViewById(R.id.imgCatBanner);
        catBanner.setOnClickListener(this);
        dialog.findViewById(R.id.imgAdClose).setOnClickListener(this);
        TextView txtCatName = (TextView) dialog.findViewById(R.id.txtCatName);
        txtCatName.setOnClickListener(this);
        dialog.findViewById(R.id.btnFree).setOnClickListener(this);

            // The dialog uses the subcategory's banner image, while the grid row uses its large
            // image.
            String largeImage = AdsConfig.imageTags.get(4).getSubCategories().get(position).getBanner();
            categoryName = AdsConfig.imageTags.get(4).getSubCategories().get(position).getName();
        txtCatName.setText(categoryName+" "+getResources().getString(R.string.txt_wallpapers));

            try {
                // loadImage hands the bitmap to WallpaperBackgroundLoader with catBanner instead
                // of binding a view. Errors, OutOfMemoryError included, are dropped and the dialog
                // still opens.
                ImageLoader.getInstance().loadImage("http://cdn.example/"+largeImage,
                        this.imageOptions, new WallpaperBackgroundLoader(this, catBanner));
            } catch (OutOfMemoryError exp) {

            } catch (Exception exp2) {

            }

        dialog.show();
    }

    /**
     * Forwards to wallpaperListener. It does nothing if the
     * listener is null.
     */
    private void notifyListener(int position) {
        if (this.wallpaperListener != null) {
            this.wallpaperListener.onPosition(position);
        }
    }

    /**
     * Adds one banner view to adContainer per call: AdMob when the flag is true, Facebook
     * otherwise. Creation errors are logged and no view is added.
     */
    void loadAd(boolean isAdmobAd) {
        try {
            if (isAdmobAd) {
                adContainer.addView(AdManager.createBanner(activity, new WallpaperCategoryAdListener(this)));
            } else {
                adContainer.addView(AdManager.createFacebookBanner(activity, new WallpaperCategoryFbAdListener(this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isUnlocked is the value captured when the row was bound. It does not change until a rebind,
     * such as the notifyDataSetChanged in unlockCategory.
     */
    private void onItemAction(int position, boolean isUnlocked) {
        if (isUnlocked) {
            notifyListener(position);
        } else {
            showVideoAdDialog(position);
        }
    }

    /**
     * The parameter shadows the field of the same name, and onClick passes that field. A video
     * plays only when the network is up and a video is already loaded. Otherwise the dialog closes
     * and a snackbar explains why.
     */
    private void handleCategoryClick(String categoryName) {
        if (NetworkUtils.isNetworkAvailable()) {
            loadingBar.setVisibility(View.VISIBLE);
            if (AdManager.rewardedVideoAd.isLoaded()) {
                AdManager.showRewardedVideo(new WallpaperRewardListener(this, categoryName));
            } else {
                // As offline, the dialog is closed so the message shows.
                loadingBar.setVisibility(View.GONE);
                dialog.dismiss();
                Snackbar.make(parentLayout, activity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Offline, no video is tried, and the no-internet message is shown instead of the
            // generic one.
            dialog.dismiss();
            Snackbar.make(parentLayout, activity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the index-4 subcategory list on every bind and count call, and keeps no copy of it.
     */
    class CategoryAdapter extends RecyclerView.Adapter {
        /**
         * The outer activity field is set in onCreate before loadCategories creates this adapter.
         * An adapter built earlier would pass a null context to LayoutInflater.from.
         */
        private final LayoutInflater inflater = LayoutInflater.from(WallpaperCategoryActivity.this.activity);
        private final DisplayImageOptions imageOptions;

        CategoryAdapter() {
            DisplayImageOptions.Builder aq = new DisplayImageOptions.Builder();
            aq.showImageOnLoading(R.drawable.img_loading).showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888);
            this.imageOptions = aq.build();

        }

        void bindHolder(CategoryViewHolder holder, int position) {
            String thumbnail = AdsConfig.imageTags.get(4).getSubCategories().get(position).getLargeImage();

            String size = "" + AdsConfig.imageTags.get(4).getSubCategories().get(position).getImages().size();

            String type = AdsConfig.imageTags.get(4).getType();

            String name = AdsConfig.imageTags.get(4).getSubCategories().get(position).getName();

            // An empty thumbnail name skips the image request. Otherwise the name is appended to
            // the fixed base address.
            if (!thumbnail.equals("")) {
                ImageLoader.getInstance().displayImage("http://cdn.example/"+thumbnail, holder.imageView, this.imageOptions, new WallpaperCategoryLoader(this), null);
            }

            holder.sizeText.setText(size);
            holder.typeText.setText(type);
            holder.nameText.setText(name);

            // A category stays unlocked once its name is stored as true in the preferences
            boolean isCategoryUnlocked = prefs.getBoolean(name, false);
            if (isCategoryUnlocked) {
                holder.useButton.setText(getResources().getString(R.string.txt_use));
            } else {
                holder.useButton.setText(getResources().getString(R.string.promo_free));
            }
            // getAdapterPosition is read at click time, so the current position is used even if
            // rows shifted after binding. The row and its button trigger the same action.
            holder.useButton.setOnClickListener(view -> onItemAction(holder.getAdapterPosition(), isCategoryUnlocked));
            holder.itemView.setOnClickListener(view -> onItemAction(holder.getAdapterPosition(), isCategoryUnlocked));
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(this.inflater.inflate(R.layout.adapter_data_store_recyclerview, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((CategoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
                return AdsConfig.imageTags.get(4).getSubCategories().size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView nameText;
            private final TextView typeText;
            private final TextView sizeText;
            private final TextView useButton;

            CategoryViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imgCatBanner);
                nameText = (TextView) view.findViewById(R.id.catName);
                typeText = (TextView) view.findViewById(R.id.catType);
                sizeText = (TextView) view.findViewById(R.id.catSize);
                useButton = (TextView) view.findViewById(R.id.btnUse);
            }
        }
    }
}
