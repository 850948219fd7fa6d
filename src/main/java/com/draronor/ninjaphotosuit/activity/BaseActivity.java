package com.draronor.ninjaphotosuit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.allmodules.photowrap.wrapface.FunnyFaceActivity;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.google.android.gms.ads.AdListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.InputStream;

/**
 * Base of the screens that start the editors: sets the layout and toolbar, and runs the picture
 * flow (interstitial, system picker, cropper, ImageEffectActivity). A pick for request 9072 opens
 * FunnyFaceActivity with selectedBitmap instead.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int PICK_REQUEST = 46;

    /**
     * The picture FunnyFaceActivity edits.
     */
    public static Bitmap selectedBitmap;
    /**
     * The screen width in pixels, set when a screen is created.
     */
    public static int displayWidth;

    /**
     * Both are the activity itself; adapters start screens with them.
     */
    Context appContext, context;
    private int catPos, catType;

    /**
     * The last picked picture.
     */
    public static class PickedImage {
        public static String path;
    }

    protected abstract int getLayoutId();

    protected abstract int getToolbarId();

    protected abstract boolean isHomeEnabled();

    protected abstract int getFragmentContainerId();

    /**
     * Target of the layouts' android:onClick.
     */
    public abstract void myClickHandler(View view);

    protected abstract void openImagePicker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        context = this;
        displayWidth = getResources().getDisplayMetrics().widthPixels;
        setContentView(getLayoutId());
        setSupportActionBar(findViewById(getToolbarId()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
    }

    /**
     * Picks a picture for the editor without a category. The flags are not read.
     */
    public void showAd(boolean first, boolean second, boolean third) {
        showAd(first, second, third, -1, -1);
    }

    /**
     * Shows an interstitial (or goes on at once when none is loaded), then the system picker; the
     * cropped picture opens ImageEffectActivity on category catType, subcategory catPos.
     */
    public void showAd(boolean first, boolean second, boolean third, int catPos, int catType) {
        this.catPos = catPos;
        this.catType = catType;
        AdManager.showAdmobInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                pickImage();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                pickImage();
            }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_REQUEST) {
            PickedImage.path = data.getData().toString();
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            Uri resultUri = CropImage.getActivityResult(data).getUri();
            startActivity(new Intent(this, ImageEffectActivity.class).putExtra("resultUri", resultUri)
                    .putExtra("isHomeResourceSelected", catType >= 0).putExtra("cat_type", catType).putExtra("cat_pos", catPos));
        } else if (requestCode == 9072) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                selectedBitmap = BitmapFactory.decodeStream(in);
                if (selectedBitmap != null) {
                    startActivity(new Intent(this, FunnyFaceActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
