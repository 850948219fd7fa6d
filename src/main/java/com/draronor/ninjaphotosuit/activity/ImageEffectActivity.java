/*
 * Runs a photo editor screen in which the chosen photo sits in bottomImage inside a StickerView,
 * with text stickers and quote text views layered on top of it. Four StickerFragment panels are
 * created on demand and added into the same source_fragment container, each with its own listener
 * and type number. Per-panel loaded flags keep a panel from being added twice, and onBackPressed
 * clears them as it removes panels. A paged text editor builds or updates TextSticker objects from
 * the shared settings in TextEditorFragment. Saving draws the StickerView into a bitmap, writes it
 * as a PNG, registers it with MediaStore, and then either finishes with a toast or opens
 * SaveImageActivity, sometimes after an interstitial ad. Intent extras from the caller decide
 * which panel opens first.
 */
package com.draronor.ninjaphotosuit.activity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.draronor.allmodules.dpstatusenglish.GestureTouchListener;
import com.draronor.allmodules.dpstatusenglish.StickerTextView;
import com.draronor.allmodules.dpstatusenglish.TextEditDialog;
import com.draronor.allmodules.imagesavelib.SaveImageActivity;
import com.draronor.allmodules.stickerview.StickerView;
import com.draronor.allmodules.stickerview.TextSticker;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AppController;
import com.draronor.ninjaphotosuit.vq1.views.CustomViewPager;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.photo.common.ads.AdsUtils;
import app.util.NetworkUtils;
import app.sticker.ui.StickerFragment;
import app.sticker.ui.TextEditorFragment;
import app.touch.ClearableActionListener;
import app.touch.SelectionListener;
import app.touch.TextActionListener;
import app.touch.ToggleListener;
import app.util.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class ImageEffectActivity extends AppCompatActivity {

    /**
     * Request code for the gallery pick started by option 0; onActivityResult matches it together
     * with RESULT_OK.
     */
    private static int pickImageRequestCode = 1;
    ImageButton galleryButton;
    ImageButton backButton;
    TextView appText;
    TextView percentageText;
    RelativeLayout loadLayout, icon3Layout, saveLayout;
    HorizontalScrollView imageColorScroll, horizontalScroll;
    LinearLayout seekBarsLayout;
    RelativeLayout seekBarLayout;
    RelativeLayout eraseLayout;
    /**
     * Shows the current photo. It is replaced after a crop succeeds and after SaveImageActivity
     * returns with result code 2.
     */
    ImageView bottomImage;
    /**
     * Decoded synchronously in onCreate from the "resultUri" extra. It stays null when decoding
     * throws or fails, and the three photo-based panels then refuse to open and finish the
     * activity instead.
     */
    Bitmap sourceBitmap;
    StickerView stickerView;
    @SuppressLint("StaticFieldLeak")
    int textRequestCode = 10;
    /**
     * Results with this code are handled like textRequestCode results, but the new quote view gets
     * LayerReorderListenerAlt instead.
     */
    int stickerRequestCode = 13;
    /**
     * Each flag turns true when its panel is added and is cleared when onBackPressed removes that
     * panel. The open methods check the flag so a second tap does not add another fragment on top.
     */
    boolean firstFragmentLoaded;
    boolean secondFragmentLoaded;
    boolean thirdFragmentLoaded;
    boolean fourthFragmentLoaded;
    RelativeLayout parentLayout;
    ProgressBar progressBar;
    RelativeLayout adContainer;
    ArrayList<View> stickerViews;
    EditText addTextEditText;
    ImageEffectActivity activity;
    private boolean fromHome;
    ImageButton saveImageButton, removeButton;
    ImageButton addTextButton;
    ImageButton stickersButton;
    ImageView sloganImage, frameImage;
    TextView sloganAddText, eraseText;
    SeekBar filterSeekBar;
    StickerFragment firstFragment, secondFragment, thirdFragment, fourthFragment;
    String manufacturer;
    DisplayImageOptions displayOptions;
    /**
     * Holds every StickerTextView added from a category result, in the order they were added.
     * showTextEditDialog edits the last one, and clearSelection walks all of them.
     */
    ArrayList<View> textViews;
    RelativeLayout textFullLayout;
    TextEditDialog textEditDialog;
    /**
     * The sticker the text editor writes into. When it is null, the next applyTextSticker creates
     * and adds a new sticker. Option 4 resets it to null, so each newly opened editor starts a
     * fresh sticker.
     */
    TextSticker currentTextSticker = null;
    Uri cameraUri, savedFileUri, resultUri, imageUri, lastImageUri;
    Bitmap savedBitmap;
    InputMethodManager imm;
    /**
     * screenWidth and screenHeight are the display size in pixels, read once in onCreate.
     * initialWidth is then set equal to screenWidth.
     */
    int screenWidth, screenHeight, initialWidth, extraValue, catType, catPosition;
    CustomViewPager pager;
    /**
     * When this is 0, saveImage shows a toast and finishes. Any other value opens the save screen.
     * Both save buttons set it to 1 before saving.
     */
    int saveMode = 1;
    /**
     * These listeners are handed to the panels: selectionListener goes to type 2,
     * clearableListener to type 1, toggleListener to type 3, and textActionListener to type 0.
     */
    SelectionListener selectionListener = new ImageSourceListener(this);
    /**
     * Counts calls to selectOption. Every multiple of 3 routes that option through an
     * interstitial.
     */
    int adCounter;
    ClearableActionListener clearableListener = new ImageEffectDialogCallback(this);
    ToggleListener toggleListener = new StickerBitmapCallback(this);
    TextActionListener textActionListener = new TextActionHandler(this);
    Context context;
    Bitmap decodedBitmap;
    /**
     * Two transitions: the first has DISAPPEARING turned off and the second has APPEARING turned
     * off. Both are built in onCreate.
     */
    LayoutTransition appearTransition;
    LayoutTransition disappearTransition;
    int pendingAction;
    /**
     * Starts at 255, which is full opacity on Android's 0–255 alpha scale.
     */
    int imageAlpha = 255;

    /**
     * The adjust panel gets no source bitmap. Its second argument is true only when the screen was
     * opened from home with catType 3. The progress bar that openAdjustFragment showed is hidden
     * before the fragment is added.
     */
    private void createFourthFragment() {
        fourthFragment = new StickerFragment(toggleListener, fromHome && catType == 3, 3, null);
        progressBar.setVisibility(View.GONE);
        showFourthFragment();
    }

    /**
     * Reached from onBackPressed once nothing else is left to close. ImageEffectFinishListener
     * receives the yes or no answer.
     */
    private void askSaveImage() {
        DialogUtils.show(activity, "Would you like to save image ?", "", "yes", "no", "", new ImageEffectFinishListener(this));
    }

    /**
     * Builds the text editor: inflates the pager layout into tabTextSticker and wires a four-tab
     * bar in which every page is a TextEditorFragment. Paging is switched off on the
     * CustomViewPager. This must run after stickerView is looked up in onCreate, because its last
     * two lines configure stickerView and attach its operation listener.
     */
    private void initTextTabs() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        addTextEditText = (EditText) findViewById(R.id.addTxtEditText);
        textFullLayout = (RelativeLayout) findViewById(R.id.textFullLayout);

        ViewGroup tabTextSticker = (ViewGroup) findViewById(R.id.tabTextSticker);
        View view_text_sticker = LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, tabTextSticker, false);
        tabTextSticker.addView(view_text_sticker);

        pager = (CustomViewPager) findViewById(R.id.viewPagerTextSticker);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.view_pager_text_sticker);

        pager.setPagingEnabled(false);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());

        // Tab positions map to icons: 0 keyboard, 1 font style, 2 font colour, 3 adjust. Any other
        // position throws, so adding a fifth page also needs a new case here.
        viewPagerTab.setCustomTabView((container, position, pagerAdapter) -> {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
            switch (position) {
                case 0:
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.keyboard_btn));
                    break;
                case 1:
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.font_style_btn));
                    break;
                case 2:
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.font_color_btn));
                    break;
                case 3:
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.adjust_btn));
                    break;
                default:
                    throw new IllegalStateException("Invalid imagePosition: " + position);
            }
            return imageView;
        });

        // The same fragment class is registered four times under one title. The adapter creates a
        // separate instance for each page.
        FragmentPagerItems adapter = new FragmentPagerItems(activity);
        adapter.add(FragmentPagerItem.of("Fragment_Text",
                TextEditorFragment.class));
        adapter.add(FragmentPagerItem.of("Fragment_Text",
                TextEditorFragment.class));
        adapter.add(FragmentPagerItem.of("Fragment_Text",
                TextEditorFragment.class));
        adapter.add(FragmentPagerItem.of("Fragment_Text",
                TextEditorFragment.class));
        pager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), adapter));
        viewPagerTab.setViewPager(pager);
        // The editor opens on page 1. Page 0 is the keyboard page, the only page for which
        // hideTextEditor, onPause and onResume hide or show the soft keyboard.
        pager.setCurrentItem(1, true);
        pager.addOnPageChangeListener(new ImageEffectPageListener(this));
        stickerView.configure(this, false, true, true, true);
        stickerView.setOnStickerOperationListener(new StickerEventListener(this));
    }

    /**
     * There are three outcomes. Offline, a no-internet snackbar is shown. Online with no rewarded
     * video loaded, the progress bar is hidden again and a generic error is shown. Online with a
     * video loaded, the progress bar stays visible while RewardedAdListener takes over.
     */
    private void showRewardedAd() {
        if (NetworkUtils.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            if (AdManager.rewardedVideoAd.isLoaded()) {
                AdManager.showRewardedVideo(new RewardedAdListener(this));
            } else {
                progressBar.setVisibility(View.GONE);
                Snackbar.make(parentLayout, activity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(parentLayout, activity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the keyboard only when page 0 is showing, then closes the editor and returns the pager
     * to page 1, the same state initTextTabs leaves it in.
     */
    private void hideTextEditor() {
        if (pager.getCurrentItem() == 0) {
            TextEditorFragment.hideKeyboard(imm, addTextEditText);
        }
        textFullLayout.setVisibility(View.GONE);
        pager.setCurrentItem(1, true);
    }

    /**
     * Unlike openSecondFragment, this has no network check and needs no source bitmap. It also
     * hides the seek bar row and the horizontal tool strip.
     */
    private void openAdjustFragment() {
        runGarbageCollection();
        hideEditingControls();
        seekBarLayout.setVisibility(View.INVISIBLE);
        imageColorScroll.setVisibility(View.INVISIBLE);
        filterSeekBar.setVisibility(View.INVISIBLE);
        horizontalScroll.setVisibility(View.INVISIBLE);
        // The panel is created once until onBackPressed removes it and clears the flag.
        if (!fourthFragmentLoaded) {
            fourthFragmentLoaded = true;
            progressBar.setVisibility(View.VISIBLE);
            createFourthFragment();
        }
    }

    /**
     * Uses add rather than replace, so panels stack in source_fragment. commitAllowingStateLoss
     * does not throw if the activity state has already been saved, but the transaction may then be
     * lost on restore.
     */
    private void showFirstFragment() {
        FragmentTransaction showFrag = getSupportFragmentManager().beginTransaction();
        showFrag.add(R.id.source_fragment, firstFragment);
        showFrag.commitAllowingStateLoss();
    }

    private void showSecondFragment() {
        FragmentTransaction showFrag = getSupportFragmentManager().beginTransaction();
        showFrag.add(R.id.source_fragment, secondFragment);
        showFrag.commitAllowingStateLoss();
    }

    private void showThirdFragment() {
        FragmentTransaction showFrag = getSupportFragmentManager().beginTransaction();
        showFrag.add(R.id.source_fragment, thirdFragment);
        showFrag.commitAllowingStateLoss();
    }

    private void showFourthFragment() {
        FragmentTransaction showFrag = getSupportFragmentManager().beginTransaction();
        showFrag.add(R.id.source_fragment, fourthFragment);
        showFrag.commitAllowingStateLoss();
    }

    /**
     * Needs addTextEditText to be measured, because its measured width and height size both viewBG
     * and the background bitmaps, and createBitmap and createScaledBitmap reject a zero size. With
     * non-empty text it either restyles currentTextSticker or builds and adds a new TextSticker.
     * With empty text no sticker changes. In either case an open editor is closed afterwards.
     */
    private void applyTextSticker() {
        View viewBG = findViewById(R.id.viewBG);

        String text = addTextEditText.getText().toString();
        int textViewWidth = addTextEditText.getMeasuredWidth();
        int textViewHeight = addTextEditText.getMeasuredHeight();

        RelativeLayout.LayoutParams paramsBg = (RelativeLayout.LayoutParams) viewBG
                .getLayoutParams();
        // viewBG is stretched to the text box so the tiled background drawn from it below has
        // exactly the sticker's size.
        paramsBg.height = textViewHeight;
        paramsBg.width = textViewWidth;
        viewBG.setLayoutParams(paramsBg);
        viewBG.requestLayout();


        // An empty string skips all sticker work, including the viewBG reset at the end of this
        // block.
        if (!addTextEditText.getText().toString().equals("")) {
            if (currentTextSticker != null) {
                currentTextSticker.setText(text);
                currentTextSticker.setTypeface(addTextEditText.getTypeface());
                // When updating, typeface and colour come from the EditText itself, not from the
                // TextEditorFragment settings used for a new sticker.
                currentTextSticker.setTextColor(addTextEditText.getCurrentTextColor());

                Drawable destDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);

                if (TextEditorFragment.backgroundEnabled) {
                    // Type 0 treats backgroundValue as a colour. The colour is used as both the
                    // multiply and the add value of the LightingColorFilter applied to the
                    // stroke_rect drawable.
                    if (TextEditorFragment.backgroundType == 0) {
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        int color = TextEditorFragment.backgroundValue;
                        drawable.setColorFilter(new LightingColorFilter(color, color));
                        Drawable sourceDrawable = drawable;

                        int sourceWidth = sourceDrawable.getIntrinsicWidth();
                        // Drawables such as plain colours report an intrinsic size of -1. Clamping
                        // to 1 keeps createBitmap from throwing.
                        if (sourceWidth <= 0) sourceWidth = 1;

                        int sourceHeight = sourceDrawable.getIntrinsicHeight();
                        if (sourceHeight <= 0) sourceHeight = 1;

                        Bitmap bitmapDrawable = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmapDrawable);
                        sourceDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        sourceDrawable.draw(canvas);

                        // The raster is made at the drawable's own size and then stretched to the
                        // text box.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapDrawable, textViewWidth, textViewHeight, true);
                        Drawable objDrawable = new BitmapDrawable(getResources(), scaledBitmap);
                        // backgroundAlpha is on a 0–100 scale. For example, 40 gives round(0.4 ×
                        // 255) = 102.
                        objDrawable.setAlpha(Math.round(TextEditorFragment.backgroundAlpha / (float) 100 * 255));
                        destDrawable = objDrawable;
                    } else {
                        // In this branch backgroundValue is a drawable resource id, decoded and
                        // tiled in both directions.
                        BitmapDrawable objDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextEditorFragment.backgroundValue));
                        objDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                        viewBG.setBackground(objDrawable);

                        Bitmap bitmap = Bitmap.createBitmap(textViewWidth, textViewHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);

                        // Laying out viewBG at its current bounds before drawing makes the tiled
                        // background fill the size set above.
                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas);

                        objDrawable = new BitmapDrawable(getResources(), bitmap);
                        objDrawable.setAlpha(Math.round(TextEditorFragment.backgroundAlpha / (float) 100 * 255));
                        destDrawable = objDrawable;

                    }
                }

                currentTextSticker.setDrawable(destDrawable);
                currentTextSticker.setShadowLayer(TextEditorFragment.shadowColor, TextEditorFragment.shadowDx, TextEditorFragment.shadowDy, TextEditorFragment.shadowRadius);
                // The sticker's opacity copies the EditText paint alpha.
                currentTextSticker.setAlpha(addTextEditText.getPaint().getAlpha());
                currentTextSticker.build();
                stickerView.invalidate();
            } else {

                Drawable destDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);


                if (TextEditorFragment.backgroundEnabled) {

                    if (TextEditorFragment.backgroundType == 0) {
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.stroke_rect);
                        int color = TextEditorFragment.backgroundValue;
                        drawable.setColorFilter(new LightingColorFilter(color, color));
                        Drawable sourceDrawable = drawable;

                        int sourceWidth = sourceDrawable.getIntrinsicWidth();
                        if (sourceWidth <= 0) sourceWidth = 1;

                        int sourceHeight = sourceDrawable.getIntrinsicHeight();
                        if (sourceHeight <= 0) sourceHeight = 1;

                        Bitmap bitmapDrawable = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmapDrawable);
                        sourceDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        sourceDrawable.draw(canvas);

                        // Same rasterise-and-stretch steps as the update branch, for a sticker
                        // that does not exist yet.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapDrawable, textViewWidth, textViewHeight, true);
                        Drawable objDrawable = new BitmapDrawable(getResources(), scaledBitmap);
                        destDrawable = objDrawable;
                        objDrawable.setAlpha(Math.round(TextEditorFragment.backgroundAlpha / (float) 100 * 255));
                    } else {
                        BitmapDrawable objDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextEditorFragment.backgroundValue));
                        objDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                        viewBG.setBackground(objDrawable);

                        Bitmap bitmap = Bitmap.createBitmap(textViewWidth, textViewHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);

                        viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                        viewBG.draw(canvas);

                        objDrawable = new BitmapDrawable(getResources(), bitmap);
                        destDrawable = objDrawable;
                        objDrawable.setAlpha(Math.round(TextEditorFragment.backgroundAlpha / (float) 100 * 255));

                    }
                }

                // A new sticker takes the background, text and build first. stickerView.addSticker
                // then places it, and the styling below is applied to it afterwards.
                TextSticker textSticker = new TextSticker(getApplicationContext());

                textSticker.setDrawable(destDrawable);
                textSticker.setText(text);
                textSticker.build();
                stickerView.addSticker(textSticker);

                // Remembering the sticker means the next apply in the same editor session updates
                // it instead of adding another.
                currentTextSticker = textSticker;
                if (TextEditorFragment.fontTypeface != null) {
                    currentTextSticker.setTypeface(TextEditorFragment.fontTypeface);
                }
                currentTextSticker.setShadowLayer(TextEditorFragment.shadowColor, TextEditorFragment.shadowDx, TextEditorFragment.shadowDy, TextEditorFragment.shadowRadius);

                // Text color is applied only when textColorType is 0. Other modes keep whatever color
                // TextSticker starts with.
                if (TextEditorFragment.textColorType == 0) {
                    currentTextSticker.setTextColor(TextEditorFragment.textColor);
                }
                // textAlpha uses the same 0 to 100 scale as the background opacity.
                currentTextSticker.setAlpha(Math.round(TextEditorFragment.textAlpha / (float) 100 * 255));
                stickerView.invalidate();

            }

            // Returns viewBG to wrap-content once the background bitmap has been taken from it.
            viewBG.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewBG.requestLayout();
        }

        // Closing follows the same keyboard rule as hideTextEditor, but switches to page 1 without
        // animation.
        if (textFullLayout.getVisibility() == View.VISIBLE) {
            textFullLayout.setVisibility(View.GONE);

            if (pager.getCurrentItem() == 0) {
                TextEditorFragment.hideKeyboard(imm, addTextEditText);
            }

            pager.setCurrentItem(1);
        }

    }



    /**
     * Called with a colour swatch view. Most swatch ids m2 to m15 use the palette index one below
     * their number, and m17 to m19 use indexes 15 to 17. m0 and m1 both use index 0; m1 also sets
     * a multi-colour background under the OVERLAY tint. An id with no case leaves sloganImage
     * unchanged. Color.parseColor throws IllegalArgumentException on a palette string it cannot
     * parse.
     */
    public void ApplyImageColor(View v) {
        switch (v.getId()) {
            case R.id.m0:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[0]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m1:
                sloganImage.setBackground(getResources().getDrawable(R.drawable.bg_multi_color));
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[0]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m2:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[1]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m3:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[2]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m4:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[3]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m5:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[4]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m6:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[5]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m7:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[6]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m8:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[7]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m9:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[8]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m10:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[9]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m11:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[10]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m12:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[11]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m13:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[12]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m14:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[13]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m15:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[14]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m17:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[15]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m18:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[16]), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.m19:
                sloganImage.setBackground(null);
                sloganImage.setColorFilter(Color.parseColor(AdsConfig.COLOR_PALETTE[17]), PorterDuff.Mode.OVERLAY);
                break;
        }
    }

    /**
     * View-click entry that runs the same apply step as the editor's close path.
     */
    public void addTextSticker(View view) {
        applyTextSticker();
    }

    /**
     * Draws the StickerView, writes it through saveBitmap and uses the path of the returned file
     * Uri. If the capture returns null, saveBitmap hands back the Uri from the previous save
     * instead of writing a new file.
     */
    public void saveImage() {
        savedBitmap = captureStickerView();
        Uri savedImageUri = saveBitmap(savedBitmap);
        String sdSave = savedImageUri.getPath();
        if (sdSave != null) {
            // Mode 0 stays on this device screen: it shows a toast naming the folder, starts a
            // media scan of the new file, and closes the activity.
            if (saveMode == 0) {
                File tempFile = new File(sdSave);
                String msg = String.format(getString(R.string.save_image_lib_image_saved_message),
                        getString(R.string.directory));

                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                // Centres the toast and halves its default offsets.
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                new MediaScanner(getApplicationContext(), tempFile, null);
                finish();
            } else {
                openSaveScreen(sdSave, true);
            }
        }
    }

    public void showTextEditDialog() {
        // Needs at least one quote view in textViews; on an empty list get(-1) throws
        // IndexOutOfBoundsException.
        textEditDialog.textTarget = (StickerTextView) textViews.get(textViews.size() - 1);
        textEditDialog.show();
    }

    public void showRemoveWatermarkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_theme);
        builder.setTitle("Remove Water mark");
        builder.setMessage("Watch Video to remove Water mark !");
        // YES goes to showRewardedAd. NO closes the dialog without any further step.
        builder.setPositiveButton("YES", (dialog, which) -> showRewardedAd());
        builder.setNegativeButton("NO", (dialog, which) -> {
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first chain handles category results and picks. It forwards gallery and
        // request-code-4 photos to the cropper, whose own result comes back through the crop check
        // below.
        if (requestCode == textRequestCode && resultCode == 11) {
            String category_data = data.getStringExtra("categoryData");
            StickerTextView text = new StickerTextView(getApplicationContext());
            text.setText(category_data);
            text.setTextSize(24);
            text.setTextColor(Color.BLACK);
            text.setOperationListener(new LayerReorderListener(ImageEffectActivity.this, text));
            stickerView.addView(text);
            textViews.add(text);
            showTextControls(text);

        } else if (requestCode == stickerRequestCode && resultCode == 11) {
            String category_data = data.getStringExtra("categoryData");
            StickerTextView text = new StickerTextView(getApplicationContext());
            text.setText(category_data);
            text.setTextSize(24);
            text.setTextColor(Color.BLACK);
            text.setOperationListener(new LayerReorderListenerAlt(ImageEffectActivity.this, text));
            stickerView.addView(text);
            textViews.add(text);
            showTextControls(text);

        } else if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            // For every manufacturer string except one, the pick is first decoded, downscaled if
            // large, and saved as a new PNG by prepareImage, and that copy is what gets cropped.
            Uri imageUri = data.getData();
            if (!manufacturer.equals("samsung")) {
                imageUri = prepareImage(imageUri);
            }
            CropImage.ActivityBuilder cropIntentbuilder = CropImage.activity(imageUri);
            cropIntentbuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropIntentbuilder.start(ImageEffectActivity.this);

        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // Request code 4 crops the photo stored at cameraUri instead of reading a Uri from the
            // result data.
            CropImage.ActivityBuilder cropIntentbuilder = CropImage.activity(cameraUri);
            cropIntentbuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropIntentbuilder.start(ImageEffectActivity.this);

        }
        // This is a separate if, not part of the chain above, so it runs for every result. The
        // requestCode 2 branch is reached only when the result is not a crop.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                bottomImage.setImageURI(resultUri);
                // The cropped Uri is also published on the static AdsConfig.imageUri field, where
                // other classes can read it.
                AdsConfig.imageUri = resultUri;
                this.resultUri = resultUri;

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // SaveImageActivity returns result code 2 with the image path as a string in the
            // "Image" extra.
            imageUri = Uri.parse(data.getStringExtra("Image"));
            bottomImage.setImageURI(imageUri);
            lastImageUri = imageUri;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes at most one thing per press, in this order: the adjust panel, then the
        // third, second and first panels, then the text editor, then the colour strip and seek
        // bar. Only when none of these is showing does it ask whether to save.
        if (fourthFragment != null && fourthFragment.isVisible()) {
            fourthFragmentLoaded = false;
            FragmentTransaction removeFrag = getSupportFragmentManager().beginTransaction();
            removeFrag.remove(fourthFragment);
            removeFrag.commitAllowingStateLoss();
        } else if (thirdFragment != null && thirdFragment.isVisible()) {
            thirdFragmentLoaded = false;
            FragmentTransaction removeFrag = getSupportFragmentManager().beginTransaction();
            removeFrag.remove(thirdFragment);
            removeFrag.commitAllowingStateLoss();
            imageColorScroll.setVisibility(View.GONE);
            filterSeekBar.setVisibility(View.GONE);
        } else if (secondFragment != null && secondFragment.isVisible()) {
            secondFragmentLoaded = false;
            FragmentTransaction removeFrag = getSupportFragmentManager().beginTransaction();
            removeFrag.remove(secondFragment);
            removeFrag.commitAllowingStateLoss();
            imageColorScroll.setVisibility(View.GONE);
            filterSeekBar.setVisibility(View.GONE);
        } else if (firstFragment != null && firstFragment.isVisible()) {
            firstFragmentLoaded = false;
            FragmentTransaction removeFrag = getSupportFragmentManager().beginTransaction();
            removeFrag.remove(firstFragment);
            removeFrag.commitAllowingStateLoss();
        } else if (textFullLayout.getVisibility() == View.VISIBLE) {
            hideTextEditor();
        } else if (imageColorScroll.getVisibility() == View.VISIBLE || filterSeekBar.getVisibility() == View.VISIBLE) {
            imageColorScroll.setVisibility(View.GONE);
            filterSeekBar.setVisibility(View.GONE);
        } else {
            askSaveImage();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;
        // Image loader options: placeholders for loading, empty and failed images, memory and disk
        // caching, EXIF orientation applied, and full ARGB_8888 colour.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.img_loading);
        builder.showImageForEmptyUri(R.drawable.no_image);
        builder.showImageOnFail(R.drawable.no_image);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        displayOptions = builder.build();

        bottomImage = (ImageView) findViewById(R.id.bottom_img);
        parentLayout = (RelativeLayout) findViewById(R.id.parentView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Extras read from the launching screen: the photo Uri, whether a home resource was
        // chosen, the panel type and a position.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            Uri resultUri = data.getParcelable("resultUri");
            fromHome = data.getBoolean("isHomeResourceSelected");
            catType = data.getInt("cat_type");
            catPosition = data.getInt("cat_pos");
            if (resultUri != null) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                try {
                    // Loads the whole bitmap on the main thread. OutOfMemoryError is caught
                    // together with exceptions so a large photo leaves sourceBitmap null instead
                    // of crashing.
                    sourceBitmap = ImageLoader.getInstance().loadImageSync(resultUri.toString());
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                }
                bottomImage.setImageURI(resultUri);
                this.resultUri = resultUri;
            }
        }

        manufacturer = Build.MANUFACTURER;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        textViews = new ArrayList<View>();
        stickerViews = new ArrayList<View>();

        context = this;

        eraseLayout = (RelativeLayout) findViewById(R.id.erase_layout);

        backButton = (ImageButton) findViewById(R.id.backreletive);
        // This button finishes right away and skips the save question that onBackPressed asks.
        backButton.setOnClickListener(v -> finish());

        seekBarsLayout = (LinearLayout) findViewById(R.id.layoutSeekBars);

        stickerView = (StickerView) findViewById(R.id.parentRootLayout);
        appearTransition = new LayoutTransition();
        disappearTransition = new LayoutTransition();
        appearTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        disappearTransition.disableTransitionType(LayoutTransition.APPEARING);
        textEditDialog = new TextEditDialog(context);

        icon3Layout = (RelativeLayout) findViewById(R.id.icon3);
        // Opens the quote picker. Its answer arrives in onActivityResult under textRequestCode.
        icon3Layout.setOnClickListener(v -> startActivityForResult(new Intent(this, CategoryGridView.class), textRequestCode));

        saveLayout = (RelativeLayout) findViewById(R.id.icon6);
        // Controls are hidden first so selection handles are not drawn into the saved image.
        saveLayout.setOnClickListener(v -> {
            hideEditingControls();
            saveMode = 1;
            saveImage();
        });

        galleryButton = (ImageButton) findViewById(R.id.gallery2);
        // Toolbar buttons pass option numbers to selectOption: 0 gallery, 1 third panel, 2 second
        // panel, 3 first panel, 4 text editor, 5 adjust panel.
        galleryButton.setOnClickListener(v -> selectOption(0));

        sloganAddText = (TextView) findViewById(R.id.newSloganAdd);

        stickersButton = (ImageButton) findViewById(R.id.stickers);

        ImageButton textCountBtn = (ImageButton) findViewById(R.id.slogan_btn);

        ImageButton imgLangSlogan = (ImageButton) findViewById(R.id.imgLangSlogan);

        ImageButton btnFrame = (ImageButton) findViewById(R.id.btnFrame);

        saveImageButton = (ImageButton) findViewById(R.id.save_image);
        sloganImage = (ImageView) findViewById(R.id.slogan_img);

        sloganImage.setOnClickListener(v -> {
            imageColorScroll.setVisibility(View.VISIBLE);
            filterSeekBar.setVisibility(View.VISIBLE);
        });

        frameImage = (ImageView) findViewById(R.id.frame_img);
        filterSeekBar = (SeekBar) findViewById(R.id.filterseek);
        // Tints both the track and the thumb white.
        filterSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        filterSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        removeButton = (ImageButton) findViewById(R.id.remove);

        eraseText = (TextView) findViewById(R.id.erase);

        horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalScroll);

        appText = (TextView) findViewById(R.id.app);

        loadLayout = (RelativeLayout) findViewById(R.id.load_layout1);
        percentageText = (TextView) findViewById(R.id.percentage1);
        loadLayout.setVisibility(View.INVISIBLE);

        addTextButton = (ImageButton) findViewById(R.id.addText);

        imageColorScroll = (HorizontalScrollView) findViewById(R.id.image_color);

        seekBarLayout = (RelativeLayout) findViewById(R.id.relative_seek_bar);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        eraseLayout.setOnClickListener(v -> showRemoveWatermarkDialog());
        saveImageButton.setOnClickListener(v -> {
            hideEditingControls();
            saveMode = 1;
            saveImage();
        });

        // Runs after stickerView and the rest of the views above have been looked up, since it
        // configures stickerView.
        initTextTabs();

        textCountBtn.setOnClickListener(v -> selectOption(1));
        imgLangSlogan.setOnClickListener(v -> selectOption(2));
        btnFrame.setOnClickListener(v -> selectOption(3));

        initialWidth = screenWidth;

        bottomImage.setOnTouchListener((v, event) -> {
            imageColorScroll.setVisibility(View.INVISIBLE);
            filterSeekBar.setVisibility(View.INVISIBLE);
            hideEditingControls();
            return true;
        });

        bottomImage.setOnTouchListener(new GestureTouchListener(true, true, true, activity, true));

        addTextButton.setOnClickListener(v -> selectOption(4));
        stickersButton.setOnClickListener(v -> selectOption(5));

        // Publishes this activity on a static field of AppController.
        AppController.currentActivity = this;

        filterSeekBar.setOnSeekBarChangeListener(new ImageAlphaSeekListener(this));

        // A launch from home opens one panel right away. catType 3 opens the adjust panel, which
        // needs no photo. Types 2, 0 and 1 open the third, first and second panels and need
        // sourceBitmap, finishing the screen if it is null. Any other catType opens nothing.
        if (fromHome) {
            if (catType == 3) {
                openAdjustFragment();
            } else {
                if (sourceBitmap != null) {
                    if (catType == 2) {
                        openThirdFragment(sourceBitmap);
                    } else if (catType == 0) {
                        openFirstFragment(sourceBitmap);
                    } else if (catType == 1) {
                        openSecondFragment(sourceBitmap);
                    }
                } else {
                    Toast.makeText(activity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Asks for a collection before the activity is torn down.
        runGarbageCollection();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden on pause and shown again on resume only when the editor is open
        // on its keyboard page.
        if (textFullLayout.getVisibility() == View.VISIBLE && pager.getCurrentItem() == 0) {
            TextEditorFragment.hideKeyboard(imm, addTextEditText);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (textFullLayout.getVisibility() == View.VISIBLE && pager.getCurrentItem() == 0) {
            TextEditorFragment.showKeyboard(imm, addTextEditText);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The container is looked up on every start. A banner is requested only when a network is
        // available, and any failure is printed and ignored.
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                loadBannerAd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Empties the banner container so the next onStart adds a fresh banner rather than
            // stacking a second one.
            adContainer.removeAllViews();
        } catch (Exception ignored) {

        }
    }

    public void openTextEditor() {
        // Goes through showTextEditDialog, so it shares that method's need for a non-empty
        // textViews.
        showTextEditDialog();
    }

    /**
     * Clearing the handling sticker removes its selection frame. The invalidate happens only when
     * a sticker was actually selected.
     */
    public void hideEditingControls() {
        imageColorScroll.setVisibility(View.INVISIBLE);
        filterSeekBar.setVisibility(View.INVISIBLE);
        if (stickerView.getHandlingSticker() != null) {
            stickerView.setHandlingSticker(null);
            stickerView.invalidate();
        }
        if (seekBarsLayout.getVisibility() == View.VISIBLE) {
            seekBarsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A touch on the photo hides the colour strip, the alpha bar and the sticker controls.
     */
    public void onViewTouched() {
        imageColorScroll.setVisibility(View.INVISIBLE);
        filterSeekBar.setVisibility(View.INVISIBLE);
        hideEditingControls();
    }

    /**
     * Hides the control handles of every quote text view.
     */
    void clearSelection() {
        // The cast holds because only StickerTextView instances are ever added to textViews.
        for (View view : textViews) {
            ((StickerTextView) view).setControlItemsHidden(true);
        }
    }

    /**
     * Called when the save question is declined; the dialog has closed itself, so editing simply
     * goes on.
     */
    void resumeEditing() {
    }

    /**
     * Hides the other tool rows and sticker selection, then adds the type 2 panel unless its flag
     * says it is already loaded.
     */
    private void openThirdFragment(Bitmap sourceBitmap) {
        runGarbageCollection();
        seekBarLayout.setVisibility(View.INVISIBLE);
        horizontalScroll.setVisibility(View.INVISIBLE);
        imageColorScroll.setVisibility(View.INVISIBLE);
        filterSeekBar.setVisibility(View.INVISIBLE);
        hideEditingControls();
        if (!thirdFragmentLoaded) {
            thirdFragmentLoaded = true;
            progressBar.setVisibility(View.VISIBLE);
            loadThirdFragment(sourceBitmap);
        }
    }

    /**
     * Runs pending finalizers and requests a collection. The runtime treats these as hints and may
     * not free anything.
     */
    public static void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Gives the view a white background so transparent areas come out white in the PNG. The bitmap
     * matches the view's measured size. Any exception, such as createBitmap rejecting a zero size
     * before layout, yields null.
     */
    public Bitmap captureStickerView() {
        Bitmap bitmap = null;
        try {
            hideEditingControls();
            stickerView.setBackgroundColor(Color.WHITE);
            bitmap = Bitmap.createBitmap(stickerView.getMeasuredWidth(),
                    stickerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            stickerView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    void handleMenuOption(int position) {
        switch (position) {
            case 0:

                // The gallery result returns under pickImageRequestCode and is then sent to the
                // cropper.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, pickImageRequestCode);
                break;
            case 1:
                // Options 1 to 3 depend on the photo decoded in onCreate. Without it they show an
                // apology and close the screen.
                if (sourceBitmap != null) {
                    openThirdFragment(sourceBitmap);
                } else {
                    Toast.makeText(activity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 2:
                if (sourceBitmap != null) {
                    openSecondFragment(sourceBitmap);
                } else {
                    Toast.makeText(activity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 3:
                if (sourceBitmap != null) {
                    openFirstFragment(sourceBitmap);
                } else {
                    Toast.makeText(activity, "We are sorry, something went wrong. Please Select Image Again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 4:
                hideEditingControls();
                imageColorScroll.setVisibility(View.INVISIBLE);
                filterSeekBar.setVisibility(View.INVISIBLE);
                horizontalScroll.setVisibility(View.INVISIBLE);
                textFullLayout.setVisibility(View.VISIBLE);
                // Clears the editor's shared settings and drops currentTextSticker, so the next
                // apply adds a new sticker instead of changing the previous one.
                TextEditorFragment.reset(addTextEditText, activity);
                currentTextSticker = null;
                runGarbageCollection();
                break;
            case 5:
                openAdjustFragment();
                break;
        }

    }

    /**
     * The first panel is type 0 with textActionListener. It auto-opens only for a home launch with
     * catType 0.
     */
    private void loadFirstFragment(Bitmap sourceBitmap) {
        firstFragment = new StickerFragment(textActionListener, fromHome && catType == 0, 0, sourceBitmap);
        progressBar.setVisibility(View.GONE);
        showFirstFragment();
    }

    /**
     * The second panel is type 1 with clearableListener.
     */
    private void loadSecondFragment(Bitmap sourceBitmap) {
        secondFragment = new StickerFragment(clearableListener, fromHome && catType == 1, 1, sourceBitmap);
        progressBar.setVisibility(View.GONE);
        showSecondFragment();
    }

    /**
     * The third panel is type 2 with selectionListener.
     */
    private void loadThirdFragment(Bitmap sourceBitmap) {
        thirdFragment = new StickerFragment(selectionListener, fromHome && catType == 2, 2, sourceBitmap);
        progressBar.setVisibility(View.GONE);
        showThirdFragment();
    }

    // every third option selection goes through an interstitial ad
    void selectOption(int position) {
        // The counter starts at 0, so calls 1 and 2 run the option directly and call 3 goes
        // through the forced ad. Calls 6, 9 and so on do the same.
        adCounter++;
        if (adCounter % 3 == 0) {
            runOptionWithAd(position, true);
        } else {
            handleMenuOption(position);
        }
    }

    /**
     * Same steps as openThirdFragment, but for the type 0 panel.
     */
    private void openFirstFragment(Bitmap sourceBitmap) {
        runGarbageCollection();
        seekBarLayout.setVisibility(View.INVISIBLE);
        horizontalScroll.setVisibility(View.INVISIBLE);
        imageColorScroll.setVisibility(View.INVISIBLE);
        filterSeekBar.setVisibility(View.INVISIBLE);
        hideEditingControls();
        if (!firstFragmentLoaded) {
            firstFragmentLoaded = true;
            progressBar.setVisibility(View.VISIBLE);
            loadFirstFragment(sourceBitmap);
        }
    }

    private void openSecondFragment(Bitmap sourceBitmap) {
        runGarbageCollection();
        seekBarLayout.setVisibility(View.INVISIBLE);
        horizontalScroll.setVisibility(View.INVISIBLE);
        imageColorScroll.setVisibility(View.INVISIBLE);
        filterSeekBar.setVisibility(View.INVISIBLE);
        hideEditingControls();
        // This panel needs a network connection. When offline the flag is left unset, so a later
        // tap can still load it.
        if (NetworkUtils.isNetworkAvailable()) {
            if (!secondFragmentLoaded) {
                secondFragmentLoaded = true;
                progressBar.setVisibility(View.VISIBLE);
                loadSecondFragment(sourceBitmap);
            }
        } else {
            Snackbar.make(parentLayout, activity.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Offline, the option runs at once. Online and forced, showAdmobInterstitial is given an
     * OptionAdListener carrying the position; if that call throws, the exception is printed and
     * the option does not run here. Online and not forced, the other interstitial is shown if
     * loaded, and otherwise the option runs straight away.
     */
    private void runOptionWithAd(int position, boolean showForcedAd) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (showForcedAd) {
                try {
                    AdManager.showAdmobInterstitial(new OptionAdListener(this, position));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ignored) {

                    }
                }
            } else {
                try {
                    if (AdManager.interstitialAd.isAdLoaded()) {
                        AdManager.showFacebookInterstitial(new OptionAdLoadedListener(this, position));
                    } else {
                        handleMenuOption(position);
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ignored) {

                    }
                }
            }
        } else {
            try {
                handleMenuOption(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * true builds the banner with BannerAdListener, and false uses BannerFallbackListener. The
     * banner view is added to adContainer, which onStop empties.
     */
    void loadBannerAd(boolean firstBanner) {
        try {
            if (firstBanner) {
                adContainer.addView(AdManager.createBanner(activity, new BannerAdListener(this)));
            } else {
                adContainer.addView(AdManager.createBanner(activity, new BannerFallbackListener(this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri saveBitmap(Bitmap bitmap) {
        // A null or recycled bitmap writes nothing and returns the Uri from the last successful
        // call, which is null before any save.
        if (bitmap == null || bitmap.isRecycled()) {
            return savedFileUri;
        }

        // mkdirs returns false when the folder already exists, and that result is not checked.
        File saveDir = new File(Environment.getExternalStorageDirectory() + "/Profile Pic Maker");
        saveDir.mkdirs();
        // The name suffix is the save time, so each save gets its own file.
        long saveTime = System.currentTimeMillis();
        File imgFile = new File(saveDir, String.format(Locale.getDefault(), "%s_%d.png", "Profile Pic Maker", saveTime));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            // the file is registered below even when writing fails
        } catch (Throwable throwable) {
            if (fos == null) {
                throwable.printStackTrace();
            }
            throwable.printStackTrace();
        }
        // Registers the file path with MediaStore as a PNG so gallery apps can list it. The insert
        // result is not used.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATA, imgFile.getAbsolutePath());
        savedFileUri = Uri.fromFile(imgFile.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return savedFileUri;
    }

    /**
     * Uses the same ad routing as runOptionWithAd. Each ad listener carries the saved path, and
     * without a network the save screen opens directly.
     */
    void openSaveScreen(String source, boolean forceAd) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (forceAd) {
                AdManager.showAdmobInterstitial(new SaveAdmobListener(this, source));
            } else {
                if (AdManager.interstitialAd.isAdLoaded()) {
                    AdManager.showFacebookInterstitial(new SaveAdListener(this, source));
                } else {
                    startSaveActivity(source);
                }
            }
        } else {
            startSaveActivity(source);
        }
    }

    /**
     * Request code 2 brings the result back to the requestCode 2 branch of onActivityResult. Ads
     * on that screen are switched off when AdsUtils reports the app as ad-free.
     */
    void startSaveActivity(String source) {
        Intent intent = new Intent(context, SaveImageActivity.class);
        intent.putExtra("imagePath", source);
        intent.putExtra("urlFacebookLike", "facebook_like_url");
        intent.putExtra("folder", getString(R.string.directory));
        intent.putExtra("twitter_message", getString(R.string.hash_tag_twitter) + " ");
        intent.putExtra("should_show_ads", !AdsUtils.isAdFree(context));
        intent.putExtra("show_inter_ad", true);
        startActivityForResult(intent, 2);
    }

    private void showTextControls(StickerTextView view) {
        view.setControlItemsHidden(false);
    }

    /**
     * Decodes the picked image in full, then shrinks it by 0.8 steps only when both width and
     * height reach the screen size plus 100. Tall images shrink until the width drops below the
     * limit; others shrink until the height does. Example: on a 1080×1920 screen the limits are
     * 1180 and 2020. A 3000×4000 image goes 2400×3200, 1920×2560, 1536×2048, 1228×1638 and
     * 982×1310, then stops. A 1000×3000 image is not scaled at all. The result is saved through
     * saveBitmap, and its file Uri is returned.
     */
    public Uri prepareImage(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        decodedBitmap = BitmapFactory.decodeStream(in);

        int width = decodedBitmap.getWidth();
        int height = decodedBitmap.getHeight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int sWidth, sHeight;
        sWidth = displayMetrics.widthPixels + 100;
        sHeight = displayMetrics.heightPixels + 100;
        boolean isScaleRequired = true;
        if (width < (sWidth)) {
            isScaleRequired = false;
        }
        if (height < (sHeight)) {
            isScaleRequired = false;
        }

        if (isScaleRequired) {
            if (width < height) {

                while (width >= sWidth) {
                    // Compound assignment casts back to int, so each step truncates: 1536 × 0.8 =
                    // 1228.8 becomes 1228.
                    width *= 0.8;
                    height *= 0.8;
                }
            } else {
                while (height >= sHeight) {
                    width *= 0.8;
                    height *= 0.8;
                }
            }
            // Passing false for the filter flag uses nearest-neighbour sampling, which is faster
            // but rougher than bilinear.
            decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, width, height, false);
        }
        return saveBitmap(decodedBitmap);
    }

    /**
     * Connects to the media scanner in its constructor, scans the file once the connection is up,
     * and disconnects when the scan reports completion. A null MIME type lets the scanner infer
     * the type from the file extension.
     */
    final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection connection;
        private String filePath;
        private String mimeType;

        MediaScanner(Context context, File file, String mimeType) {
            this.mimeType = mimeType;
            filePath = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Scanning can only start after the service connects, which is why it happens here and
            // not in the constructor.
            connection.scanFile(filePath, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting after the single scan releases the service connection.
            connection.disconnect();
        }
    }

}
