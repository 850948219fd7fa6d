/*
 * Full-screen activity showing the next house ad from AdsConfig.adsDetails in a rounded-rectangle
 * layout, behaving like FullScreenAdGradient except that the icon and close button are plain
 * ImageViews. The entry is picked by the static AdManager.rewardCount, which is then advanced with
 * wraparound. A tap on any ad view or the root opens the ad's package through AppLinkUtils. Either
 * that tap or the close button finishes with the caller's resultCode.
 */
package com.draronor.ninjaphotosuit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.bumptech.glide.Glide;
import app.model.AdsResponse.AdsDetail;
import app.util.AppLinkUtils;

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdRoundRect extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate; a null value leaves the default layout and turns ad taps into no-ops.
     */
    private AdsDetail adDetail;
    /**
     * This activity itself, used as the context for opening the ad's link.
     */
    private Activity activity;
    /**
     * Sent back with setResult whenever the screen closes; 0 unless the launching intent supplies
     * "resultCode".
     */
    private int resultCode = 0;

    @Override
    public void onClick(View view) {
        // All ad views share one case, so any of them opens the same package; only btnClose exits
        // without opening it.
        switch (view.getId()) {
            case R.id.txtAppName:
            case R.id.imgAppIcon:
            case R.id.imgAppBanner:
            case R.id.txtInstalls:
            case R.id.txtRating:
            case R.id.rootView:
                // A missing package makes the tap a no-op rather than closing the screen.
                if (adDetail != null && adDetail.getAppPackage() != null) {
                    AppLinkUtils.openLink(activity, adDetail.getAppPackage());
                    setResult(resultCode);
                    finish();
                }
                break;
            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_round_rect);
        // Full-screen flag hides the status bar while the ad is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Wrapped in try so a problem reading extras keeps the default 0 instead of
                // stopping onCreate.
                resultCode = extras.getInt("resultCode", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the next ad in turn, wrapping around at the end of the list
        adDetail = AdsConfig.adsDetails.get(AdManager.rewardCount);
        // This assumes adsDetails is non-empty and rewardCount already lies in range, since
        // the get above throws otherwise.
        AdManager.rewardCount++;

        // Example: with 2 ads and rewardCount 1, the increment gives 2, which exceeds 1, so the
        // counter wraps to 0. The counter is shared with FullScreenAdGradient, so both screens
        // draw from one rotation.
        if (AdManager.rewardCount > AdsConfig.adsDetails.size() - 1) {
            AdManager.rewardCount = 0;
        }

        ImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);

        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);

        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);

        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);

        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);

        ImageView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        findViewById(R.id.rootView).setOnClickListener(this);

        if (adDetail != null) {
            // isEmpty is called on the getter results directly, so the icon, name and banner must
            // be non-null; an empty value keeps the layout's default.
            if (!adDetail.getAppIcon().isEmpty()) {
                // The banner and icon paths are relative and get the same fixed base URL prefixed.
                String url = "http://cdn.example/" + adDetail.getAppIcon();
                Glide.with(getApplicationContext())
                        .load(url)
                        .into(imgAppIcon);
            }

            if (!adDetail.getAppName().isEmpty()) {
                txtAppName.setText(adDetail.getAppName());
            }

            if (!adDetail.getBanner().isEmpty()) {
                String url = "http://cdn.example/" + adDetail.getBanner();
                Glide.with(getApplicationContext())
                        .load(url)
                        .into(imgAppBanner);
            }

            // Unlike name, icon and banner, these two fields are set even when empty.
            txtRating.setText(adDetail.getRating());
            txtInstalls.setText(adDetail.getDownload());

        }
    }
}
