/*
 * Shows one page of a category grid: stickers, slogans, language slogans or frames. When position
 * is below the bundled list size from AssetLoader the page uses bundled paths; otherwise it uses
 * the AdsConfig.imageTags sub-category at position minus that size, and stays locked until a
 * preference keyed by the sub-category name is true. On a locked page the Use button or a cell tap
 * opens a full-screen dialog whose views call showAd; unlock records the unlock and closes the
 * dialog. On an unlocked page a cell tap sends the full image path to the ActionListener.
 * onCreateView must run before onViewCreated, which reads prefs, and showAdDialog before showAd,
 * which uses the dialog and its progress bar.
 */
package app.sticker.ui;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.util.NetworkUtils;

import app.model.AssetLoader;
import app.model.FrameItem;
import app.model.SloganItem;
import app.model.StickerItem;

import app.touch.ActionListener;
import app.touch.ClearableActionListener;
import app.touch.SelectionListener;
import app.touch.TextActionListener;
import app.touch.ToggleListener;

import java.util.ArrayList;

public class StickerGridFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Set in onCreateView; used as the adapter context and for snackbar strings.
     */
    FragmentActivity activity;

    /**
     * Created by showAdDialog and null until then; showAd and unlock dismiss it, so they rely on
     * that order.
     */
    Dialog adDialog;
    /**
     * Snackbar anchor and, on sticker pages online, the page background.
     */
    FrameLayout parentLayout;
    /**
     * Lives inside the current ad dialog and is replaced with each new dialog.
     */
    ProgressBar progressBar;

    private ActionListener listener;
    private Bitmap placeholder;
    /**
     * Stays null when getActivity returns null in onCreateView.
     */
    private SharedPreferences prefs;

    private Button useButton;
    /**
     * Set only for remote pages: prefKey is the sub-category name and the unlock preference key,
     * title the dialog heading, imagePath the banner path under the image host.
     */
    private String title, prefKey, imagePath;
    private DisplayImageOptions imageOptions;
    // type: 3 = stickers, 2 = slogans, 1 = language slogans, 0 = frames
    private int position, type;
    /**
     * Starts true so bundled pages take taps at once; remote pages replace it with the stored
     * flag.
     */
    private boolean unlocked = true;

    /**
     * Android recreates the page through this constructor after process death, as page 0 of type 0
     * with no listener.
     */
    public StickerGridFragment() {
        this(0, null, 0, null);
    }

    @SuppressLint("ValidFragment")
    public StickerGridFragment(int type, ActionListener listener, int position, Bitmap placeholderBitmap) {
        this.listener = listener;
        this.position = position;
        this.type = type;
        this.placeholder = placeholderBitmap;
        configureImageOptions();
    }

    /**
     * Options for the dialog banner: loading and no_image placeholders, memory and disk caching,
     * EXIF orientation and 32-bit bitmaps.
     */
    private void configureImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.img_loading);
        builder.showImageForEmptyUri(R.drawable.no_image);
        builder.showImageOnFail(R.drawable.no_image);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        imageOptions = builder.build();
    }

    @Override
    public void onClick(View view) {
        // One handler serves the Use button and the views of the ad dialog; the banner, name,
        // button and dialog background all start the ad.
        switch (view.getId()) {
            case R.id.btnFree:
            case R.id.imgCatBanner:
            case R.id.llAdDialog:
            case R.id.txtCatName:
                showAd();
                break;
            case R.id.btnUse:
                handleUseClick();
                break;
            case R.id.imgAdClose:
                // The close icon can be tapped as the dialog goes away, so it is dismissed only
                // while showing.
                if (adDialog != null && adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (activity != null) {
            prefs = activity.getSharedPreferences(AdsConfig.prefsName, Context.MODE_PRIVATE);
        }
        return inflater.inflate(R.layout.fragment_sticker_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentLayout = view.findViewById(R.id.parentView);
        RecyclerView recyclerView = view.findViewById(R.id.stickerRecyclerView);

        // Sticker pages use six columns, every other type three.
        int spanCount = type == 3 ? 6 : 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Scrolling is left to an enclosing scroll container rather than the grid itself.
        recyclerView.setNestedScrollingEnabled(false);

        useButton = view.findViewById(R.id.btnUse);
        useButton.setOnClickListener(this);

        StickerAdapter adapter = null;
        if (type == 3) {
            StickerItem stickerItem = null;
            // Bundled pages come first; for example, with 4 bundled stickers, position 5 maps to
            // remote sub-category 1.
            if (position < AssetLoader.stickers.size()) {
                stickerItem = AssetLoader.stickers.get(position);
                // Bundled items are marked visible and that flag becomes the adapter's isLocal, so
                // their paths are used as given.
                stickerItem.setVisible(true);
                useButton.setVisibility(View.GONE);
            } else {
                imagePath = AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.stickers.size()).getBanner();
                prefKey = AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.stickers.size()).getName();
                title = prefKey + " " + getResources().getString(R.string.txt_stickers);

                // Remote pages are locked until the stored flag is true; the default false covers
                // a first visit.
                unlocked = prefs.getBoolean(prefKey, false);
                if (unlocked) {
                    useButton.setVisibility(View.GONE);
                } else {
                    useButton.setVisibility(View.VISIBLE);
                }
            }
            if (NetworkUtils.isNetworkAvailable()) {
                // Online, a sticker sub-category with no images returns here before the adapter is
                // set.
                if (position >= AssetLoader.stickers.size() && (AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.stickers.size()).getImages() == null ||
                        AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.stickers.size()).getImages().size() == 0)) {
                    return;
                }
                // A sub-category named Text, in any case, gets the black_overlay background; other
                // pages get white.
                if (position >= AssetLoader.stickers.size() && AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.stickers.size()).getName().equalsIgnoreCase("Text")) {
                    parentLayout.setBackgroundColor(getResources().getColor(R.color.black_overlay));
                } else {
                    parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
                if (position < AssetLoader.stickers.size()) {
                    adapter = new StickerAdapter(activity, stickerItem.getImagePaths(), stickerItem.isVisible());
                } else {
                    // getImages must return an ArrayList here, or the cast throws.
                    adapter = new StickerAdapter(activity, (ArrayList<String>)
                            AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.stickers.size()).getImages(),
                            false);
                }
            } else if (stickerItem != null) {
                adapter = new StickerAdapter(activity, stickerItem.getImagePaths(), stickerItem.isVisible());
            }
        } else if (type == 2) {
            SloganItem sloganItem = null;
            if (position < AssetLoader.slogans.size()) {
                sloganItem = AssetLoader.slogans.get(position);
                sloganItem.setVisible(true);
                useButton.setVisibility(View.GONE);
            } else {
                imagePath = AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.slogans.size()).getBanner();
                prefKey = AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.slogans.size()).getName();
                title = prefKey + " " + getResources().getString(R.string.txt_slogans);
                unlocked = prefs.getBoolean(prefKey, false);
                if (unlocked) {
                    useButton.setVisibility(View.GONE);
                } else {
                    useButton.setVisibility(View.VISIBLE);
                }
            }
            // Unlike stickers, an empty remote slogan list does not return; the adapter simply
            // stays null.
            if (NetworkUtils.isNetworkAvailable()) {
                if (position < AssetLoader.slogans.size()) {
                    adapter = new StickerAdapter(activity, sloganItem.getImagePaths(), sloganItem.isVisible());
                } else if (AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.slogans.size()).getImages() != null &&
                        AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.slogans.size()).getImages().size() != 0) {
                    adapter = new StickerAdapter(activity, (ArrayList<String>)
                            AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.slogans.size()).getImages(),
                            false);
                }
            } else if (sloganItem != null) {
                adapter = new StickerAdapter(activity, sloganItem.getImagePaths(), sloganItem.isVisible());
            }
        } else if (type == 1) {
            // Language slogans have no bundled part: position indexes the sub-categories directly,
            // with no network check.
            imagePath = AdsConfig.imageTags.get(type).getSubCategories().get(position).getBanner();
            prefKey = AdsConfig.imageTags.get(type).getSubCategories().get(position).getName();
            title = prefKey + " " + getResources().getString(R.string.txt_lang_slogans);

            unlocked = prefs.getBoolean(prefKey, false);
            if (unlocked) {
                useButton.setVisibility(View.GONE);
            } else {
                useButton.setVisibility(View.VISIBLE);
            }
            // An empty remote list returns before any adapter is set.
            if (AdsConfig.imageTags.get(type).getSubCategories().get(position).getImages() == null ||
                    AdsConfig.imageTags.get(type).getSubCategories().get(position).getImages().size() == 0) {
                return;
            }
            adapter = new StickerAdapter(activity, (ArrayList<String>)
                    AdsConfig.imageTags.get(type).getSubCategories().get(position).getImages(),
                    false);
        } else if (type == 0) {
            FrameItem frameItem = null;
            // Frames follow the same bundled-then-remote split as slogans.
            if (position < AssetLoader.frames.size()) {
                frameItem = AssetLoader.frames.get(position);
                frameItem.setVisible(true);
                useButton.setVisibility(View.GONE);
            } else {
                imagePath = AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.frames.size()).getBanner();
                prefKey = AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.frames.size()).getName();
                title = prefKey + " " + getResources().getString(R.string.txt_frames);

                unlocked = prefs.getBoolean(prefKey, false);
                if (unlocked) {
                    useButton.setVisibility(View.GONE);
                } else {
                    useButton.setVisibility(View.VISIBLE);
                }
            }
            if (NetworkUtils.isNetworkAvailable()) {
                if (position < AssetLoader.frames.size()) {
                    adapter = new StickerAdapter(activity, frameItem.getImagePaths(), frameItem.isVisible());
                } else if (AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.frames.size()).getImages() != null &&
                        AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.frames.size()).getImages().size() != 0) {
                    adapter = new StickerAdapter(activity, (ArrayList<String>)
                            AdsConfig.imageTags.get(type).getSubCategories().get(position - AssetLoader.frames.size()).getImages(),
                            false);
                }
            } else if (frameItem != null) {
                adapter = new StickerAdapter(activity, frameItem.getImagePaths(), frameItem.isVisible());
            }
        }
        // The adapter stays null for an unknown type, a skipped remote list or a remote page
        // offline, and the grid is left empty.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    private void showAd() {
        // The network check comes first so an offline tap never reaches the ad manager.
        if (NetworkUtils.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar stays visible while the rewarded ad is shown; the listener keeps
            // this fragment.
            if (AdManager.rewardedVideoAd.isLoaded()) {
                AdManager.showRewardedVideo(new RewardedAdListener(this));
            } else {
                // As offline, the dialog is closed so the snackbar shows on the fragment's layout.
                progressBar.setVisibility(View.GONE);
                adDialog.dismiss();
                Snackbar.make(parentLayout, activity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Closing the dialog lets the no-network snackbar show on the page below.
            adDialog.dismiss();
            Snackbar.make(parentLayout, activity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Reached from the Use button and from tapping a cell on a locked page.
     */
    private void handleUseClick() {
        if (unlocked) {
            // An unlocked page only needs the Use button hidden.
            hideUseButton();
        } else {
            showAdDialog();
        }
    }

    private void showAdDialog() {
        // A new dialog is built on each call with the platform's light theme.
        adDialog = new Dialog(activity, android.R.style.Theme_Light);
        // Not cancelable, so back presses and outside taps leave it open; only the close icon,
        // showAd and unlock dismiss it.
        adDialog.setCancelable(false);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.video_ad_dialog_layout);

        if (adDialog.getWindow() != null) {
            adDialog.getWindow().setBackgroundDrawableResource(R.color.color_promo_background);
            adDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Hidden until showAd starts loading the ad.
        progressBar = adDialog.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        adDialog.findViewById(R.id.llAdDialog).setOnClickListener(this);
        ImageView imgCatBanner = adDialog.findViewById(R.id.imgCatBanner);
        imgCatBanner.setOnClickListener(this);
        adDialog.findViewById(R.id.imgAdClose).setOnClickListener(this);

        TextView txtCatName = adDialog.findViewById(R.id.txtCatName);
        txtCatName.setOnClickListener(this);
        adDialog.findViewById(R.id.btnFree).setOnClickListener(this);
        txtCatName.setText(title);
        try {
            // The banner URL is the image host plus imagePath; load errors, out-of-memory
            // included, are swallowed so the dialog still opens without a banner.
            ImageLoader.getInstance().loadImage("http://images.example/" + imagePath, imageOptions, new ImageLoadListener(this, imgCatBanner));
        } catch (OutOfMemoryError | Exception ignored) {
        }
        adDialog.show();
    }

    private void hideUseButton() {
        useButton.setVisibility(View.GONE);
    }

    /**
     * Needs prefs and adDialog set, so it works only after showAdDialog on a remote page.
     */
    final void unlock() {
        unlocked = true;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefKey, true);
        // apply writes the flag in the background; the in-memory field is already true for this
        // page.
        editor.apply();
        adDialog.dismiss();
        hideUseButton();
    }

    /**
     * Inner class, so it reads type, unlocked, listener and placeholder from the fragment at bind
     * and click time.
     */
    class StickerAdapter extends RecyclerView.Adapter {
        private final ArrayList<String> items;
        private final LayoutInflater inflater;
        private final DisplayImageOptions imageOptions;
        // Non-local entries are paths relative to the image host
        private boolean isLocal;

        StickerAdapter(Context context, ArrayList<String> imagePaths, boolean isLocal) {
            this.items = imagePaths;
            this.inflater = LayoutInflater.from(context);
            // Builds options matching configureImageOptions, kept separately for grid cells.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.img_loading);
            builder.showImageForEmptyUri(R.drawable.no_image);
            builder.showImageOnFail(R.drawable.no_image);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);
            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            imageOptions = builder.build();
            this.isLocal = isLocal;
        }

        void bindView(ItemHolder holder, int position) {
            String imageUrl;
            // Bundled paths are loaded as given; remote ones get the image host prefix, e.g. a
            // path a.png becomes the host URL followed by a.png.
            if (isLocal) {
                imageUrl = items.get(position);
            } else {
                imageUrl = "http://images.example/" + items.get(position);
            }
            // Sticker cells show the image itself; other types show the user's photo, or the
            // placeholder bitmap when there is none, and load the item into slogan_img.
            if (type == 3) {
                ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, imageOptions, new AdapterItemLoadListener(this));
            } else {
                if (AdsConfig.imageUri != null) {
                    holder.imageView.setImageURI(AdsConfig.imageUri);
                } else {
                    holder.imageView.setImageBitmap(placeholder);
                }
                ImageLoader.getInstance().displayImage(imageUrl, holder.sloganView, imageOptions, new AdapterSloganLoadListener(this));
            }

            holder.itemView.setOnClickListener(view -> {
                if (unlocked) {
                    if (listener != null) {
                        String clickedImageUrl;
                        if (isLocal) {
                            // The position is read at click time, so a holder reused for another
                            // row reports its current item.
                            clickedImageUrl = items.get(holder.getAdapterPosition());
                        } else {
                            clickedImageUrl = "http://images.example/" + items.get(holder.getAdapterPosition());
                        }
                        // Only the first matching interface, in this order, is called; a listener
                        // implementing none of them receives nothing.
                        if (listener instanceof ToggleListener) {
                            ((ToggleListener) listener).onToggleValue(clickedImageUrl);
                        } else if (listener instanceof SelectionListener) {
                            ((SelectionListener) listener).onLabelSelected(clickedImageUrl);
                        } else if (listener instanceof ClearableActionListener) {
                            ((ClearableActionListener) listener).onValueChanged(clickedImageUrl);
                        } else if (listener instanceof TextActionListener) {
                            ((TextActionListener) listener).onTextSelected(clickedImageUrl);
                        }
                    }
                } else {
                    // On a locked page a tap opens the ad dialog instead of selecting the image.
                    handleUseClick();
                }
            });
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Slogan and language-slogan pages share one cell layout; an unknown type falls back
            // to the sticker cell.
            if (type == 3) {
                return new ItemHolder(inflater.inflate(R.layout.adapter_sticker, parent, false));
            } else if (type == 2) {
                return new ItemHolder(inflater.inflate(R.layout.adapter_item_slogan, parent, false));
            } else if (type == 1) {
                return new ItemHolder(inflater.inflate(R.layout.adapter_item_slogan, parent, false));
            } else if (type == 0) {
                return new ItemHolder(inflater.inflate(R.layout.adapter_item_frame, parent, false));
            } else {
                return new ItemHolder(inflater.inflate(R.layout.adapter_sticker, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindView((ItemHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // The count comes from the list given at construction, bundled or remote.
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView, sloganView;

            ItemHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                // Sticker binding uses only imageView; every other type also uses slogan_img.
                sloganView = itemView.findViewById(R.id.slogan_img);
            }
        }
    }
}
