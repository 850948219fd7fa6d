/*
 * Retrofit callback that parses the slogan-master body with the splash screen's Gson and keeps
 * only its categories. openHome runs after the try block and in onFailure, so the splash screen
 * always hands over to HomeActivity, parsed or not.
 */
package com.draronor.ninjaphotosuit.activity;

import android.content.Intent;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.google.gson.Gson;

import app.model.SloganMaster;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the slogan-master response, the last of the splash requests: stores its categories in
 * AdsConfig.imageTags, then opens the home screen whatever the outcome.
 */
class SloganMasterCallback implements Callback<ResponseBody> {
    final SplashActivity splashActivity;
    final Gson gson;

    SloganMasterCallback(SplashActivity splashActivity, Gson gson) {
        this.splashActivity = splashActivity;
        this.gson = gson;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.body() != null) {
                // Gson returns null for an empty body, making getCategories throw; the catch then
                // leaves imageTags as it was.
                AdsConfig.imageTags = gson.fromJson(response.body().string(), SloganMaster.class).getCategories();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        openHome();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        openHome();
    }

    private void openHome() {
        splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class).putExtra("isUpdateAvailable", AdManager.updateAvailable));
        // Finishing keeps the splash screen off the back stack.
        splashActivity.finish();
    }
}
