/*
 * Splash screen that, when online, preloads two interstitial ads and starts three asynchronous
 * requests: version, ads list and slogan master, each handled by a separate callback class given
 * this activity. Offline, it goes straight to HomeActivity with the current update-available flag
 * and finishes. insertAdPlaceholders rebuilds the shared ad configuration in AdsConfig and is
 * meant for the callbacks once ad data has arrived.
 */
package com.draronor.ninjaphotosuit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AppController;

import com.google.gson.Gson;
import app.util.NetworkUtils;
import app.model.AdsResponse;
import app.network.ApiClient;
import app.network.AppService;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class SplashActivity extends AppCompatActivity {
    AppCompatActivity context;
    int installedVersionCode;
    /**
     * Public static, so other classes can read the latest version value.
     */
    public static Float latestVersion;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.draronor.ninjaphotosuit.vq1.R.layout.activity_splash);

        // Set Strict Mode Policy
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        context = SplashActivity.this;



        progressBar = findViewById(com.draronor.ninjaphotosuit.vq1.R.id.progressBar);

        // Make WebService Call
        if (NetworkUtils.isNetworkAvailable()) {
            AppController.loadFacebookInterstitial();
            AppController.loadAdmobInterstitial();
            startVersionCheck();

            // Call APIs
            ApiClient.getClient().create(AppService.class).getAds(context.getPackageName()).enqueue(new AdsListCallback(this));
            fetchAppInfo();
        } else {
            startActivity(new Intent(context, HomeActivity.class).putExtra("isUpdateAvailable", AdManager.updateAvailable));
            finish();
        }
    }

    /**
     * This method starts the version check call
     */
    private void startVersionCheck() {
        requestVersion();
    }

    // Get Slogan Master
    private void fetchAppInfo() {
        final Gson gsonObj = new Gson();
        ApiClient.getClient().create(AppService.class).getSloganMaster(context.getPackageName()).enqueue(new SloganMasterCallback(this, gsonObj));
    }

    // Get Version Api
    private void requestVersion() {
        progressBar.setVisibility(View.VISIBLE);
        AppService appService = ApiClient.getClient().create(AppService.class);
        // The version endpoint URL is built from this app's package name, so each package queries
        // its own version record.
        String url = "http://media-host.example/api/public/" + getPackageName() + "/Version";
        Call<ResponseBody> call = appService.getFromUrl(url);
        Log.e("ccc", url + "");
        call.enqueue(new SplashVersionCallback(this));
    }

    /**
     * This method copies the ads configuration and rebuilds the ads list with a placeholder entry after every four ads
     */
    final void insertAdPlaceholders() {
        if (AdsConfig.imageState.getAdsDetails() != null && AdsConfig.imageState.getAdsDetails().size() != 0){
            AdsConfig.adsDetails = AdsConfig.imageState.getAdsDetails();
        }
        if (AdsConfig.imageState.getAdvBackDetails() != null && AdsConfig.imageState.getAdvBackDetails().size() != 0) {
            ArrayList<AdsResponse.AdvDetail> tempList = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < AdsConfig.imageState.getAdvBackDetails().size(); i++) {
                if (count == 4) {
                    AdsResponse.AdvDetail advDetail = new AdsResponse.AdvDetail();
                    advDetail.setPriority(2);
                    tempList.add(advDetail);
                    count = 0;
                }
                AdsResponse.AdvDetail advDetail = AdsConfig.imageState.getAdvBackDetails().get(i);
                advDetail.setPriority(1);
                tempList.add(advDetail);
                count++;
            }
            AdsConfig.imageState.setAdvBackDetails(tempList);
        }
    }
}
