/*
 * Runs the face-warping screen: onCreate sizes the container to BaseActivity.selectedBitmap and
 * hands that bitmap to a WarpView, whose mode the pull, push, move and erase buttons set. Tool
 * clicks pass through onToolSelected, which sends every third one through showAdThenSelectTool,
 * while the others go straight to selectTool to highlight the button and set the mode. Save runs
 * showInterstitialThenSave, which calls saveImage directly when offline; saveImage captures the
 * view, writes a PNG on a worker thread, and dismissing its progress dialog then opens
 * SaveImageActivity. onStart adds a banner ad and onStop removes it.
 */
package com.draronor.allmodules.photowrap.wrapface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.allmodules.imagesavelib.SaveImageActivity;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.BaseActivity;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;

import app.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;

public class FunnyFaceActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity;
    private RelativeLayout adContainer;
    /**
     * Counts tool button clicks for the every-third-click ad rule in onToolSelected; only that
     * method changes it and it is never reset, so the count runs for the life of the activity.
     */
    private int clickCount;
    Bitmap sourceBitmap;
    Button compareButton;
    /**
     * Written by the save thread and read later by the dialog's dismiss listener on the UI thread.
     */
    String savedImagePath;
    ImageView imageView;
    ImageView insideImageView;
    ImageView outsideImageView;
    RelativeLayout layout;
    private WarpView warpView;
    /**
     * Tool number as selectTool uses it; starts at 2 (move), matching the setMode(2) call and the
     * lay_move highlight in onCreate.
     */
    int mode;
    /**
     * The four tool buttons, filled in onCreate; highlightLayout walks them to mark the active
     * one.
     */
    private View[] toolLayouts;

    public FunnyFaceActivity() {
        this.toolLayouts = new View[4];
        this.mode = 2;
    }

    /**
     * Maps tool numbers 0 pull, 1 push, 2 move, 3 erase to their buttons, the same numbers
     * WarpView.onTouchEvent branches on. Any other number skips the highlight but is still stored
     * as the mode, and then no touch branch in WarpView matches it.
     */
    final void selectTool(int toolId) {
        switch (toolId) {
            case 0: {
                this.highlightLayout(R.id.lay_pull);
                break;
            }
            case 1: {
                this.highlightLayout(R.id.lay_push);
                break;
            }
            case 2: {
                this.highlightLayout(R.id.lay_move);
                break;
            }
            case 3: {
                this.highlightLayout(R.id.lay_erase);
                break;
            }
        }
        this.mode = toolId;
        this.warpView.setMode(this.mode);
    }

    final void saveImage() {
        // The snapshot comes from the warp view's drawing cache on the UI thread, before the
        // worker starts, so it holds what the view currently shows, including any margins drawWarp
        // paints.
        this.warpView.setDrawingCacheEnabled(true);
        final Bitmap snapshot = Bitmap.createBitmap(this.warpView.getDrawingCache());
        this.warpView.setDrawingCacheEnabled(false);
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", this.getString(R.string.saving_image), true);
        // Cancelling would dismiss the dialog and fire the share listener before the file exists,
        // so it is turned off.
        progressDialog.setCancelable(false);
        new Thread(() -> {
            try {
                // Saves under a folder named after the app in the external storage root; an
                // existing folder is reused, otherwise mkdirs has to succeed or the save is
                // abandoned with a message.
                final File directory = new File(Environment.getExternalStorageDirectory(), "/" + this.getResources().getString(R.string.app_name));
                if (directory.exists() || directory.mkdirs()) {
                    final String fileName = "Photo_" + System.currentTimeMillis() + ".png";
                    // The app name is prefixed to the file name as well, giving <folder>/<app
                    // name>Photo_<millis>.png; the timestamp gives each save a new file.
                    this.savedImagePath = directory.getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name) + fileName;
                    final File imageFile = new File(this.savedImagePath);
                    try {
                        if (!imageFile.exists()) {
                            imageFile.createNewFile();
                        }
                        final FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        snapshot.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // Asks the media scanner to index the new file so galleries can list it.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        this.runOnUiThread(() -> this.closeWithoutShare(progressDialog, "Can't save image."));
                        return;
                    }
                    // After a one-second pause, dismissing the dialog fires the dismiss listener
                    // set below, which opens the share screen; the failure paths go through
                    // closeWithoutShare, which removes that listener first.
                    Thread.sleep(1000L);
                    progressDialog.dismiss();
                }
                else {
                    this.runOnUiThread(() -> this.closeWithoutShare(progressDialog, "Can't create directory to save image."));
                }
            }
            catch (Exception ex2) {}
        }).start();
        // Once saving finishes, open the share screen for the saved file
        progressDialog.setOnDismissListener(dialogInterface -> {
            // Runs on the UI thread once the dialog is dismissed; savedImagePath holds the path
            // the worker built.
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.saved) + " " + this.savedImagePath, Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent(this, SaveImageActivity.class);
            intent.putExtra("imagePath", this.savedImagePath);
            intent.putExtra("urlFacebookLike", this.getString(R.string.facebook_like_url));
            intent.putExtra("folder", this.getString(R.string.directory));
            intent.putExtra("twitter_message", this.getString(R.string.hash_tag_twitter) + " ");
            intent.putExtra("show_inter_ad", true);
            intent.putExtra("show_inter_ad", true);
            this.startActivity(intent);
        });
    }

    /**
     * A failed save closes the dialog on the UI thread without opening the share screen, and says
     * why.
     */
    final void closeWithoutShare(final ProgressDialog dialog, final String message) {
        // Must come before dismiss, since dismissing fires whatever listener is set at that
        // moment.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches views by id, so the order of toolLayouts does not matter. All four slots must be
     * filled, which onCreate does.
     */
    public void highlightLayout(int layoutId) {
        for (final View view : this.toolLayouts) {
            if (view.getId() == layoutId) {
                view.setBackgroundColor(this.getResources().getColor(R.color.colorBack));
            }
            else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    void onToolSelected(final int toolId) {
        // Every third tool change goes through an interstitial ad first
        if (++this.clickCount % 3 == 0) {
            // clickCount is incremented before the test, so the 3rd, 6th, 9th and so on clicks
            // take this branch and the rest go straight to selectTool.
            this.showAdThenSelectTool(toolId, true);
        }
        else {
            this.selectTool(toolId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Tool buttons map to the numbers selectTool uses; restore rebuilds WarpView's even mesh,
        // dropping every warp, and save first offers an interstitial.
        switch (view.getId()) {
            case R.id.back: {
                this.onBackPressed();
                break;
            }

            case R.id.btn_restore: {
                this.warpView.reset();
                break;
            }

            case R.id.lay_erase: {
                this.onToolSelected(3);
                break;
            }

            case R.id.lay_pull: {
                this.onToolSelected(0);
                break;
            }

            case R.id.lay_push: {
                this.onToolSelected(1);
                break;
            }

            case R.id.lay_move: {
                this.onToolSelected(2);
                break;
            }

            case R.id.save: {
                this.showInterstitialThenSave(true);
                break;
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_funny_face);
        this.activity = this;
        this.imageView = (ImageView) this.findViewById(R.id.image1);
        this.layout = (RelativeLayout) this.findViewById(R.id.lay_reltv);
        this.warpView = (WarpView) this.findViewById(R.id.signature_canvas);
        // The bitmap comes from BaseActivity's static field, which has to be set before this
        // screen opens; getWidth below throws a NullPointerException if it is null.
        this.sourceBitmap = BaseActivity.selectedBitmap;
        final int width = this.sourceBitmap.getWidth();
        // The container takes the bitmap's pixel size; WarpView then scales the bitmap to fit
        // whatever size it is given.
        this.layout.getLayoutParams().height = this.sourceBitmap.getHeight();
        this.layout.getLayoutParams().width = width;
        this.compareButton = (Button) this.findViewById(R.id.compare);
        this.insideImageView = (ImageView) this.findViewById(R.id.img_inside);
        this.outsideImageView = (ImageView) this.findViewById(R.id.img_outside);
        this.outsideImageView = (ImageView) this.findViewById(R.id.img_outside);
        this.findViewById(R.id.lay_pull).setOnClickListener(this);
        this.findViewById(R.id.lay_push).setOnClickListener(this);
        this.findViewById(R.id.lay_erase).setOnClickListener(this);
        this.findViewById(R.id.lay_move).setOnClickListener(this);
        this.findViewById(R.id.btn_restore).setOnClickListener(this);
        this.findViewById(R.id.back).setOnClickListener(this);
        this.findViewById(R.id.save).setOnClickListener(this);
        // Move is the starting tool, matching the mode field and the lay_move highlight below.
        this.warpView.setMode(2);
        // Holding the compare button shows the original image instead of the warped one
        this.compareButton.setOnTouchListener((view, motionEvent) -> {
            // Returning true keeps the gesture, so the up event arrives here.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.imageView.setVisibility(View.VISIBLE);
                    this.warpView.setVisibility(View.GONE);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    this.warpView.setVisibility(View.VISIBLE);
                    this.imageView.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            return true;
        });
        this.toolLayouts[0] = this.findViewById(R.id.lay_pull);
        this.toolLayouts[1] = this.findViewById(R.id.lay_move);
        this.toolLayouts[2] = this.findViewById(R.id.lay_push);
        this.toolLayouts[3] = this.findViewById(R.id.lay_erase);
        this.highlightLayout(R.id.lay_move);
        // post queues this on the UI thread to run after onCreate returns; until then drawWarp
        // draws nothing because WarpView has no bitmap yet. setWarpBitmap also builds the mesh,
        // and WarpView.reset needs that to have happened first.
        this.warpView.post(() -> {
            this.warpView.setWarpBitmap(this.sourceBitmap);
            this.imageView.setImageBitmap(this.sourceBitmap);
            this.warpView.invalidate();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Looked up on each start because onStop empties it; the banner is added only when a
        // network is available, and any failure is ignored.
        this.adContainer = (RelativeLayout) this.findViewById(R.id.adView);
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                this.loadBannerAd(true);
            }
        }
        catch (Exception ex) {}
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Removes the banner so the next onStart adds a fresh one instead of stacking another.
            this.adContainer.removeAllViews();
        }
        catch (Exception ex) {}
    }

    /**
     * primary chooses the callback given to AdManager.createBanner, BannerAdCallback when true and
     * BannerFallbackCallback otherwise; the returned banner view goes into adContainer.
     */
    void loadBannerAd(boolean primary) {
        try {
            if (primary) {
                adContainer.addView(AdManager.createBanner(this.activity, new BannerAdCallback(this)));
            } else {
                adContainer.addView(AdManager.createBanner(this.activity, new BannerFallbackCallback(this)));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Offline, saves at once. Online, shows the Facebook interstitial if AdManager reports it
     * loaded, otherwise recurses once with primary false to show the AdMob one; the false branch
     * doesn't recurse, so the depth is at most two. Where an ad is shown, saveImage is not called
     * here.
     */
    private void showInterstitialThenSave(boolean primary) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (primary) {
                if (AdManager.interstitialAd.isAdLoaded()) {
                    AdManager.showFacebookInterstitial(new SaveInterstitialCallback(this));
                } else {
                    this.showInterstitialThenSave(false);
                }
            } else {
                AdManager.showAdmobInterstitial(new SaveFallbackInterstitialCallback(this));
            }
        } else {
            this.saveImage();
        }
    }

    /**
     * Same routing as showInterstitialThenSave, with the tool id carried into each callback;
     * offline it selects the tool directly.
     */
    private void showAdThenSelectTool(int toolId, boolean isFirst) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (isFirst) {
                if (AdManager.interstitialAd.isAdLoaded()) {
                    AdManager.showFacebookInterstitial(new ToolInterstitialCallback(this, toolId));
                } else {
                    this.showAdThenSelectTool(toolId, false);
                }
            } else {
                AdManager.showAdmobInterstitial(new ToolFallbackInterstitialCallback(this, toolId));
            }
        } else {
            this.selectTool(toolId);
        }
    }
}
