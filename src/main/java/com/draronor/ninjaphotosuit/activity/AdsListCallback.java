/*
 * Retrofit callback for the splash screen's ads-list request. The body is read as a string and
 * parsed with Gson; insertAdPlaceholders runs only after the parse assigns the state, since any
 * exception skips it and is only printed.
 */
package com.draronor.ninjaphotosuit.activity;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.google.gson.Gson;

import app.model.AdsResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the ads-list response: stores it in AdsConfig.imageState and adds the exit-list
 * placeholders. A failure leaves the state unset.
 */
class AdsListCallback implements Callback<ResponseBody> {
    final SplashActivity splashActivity;

    AdsListCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Retrofit leaves the body null on an unsuccessful HTTP status, so such responses do
            // nothing.
            if (response.body() != null) {
                AdsConfig.imageState = new Gson().fromJson(response.body().string(), AdsResponse.class);
                splashActivity.insertAdPlaceholders();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
