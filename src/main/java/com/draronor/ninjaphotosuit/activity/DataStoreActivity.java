/*
 * Shows a two-column store grid of the subcategories for one content type, chosen by the launching
 * intent's "cat_type" extra and read from AdsConfig.imageTags at that index. Each cell shows a
 * banner, an image count, the type and the name. Whether an item is unlocked is a boolean in
 * SharedPreferences keyed by the subcategory name. Tapping an unlocked cell passes its position to
 * the listener picked during binding. Tapping a locked one opens a full-screen dialog whose
 * clickable parts start a rewarded video, and unlockItem later stores the flag, closes that dialog
 * and notifies the listener with the index the dialog saved. A banner ad is added to its container
 * on start and removed on stop.
 */
package com.draronor.ninjaphotosuit.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener;
import app.util.NetworkUtils;
import app.touch.ActionListener;
import app.touch.ClearableActionListener;
import app.touch.PositionListener;
import app.touch.SelectionListener;
import app.touch.TextActionListener;
import app.touch.ToggleListener;
import app.model.SubCategory;

/**
 * Implements View.OnClickListener so every clickable view in the ad dialog can route through the
 * single onClick switch below.
 */
public class DataStoreActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Belongs to the most recently built ad dialog; it stays null until showAdDialog has run at
     * least once.
     */
    ProgressBar progressBar;
    private DisplayImageOptions imageOptions;
    AppCompatActivity context;
    RelativeLayout parentView;
    /**
     * A new Dialog is created on each showAdDialog call, so this always refers to the latest one.
     */
    Dialog adDialog;
    private SharedPreferences prefs;
    /**
     * Index 0 to 4 into AdsConfig.imageTags; it is 0 when the extra is absent, and any other value
     * matches no branch, so the grid shows no items.
     */
    private int catType;
    private RelativeLayout adContainer;
    /**
     * Overwritten on every bindItem call; since catType is fixed after onCreate, every binding
     * assigns the same listener. It stays null until the first cell is bound, and notifyListener
     * then does nothing.
     */
    private ActionListener currentListener;
    /**
     * Set by showAdDialog to the subcategory name shown in the dialog, then passed to
     * handleCategoryClick by onClick.
     */
    private String selectedName = "";
    /**
     * Grid position of the item whose dialog is open, remembered so unlockItem can notify with it.
     */
    private int selectedIndex = 0;
    /**
     * Read from the "resultCode" extra and defaults to 0 when that key is missing.
     */
    int resultCode;
    /**
     * Each listener is built with this activity; bindItem picks one by catType: 3 and 4 use
     * stickerListener, 0 frameListener, 2 sloganListener and 1 langSloganListener.
     */
    private ToggleListener stickerListener = new DataStoreCategoryListener(this);
    private ClearableActionListener langSloganListener = new DataStoreLangSloganListener(this);
    private SelectionListener sloganListener = new DataStoreIndexListener(this);
    private TextActionListener frameListener = new DataStoreSelectListener(this);

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and any dialog still showing is dismissed
        // afterwards.
        super.onBackPressed();
        if (adDialog != null) {
            if (adDialog.isShowing()) {
                adDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Four of the dialog's views start the same unlock flow with selectedName; only the close
        // image just dismisses the dialog without unlocking.
        switch (v.getId()) {
            case R.id.llAdDialog:
                handleCategoryClick(selectedName);
                break;
            case R.id.txtCatName:
                handleCategoryClick(selectedName);
                break;
            case R.id.btnFree:
                handleCategoryClick(selectedName);
                break;
            case R.id.imgCatBanner:
                handleCategoryClick(selectedName);
                break;
            case R.id.imgAdClose:
                if (adDialog != null) {
                    if (adDialog.isShowing()) {
                        adDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_store);

        // Hides the status bar for the whole store screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        setupToolbar();
        // Same preferences file that bindItem reads and unlockItem writes for the per-item unlock
        // flags.
        prefs = getSharedPreferences(AdsConfig.prefsName, Context.MODE_PRIVATE);
        try {
            // Both extras are read only when extras exist; a missing key yields 0, so catType 0
            // selects imageTags index 0.
            if (getIntent() != null && getIntent().getExtras() != null) {
                resultCode = getIntent().getExtras().getInt("resultCode", 0);
                catType = getIntent().getExtras().getInt("cat_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Options for the dialog banner: full-size loading and fallback drawables, memory and disk
        // caching, EXIF orientation applied and ARGB_8888 decoding.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(R.drawable.img_loading_full);
        options.showImageForEmptyUri(R.drawable.no_image_full);
        options.showImageOnFail(R.drawable.no_image_full);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        options.bitmapConfig(Bitmap.Config.ARGB_8888);
        imageOptions = options.build();

        parentView = findViewById(R.id.parentView);

        final RecyclerView rv = findViewById(R.id.storeRecyclerView);

        // Adds a scroll animation with transition effect 1; any failure here is swallowed so the
        // grid still works without it.
        try {
            JazzyRecyclerViewScrollListener scrollListener = new JazzyRecyclerViewScrollListener();
            scrollListener.setTransitionEffect(1);
            rv.addOnScrollListener(scrollListener);
        } catch (Exception e) {
        }

        // Two columns, vertical, not reversed.
        final LinearLayoutManager gm = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);

        // The grid manager is held as a LinearLayoutManager, which works because GridLayoutManager
        // extends it.
        rv.setLayoutManager(gm);

        // The adapter reads catType on every count and bind, so catType must already be set from
        // the intent above, as it is.
        final StoreAdapter adapter = new StoreAdapter();
        rv.setAdapter(adapter);

    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button behaves like the back key; true is returned for every item, so
        // none falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The container is looked up on every start, and a banner is added only when the network
        // is reachable.
        adContainer = findViewById(R.id.adView);
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                addAdView(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Clearing the container here keeps the next onStart from stacking a second banner on
            // top of the first.
            adContainer.removeAllViews();
        } catch (Exception e) {
        }
    }

    void unlockItem(String itemName) {
        // The key is the item name, the same string bindItem uses in prefs.getBoolean, so a
        // rebound cell then shows the "use" label.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(itemName, true);
        editor.apply();
        adDialog.dismiss();
        // Uses the index stored by showAdDialog, not a value passed in, so it notifies about the
        // item whose dialog was opened.
        notifyListener(selectedIndex);
    }

    private void showAdDialog(int catIndex) {
        // Saved before anything else so unlockItem can report this position once the item is
        // unlocked.
        selectedIndex = catIndex;
        adDialog = new Dialog(context, android.R.style.Theme_Light);
        // Not cancelable, so the back key and outside touches leave it open; only the close image
        // or the unlock paths dismiss it.
        adDialog.setCancelable(false);

        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.video_ad_dialog_layout);
        if (adDialog.getWindow() != null) {
            adDialog.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            adDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        progressBar = adDialog.findViewById(R.id.progress_bar);
        // Hidden until handleCategoryClick shows it while a rewarded video is requested.
        progressBar.setVisibility(View.GONE);
        View linAdDialog = adDialog.findViewById(R.id.llAdDialog);

        linAdDialog.setOnClickListener(this);

        ImageView imgCatBanner = adDialog.findViewById(R.id.imgCatBanner);

        imgCatBanner.setOnClickListener(this);

        View imgAdClose = adDialog.findViewById(R.id.imgAdClose);

        imgAdClose.setOnClickListener(this);

        TextView txtCatName = adDialog
                .findViewById(R.id.txtCatName);

        txtCatName.setOnClickListener(this);

        View btnFree = adDialog.findViewById(R.id.btnFree);

        btnFree.setOnClickListener(this);

        String url = "";
        String dialogTitle = "";
        // catType selects the tag list; the banner path and name come from the SubCategory at
        // catIndex, and the title is the name plus a space and a localized suffix, e.g. name
        // "Love" with catType 3 gives "Love " followed by the stickers string.
        if (catType == 3) {

            url = ((SubCategory) AdsConfig.imageTags.get(3).getSubCategories().get(catIndex)).getBanner();
            selectedName = ((SubCategory) AdsConfig.imageTags.get(3).getSubCategories().get(catIndex)).getName();
            dialogTitle = selectedName + " " + getResources().getString(R.string.txt_stickers);

        } else if (catType == 4) {

            url = ((SubCategory) AdsConfig.imageTags.get(4).getSubCategories().get(catIndex)).getBanner();
            selectedName = ((SubCategory) AdsConfig.imageTags.get(4).getSubCategories().get(catIndex)).getName();
            dialogTitle = selectedName + " " + getResources().getString(R.string.txt_wallpapers);

        } else if (catType == 0) {

            url = ((SubCategory) AdsConfig.imageTags.get(0).getSubCategories().get(catIndex)).getBanner();
            selectedName = ((SubCategory) AdsConfig.imageTags.get(0).getSubCategories().get(catIndex)).getName();
            dialogTitle = selectedName + " " + getResources().getString(R.string.txt_frames);

        } else if (catType == 2) {

            url = ((SubCategory) AdsConfig.imageTags.get(2).getSubCategories().get(catIndex)).getBanner();
            selectedName = ((SubCategory) AdsConfig.imageTags.get(2).getSubCategories().get(catIndex)).getName();
            dialogTitle = selectedName + " " + getResources().getString(R.string.txt_slogans);

        } else if (catType == 1) {

            url = ((SubCategory) AdsConfig.imageTags.get(1).getSubCategories().get(catIndex)).getBanner();
            selectedName = ((SubCategory) AdsConfig.imageTags.get(1).getSubCategories().get(catIndex)).getName();
            dialogTitle = selectedName + " " + getResources().getString(R.string.txt_lang_slogans);

        }
        txtCatName.setText(dialogTitle);

        try {
            // Uses the activity-level options with full-size placeholders and hands the result to
            // DataStoreBackgroundLoader along with the banner view; out-of-memory and other
            // failures are ignored so the dialog still appears.
            ImageLoader.getInstance().loadImage("http://media.store.example/"+url,
                    imageOptions, new DataStoreBackgroundLoader(this, imgCatBanner));
        } catch (OutOfMemoryError ignored) {
        } catch (Exception ignored) {
        }

        // Shown only after all click listeners and the title are in place.
        adDialog.show();

    }

    private void notifyListener(int index) {
        if (this.currentListener != null) {
            // Order matters: a listener implementing more than one of these interfaces receives
            // only the first matching callback, checked from SelectionListener down to
            // PositionListener.
            if (currentListener instanceof SelectionListener) {
                ((SelectionListener) this.currentListener).onSelect(index);
            } else if (currentListener instanceof ClearableActionListener) {
                ((ClearableActionListener) this.currentListener).onIndexChanged(index);
            } else if (currentListener instanceof ToggleListener) {
                ((ToggleListener) this.currentListener).onToggleIndex(index);
            } else if (currentListener instanceof TextActionListener) {
                ((TextActionListener) this.currentListener).onTextIndexChanged(index);
            } else if (currentListener instanceof PositionListener) {
                ((PositionListener) this.currentListener).onPosition(index);
            }
        }
    }

    private void setupToolbar() {
        final Toolbar _toolbar = findViewById(R.id.toolbar);
        // Title comes from the txt_store string; the toolbar then becomes the support action bar.
        _toolbar.setTitle(getResources().getString(R.string.txt_store));
        setSupportActionBar(_toolbar);
        final ActionBar _actionBar = getSupportActionBar();
        if (_actionBar != null) {
            _actionBar.setDisplayShowTitleEnabled(true);
            _actionBar.setDisplayUseLogoEnabled(true);
        }
    }

    /**
     * true adds the Google banner, false the Facebook one, each with its own listener.
     */
    void addAdView(boolean isBanner) {
        // onStart always passes true; any exception while creating or adding the view is
        // swallowed, leaving the container empty.
        try {
            if (isBanner) {
                adContainer.addView(AdManager.createBanner(context,
                        new DataStoreAdListener(this)));
            } else {
                adContainer.addView(AdManager.createFacebookBanner(context,
                        new DataStoreFacebookAdListener(this)));
            }
        } catch (Exception e) {
        }
    }

    private void openOrShowAd(int position, boolean isPaid) {
        // isPaid is the unlock flag captured when the cell was bound: unlocked items go straight
        // to the listener, locked ones open the dialog.
        if (isPaid) {
            notifyListener(position);
        } else {
            showAdDialog(position);
        }
    }

    // A locked category is unlocked by watching a rewarded video
    private void handleCategoryClick(String catName) {
        if (NetworkUtils.isNetworkAvailable()) {
            // Made visible at once so the user sees progress while the rewarded video is
            // requested.
            progressBar.setVisibility(View.VISIBLE);
            // With no video loaded, the progress bar is hidden and the dialog closed before the
            // message, as offline.
            if (AdManager.rewardedVideoAd.isLoaded()) {
                // The name given to the reward listener is selectedName, the name shown in the
                // dialog title.
                AdManager.showRewardedVideo(new DataStoreRewardListener(this, catName));
            } else {
                progressBar.setVisibility(View.GONE);
                adDialog.dismiss();
                Snackbar.make(parentView,
                        context.getString(R.string.generic_error_message),
                        Snackbar.LENGTH_LONG)
                        .show();

            }
        } else {
            // Offline, the dialog is closed first and the message is shown on the activity's root
            // view, which stays visible after the dialog is gone.
            adDialog.dismiss();
            Snackbar.make(parentView,
                    context.getString(R.string.no_internet_message),
                    Snackbar.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Declared with the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and
     * casts it to ItemHolder.
     */
    class StoreAdapter extends RecyclerView.Adapter {

        /**
         * Separate from the activity's options: the grid cells use the smaller loading and
         * fallback drawables.
         */
        private final DisplayImageOptions imageOptions;
        private final LayoutInflater inflater;

        StoreAdapter() {
            inflater = LayoutInflater.from(context);

            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
            options.showImageOnLoading(R.drawable.img_loading);
            options.showImageForEmptyUri(R.drawable.no_image);
            options.showImageOnFail(R.drawable.no_image);
            options.cacheInMemory(true);
            options.cacheOnDisk(true);
            options.considerExifParams(true);
            options.bitmapConfig(Bitmap.Config.ARGB_8888);
            imageOptions = options.build();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout serves every cell, so viewType is ignored.
            final View v = inflater.inflate(
                    R.layout.adapter_data_store_recyclerview, parent, false);
            return new ItemHolder(v);
        }

        @SuppressLint("SetTextI18n")
        void bindItem(final ItemHolder _h, final int _pos) {
            String imageUrl = "";
            String catSize = "";
            String catType = "";
            String catName = "";

            if (DataStoreActivity.this.catType == 3) {

                imageUrl = ((SubCategory) AdsConfig.imageTags.get(3).getSubCategories()
                        .get(_pos)).getLargeImage();
                // The count is the size of the subcategory's image list, later wrapped in
                // parentheses, e.g. 12 images show as "(12)".
                catSize = "" + ((SubCategory) AdsConfig.imageTags.get(3).getSubCategories()
                        .get(_pos)).getImages().size();
                catType = AdsConfig.imageTags.get(3)
                        .getType();
                catName = ((SubCategory) AdsConfig.imageTags.get(3).getSubCategories()
                        .get(_pos)).getName();

                currentListener = stickerListener;
            } else if (DataStoreActivity.this.catType == 4) {

                imageUrl = ((SubCategory) AdsConfig.imageTags.get(4).getSubCategories()
                        .get(_pos)).getLargeImage();
                catSize = "" + ((SubCategory) AdsConfig.imageTags.get(4).getSubCategories()
                        .get(_pos)).getImages().size();
                catType = AdsConfig.imageTags.get(4)
                        .getType();
                catName = ((SubCategory) AdsConfig.imageTags.get(4).getSubCategories()
                        .get(_pos)).getName();

                currentListener = stickerListener;
            } else if (DataStoreActivity.this.catType == 0) {

                imageUrl = ((SubCategory) AdsConfig.imageTags.get(0).getSubCategories()
                        .get(_pos)).getLargeImage();
                catSize = "" + ((SubCategory) AdsConfig.imageTags.get(0).getSubCategories()
                        .get(_pos)).getImages().size();
                catType = AdsConfig.imageTags.get(0)
                        .getType();
                catName = ((SubCategory) AdsConfig.imageTags.get(0).getSubCategories()
                        .get(_pos)).getName();

                currentListener = frameListener;
            } else if (DataStoreActivity.this.catType == 2) {

                imageUrl = ((SubCategory) AdsConfig.imageTags.get(2).getSubCategories()
                        .get(_pos)).getLargeImage();
                catSize = "" + ((SubCategory) AdsConfig.imageTags.get(2).getSubCategories()
                        .get(_pos)).getImages().size();
                catType = AdsConfig.imageTags.get(2)
                        .getType();
                catName = ((SubCategory) AdsConfig.imageTags.get(2).getSubCategories()
                        .get(_pos)).getName();

                currentListener = sloganListener;
            } else if (DataStoreActivity.this.catType == 1) {

                imageUrl = ((SubCategory) AdsConfig.imageTags.get(1).getSubCategories()
                        .get(_pos)).getLargeImage();
                catSize = "" + ((SubCategory) AdsConfig.imageTags.get(1).getSubCategories()
                        .get(_pos)).getImages().size();
                catType = AdsConfig.imageTags.get(1)
                        .getType();
                catName = ((SubCategory) AdsConfig.imageTags.get(1).getSubCategories()
                        .get(_pos)).getName();

                currentListener = langSloganListener;
            }

            // No load is started when no branch matched (catType outside 0 to 4) or the large
            // image path is empty.
            if (!imageUrl.equals("")) {
                ImageLoader.getInstance()
                        .displayImage("http://media.store.example/"+imageUrl,
                                _h.banner,
                                imageOptions, new DataStoreActivityListener(this),
                                null);
            }
            _h.catSizeView.setText("("
                    + catSize
                    + ")");

            _h.catTypeView.setText(catType);
            _h.catNameView.setText(catName);

            // The subcategory name is the preference key checked here and written by unlockItem.
            final String itemString = catName;
            final boolean isPaid = prefs.getBoolean(itemString, false);

            // Unlocked items show the "use" label, locked ones the promo "free" label.
            if (isPaid) {
                _h.useButton.setText(getResources().getString(R.string.txt_use));
            } else {
                _h.useButton.setText(getResources().getString(R.string.promo_free));
            }

            // The position is read at click time with getAdapterPosition, so it reflects where the
            // holder is when tapped rather than when it was bound.
            _h.useButton.setOnClickListener(view -> openOrShowAd(_h.getAdapterPosition(), isPaid));
            _h.itemView.setOnClickListener(view -> openOrShowAd(_h.getAdapterPosition(), isPaid));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _vh, final int _pos) {
            // The cast holds because onCreateViewHolder only ever creates ItemHolder instances.
            final ItemHolder _h = (ItemHolder) _vh;
            bindItem(_h, _pos);
        }

        @Override
        public int getItemCount() {

            // Each exception while reading the list is printed and the count stays 0, so a missing
            // tag or list gives an empty grid instead of a crash.
            int itemCount = 0;
            if (DataStoreActivity.this.catType == 3) {
                try {
                    itemCount = AdsConfig.imageTags.get(3).getSubCategories().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DataStoreActivity.this.catType == 4) {
                try {
                    itemCount = AdsConfig.imageTags.get(4).getSubCategories().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DataStoreActivity.this.catType == 0) {
                try {
                    itemCount = AdsConfig.imageTags.get(0).getSubCategories().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DataStoreActivity.this.catType == 2) {
                try {
                    itemCount = AdsConfig.imageTags.get(2).getSubCategories().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DataStoreActivity.this.catType == 1) {
                try {
                    itemCount = AdsConfig.imageTags.get(1).getSubCategories().size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return itemCount;

        }

        /**
         * Looks up each child view once per inflated cell, so bindItem can reuse the references on
         * every rebind.
         */
        class ItemHolder extends RecyclerView.ViewHolder {

            private final TextView catNameView;
            private final ImageView banner;
            private final TextView catTypeView;
            private final TextView useButton;
            private final TextView catSizeView;

            ItemHolder(View _v) {
                super(_v);

                banner = _v.findViewById(R.id.imgCatBanner);

                catNameView = _v.findViewById(R.id.catName);

                catTypeView = _v.findViewById(R.id.catType);

                catSizeView = _v.findViewById(R.id.catSize);

                useButton = _v.findViewById(R.id.btnUse);
            }
        }
    }

}
