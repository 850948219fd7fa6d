// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): not served; a small working cropper.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the Intent's image in a {@link CropImageView} with a "Crop" button. Crop finishes RESULT_OK
 * with the PNG of the rectangle; a decode or write failure finishes with
 * CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the error; back
 * leaves RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private CropImageView cropImageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this);
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(v -> crop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropImageView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(cropButton);
        setContentView(layout);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + getIntent().getData());
            }
        } catch (IOException | RuntimeException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setGuidelines(
                (CropImageView.Guidelines) getIntent().getSerializableExtra(CropImage.EXTRA_GUIDELINES));
    }

    /** Writes the crop rectangle's region to a PNG in the cache dir and finishes. */
    public void crop() {
        Rect r = cropImageView.getCropRect();
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height())
                    .compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        } catch (IOException | RuntimeException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
            return;
        }
        finishWith(RESULT_OK, Uri.fromFile(file), null);
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        setResult(resultCode,
                new Intent().putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(uri, error)));
        finish();
    }
}
