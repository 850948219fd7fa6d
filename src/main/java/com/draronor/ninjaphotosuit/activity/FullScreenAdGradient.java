/*
 * Full-screen activity showing one house ad from AdsConfig.adsDetails, picked by the static
 * AdManager.rewardCount, which onCreate then advances so the next launch shows the next entry.
 * Icon, name, banner, rating and installs come from that AdsDetail, with images fetched through
 * Glide. Tapping any ad view or the root opens the ad's app package via AppLinkUtils. Both that
 * path and the close button finish with the resultCode taken from the launching intent's extras.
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
import com.draronor.ninjaphotosuit.vq1.views.CircleImageView;

import com.bumptech.glide.Glide;
import app.model.AdsResponse.AdsDetail;
import app.util.AppLinkUtils;

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdGradient extends AppCompatActivity implements View.OnClickListener {

    /**
     * Chosen in onCreate; when null, the layout keeps its defaults and ad taps do nothing.
     */
    private AdsDetail adDetail;
    /**
     * Holds this, passed as the context to AppLinkUtils.openLink.
     */
    private Activity activity;
    /**
     * Returned through setResult on every exit; stays 0 when the intent has no extras or no
     * "resultCode" key.
     */
    private int resultCode = 0;

    @Override
    public void onClick(View view) {
        // Every view except the close button falls into one branch, so a tap anywhere on the ad
        // opens it.
        switch (view.getId()) {
            case R.id.txtAppName:
            case R.id.imgAppIcon:
            case R.id.imgAppBanner:
            case R.id.txtInstalls:
            case R.id.txtRating:
            case R.id.rootView:
                // Without a package the tap is ignored and the screen stays open; only the close
                // button can end it then.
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
        setContentView(R.layout.full_screen_ad_gradient);
        // Hides the status bar so the ad covers the whole screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                resultCode = extras.getInt("resultCode", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the next ad in turn, wrapping around at the end of the list
        adDetail = AdsConfig.adsDetails.get(AdManager.rewardCount);
        // The get above expects rewardCount in 0..size-1 and a non-empty adsDetails, or it
        // throws.
        AdManager.rewardCount++;

        // Example: with 3 ads and rewardCount 2, the increment gives 3, which exceeds 2, so it
        // resets to 0. FullScreenAdRoundRect uses the same static counter, so launching either
        // screen moves one shared rotation forward.
        if (AdManager.rewardCount > AdsConfig.adsDetails.size() - 1) {
            AdManager.rewardCount = 0;
        }

        CircleImageView imgAppIcon = findViewById(R.id.imgAppIcon);
        imgAppIcon.setOnClickListener(this);

        TextView txtAppName = findViewById(R.id.txtAppName);
        txtAppName.setOnClickListener(this);

        ImageView imgAppBanner = findViewById(R.id.imgAppBanner);
        imgAppBanner.setOnClickListener(this);

        TextView txtRating = findViewById(R.id.txtRating);
        txtRating.setOnClickListener(this);

        TextView txtInstalls = findViewById(R.id.txtInstalls);
        txtInstalls.setOnClickListener(this);

        TextView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        findViewById(R.id.rootView).setOnClickListener(this);

        if (adDetail != null) {
            // The icon, name and banner getters must return non-null strings here; an empty string
            // just leaves the layout's default image or text.
            if (!adDetail.getAppIcon().isEmpty()) {
                // The icon's relative path is appended to a fixed base URL before Glide loads it.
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

            // Rating and installs are set with no empty check, so an empty value blanks the
            // layout's text.
            txtRating.setText(adDetail.getRating());
            txtInstalls.setText(adDetail.getDownload());

        }
    }
}
