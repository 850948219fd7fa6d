package com.draronor.ninjaphotosuit.activity;

import android.content.pm.PackageManager;
import android.view.View;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;

import com.google.gson.Gson;

import app.model.VersionInfo;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the version-check response. It records the installed version code and flags an update
 * when the first entry is newer.
 */
class SplashVersionCallback implements Callback<ResponseBody> {
    final SplashActivity splashActivity;

    SplashVersionCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.body() != null) {
                ArrayList<VersionInfo.VersionEntry> versionEntries = new Gson().fromJson(response.body().string(), VersionInfo.class).getVersions();
                try {
                    // Kept on the activity for the comparison below. If the package lookup fails,
                    // the field keeps whatever value it held before.
                    this.splashActivity.installedVersionCode = this.splashActivity.getPackageManager().getPackageInfo(this.splashActivity.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The first entry holds the published version; flag it when it is newer than the installed one
                if (versionEntries != null && versionEntries.size() != 0 && versionEntries.get(0).getVersionCode() > this.splashActivity.installedVersionCode) {
                    // The published version is stored as a float, parsed back from its string
                    // form.
                    SplashActivity.latestVersion = Float.valueOf(String.valueOf(versionEntries.get(0).getVersionCode()));
                    AdManager.updateAvailable = true;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Placed outside the try so the bar is hidden even when reading or parsing the body
        // throws.
        this.splashActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The failure path also hides the bar and leaves every flag unchanged.
        this.splashActivity.progressBar.setVisibility(View.GONE);
    }
}
