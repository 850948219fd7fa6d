/*
 * Shows a full-screen house ad, taking entries from AdsConfig.adsDetails in turn through the
 * shared AdManager.rewardCount. The root view and every content view open the advertised app's
 * link, and the close button finishes without opening anything. Fields missing from the ad entry
 * leave their views at the layout defaults.
 */
package com.draronor.ninjaphotosuit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import app.model.AdsResponse;
import app.util.AppLinkUtils;

import com.bumptech.glide.Glide;

/**
 * House-ad screen showing one entry from AdsConfig.adsDetails. Both closing it and following
 * its store link finish with the resultCode that was passed in.
 */
@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdBasic extends AppCompatActivity implements View.OnClickListener {

    /**
     * Chosen once in onCreate and read again on every click.
     */
    private AdsResponse.AdsDetail adData;
    /**
     * Holds this activity for AppLinkUtils.openLink.
     */
    private Activity activity;
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_ad_basic);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Falls back to 0 when the extra is absent.
                resultCode = extras.getInt("resultCode", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Takes the current entry, then advances the counter and wraps it. For example, with 3
        // entries a count of 2 shows index 2, becomes 3, and since 3 > 2 it resets to 0.
        // adsDetails must be non-empty and the counter below its size on entry.
        adData = AdsConfig.adsDetails.get(AdManager.rewardCount);
        AdManager.rewardCount++;
        if (AdManager.rewardCount > AdsConfig.adsDetails.size() - 1) {
            AdManager.rewardCount = 0;
        }

        findViewById(R.id.rootView).setOnClickListener(this);

        ImageView appIcon = (ImageView) findViewById(R.id.imgAppIcon);
        appIcon.setOnClickListener(this);
        TextView appName = (TextView) findViewById(R.id.txtAppName);
        appName.setOnClickListener(this);

        ImageView appBanner = (ImageView) findViewById(R.id.imgAppBanner);
        appBanner.setOnClickListener(this);

        TextView rating = (TextView) findViewById(R.id.txtRating);
        rating.setOnClickListener(this);

        TextView download = (TextView) findViewById(R.id.txtInstalls);
        download.setOnClickListener(this);

        TextView description1 = (TextView) findViewById(R.id.txtDescription1);
        description1.setOnClickListener(this);

        TextView description2 = (TextView) findViewById(R.id.txtDescription2);
        description2.setOnClickListener(this);

        LinearLayout close = (LinearLayout) findViewById(R.id.btnClose);
        close.setOnClickListener(this);


        if (adData != null) {

            // Icon, name, banner and description must be non-null, because isEmpty is called on
            // them; an empty value keeps the layout's content.
            if (!adData.getAppIcon().isEmpty()) {
                String imageUrl = "http://assets.example/" + adData.getAppIcon();
                Glide.with(getApplicationContext()).load(imageUrl).into(appIcon);
            }

            if (!adData.getAppName().isEmpty()) {
                appName.setText(adData.getAppName());
            }

            if (!adData.getBanner().isEmpty()) {
                String imageUrl = "http://assets.example/" + adData.getBanner();
                Glide.with(getApplicationContext()).load(imageUrl).into(appBanner);
            }

            rating.setText(adData.getRating());
            download.setText(adData.getDownload());

            if (!adData.getDescription().isEmpty()) {
                // Only the first two sentences are used. For example, "Fast. Free. New" splits
                // into three pieces, str[0] goes to description1 and str[1] goes to description2.
                // A single piece, as with "Fast." where split drops the trailing empty string,
                // hides description1 and leaves description2 untouched.
                String[] str = adData.getDescription().split("\\.");
                if (str.length == 1) {
                    description1.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < str.length; i++) {
                        if (i == 0) if (!str[0].isEmpty()) {
                            description1.setText(str[0]);
                        } else {
                            description1.setVisibility(View.GONE);
                        }
                        else if (!str[1].isEmpty()) {
                            description2.setText(str[1]);
                        } else {
                            description2.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnClose:
                setResult(resultCode);
                finish();
                break;
            case R.id.rootView:
            case R.id.imgAppIcon:
            case R.id.txtAppName:
            case R.id.imgAppBanner:
            case R.id.txtRating:
            case R.id.txtInstalls:
            case R.id.txtDescription1:
            case R.id.txtDescription2:
                // Without a package name the tap does nothing and the screen stays open.
                if (adData != null) {
                    if (adData.getAppPackage() != null) {
                        AppLinkUtils.openLink(activity, adData.getAppPackage());
                        setResult(resultCode);
                        finish();
                    }
                }
                break;
        }
    }
}
