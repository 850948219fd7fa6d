/*
 * Full-screen pager over the images of one subcategory of the fifth entry in AdsConfig.imageTags,
 * with one ImageView per image filled by Picasso. The save, set-as, generic share and app-specific
 * share actions all rebuild the current page's image URL, set one of six flag fields to 1 and
 * start ImageDownloadTask. That task writes the image to a fresh timestamped JPEG under external
 * storage. Its onPostExecute then runs every action whose flag is 1 and clears those flags. The
 * flags, fileSuffix and shareFile are plain fields shared by the click handlers and the task. A
 * banner ad is added to the ad container in onStart and removed again in onStop.
 */
package com.draronor.ninjaphotosuit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import app.util.NetworkUtils;
import app.slider.ImagePagerAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongThread")
public class OnlineWallpaperActivity extends AppCompatActivity {

    /**
     * catPosition picks the subcategory and imagePosition the first page shown; both come from
     * intent extras and stay 0 when the intent has none.
     */
    int catPosition, imagePosition;
    /**
     * Each flag is set to 1 by exactly one click handler and reset to 0 in onPostExecute once its
     * action has run. Because onPostExecute checks all six, overlapping clicks can make one
     * finished download handle several actions.
     */
    int saveFlag, setWallpaperFlag, shareGenericFlag, shareInstagramFlag, shareWhatsAppFlag, shareFacebookFlag;
    ViewPager pager;
    ImagePagerAdapter pagerAdapter;
    Animation fadeAnimation;
    /**
     * One view per image URL, filled in onCreate in list order and handed to the pager adapter, so
     * page i shows image i.
     */
    List<ImageView> imageViews = new ArrayList<>();
    /**
     * fileSuffix holds the last path segment of the chosen URL, leading slash included; the task
     * copies it into imageFileName, which this class only logs.
     */
    String imageFileName, fileSuffix;
    /**
     * Destination of the most recent download, or null after a failed one; onPostExecute reads it
     * instead of the task's result.
     */
    File shareFile;
    private Activity activity;
    private RelativeLayout adContainer;

    /**
     * Share to the Facebook app: the same download path as the other actions, with
     * shareFacebookFlag choosing what onPostExecute does.
     */
    public void facebookClick(View Facebook) {
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        // Offline, no task starts and no flag is set, so nothing is left pending.
        if (NetworkUtils.isNetworkAvailable()) {
            // The current pager position indexes the same image list that onCreate used to build
            // the pages, so the downloaded image matches the one on screen.
            String finalImageUrl = "http://media-host.example/" + AdsConfig.imageTags.get(4).getSubCategories().get(catPosition).getImages().get(pager.getCurrentItem());
            // lastIndexOf with a start index equal to the length searches the whole string from
            // the end; for ".../a/b.jpg" the suffix is "/b.jpg".
            String wallpaperFileNameFromPath = finalImageUrl.substring(finalImageUrl.lastIndexOf("/", finalImageUrl.length()));
            fileSuffix = wallpaperFileNameFromPath;
            shareFacebookFlag = 1;
            new ImageDownloadTask().execute(finalImageUrl);
        } else {
            Toast.makeText(OnlineWallpaperActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Share to the Instagram app, with shareInstagramFlag selecting the branch in onPostExecute.
     */
    public void instagramClick(View Instagram) {
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        if (NetworkUtils.isNetworkAvailable()) {
            String finalImageUrl = "http://media-host.example/" + AdsConfig.imageTags.get(4).getSubCategories().get(catPosition).getImages().get(pager.getCurrentItem());
            String wallpaperFileNameFromPath = finalImageUrl.substring(finalImageUrl.lastIndexOf("/", finalImageUrl.length()));
            fileSuffix = wallpaperFileNameFromPath;
            shareInstagramFlag = 1;
            new ImageDownloadTask().execute(finalImageUrl);
        } else {
            Toast.makeText(OnlineWallpaperActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Download-and-save path used by showAdThenSave when no interstitial is shown; unlike the
     * share handlers it shows no "Please wait" toast.
     */
    public void saveCurrentImage() {
        if (NetworkUtils.isNetworkAvailable()) {
            String finalImageUrl = "http://media-host.example/" + AdsConfig.imageTags.get(4).getSubCategories().get(catPosition).getImages().get(pager.getCurrentItem());
            String wallpaperFileNameFromPath = finalImageUrl.substring(finalImageUrl.lastIndexOf("/", finalImageUrl.length()));
            fileSuffix = wallpaperFileNameFromPath;
            saveFlag = 1;
            new ImageDownloadTask().execute(finalImageUrl);
        } else {
            Toast.makeText(OnlineWallpaperActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, or the framework throws
        // when content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_wallpaper);
        activity = this;

        Animation animation = new AlphaAnimation((float) 1.0, 0); // Change alpha from fully visible to invisible
        animation.setDuration(1000); // duration - one second
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        // Without extras both positions keep their default of 0, so the first subcategory opens on
        // its first image.
        if (getIntent().getExtras() != null) {
            catPosition = getIntent().getExtras().getInt("catPosition");
            imagePosition = getIntent().getExtras().getInt("imagePosition");
        }

        ((LinearLayout) findViewById(R.id.llSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes true, so the save button goes through the Admob interstitial
                // branch of showAdThenSave.
                showAdThenSave(true);
            }
        });

        // The cast assumes the model returns an ArrayList. The same list is indexed later by the
        // click handlers through the pager position.
        ArrayList<String> arrayList = (ArrayList<String>) AdsConfig.imageTags.get(4).getSubCategories().get(catPosition).getImages();

        // Picasso loads each view asynchronously and shows place_holder2 until that image arrives,
        // so the pager can open before any download finishes.
        for (int i = 0; i < arrayList.size(); i++) {
            ImageView imageView = new ImageView(this);
            String url = "http://media-host.example/" + arrayList.get(i);
            RequestCreator request = Picasso.with(this).load(url);
            request.placeholder(R.drawable.place_holder2);
            request.into(imageView);
            imageViews.add(imageView);
        }

        // An OutOfMemoryError while building the adapter or pager is caught, so onCreate returns
        // instead of crashing the activity.
        try {
            pagerAdapter = new ImagePagerAdapter(imageViews);
            pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            // Opens on the tapped image rather than on page 0.
            pager.setCurrentItem(imagePosition);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.getMessage();
        }
    }

    /**
     * The ad container is looked up on every start, and a banner is requested only when the
     * network is available; any exception is swallowed.
     */
    @Override
    public void onStart() {
        super.onStart();
        adContainer = findViewById(R.id.adView);
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                loadBannerAd(true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removing the ad views here lets the next onStart add a single fresh banner instead of
     * stacking one more banner per start.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            adContainer.removeAllViews();
        } catch (Exception e) {

        }
    }

    /**
     * Set-as-wallpaper action; it follows the same URL and download steps but shows no "Please
     * wait" toast first.
     */
    public void setWallPaper(View view) {
        if (NetworkUtils.isNetworkAvailable()) {
            String finalImageUrl = "http://media-host.example/" + AdsConfig.imageTags.get(4).getSubCategories().get(catPosition).getImages().get(pager.getCurrentItem());
            String wallpaperFileNameFromPath = finalImageUrl.substring(finalImageUrl.lastIndexOf("/", finalImageUrl.length()));
            fileSuffix = wallpaperFileNameFromPath;
            setWallpaperFlag = 1;
            new ImageDownloadTask().execute(finalImageUrl);
        } else {
            Toast.makeText(OnlineWallpaperActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Generic share through the system chooser, flagged by shareGenericFlag.
     */
    public void share1(View v) {
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        if (NetworkUtils.isNetworkAvailable()) {
            String finalImageUrl = "http://media-host.example/" + AdsConfig.imageTags.get(4).getSubCategories().get(catPosition).getImages().get(pager.getCurrentItem());
            String wallpaperFileNameFromPath = finalImageUrl.substring(finalImageUrl.lastIndexOf("/", finalImageUrl.length()));
            fileSuffix = wallpaperFileNameFromPath;
            shareGenericFlag = 1;
            new ImageDownloadTask().execute(finalImageUrl);
        } else {
            Toast.makeText(OnlineWallpaperActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Share to WhatsApp, flagged by shareWhatsAppFlag.
     */
    public void whatsAppClick(View whatsApp) {
        Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        if (NetworkUtils.isNetworkAvailable()) {
            String finalImageUrl = "http://media-host.example/" + AdsConfig.imageTags.get(4).getSubCategories().get(catPosition).getImages().get(pager.getCurrentItem());
            String wallpaperFileNameFromPath = finalImageUrl.substring(finalImageUrl.lastIndexOf("/", finalImageUrl.length()));
            fileSuffix = wallpaperFileNameFromPath;
            shareWhatsAppFlag = 1;
            new ImageDownloadTask().execute(finalImageUrl);
        } else {
            Toast.makeText(OnlineWallpaperActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true adds a standard banner and false a medium rectangle; each listener is given this
     * activity, and a failure is only printed.
     */
    void loadBannerAd(boolean isBanner) {
        try {
            if (isBanner) {
                adContainer.addView(AdManager.createBanner(activity, new BannerAdListener(OnlineWallpaperActivity.this)));
            } else {
                adContainer.addView(AdManager.createMediumRectangleBanner(activity, new MediumRectangleAdListener(OnlineWallpaperActivity.this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method that checks the ad type and shows the ad accordingly. If no ads are loaded the image is saved
     */
    void showAdThenSave(boolean isAdmob) {
        // Offline, the save is attempted directly, and saveCurrentImage then finds no network and
        // only shows the connect toast.
        if (NetworkUtils.isNetworkAvailable()) {
            // The Admob branch shows the interstitial and does not call saveCurrentImage here; it
            // hands this activity to AdmobInterstitialListener.
            if (isAdmob) {
                AdManager.showAdmobInterstitial(new AdmobInterstitialListener(OnlineWallpaperActivity.this));
            } else {
                // The Facebook interstitial is shown only if it has finished loading; otherwise
                // the image is saved at once so the user is not left waiting.
                if (AdManager.interstitialAd.isAdLoaded()) {
                    AdManager.showFacebookInterstitial(new FacebookInterstitialListener(OnlineWallpaperActivity.this));
                } else {
                    saveCurrentImage();
                }
            }
        } else {
            saveCurrentImage();
        }
    }

    /**
     * Inserts the file's path and a JPEG MIME type into MediaStore so gallery apps list the saved
     * image; a failure is only printed.
     */
    private void addImageToGallery(final File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner (non-static) task so it can read and write the activity's flag, fileSuffix and
     * shareFile fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    class ImageDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... aurl) {
            try {
                // Only the first URL argument is downloaded.
                URL url = new URL(aurl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();

                InputStream input = connection.getInputStream();
                // Creates the app-named folder under the external storage root before a file is
                // opened there.
                File wallpaperDir = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
                if (!wallpaperDir.exists()) {
                    wallpaperDir.mkdirs();
                }
                // A timestamped name gives each download its own file, so an earlier saved or
                // shared image is not overwritten; fileSuffix plays no part in the name.
                shareFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + getResources().getString(R.string.app_name) + "/", "share_image_" + System.currentTimeMillis() + ".jpg");
                shareFile.getParentFile().mkdirs();
                imageFileName = fileSuffix;
                Log.e("TAG", imageFileName);
                FileOutputStream output = new FileOutputStream(shareFile);
                // The stream is copied in 1024-byte chunks.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage comes from bytes read so far over the reported content
                    // length; 512 of 2048 bytes gives (512 * 100) / 2048 = 25.
                    int progress =  (int) ((total * 100) / fileLength);
                    publishProgress(""
                            + progress);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // a failed download leaves no file to save, set or share
                shareFile = null;
            }
            // The result is always null; onPostExecute decides everything from shareFile and the
            // flags.
            return null;

        }

        @Override
        protected void onPostExecute(String unused) {
            // After a failure every flag is cleared, so a later successful download does not also
            // replay the failed action.
            if (shareFile == null) {
                saveFlag = setWallpaperFlag = shareGenericFlag = shareInstagramFlag = shareWhatsAppFlag = shareFacebookFlag = 0;
                Toast.makeText(getApplicationContext(), getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show();
                return;
            }

            // Saving only registers the downloaded file with the gallery; the file itself is
            // already on disk.
            if (saveFlag == 1) {
                addImageToGallery(shareFile);
                Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                saveFlag = 0;
            }

            // Decoded once here and shared by every branch below. Each branch re-encodes it into
            // shareFile, overwriting the file in place.
            Bitmap bitmap = BitmapFactory.decodeFile(shareFile.toString());

            if (setWallpaperFlag == 1) {
                //SetWallPaper set wallpaper
                Uri uri = Uri.fromFile(shareFile);
                // ACTION_ATTACH_DATA lets the chooser offer "set as" targets such as wallpaper
                // pickers, with request code 200.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                try {
                    FileOutputStream out = new FileOutputStream(shareFile);
                    // Quality 60 recompresses the downloaded image, usually making the file
                    // smaller than the original.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.close();
                } catch (Exception e) {
                }
                intent.setDataAndType(uri, "image/jpg");
                intent.putExtra("mimeType", "image/jpg");
                startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                setWallpaperFlag = 0;
            }

            // Generic share sends the file as EXTRA_STREAM through a "Share via" chooser.
            if (shareGenericFlag == 1) {
                //Share
                Intent intent1 = new Intent(android.content.Intent.ACTION_SEND);
                intent1.setType("image/jpeg");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                try {
                    FileOutputStream out = new FileOutputStream(shareFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.close();
                } catch (Exception e) {
                }
                intent1.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                startActivity(Intent.createChooser(intent1, "Share via"));
                shareGenericFlag = 0;
            }
            if (shareWhatsAppFlag == 1) {
                //Share whatsapp
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("image/jpeg");
                // Limiting the intent to this package sends the share only to WhatsApp.
                intent1.setPackage("com.whatsapp");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                try {
                    FileOutputStream out = new FileOutputStream(shareFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.close();
                } catch (Exception e) {
                }
                intent1.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                // Grants the receiving app read access to the stream Uri.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent1, "Share via"));
                shareWhatsAppFlag = 0;
            }

            if (shareFacebookFlag == 1) {
                //Share facebook
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("image/jpeg");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // The package restriction targets the Facebook app.
                intent1.setPackage("com.facebook.katana");
                try {
                    FileOutputStream out = new FileOutputStream(shareFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.close();
                } catch (Exception e) {
                }
                intent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent1, "Share via"));
                shareFacebookFlag = 0;
            }

            if (shareInstagramFlag == 1) {
                //Share instagram
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("image/jpeg");
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // The package restriction targets the Instagram app.
                intent1.setPackage("com.instagram.android");
                try {
                    FileOutputStream out = new FileOutputStream(shareFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.close();
                } catch (Exception e) {
                }
                intent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent1, "Share via"));
                shareInstagramFlag = 0;
            }
        }
    }
}
